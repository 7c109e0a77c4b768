/*
 * Injects the tab strip and pager ProElement fields of TabHomeJiqiaoListFragment by id, and nulls
 * both on unbind.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeJiqiaoListFragment$MQBinder<T extends TabHomeJiqiaoListFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource bindSource, Object viewSource, T target) {
        //注入系统视图
        target.tl_jiqiao_main = (ProElement) bindSource.findView($, viewSource, R.id.tl_jiqiao_main);
        target.vp_jiqiao_main = (ProElement) bindSource.findView($, viewSource, R.id.vp_jiqiao_main);
    }

    @Override
    public void unBind(T target) {
		// Both fields stay null after this until bind runs again, and loadCategorys' callback
		// reads them.
		target.tl_jiqiao_main = null;
		target.vp_jiqiao_main = null;
    }
}
