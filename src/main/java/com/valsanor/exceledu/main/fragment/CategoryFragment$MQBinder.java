/*
 * Fills CategoryFragment's tab strip and pager fields from the tl_category and vp_category ids
 * through the binder source, the same ids as the fragment's MQBindElement annotations. unBind
 * nulls both fields, so the fragment keeps no views after release.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CategoryFragment$MQBinder<T extends CategoryFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource bindSource, Object viewSource, T target) {
        target.tl_category = (ProElement) bindSource.findView($, viewSource, R.id.tl_category);
        target.vp_category = (ProElement) bindSource.findView($, viewSource, R.id.vp_category);
    }

    @Override
    public void unBind(T target) {
        target.tl_category = null;
        target.vp_category = null;
    }
}
