/*
 * Injects the single tab_bar_home ProElement of TabHomeMainFragment by id and clears it on unbind,
 * leaving it null until the next bind.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeMainFragment$MQBinder<T extends TabHomeMainFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource bindSource, Object viewSource, T target) {
        //注入系统视图
        target.tab_bar_home = (ProElement) bindSource.findView($, viewSource, R.id.tab_bar_home);
    }

    @Override
    public void unBind(T target) {
		target.tab_bar_home = null;
    }
}
