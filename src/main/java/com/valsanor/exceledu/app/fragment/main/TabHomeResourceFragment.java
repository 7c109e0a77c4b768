/*
 * Shows the home resource tab, with a pull-to-refresh container around a content view. The content
 * is loaded once in onInit and again on each pull, and the navigation bar is set up. onInit relies
 * on content and rl_main already having been filled by the companion binder.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;
import com.valsanor.exceledu.app.fragment.base.b_2;
import com.valsanor.exceledu.app.view.main.JPHeaderView;
import com.valsanor.exceledu.app.view.ui.HomeContentView;
import com.valsanor.exceledu.manager.app.d_2;

import max.main.android.widget.refresh.MRefreshLayout;

import s7.p_2;

public class TabHomeResourceFragment extends b_2 {
    Element content;
    Element rl_main;

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_home_resource;
    }

    /**
     * Called from both onInit and onUserVisible, so the title and the bar's state are applied
     * again each time the tab becomes visible, after other screens may have changed the activity's
     * bar.
     */
    void initNav() {
        getBaseActivity().showNavBar("\u8d44\u6e90", false);
        getBaseActivity().getNavBar().d();
        getBaseActivity().getNavBar().setRightIcon(0);
    }

    @Override
    public void onInit(max.main.b_2 mBundle) {
        d_2.I(max_2).J("1013", "\u7528\u6237\u8fdb\u5165\u9009\u8bfe");

        // Only pull-down refresh is enabled and pull-up is turned off. The custom header and the
        // pinned-content settings are applied before the listener is attached.
        com.andview.refreshview.b_2 xRefreshView = rl_main.toView(com.andview.refreshview.b_2.class);
        xRefreshView.setCustomHeaderView(new q7.b_2(max_2.getContext()));
        xRefreshView.setPinnedContent(true);
        xRefreshView.setPinnedTime(500);
        xRefreshView.setEnableScrollPullUp(false);
        xRefreshView.setEnableScrollPullDown(true);
        xRefreshView.setXRefreshViewListener(new com.andview.refreshview.b_2.e_2() {
            @Override
            public void onRefresh(boolean b) {
                super.onRefresh(b);

                // Each pull reloads the content with the same false argument as the first load.
                // The refresh indicator is then stopped by a fixed 500 ms timer rather than when
                // the reload finishes.
                content.toView(HomeContentView.class).reload(false);

                // Stop the refresh animation after a short delay
                max_2.util().n().a(500L, new p_2.c_2() {
                    @Override
                    public void onFinish() {
                        rl_main.refreshStop();
                    }
                });
            }
        });


        content.toView(HomeContentView.class).reload(false);
        // rl_main is also treated as an MRefreshLayout and given a JPHeaderView header, after the
        // custom header set on it above.
        rl_main.toView(MRefreshLayout.class).setCustomHeaderView(new JPHeaderView(max_2.getContext()));

        initNav();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        initNav();
    }
}
