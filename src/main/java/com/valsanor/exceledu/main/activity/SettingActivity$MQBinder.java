/*
 * Fills the twelve view fields of the settings screen by looking each one up in the target by its
 * resource id, and clears all twelve to null on unbind. The host's setup and resume code read
 * these fields, so bind has to run before that code does.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SettingActivity$MQBinder<T extends com.valsanor.exceledu.main.activity.SettingActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object target, T host) {
        // Each result is cast to ProElement, so a findView result of any other type fails here
        // with a ClassCastException.
        host.rl_action_setting_user = (ProElement) finder.findView($, target, R.id.rl_action_setting_user);
        host.rl_action_cache = (ProElement) finder.findView($, target, R.id.rl_action_cache);
        host.tv_cache = (ProElement) finder.findView($, target, R.id.tv_cache);
        host.iv_avatar = (ProElement) finder.findView($, target, R.id.iv_avatar);
        host.tv_app_version = (ProElement) finder.findView($, target, R.id.tv_app_version);
        host.ll_user = (ProElement) finder.findView($, target, R.id.ll_user);
        host.ll_user_setting = (ProElement) finder.findView($, target, R.id.ll_user_setting);
        host.rl_action_change_user = (ProElement) finder.findView($, target, R.id.rl_action_change_user);
        host.rl_action_logout = (ProElement) finder.findView($, target, R.id.rl_action_logout);
        host.rl_action_switch_cache = (ProElement) finder.findView($, target, R.id.rl_action_switch_cache);
        host.tv_switch_cache = (ProElement) finder.findView($, target, R.id.tv_switch_cache);
        host.rl_action_check_version = (ProElement) finder.findView($, target, R.id.rl_action_check_version);
    }

    @Override
    public void unBind(T host) {
        // unBind only drops the host's references; it touches no view and needs no manager.
        host.rl_action_setting_user = null;
        host.rl_action_cache = null;
        host.tv_cache = null;
        host.iv_avatar = null;
        host.tv_app_version = null;
        host.ll_user = null;
        host.ll_user_setting = null;
        host.rl_action_change_user = null;
        host.rl_action_logout = null;
        host.rl_action_switch_cache = null;
        host.tv_switch_cache = null;
        host.rl_action_check_version = null;
    }
}
