/*
 * Binds the share icon, the collection icon and the web view of JiqiaoDetailActivity; the web view
 * id wv_article_detail goes into the field wvArticleDetail. unBind clears all three so the
 * activity drops its view references.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class JiqiaoDetailActivity$MQBinder<T extends JiqiaoDetailActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.iv_share = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.iv_share);
        t.iv_collection = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.iv_collection);
        t.wvArticleDetail = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.wv_article_detail);
    }

    @Override
    public void unBind(T t) {
        t.iv_share = null;
        t.iv_collection = null;
        t.wvArticleDetail = null;
    }
}
