/*
 * Fills the five view fields of CollectionAdapter's row holder by looking up each id in the row
 * root and casting it to ProElement; unBind nulls all five. CollectionAdapter.onBind uses every
 * one of them, so each id must exist in the row layout.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CollectionAdapter$ItemViewHolder$MQBinder<VH extends CollectionAdapter.ItemViewHolder> implements MQBinderManager.MQBinder<VH> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindModel, VH vh) {
        vh.ll_item = (ProElement) source.findView($, bindModel, R.id.ll_item);
        vh.iv_image = (ProElement) source.findView($, bindModel, R.id.iv_image);
        vh.tv_title = (ProElement) source.findView($, bindModel, R.id.tv_title);
        vh.tv_time = (ProElement) source.findView($, bindModel, R.id.tv_time);
        vh.tv_remove = (ProElement) source.findView($, bindModel, R.id.tv_remove);
    }

    @Override
    public void unBind(VH vh) {
        vh.ll_item = null;
        vh.iv_image = null;
        vh.tv_title = null;
        vh.tv_time = null;
        vh.tv_remove = null;
    }
}
