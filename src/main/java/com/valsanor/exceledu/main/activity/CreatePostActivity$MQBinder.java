/*
 * Fills the seven view fields of CreatePostActivity by looking up each layout id in the root view,
 * and clears them again. bind must run before the activity uses any of these fields, and unBind
 * sets every one back to null so the activity no longer references the views.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CreatePostActivity$MQBinder<T extends CreatePostActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        // Each lookup result is cast to ProElement, so if the source returns another type for an
        // id, the cast throws ClassCastException.
        t.et_content = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.et_content);
        t.rv_list = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.rv_list);
        t.ll_public = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.ll_public);
        t.iv_public = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.iv_public);
        t.tv_public = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.tv_public);
        t.rl_loading = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.rl_loading);
        t.pb_loading = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.pb_loading);
    }

    @Override
    public void unBind(T t) {
        t.et_content = null;
        t.rv_list = null;
        t.ll_public = null;
        t.iv_public = null;
        t.tv_public = null;
        t.rl_loading = null;
        t.pb_loading = null;
    }
}
