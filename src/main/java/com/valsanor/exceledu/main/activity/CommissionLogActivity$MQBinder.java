/*
 * Assigns the refresh layout rl_list and the list rv_list of a CommissionLogActivity from their
 * R.id values through source.findView when bound, and resets both to null when unbound; that
 * activity's onInit uses both.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * 绑定 @MQBindElement 标注的视图
 */
public class CommissionLogActivity$MQBinder<T extends CommissionLogActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object activityInstance, T currentInstance) {
        currentInstance.rl_list = (ProElement) source.findView($, activityInstance, R.id.rl_list);
        currentInstance.rv_list = (ProElement) source.findView($, activityInstance, R.id.rv_list);
    }

    @Override
    public void unBind(T currentInstance) {
        currentInstance.rl_list = null;
        currentInstance.rv_list = null;
    }
}
