/*
 * Shows the commission log as a paged list with pull-to-refresh and load-more. onInit creates an
 * MQRefreshManager over rv_list with a page size of 20 and custom header and footer views, then
 * calls load for the first page. Each load asks the server for the manager's current page and page
 * size. It then passes the result back to the manager together with the refresh flag, so the
 * manager can tell a refresh from a next-page load.
 */
package com.valsanor.exceledu.main.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.CommissionLogAdapater;
import com.valsanor.exceledu.main.widget.JPFooterView;
import com.valsanor.exceledu.main.widget.JPHeaderView;
import com.valsanor.exceledu.account2.CommissionApi;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;
import m.query.widget.refresh.MQRefreshLayout;

public class CommissionLogActivity extends BaseMainActivity {

    @MQBindElement(R.id.rl_list)
    ProElement rl_list;

    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    /**
     * Holds the paging state; load reads its page and page size, so it must exist before the first
     * load.
     */
    MQRefreshManager<CommissionLogAdapater> refreshManager;

    CommissionApi commissionManager;

    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(CommissionLogActivity.class);
    }

    @Override
    protected void onInit() {
        showNavBar("佣金明细", true);

        commissionManager = CommissionApi.create($);

        rv_list.toRecycleView().setLayoutManager(new LinearLayoutManager(CommissionLogActivity.this));

        // 20 is the page size that getPageSize later returns; onRefresh and onLoadMore both reuse
        // load and differ only in the refresh flag.
        refreshManager = $.createRefreshManager(CommissionLogAdapater.class, rv_list, 20, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onLoadMore(MQRefreshManager refreshManager) {
                load(false, false);
            }

            @Override
            public void onRefresh(MQRefreshManager refreshManager) {
                load(false, true);
            }
        }, new JPFooterView($.getContext()));

        // The custom header goes on the refresh layout, while the footer is passed to the manager
        // above.
        rl_list.toView(MQRefreshLayout.class).setCustomHeaderView(new JPHeaderView($.getContext()));

        load(false, true);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_commission_log;
    }

    /**
     * showLoading only decides whether the loading overlay opens; every call in this class passes
     * false.
     */
    void load(boolean showLoading, boolean refresh) {
        if (showLoading) {
            $.openLoading();
        }

        commissionManager.queryLogs(refreshManager.getPage(), refreshManager.getPageSize(), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // closeLoading runs for every refresh result, whether or not the overlay was
                // opened.
                if (refresh) {
                    $.closeLoading();
                }

                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getData(List.class));
                } else {
                    // A failure is reported to the manager with the same refresh flag as the
                    // request.
                    refreshManager.error(refresh);
                }
            }
        });
    }
}
