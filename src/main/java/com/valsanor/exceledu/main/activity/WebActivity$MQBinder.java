/*
 * Binds WebActivity's one web-view element from the root by its id, as a ProElement, and nulls it
 * in unBind; onInit unwraps it into a WebView.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class WebActivity$MQBinder<T extends WebActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T target) {
        target.wv_web = (ProElement) source.findView($, bindObject, R.id.wv_web);
    }

    @Override
    public void unBind(T target) {
        target.wv_web = null;
    }
}
