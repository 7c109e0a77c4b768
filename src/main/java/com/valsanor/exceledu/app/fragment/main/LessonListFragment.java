/*
 * Backs a paged lesson list. onInit builds the recycler, the refresh manager and the header, then
 * starts the first load. Each load asks articleManager for one page and passes the outcome to
 * refreshManager, together with whether the load was a refresh. page is the only state shared
 * between calls.
 */
package com.valsanor.exceledu.app.fragment.main;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;
import com.valsanor.exceledu.app.adapter.main.ArtcileListBigAdapter;
import com.valsanor.exceledu.app.fragment.base.a_2;
import com.valsanor.exceledu.app.view.main.JPFooterView;
import com.valsanor.exceledu.app.view.main.JPHeaderView;

import java.util.List;

import max.main.android.widget.refresh.MRefreshLayout;
import max.main.b_2;
import max.main.manager.o_2;

/**
 * Shows a refreshable list filled by articleManager.N, with custom header and footer views. A
 * refresh asks for the first page, each load-more for the page after the last one loaded.
 */
public class LessonListFragment extends a_2 {

    Element rl_list;
    Element rvList;
    int pagesize = 10;
    /**
     * Last page loaded successfully; it starts at 1 and changes only when a result succeeds.
     */
    int page = 1;
    w6.a_2 articleManager;
    o_2<ArtcileListBigAdapter> refreshManager;

    @Override
    public int onLayout() {
        return R.layout.fragment_lesson_list;
    }

    @Override
    public void onInit(b_2 params) {
        articleManager = w6.a_2.Q(max_2);

        LinearLayoutManager llm = new LinearLayoutManager(max_2.getContext());
        rvList.toRecycleView().setLayoutManager(llm);

        refreshManager = max_2.createRefreshManager(ArtcileListBigAdapter.class, rvList, new o_2.a_2() {
            @Override
            public void onLoadMore(o_2 manager) {
                load(false, false);
            }

            @Override
            public void onRefresh(o_2 manager) {
                load(false, true);
            }
        }, new JPFooterView(max_2.getContext()));

        rl_list.toView(MRefreshLayout.class)
                .setCustomHeaderView(new JPHeaderView(max_2.getContext()));

        // The initial fetch is a refresh of page 1, and it is the only load that opens and closes
        // the loading overlay.
        load(true, true);
    }

    void load(boolean hasLoading, boolean isRefresh) {
        if (hasLoading) {
            max_2.openLoading();
        }
        // page moves only on success. With page at 3, a load-more asks for 4, and if that fails
        // the next load-more asks for 4 again; a refresh asks for 1 and sets page back to 1 once
        // it succeeds.
        final int nextPage = isRefresh ? 1 : page + 1;
        articleManager.N(nextPage, pagesize, null, "182", -1, new v6.a_2() {
            @Override
            public void onResult(u6.a_2 result) {
                if (hasLoading) {
                    max_2.closeLoading();
                }
                // On failure page stays as it was, and refreshManager gets only the isRefresh
                // flag, with no data.
                if (result.m()) {
                    page = nextPage;
                    List data = result.j(List.class);
                    refreshManager.c(isRefresh, data);
                } else {
                    refreshManager.a(isRefresh);
                }
            }
        });

    }

}
