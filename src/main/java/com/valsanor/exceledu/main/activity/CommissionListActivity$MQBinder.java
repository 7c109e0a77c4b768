/*
 * Assigns the ProElement found under R.id.rv_list to rv_list of a CommissionListActivity when
 * bound and sets it to null when unbound, so rv_list is usable only between the two calls.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * 绑定 @MQBindElement 标注的视图
 */
public class CommissionListActivity$MQBinder<T extends CommissionListActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object activityInstance, T currentInstance) {
        currentInstance.rv_list = (ProElement) source.findView($, activityInstance, R.id.rv_list);
    }

    @Override
    public void unBind(T currentInstance) {
        currentInstance.rv_list = null;
    }
}
