/*
 * Fills the five element fields of RowViewHolder (row container, title, description, value and
 * action) by looking up each id through the binder source, matching the holder's MQBindElement
 * annotations. unBind nulls all five, so a released row keeps no view references.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class RowViewHolder$MQBinder<VH extends RowViewHolder> implements MQBinderManager.MQBinder<VH> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindModel, VH vh) {
        vh.ll_item = (ProElement) source.findView($, bindModel, R.id.ll_item);
        vh.tv_title = (ProElement) source.findView($, bindModel, R.id.tv_title);
        vh.tv_desc = (ProElement) source.findView($, bindModel, R.id.tv_desc);
        vh.tv_value = (ProElement) source.findView($, bindModel, R.id.tv_value);
        vh.tv_action = (ProElement) source.findView($, bindModel, R.id.tv_action);
    }

    @Override
    public void unBind(VH vh) {
        vh.ll_item = null;
        vh.tv_title = null;
        vh.tv_desc = null;
        vh.tv_value = null;
        vh.tv_action = null;
    }
}
