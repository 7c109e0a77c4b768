/*
 * Looks up four list views by resource id, casts each to ProElement and stores it in the content
 * view's fields on bind; unBind nulls the same four, so the view drops them after unbinding.
 */
package com.valsanor.exceledu.main.view;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class HomeContentView$MQBinder<T extends HomeContentView> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T target) {
        target.requiredLessonList = (ProElement) source.findView($, bindObject, R.id.hrv_lesson);
        target.advancedLessonList = (ProElement) source.findView($, bindObject, R.id.hrv_lesson_2);
        target.careerLessonList = (ProElement) source.findView($, bindObject, R.id.hrv_lesson_3);
        target.articleLessonList = (ProElement) source.findView($, bindObject, R.id.ra_1);
    }

    @Override
    public void unBind(T target) {
        // Each field set in bind needs a matching null here, or the target keeps a stale reference
        // after unbind.
        target.requiredLessonList = null;
        target.advancedLessonList = null;
        target.careerLessonList = null;
        target.articleLessonList = null;
    }
}
