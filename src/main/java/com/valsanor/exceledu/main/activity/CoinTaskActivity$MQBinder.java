/*
 * Fills CoinTaskActivity's three ProElement fields from the views found by id through the binder
 * source, and sets them back to null on unbind.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CoinTaskActivity$MQBinder<T extends CoinTaskActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T t) {
        // Each found view is cast to ProElement, so a view of another type under these ids makes
        // the bind throw.
        t.gold_info = (ProElement) source.findView($, bindObject, R.id.gold_info);
        t.rv_daily = (ProElement) source.findView($, bindObject, R.id.rv_daily);
        t.rv_list = (ProElement) source.findView($, bindObject, R.id.rv_list);
    }

    @Override
    public void unBind(T t) {
        // Clearing the fields drops the screen's hold on its bound elements.
        t.gold_info = null;
        t.rv_daily = null;
        t.rv_list = null;
    }
}
