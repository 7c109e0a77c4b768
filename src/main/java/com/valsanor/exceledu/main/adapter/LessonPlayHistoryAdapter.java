/*
 * Binds each locally stored play-history record to the shared adapter_my_item row, showing its
 * title, play time and image. It reuses CollectionAdapter's ItemViewHolder rather than a holder of
 * its own, and a tap opens LessonPlayerActivity with the record's id.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.LessonPlayerActivity;
import com.valsanor.exceledu.model.realm.LessonPlayHistoryModel;

import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * The lessons played on this machine, the latest first (LessonPlayHistoryActivity); a tap plays it again.
 */
public class LessonPlayHistoryAdapter extends MQRecyclerViewAdapter<CollectionAdapter.ItemViewHolder, LessonPlayHistoryModel> {

    public LessonPlayHistoryAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_my_item;
    }

    @Override
    public void onBind(CollectionAdapter.ItemViewHolder holder, int position, final LessonPlayHistoryModel item) {
        holder.tv_title.text(item.getTitle());
        holder.tv_time.text(item.getPlayTime());
        holder.iv_image.loadImage(item.getImage());
        // The handler is set again on every bind, so a recycled row opens the lesson it now shows;
        // the activity is looked up from $ at tap time.
        holder.ll_item.click(e -> LessonPlayerActivity.open($.getActivity(BaseActivity.class), item.getId()));
    }
}
