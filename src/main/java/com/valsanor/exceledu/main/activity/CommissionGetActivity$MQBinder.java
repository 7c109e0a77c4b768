/*
 * Connects each @MQBindElement field of CommissionGetActivity to its view. bind looks up the
 * amount field, the two payout fields, the two contact fields, the fill-all text, the submit
 * button and the balance text by their R.id values through source.findView, and casts each one to
 * ProElement. unBind sets the same eight fields back to null. Both methods must list the same
 * fields whenever the activity gains or loses a bound view.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * 绑定 @MQBindElement 标注的视图
 */
public class CommissionGetActivity$MQBinder<T extends CommissionGetActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object activityInstance, T currentInstance) {
        // The cast assumes findView returns a ProElement for every id listed here.
        currentInstance.et_get_money = (ProElement) source.findView($, activityInstance, R.id.et_get_money);
        currentInstance.tv_get_money_all = (ProElement) source.findView($, activityInstance, R.id.tv_get_money_all);
        currentInstance.et_get_zhifubao = (ProElement) source.findView($, activityInstance, R.id.et_get_zhifubao);
        currentInstance.et_get_weixin = (ProElement) source.findView($, activityInstance, R.id.et_get_weixin);
        currentInstance.et_conn_qq = (ProElement) source.findView($, activityInstance, R.id.et_conn_qq);
        currentInstance.et_conn_weixin = (ProElement) source.findView($, activityInstance, R.id.et_conn_weixin);
        currentInstance.btn_get_money = (ProElement) source.findView($, activityInstance, R.id.btn_get_money);
        currentInstance.tv_money = (ProElement) source.findView($, activityInstance, R.id.tv_money);
    }

    @Override
    public void unBind(T currentInstance) {
        currentInstance.et_get_money = null;
        currentInstance.tv_get_money_all = null;
        currentInstance.et_get_zhifubao = null;
        currentInstance.et_get_weixin = null;
        currentInstance.et_conn_qq = null;
        currentInstance.et_conn_weixin = null;
        currentInstance.btn_get_money = null;
        currentInstance.tv_money = null;
    }
}
