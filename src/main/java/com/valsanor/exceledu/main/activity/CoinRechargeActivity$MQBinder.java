/*
 * Fills CoinRechargeActivity's four ProElement fields from the views found by id through the
 * binder source, and sets them to null again when the screen is unbound.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CoinRechargeActivity$MQBinder<T extends CoinRechargeActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T t) {
        // Each found view is cast to ProElement, so the layout must give that type under each id
        // or the bind throws.
        t.gold_info = (ProElement) source.findView($, bindObject, R.id.gold_info);
        t.rv_list = (ProElement) source.findView($, bindObject, R.id.rv_list);
        t.tv_order = (ProElement) source.findView($, bindObject, R.id.tv_order);
        t.tv_pay_status = (ProElement) source.findView($, bindObject, R.id.tv_pay_status);
    }

    @Override
    public void unBind(T t) {
        // Clearing the fields drops the screen's hold on its bound elements.
        t.gold_info = null;
        t.rv_list = null;
        t.tv_order = null;
        t.tv_pay_status = null;
    }
}
