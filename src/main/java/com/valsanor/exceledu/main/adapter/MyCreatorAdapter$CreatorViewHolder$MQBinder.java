/*
 * Fills the six element fields of MyCreatorAdapter.CreatorViewHolder (the image, the title, the
 * status label and the three action buttons) by looking up each id through the binder source. The
 * ids are the same as those in the holder's MQBindElement annotations. unBind sets all six back to
 * null, so a released holder keeps no references to its views.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyCreatorAdapter$CreatorViewHolder$MQBinder<VH extends MyCreatorAdapter.CreatorViewHolder> implements MQBinderManager.MQBinder<VH> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindModel, VH vh) {
        vh.iv_image = (ProElement) source.findView($, bindModel, R.id.iv_image);
        vh.tv_title = (ProElement) source.findView($, bindModel, R.id.tv_title);
        vh.tv_status = (ProElement) source.findView($, bindModel, R.id.tv_status);
        vh.tv_action_status = (ProElement) source.findView($, bindModel, R.id.tv_action_status);
        vh.tv_action_verify = (ProElement) source.findView($, bindModel, R.id.tv_action_verify);
        vh.tv_action_share = (ProElement) source.findView($, bindModel, R.id.tv_action_share);
    }

    @Override
    public void unBind(VH vh) {
        vh.iv_image = null;
        vh.tv_title = null;
        vh.tv_status = null;
        vh.tv_action_status = null;
        vh.tv_action_verify = null;
        vh.tv_action_share = null;
    }
}
