/*
 * Shows the user's commission records as a vertical list. onInit gives the RecyclerView a linear
 * layout, creates the adapter, then queries the commissions. On success the adapter receives the
 * returned list and is attached; on failure the screen closes. The whole list arrives in one
 * request, with no paging or refresh.
 */
package com.valsanor.exceledu.main.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.CommissionListAdapater;
import com.valsanor.exceledu.account2.CommissionApi;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class CommissionListActivity extends BaseMainActivity {

    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    CommissionApi commissionManager;

    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(CommissionListActivity.class);
    }

    @Override
    protected void onInit() {
        showNavBar("佣金列表", true);

        commissionManager = CommissionApi.create($);

        // The layout manager is set before any adapter so the list can lay out items as soon as
        // one is attached.
        rv_list.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));

        CommissionListAdapater adapater = new CommissionListAdapater($);

        commissionManager.queryCommissions(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    adapater.setDataSource(result.getData(List.class));
                    // The list has no adapter until data arrives, and the adapter is attached only
                    // after its data source is set.
                    rv_list.toRecycleView().setAdapter(adapater);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_commission_list;
    }
}
