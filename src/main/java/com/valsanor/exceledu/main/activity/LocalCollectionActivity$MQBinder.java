/*
 * On bind, sets LocalCollectionActivity's rv_list to the view with that id found under the root
 * view; unBind sets it back to null, so it is valid only in between.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LocalCollectionActivity$MQBinder<T extends LocalCollectionActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.rv_list = (ProElement) source.findView($, rootView, R.id.rv_list);
    }

    @Override
    public void unBind(T t) {
        t.rv_list = null;
    }
}
