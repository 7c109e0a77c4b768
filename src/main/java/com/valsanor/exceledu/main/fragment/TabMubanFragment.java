/*
 * Shows a paged, two-column staggered grid of items that the article service returns for category
 * "66", with pull-to-refresh and load-more. onInit builds a refresh manager over rv_main with a
 * page size of 20. Its listener calls load(true) on refresh and load(false) on load-more. onInit
 * then sets the layout manager and starts the first refresh itself. Each result flows back through
 * the callback into the refresh manager, which also supplies the page and size for the next
 * request.
 */
package com.valsanor.exceledu.main.fragment;

import android.support.v7.widget.StaggeredGridLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.MubanAdapter;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;

public class TabMubanFragment extends BaseTabFragment {
    @MQBindElement(R.id.rv_main)
    ProElement rv_main;
    MQRefreshManager<MubanAdapter> refreshManager;

    void initNav() {
        getBaseActivity().showNavBar("PPT模板",false);
        getBaseActivity().getNavBar().showShadow();
    }

    /**
     * The page number and page size come from the refresh manager. The refresh flag is handed back
     * with the data or the error, so the manager can tell a refresh from a load-more.
     */
    void load(boolean refresh) {
        AppContext.get($).getArticleService().loadPage("66", -1,
                refreshManager.getPage(), refreshManager.getPageSize(), new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        if (result.isSuccess()) {
                            refreshManager.loadData(refresh, result.getData(List.class));
                        } else {
                            refreshManager.error(refresh);
                        }
                    }
                });
    }

    @Override
    public void onInit(MQElement element) {
        initNav();

        refreshManager = $.createRefreshManager(MubanAdapter.class, rv_main, 20, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onLoadMore(MQRefreshManager mqRefreshManager) {
                load(false);
            }

            @Override
            public void onRefresh(MQRefreshManager mqRefreshManager) {
                load(true);
            }
        });


        rv_main.toMQRecycleView().setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        load(true);
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_muban;
    }

    /**
     * Sets the title and shadow again on every visit, because other tabs change the nav bar, for
     * example TabMyFragment hides it.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();
    }
}
