/*
 * Binds ArticleModel items to resource rows laid out by adapter_resource_list, showing a title and
 * an excerpt but no image. A tap opens ResourceActivity with the item's id. The holder's fields
 * are filled by ResourceListAdapter$ResourceViewHolder$MQBinder from the same ids as its
 * MQBindElement annotations.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.ResourceActivity;
import com.valsanor.exceledu.model.response.ArticleModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * Rows of the resource tab (TabResourceFragment); a tap opens the resource.
 */
public class ResourceListAdapter extends MQRecyclerViewAdapter<ResourceListAdapter.ResourceViewHolder, ArticleModel> {

    public ResourceListAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_resource_list;
    }

    @Override
    public void onBind(ResourceViewHolder viewHolder, int position, ArticleModel item) {
        viewHolder.tv_title.text(item.getTitle());
        viewHolder.tv_excerpt.text(item.getExcerpt());
        viewHolder.ll_item.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                ResourceActivity.open($.getActivity(BaseActivity.class), item.getId());
            }
        });
    }

    public static class ResourceViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.ll_item)
        ProElement ll_item;
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_excerpt)
        ProElement tv_excerpt;

        public ResourceViewHolder(MQElement ele) {
            super(ele);
        }
    }
}
