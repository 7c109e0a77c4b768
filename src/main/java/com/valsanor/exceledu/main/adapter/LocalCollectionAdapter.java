/*
 * Binds locally stored CollectionModel records to the shared adapter_my_item row, showing title,
 * creation time and image. It reuses CollectionAdapter's ItemViewHolder, and a tap opens
 * ArticleDetailActivity with the record's id.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.activity.ArticleDetailActivity;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.model.realm.CollectionModel;

import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * The collections kept on this machine (LocalCollectionActivity); a tap opens the article.
 */
public class LocalCollectionAdapter extends MQRecyclerViewAdapter<CollectionAdapter.ItemViewHolder, CollectionModel> {

    public LocalCollectionAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_my_item;
    }

    @Override
    public void onBind(CollectionAdapter.ItemViewHolder holder, int position, final CollectionModel item) {
        holder.tv_title.text(item.getTitle());
        holder.tv_time.text(item.getCreatedTime());
        holder.iv_image.loadImage(item.getImage());
        // The handler is replaced on each bind, so a recycled row always opens its current record;
        // the activity is fetched from $ when tapped, not when bound.
        holder.ll_item.click(e -> ArticleDetailActivity.open($.getActivity(BaseActivity.class), item.getId()));
    }
}
