/*
 * Fills the ll_link row and tv_link text of a CommissionLinkActivity from R.id.ll_link and
 * R.id.tv_link through source.findView when bound, and resets both to null when unbound, so the
 * activity must not use them afterwards.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * 绑定 @MQBindElement 标注的视图
 */
public class CommissionLinkActivity$MQBinder<T extends CommissionLinkActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object activityInstance, T currentInstance) {
        currentInstance.ll_link = (ProElement) source.findView($, activityInstance, R.id.ll_link);
        currentInstance.tv_link = (ProElement) source.findView($, activityInstance, R.id.tv_link);
    }

    @Override
    public void unBind(T currentInstance) {
        currentInstance.ll_link = null;
        currentInstance.tv_link = null;
    }
}
