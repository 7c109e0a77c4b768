/*
 * Lists up to 100 items from the article service for category "5" in a vertical list, without
 * paging. load always requests page 1 with size 100. Only on success does it build a fresh
 * ResourceListAdapter from the result and attach it with a new linear layout manager. A failed
 * request leaves the list as it was. The request runs on init and again every time the tab becomes
 * visible, so the list is rebuilt on each visit.
 */
package com.valsanor.exceledu.main.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.ResourceListAdapter;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class TabResourceFragment extends BaseTabFragment {
    @MQBindElement(R.id.rv_main)
    ProElement rv_main;
    ResourceListAdapter resourceListAdapter;

    void initNav() {
        getBaseActivity().showNavBar("PPT资源",false);
        getBaseActivity().getNavBar().showShadow();
    }

    void load() {
        AppContext.get($).getArticleService().loadPage("5", -1,
                1, 100, new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        if (result.isSuccess()) {
                            resourceListAdapter = new ResourceListAdapter($);
                            resourceListAdapter.setDataSource(result.getData(List.class));
                            rv_main.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
                            rv_main.toMQRecycleView().setAdapter(resourceListAdapter);
                        }
                    }
                });
    }

    @Override
    public void onInit(MQElement element) {
        load();
        initNav();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_resource;
    }

    /**
     * Reloads the list on every visit, and sets the nav bar again because the other tabs change
     * it.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();

        load();
    }
}
