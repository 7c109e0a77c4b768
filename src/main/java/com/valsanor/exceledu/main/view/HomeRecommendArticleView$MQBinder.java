/*
 * Binds the single recommend list view, found by R.id.rv_recommends and cast to ProElement, into
 * the target on bind, and sets it back to null on unbind.
 */
package com.valsanor.exceledu.main.view;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class HomeRecommendArticleView$MQBinder<T extends HomeRecommendArticleView> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T target) {
        target.recommendList = (ProElement) source.findView($, bindObject, R.id.rv_recommends);
    }

    @Override
    public void unBind(T target) {
        target.recommendList = null;
    }
}
