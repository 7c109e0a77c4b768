/*
 * Fills the eight view fields of an article row holder by looking up each id in the row root and
 * casting it to ProElement, and nulls them in unBind. ArtcileListAdapter.onBind uses every one of
 * these fields, so each id must exist in the row layout.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ArtcileListAdapter$ArticleViewHolder$MQBinder<VH extends ArtcileListAdapter.ArticleViewHolder> implements MQBinderManager.MQBinder<VH> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindModel, VH vh) {
        // The heading block and the more link are shown or hidden per position, so they are bound
        // on every row even when hidden.
        vh.ll_header = (ProElement) source.findView($, bindModel, R.id.ll_header);
        vh.tv_header_title = (ProElement) source.findView($, bindModel, R.id.tv_header_title);
        vh.ll_item = (ProElement) source.findView($, bindModel, R.id.ll_item);
        vh.iv_image = (ProElement) source.findView($, bindModel, R.id.iv_image);
        vh.tv_title = (ProElement) source.findView($, bindModel, R.id.tv_title);
        vh.tv_type = (ProElement) source.findView($, bindModel, R.id.tv_type);
        vh.tv_tag = (ProElement) source.findView($, bindModel, R.id.tv_tag);
        vh.ll_more = (ProElement) source.findView($, bindModel, R.id.ll_more);
    }

    @Override
    public void unBind(VH vh) {
        vh.ll_header = null;
        vh.tv_header_title = null;
        vh.ll_item = null;
        vh.iv_image = null;
        vh.tv_title = null;
        vh.tv_type = null;
        vh.tv_tag = null;
        vh.ll_more = null;
    }
}
