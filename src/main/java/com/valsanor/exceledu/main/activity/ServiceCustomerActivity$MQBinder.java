/*
 * Fills the four view fields of ServiceCustomerActivity by looking up each id in the inflated root
 * and casting the view to ProElement, and clears the same four fields in unBind.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ServiceCustomerActivity$MQBinder<T extends ServiceCustomerActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.rl_action_wechat = (ProElement) source.findView($, rootView, R.id.rl_action_wechat);
        t.tv_wechat = (ProElement) source.findView($, rootView, R.id.tv_wechat);
        t.rl_action_qq = (ProElement) source.findView($, rootView, R.id.rl_action_qq);
        t.tv_qq = (ProElement) source.findView($, rootView, R.id.tv_qq);
    }

    @Override
    public void unBind(T t) {
        // Keep this list in step with bind: a field bound above but not cleared here keeps
        // pointing at the old view.
        t.rl_action_wechat = null;
        t.tv_wechat = null;
        t.rl_action_qq = null;
        t.tv_qq = null;
    }
}
