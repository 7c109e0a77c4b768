/*
 * Fills CategoryListFragment's refresh layout and list fields from the rl_list and rv_list ids
 * through the binder source, matching its MQBindElement annotations. unBind nulls both fields.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CategoryListFragment$MQBinder<T extends CategoryListFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T target) {
        target.rl_list = (ProElement) source.findView($, bindObject, R.id.rl_list);
        target.rv_list = (ProElement) source.findView($, bindObject, R.id.rv_list);
    }

    @Override
    public void unBind(T target) {
        target.rl_list = null;
        target.rv_list = null;
    }
}
