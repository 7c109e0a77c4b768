/*
 * Binds ResourceActivity's title, description and download-link views by id under the bound
 * object; unBind sets all three to null. ResourceActivity both writes text to the link view and
 * attaches its click handler to it.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ResourceActivity$MQBinder<T extends ResourceActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object bindObject, T target) {
        // The field names differ from the view ids, so each id is mapped to its field by hand
        // here.
        target.tvTitle = (ProElement) source.findView(manager, bindObject, R.id.tv_title);
        target.tvDescription = (ProElement) source.findView(manager, bindObject, R.id.tv_description);
        target.tvDownloadUrl = (ProElement) source.findView(manager, bindObject, R.id.tv_download_url);
    }

    @Override
    public void unBind(T target) {
        target.tvTitle = null;
        target.tvDescription = null;
        target.tvDownloadUrl = null;
    }
}
