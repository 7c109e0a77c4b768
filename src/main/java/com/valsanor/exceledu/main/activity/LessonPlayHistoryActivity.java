/*
 * Builds the history list's RecyclerView once in onInit, with a vertical LinearLayoutManager and a
 * LessonPlayHistoryAdapter. The adapter's data is replaced on every onResume, so onInit has to
 * have run first. The list shown is always a fresh read of LessonPlayHistoryModel, taken each time
 * the screen comes to the front.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.LessonPlayHistoryAdapter;
import com.valsanor.exceledu.model.realm.LessonPlayHistoryModel;

import m.query.annotation.MQBindElement;

/**
 * The lessons played on this machine, the latest first; the list follows new plays when the screen
 * shows again.
 */
public class LessonPlayHistoryActivity extends BaseMainActivity {

    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    /**
     * Created in onInit and refilled in onResume; onResume dereferences it, so it must not be null
     * by then.
     */
    LessonPlayHistoryAdapter adapter;

    public static void open(BaseActivity $) {
        $.startActivityAnimate(new Intent($, LessonPlayHistoryActivity.class));
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_my_list;
    }

    @Override
    protected void onInit() {
        showNavBar("观看历史", true);
        adapter = new LessonPlayHistoryAdapter($);
        rv_list.toRecycleView().setLayoutManager(new LinearLayoutManager(this));
        rv_list.toRecycleView().setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The whole data source is swapped and then redrawn with notifyDataSetChanged. This holds
        // even when nothing changed, because no per-item diff is made.
        adapter.setDataSource(LessonPlayHistoryModel.get());
        adapter.notifyDataSetChanged();
    }
}
