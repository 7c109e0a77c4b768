/*
 * Assigns FeedbackActivity's single text field from the et_content view during bind, and sets it
 * back to null in unBind so the view is released.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class FeedbackActivity$MQBinder<T extends FeedbackActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.et_content = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.et_content);
    }

    @Override
    public void unBind(T t) {
        t.et_content = null;
    }
}
