/*
 * Fills the pic field of a CommissionErcodeActivity with the ProElement found under R.id.pic when
 * bound, and sets it back to null when unbound, so the activity must not touch pic after unBind.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * 绑定 @MQBindElement 标注的视图
 */
public class CommissionErcodeActivity$MQBinder<T extends CommissionErcodeActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object activityInstance, T currentInstance) {
        currentInstance.pic = (ProElement) source.findView($, activityInstance, R.id.pic);
    }

    @Override
    public void unBind(T currentInstance) {
        currentInstance.pic = null;
    }
}
