/*
 * Binds the article list screen's refresh layout and recycler view elements by id, casting each to
 * ProElement, and nulls both on unbind.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ArticleListActivity$MQBinder<T extends ArticleListActivity>
        implements MQBinderManager.MQBinder<T>
{
    public ArticleListActivity$MQBinder() {
    }

    /**
     * Writes the fields directly, so they stay package-visible in ArticleListActivity.
     */
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object bindObject, T targetObject) {
        targetObject.rl_list = (ProElement)source.findView(manager, bindObject, R.id.rl_list);
        targetObject.rvList = (ProElement)source.findView(manager, bindObject, R.id.rv_list);
    }

    public void unBind(T targetObject) {
        targetObject.rl_list = null;
        targetObject.rvList = null;
    }
}
