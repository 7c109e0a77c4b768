/*
 * Injects the two ProElement fields of TabHomeFragment from views found by id in the given view
 * source, and clears them again on unbind.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeFragment$MQBinder<T extends TabHomeFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource bindSource, Object viewSource, T target) {
        //注入系统视图
        target.content = (ProElement) bindSource.findView($, viewSource, R.id.content);
        target.rl_main = (ProElement) bindSource.findView($, viewSource, R.id.rl_main);
    }

    @Override
    public void unBind(T target) {
		// After this, content and rl_main stay null until bind runs again.
		target.content = null;
		target.rl_main = null;
    }
}
