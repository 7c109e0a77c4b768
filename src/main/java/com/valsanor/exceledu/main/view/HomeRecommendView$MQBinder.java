/*
 * Fills four fields of the recommend view (all-lessons layout, refresh layout, title text and
 * recommend list) from views found by resource id, and nulls all four on unbind.
 */
package com.valsanor.exceledu.main.view;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class HomeRecommendView$MQBinder<T extends HomeRecommendView> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T target) {
        target.allLessonLayout = (ProElement) source.findView($, bindObject, R.id.ll_all_lesson);
        target.refreshLayout = (ProElement) source.findView($, bindObject, R.id.ll_refresh_recommend);
        target.titleText = (ProElement) source.findView($, bindObject, R.id.title_text);
        // This is the same id the article binder uses for its list; each binder fills only its own
        // target's field.
        target.recommendList = (ProElement) source.findView($, bindObject, R.id.rv_recommends);
    }

    @Override
    public void unBind(T target) {
        target.allLessonLayout = null;
        target.refreshLayout = null;
        target.titleText = null;
        target.recommendList = null;
    }
}
