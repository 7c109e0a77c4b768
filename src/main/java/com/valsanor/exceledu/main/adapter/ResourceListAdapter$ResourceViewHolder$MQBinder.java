/*
 * Fills the three element fields of ResourceListAdapter.ResourceViewHolder (row, title and
 * excerpt) by looking up each id through the binder source, using the ids of the holder's
 * MQBindElement annotations. unBind sets all three back to null, so a released holder keeps no
 * view references.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ResourceListAdapter$ResourceViewHolder$MQBinder<VH extends ResourceListAdapter.ResourceViewHolder> implements MQBinderManager.MQBinder<VH> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindModel, VH vh) {
        vh.ll_item = (ProElement) source.findView($, bindModel, R.id.ll_item);
        vh.tv_title = (ProElement) source.findView($, bindModel, R.id.tv_title);
        vh.tv_excerpt = (ProElement) source.findView($, bindModel, R.id.tv_excerpt);
    }

    @Override
    public void unBind(VH vh) {
        vh.ll_item = null;
        vh.tv_title = null;
        vh.tv_excerpt = null;
    }
}
