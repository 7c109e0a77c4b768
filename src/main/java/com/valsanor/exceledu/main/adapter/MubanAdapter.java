/*
 * Binds ArticleModel items to template tiles laid out by adapter_muban, showing an image and a
 * title. A tap opens ResourceActivity with the item's id. The holder's three fields come from
 * MubanAdapter$MubanViewHolder$MQBinder, whose ids match the MQBindElement annotations below, and
 * onBind relies on them being filled.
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
 * Tiles of the template grid (TabMubanFragment); a tap opens the template's resource.
 */
public class MubanAdapter extends MQRecyclerViewAdapter<MubanAdapter.MubanViewHolder, ArticleModel> {

    public MubanAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_muban;
    }

    @Override
    public void onBind(MubanViewHolder viewHolder, int position, ArticleModel item) {
        viewHolder.iv_image.loadImage(item.getImage());
        viewHolder.tv_title.text(item.getTitle());
        viewHolder.ll_item.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                ResourceActivity.open($.getActivity(BaseActivity.class), item.getId());
            }
        });
    }

    public static class MubanViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.ll_item)
        ProElement ll_item;
        @MQBindElement(R.id.iv_image)
        ProElement iv_image;
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;

        public MubanViewHolder(MQElement ele) {
            super(ele);
        }
    }
}
