/*
 * Binds the nine views LoginActivity works with by id under the root view: the account, password,
 * second-password and nickname inputs, the register block, the submit and switch buttons, and the
 * two third-party login buttons. unBind sets each of them to null again.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LoginActivity$MQBinder<T extends LoginActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.et_account = (ProElement) source.findView($, rootView, R.id.et_account);
        t.et_password = (ProElement) source.findView($, rootView, R.id.et_password);
        // This one field is the container that LoginActivity shows or hides as a whole to switch
        // between login and register.
        t.ll_register = (ProElement) source.findView($, rootView, R.id.ll_register);
        t.et_re_password = (ProElement) source.findView($, rootView, R.id.et_re_password);
        t.et_nickname = (ProElement) source.findView($, rootView, R.id.et_nickname);
        t.btn_submit = (ProElement) source.findView($, rootView, R.id.btn_submit);
        t.tv_switch = (ProElement) source.findView($, rootView, R.id.tv_switch);
        t.tv_login_wechat = (ProElement) source.findView($, rootView, R.id.tv_login_wechat);
        t.tv_login_qq = (ProElement) source.findView($, rootView, R.id.tv_login_qq);
    }

    @Override
    public void unBind(T t) {
        t.et_account = null;
        t.et_password = null;
        t.ll_register = null;
        t.et_re_password = null;
        t.et_nickname = null;
        t.btn_submit = null;
        t.tv_switch = null;
        t.tv_login_wechat = null;
        t.tv_login_qq = null;
    }
}
