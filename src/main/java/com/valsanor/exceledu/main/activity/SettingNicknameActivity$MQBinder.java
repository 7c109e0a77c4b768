/*
 * Binds the nickname screen's two view fields, the name field and its clear icon, from the target
 * by resource id, and sets both to null on unbind; the host's onInit uses them, so bind must run
 * first.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SettingNicknameActivity$MQBinder<T extends com.valsanor.exceledu.main.activity.SettingNicknameActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object target, T host) {
        host.et_name = (ProElement) finder.findView($, target, R.id.et_name);
        host.iv_clear = (ProElement) finder.findView($, target, R.id.iv_clear);
    }

    @Override
    public void unBind(T host) {
        host.et_name = null;
        host.iv_clear = null;
    }
}
