/*
 * Injects the four ProElement fields of TabHomeJiqiaoFragment by id: the card stack, the share and
 * collect icons and the rl_jiqiao_box container. It nulls all four on unbind.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeJiqiaoFragment$MQBinder<T extends TabHomeJiqiaoFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource bindSource, Object viewSource, T target) {
        //注入系统视图
        target.cv_main = (ProElement) bindSource.findView($, viewSource, R.id.cv_main);
        target.iv_share = (ProElement) bindSource.findView($, viewSource, R.id.iv_share);
        target.iv_collection = (ProElement) bindSource.findView($, viewSource, R.id.iv_collection);
        target.rl_jiqiao_box = (ProElement) bindSource.findView($, viewSource, R.id.rl_jiqiao_box);
    }

    @Override
    public void unBind(T target) {
		// The fragment's click handlers and fetch callbacks dereference these fields, so they have
		// to run before unbind clears them.
		target.cv_main = null;
		target.iv_share = null;
		target.iv_collection = null;
		target.rl_jiqiao_box = null;
    }
}
