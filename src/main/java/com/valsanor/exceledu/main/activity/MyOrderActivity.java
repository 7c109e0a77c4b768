/*
 * Pages the order list through an MQRefreshManager with page size 10. onInit, a pull and reload
 * all call load(true), and the end of the list calls load(false). The result list goes to the
 * manager, which replaces or appends it. A failure shows the message and calls error with the same
 * refresh flag.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.account2.OrderApi;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.OrderAdapter;
import com.valsanor.exceledu.main.widget.JPFooterView;
import com.valsanor.exceledu.main.widget.JPHeaderView;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;
import m.query.widget.refresh.MQRefreshLayout;

/**
 * The user's orders, newest first, 10 a page with pull-to-refresh and load-more; an unpaid one can
 * be cancelled (OrderAdapter).
 */
public class MyOrderActivity extends BaseMainActivity {

    @MQBindElement(R.id.rl_list)
    ProElement rl_list;
    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    MQRefreshManager<OrderAdapter> refreshManager;

    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(MyOrderActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onInit() {
        showNavBar("我的订单", true);
        refreshManager = $.createRefreshManager(OrderAdapter.class, rv_list, 10, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onLoadMore(MQRefreshManager refreshManager) {
                load(false);
            }

            @Override
            public void onRefresh(MQRefreshManager refreshManager) {
                load(true);
            }
        }, new JPFooterView($.getContext()));
        rl_list.toView(MQRefreshLayout.class).setCustomHeaderView(new JPHeaderView($.getContext()));
        load(true);
    }

    /** The first page again (after a cancel). */
    public void reload() {
        load(true);
    }

    void load(boolean refresh) {
        // A refresh always restarts at page 1, unlike MyCreatorActivity. Example with page size
        // 10: refresh gives offset 0 and count 10; a load more when getPage() is 3 gives offset 20
        // and count 10.
        int page = refresh ? 1 : refreshManager.getPage();
        OrderApi.create($).queryOrders((page - 1) * refreshManager.getPageSize(), refreshManager.getPageSize(), result -> {
            if (result.isSuccess()) {
                refreshManager.loadData(refresh, result.getData(List.class));
            } else {
                $.toast(result.getMessage());
                // error receives the same flag as the request, so the manager can end whichever
                // indicator, pull or footer, started this load.
                refreshManager.error(refresh);
            }
        });
    }
}
