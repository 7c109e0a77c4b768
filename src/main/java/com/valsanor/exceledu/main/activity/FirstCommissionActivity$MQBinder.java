/*
 * Binds the image, the top box and the skip text of FirstCommissionActivity by id, and nulls the
 * same three fields in unBind. The activity_first layout it uses must contain all three ids.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class FirstCommissionActivity$MQBinder<T extends FirstCommissionActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.pic = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.pic);
        t.rl_box = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.rl_box);
        t.tv_tiaguo = (com.valsanor.exceledu.main.ProElement) source.findView($, rootView, R.id.tv_tiaguo);
    }

    @Override
    public void unBind(T t) {
        t.pic = null;
        t.rl_box = null;
        t.tv_tiaguo = null;
    }
}
