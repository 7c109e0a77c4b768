/*
 * Binds ArticleModel items to recommended-lesson tiles laid out by adapter_lesson_recommend,
 * showing a title and an image. A tap opens LessonPlayerActivity with the item's id. The holder's
 * three fields are filled by LessonRecommendAdapter$LessonViewHolder$MQBinder from the ids in
 * their MQBindElement annotations, and onBind relies on them being set.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.LessonPlayerActivity;
import com.valsanor.exceledu.model.response.ArticleModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * Tiles of a recommended-lesson grid (HomeRecommendView); a tap opens the lesson's player.
 */
public class LessonRecommendAdapter extends MQRecyclerViewAdapter<LessonRecommendAdapter.LessonViewHolder, ArticleModel> {

    public LessonRecommendAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_lesson_recommend;
    }

    @Override
    public void onBind(LessonViewHolder holder, int position, final ArticleModel item) {
        holder.tv_title.text(item.getTitle());
        holder.iv_image.loadImage(item.getImage());
        holder.ll_item.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                LessonPlayerActivity.open($.getActivity(BaseActivity.class), item.getId());
            }
        });
    }

    public static class LessonViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.ll_item)
        ProElement ll_item;
        @MQBindElement(R.id.iv_image)
        ProElement iv_image;
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;

        public LessonViewHolder(MQElement ele) {
            super(ele);
        }
    }
}
