/*
 * Shows the user's collections as a paged list. A refresh manager drives the paging:
 * pull-to-refresh calls load(true) and load-more calls load(false). Each call asks the collection
 * service for the manager's current page and page size, and hands the rows or the failure back to
 * the manager with the same refresh flag.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.CollectionAdapter;
import com.valsanor.exceledu.main.widget.JPFooterView;
import com.valsanor.exceledu.main.widget.JPHeaderView;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.manager.MQRefreshManager;
import m.query.widget.refresh.MQRefreshLayout;

/**
 * The logged-in user's collected articles from the server, paged (the caller checks the login).
 */
public class CollectionActivity extends BaseMainActivity {

    @MQBindElement(R.id.rl_list)
    ProElement rl_list;
    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    MQRefreshManager<CollectionAdapter> refreshManager;

    public static void open(BaseActivity $) {
        $.startActivityAnimate(new Intent($, CollectionActivity.class));
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_my_list;
    }

    @Override
    protected void onInit() {
        showNavBar("我的收藏", true);
        // The page size is 10, and the custom footer view is given to the manager here.
        refreshManager = $.createRefreshManager(CollectionAdapter.class, rv_list, 10, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onLoadMore(MQRefreshManager refreshManager) {
                load(false);
            }

            @Override
            public void onRefresh(MQRefreshManager refreshManager) {
                load(true);
            }
        }, new JPFooterView($.getContext()));
        // The refresh layout gets the custom header view.
        rl_list.toView(MQRefreshLayout.class).setCustomHeaderView(new JPHeaderView($.getContext()));
        load(true);
    }

    void load(final boolean refresh) {
        // Page and page size come from refreshManager on every call, so the request follows its
        // paging state.
        AppContext.get($).getCollectionService().loadCollections(refreshManager.getPage(), refreshManager.getPageSize(), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    // The refresh flag goes along in both branches, so each answer is matched to
                    // the kind of load that asked for it.
                    refreshManager.loadData(refresh, result.getData(List.class));
                } else {
                    // On failure the manager is told through error, and the message is toasted as
                    // well.
                    refreshManager.error(refresh);
                    $.toast(result.getMessage());
                }
            }
        });
    }
}
