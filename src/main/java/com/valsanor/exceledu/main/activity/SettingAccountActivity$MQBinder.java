/*
 * Copies six view references of the account-binding screen into the host's fields by looking each
 * one up in the target by its resource id, and sets the same six fields back to null on unbind.
 * The host's setup code reads these fields, so they hold null before bind runs and again after
 * unBind.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SettingAccountActivity$MQBinder<T extends com.valsanor.exceledu.main.activity.SettingAccountActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object target, T host) {
        host.et_password = (ProElement) finder.findView($, target, R.id.et_password);
        host.et_re_password = (ProElement) finder.findView($, target, R.id.et_re_password);
        host.et_account = (ProElement) finder.findView($, target, R.id.et_account);

        host.iv_clear = (ProElement) finder.findView($, target, R.id.iv_clear);
        host.ll_password = (ProElement) finder.findView($, target, R.id.ll_password);
        host.tv_tip = (ProElement) finder.findView($, target, R.id.tv_tip);
    }

    @Override
    public void unBind(T host) {
        host.et_password = null;
        host.et_re_password = null;
        host.et_account = null;
        host.iv_clear = null;
        host.ll_password = null;
        host.tv_tip = null;
    }
}
