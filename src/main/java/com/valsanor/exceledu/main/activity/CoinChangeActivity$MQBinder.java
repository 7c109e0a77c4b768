/*
 * Fills CoinChangeActivity's four ProElement fields from the views found by id through the binder
 * source, and sets them back to null on unbind.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CoinChangeActivity$MQBinder<T extends CoinChangeActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T t) {
        // Each found view is cast to ProElement, so the layout must give ProElement views under
        // these ids or the bind throws.
        t.gold_info = (ProElement) source.findView($, bindObject, R.id.gold_info);
        t.tv_coin = (ProElement) source.findView($, bindObject, R.id.tv_coin);
        t.rv_list = (ProElement) source.findView($, bindObject, R.id.rv_list);
        t.rv_history = (ProElement) source.findView($, bindObject, R.id.rv_history);
    }

    @Override
    public void unBind(T t) {
        // Clearing the fields drops the screen's hold on the bound elements.
        t.gold_info = null;
        t.tv_coin = null;
        t.rv_list = null;
        t.rv_history = null;
    }
}
