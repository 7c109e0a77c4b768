/*
 * Copies two views found by resource id into the banner view's slider and image fields on bind,
 * and nulls both on unbind.
 */
package com.valsanor.exceledu.main.view;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class HomeBannerView$MQBinder<T extends HomeBannerView> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T target) {
        // A null lookup passes the cast and leaves the field null.
        target.bannerSlider = (ProElement) source.findView($, bindObject, R.id.slider);
        target.bannerImage = (ProElement) source.findView($, bindObject, R.id.av_banner);
    }

    @Override
    public void unBind(T target) {
        target.bannerSlider = null;
        target.bannerImage = null;
    }
}
