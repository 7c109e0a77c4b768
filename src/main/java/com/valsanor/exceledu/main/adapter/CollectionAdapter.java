/*
 * Binds each collected article into a row with its title, time and image. A tap opens the article
 * by its post id, and a remove action asks the collection service to drop it. The list changes
 * only when that call reports success.
 */
package com.valsanor.exceledu.main.adapter;

import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.ArticleDetailActivity;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.model.response.CollectionModel;
import com.valsanor.exceledu.service.AppContext;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * The user's collected articles (CollectionActivity): a tap opens the article, "取消收藏" removes it.
 * Its row holder also serves the local collection and the play history lists.
 */
public class CollectionAdapter extends MQRecyclerViewAdapter<CollectionAdapter.ItemViewHolder, CollectionModel> {

    public CollectionAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_my_item;
    }

    @Override
    public void onBind(ItemViewHolder holder, int position, final CollectionModel item) {
        holder.tv_title.text(item.getTitle());
        holder.tv_time.text(item.getCreatedTime());
        holder.iv_image.loadImage(item.getImage());
        // The post id, not the collection record, names the article to open and to remove.
        holder.ll_item.click(e -> ArticleDetailActivity.open($.getActivity(BaseActivity.class), item.getPostId()));
        // Set visible on every bind rather than relying on the layout's default state.
        holder.tv_remove.visible(View.VISIBLE);
        // The service's message is toasted on either outcome. On success, List.remove drops the
        // first element equal to the item, then the whole list is redrawn.
        holder.tv_remove.click(e -> AppContext.get($).getCollectionService().removeCollection(item.getPostId(), result -> {
            $.toast(result.getMessage());
            if (result.isSuccess()) {
                getDataSource().remove(item);
                notifyDataSetChanged();
            }
        }));
    }

    public static class ItemViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.ll_item)
        ProElement ll_item;
        @MQBindElement(R.id.iv_image)
        ProElement iv_image;
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_time)
        ProElement tv_time;
        @MQBindElement(R.id.tv_remove)
        ProElement tv_remove;

        public ItemViewHolder(MQElement ele) {
            super(ele);
        }
    }
}
