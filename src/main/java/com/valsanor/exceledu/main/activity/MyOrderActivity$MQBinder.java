/*
 * On bind, sets MyOrderActivity's refresh layout rl_list and its list rv_list to the views with
 * those ids under the bound object; unBind sets both back to null.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyOrderActivity$MQBinder<T extends MyOrderActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T t) {
        t.rl_list = (ProElement) source.findView($, bindObject, R.id.rl_list);
        t.rv_list = (ProElement) source.findView($, bindObject, R.id.rv_list);
    }

    @Override
    public void unBind(T t) {
        t.rl_list = null;
        t.rv_list = null;
    }
}
