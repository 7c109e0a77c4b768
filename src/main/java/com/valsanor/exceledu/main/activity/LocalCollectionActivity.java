/*
 * Shows the locally stored collections. The activity reads CollectionModel.get() once, hands it to
 * a LocalCollectionAdapter and attaches that adapter to rv_list with a vertical layout. open
 * starts it from any BaseMainActivity reachable through the manager.
 */
package com.valsanor.exceledu.main.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.LocalCollectionAdapter;
import com.valsanor.exceledu.model.realm.CollectionModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/**
 * The collections kept on this machine (opened instead of the server's list when no config is loaded
 * or in review mode).
 */
public class LocalCollectionActivity extends BaseMainActivity {

    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(LocalCollectionActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_my_list;
    }

    @Override
    protected void onInit() {
        showNavBar("我的收藏", true);
        LocalCollectionAdapter adapter = new LocalCollectionAdapter($);
        // The data is read only here, and nothing in this class reloads it. Collections changed
        // while this screen is open show up only after it is opened again.
        adapter.setDataSource(CollectionModel.get());
        rv_list.toRecycleView().setLayoutManager(new LinearLayoutManager(this));
        rv_list.toRecycleView().setAdapter(adapter);
    }
}
