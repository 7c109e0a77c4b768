/*
 * Fills CommissionActivity's eight ProElement fields from the views found by id through the binder
 * source: the balance, five entry texts, the invite text and the customer list. unBind sets each
 * of them back to null.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CommissionActivity$MQBinder<T extends CommissionActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T t) {
        // Each found view is cast to ProElement, so every id here must give that type or the bind
        // throws.
        t.tv_balance = (ProElement) source.findView($, bindObject, R.id.tv_balance);
        t.tv_ercode = (ProElement) source.findView($, bindObject, R.id.tv_ercode);
        t.tv_link = (ProElement) source.findView($, bindObject, R.id.tv_link);
        t.tv_invite = (ProElement) source.findView($, bindObject, R.id.tv_invite);
        t.tv_get = (ProElement) source.findView($, bindObject, R.id.tv_get);
        t.tv_list = (ProElement) source.findView($, bindObject, R.id.tv_list);
        t.tv_log = (ProElement) source.findView($, bindObject, R.id.tv_log);
        t.rv_list = (ProElement) source.findView($, bindObject, R.id.rv_list);
    }

    @Override
    public void unBind(T t) {
        // Clearing the fields drops the screen's hold on its bound elements once the screen is
        // unbound.
        t.tv_balance = null;
        t.tv_ercode = null;
        t.tv_link = null;
        t.tv_invite = null;
        t.tv_get = null;
        t.tv_list = null;
        t.tv_log = null;
        t.rv_list = null;
    }
}
