/*
 * Fills the twelve view fields of SettingUserActivity by looking up each id in the root view and
 * casting it to ProElement. These are the avatar, nickname, phone and email rows with their value
 * views, plus the three password inputs and the change button. unBind nulls the same twelve
 * fields.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SettingUserActivity$MQBinder<T extends SettingUserActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.rl_action_avatar = (ProElement) source.findView($, rootView, R.id.rl_action_avatar);
        t.iv_avatar = (ProElement) source.findView($, rootView, R.id.iv_avatar);
        t.rl_action_nickname = (ProElement) source.findView($, rootView, R.id.rl_action_nickname);
        t.tv_nickname = (ProElement) source.findView($, rootView, R.id.tv_nickname);
        t.rl_action_phone = (ProElement) source.findView($, rootView, R.id.rl_action_phone);
        t.tv_phone = (ProElement) source.findView($, rootView, R.id.tv_phone);
        t.rl_action_email = (ProElement) source.findView($, rootView, R.id.rl_action_email);
        t.tv_email = (ProElement) source.findView($, rootView, R.id.tv_email);
        // The change-password handler reads these three inputs as text, so they must be bound
        // before that button can be tapped.
        t.et_old_password = (ProElement) source.findView($, rootView, R.id.et_old_password);
        t.et_new_password = (ProElement) source.findView($, rootView, R.id.et_new_password);
        t.et_re_new_password = (ProElement) source.findView($, rootView, R.id.et_re_new_password);
        t.btn_change_password = (ProElement) source.findView($, rootView, R.id.btn_change_password);
    }

    @Override
    public void unBind(T t) {
        // Keep this list in step with bind: any field bound above but not cleared here stays
        // pointing at the old view.
        t.rl_action_avatar = null;
        t.iv_avatar = null;
        t.rl_action_nickname = null;
        t.tv_nickname = null;
        t.rl_action_phone = null;
        t.tv_phone = null;
        t.rl_action_email = null;
        t.tv_email = null;
        t.et_old_password = null;
        t.et_new_password = null;
        t.et_re_new_password = null;
        t.btn_change_password = null;
    }
}
