/*
 * Fills the five views LessonPlayerActivity uses (the player container, the lock overlay and its
 * text, the title and the excerpt) by looking each id up under the root view. unBind sets all five
 * back to null. Code that runs after unbind must not touch these fields.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LessonPlayerActivity$MQBinder<T extends LessonPlayerActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.player_main = (ProElement) source.findView($, rootView, R.id.player_main);
        t.rl_lock = (ProElement) source.findView($, rootView, R.id.rl_lock);
        t.tv_lock = (ProElement) source.findView($, rootView, R.id.tv_lock);
        t.tv_title = (ProElement) source.findView($, rootView, R.id.tv_title);
        t.tv_excerpt = (ProElement) source.findView($, rootView, R.id.tv_excerpt);
    }

    @Override
    public void unBind(T t) {
        // Every field set in bind is cleared here, so the activity keeps no view references once
        // it is unbound.
        t.player_main = null;
        t.rl_lock = null;
        t.tv_lock = null;
        t.tv_title = null;
        t.tv_excerpt = null;
    }
}
