/*
 * Binds VideoActivity's single tab-bar element from the root by its id, cast to ProElement, and
 * nulls it in unBind; onInit turns it into the header tab layout.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class VideoActivity$MQBinder<T extends VideoActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.tab_bar_video = (ProElement) source.findView($, rootView, R.id.tab_bar_video);
    }

    @Override
    public void unBind(T t) {
        t.tab_bar_video = null;
    }
}
