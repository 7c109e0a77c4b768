/*
 * Sets up the tab titled 选课: a pull-to-refresh container rl_main that wraps a HomeContentView in
 * content. The content loads once in onInit and again on every pull-down. A 500 ms timer stops the
 * refresh indicator, rather than the reload finishing. initNav reapplies the nav bar state on init
 * and whenever the tab becomes visible.
 */
package com.valsanor.exceledu.main.fragment;

import com.andview.refreshview.XRefreshView;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.view.HomeContentView;
import com.valsanor.exceledu.main.widget.JPHeaderView;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.utils.ThreadUtils;
import m.query.widget.refresh.MQRefreshLayout;
import m.query.widget.refresh.MQRefreshViewHeader;

public class TabHomeFragment extends BaseFragment {

    @MQBindElement(R.id.rl_main)
    ProElement rl_main;

    @MQBindElement(R.id.content)
    ProElement content;

    void initNav() {
        getBaseActivity().showNavBar("选课", false);
        getBaseActivity().getNavBar().showShadow();
        getBaseActivity().getNavBar().setRightIcon(0);
    }

    @Override
    public void onInit(MQElement main) {
        initNav();
        AppContext.get($).getStats().recordEvent("1013", "用户进入选课");

        // 初始化刷新布局
        XRefreshView xRefreshView = rl_main.toView(XRefreshView.class);
        // Only pull-down refresh is enabled; pull-up is switched off.
        xRefreshView.setCustomHeaderView(new MQRefreshViewHeader($.getContext()));
        xRefreshView.setPinnedContent(true);
        xRefreshView.setPinnedTime(500);
        xRefreshView.setEnableScrollPullUp(false);
        xRefreshView.setEnableScrollPullDown(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                content.toView(HomeContentView.class).reload();
                // The stop is scheduled 500 ms after reload is requested, whether or not reload
                // has finished. For example, a reload that takes 2 s leaves the indicator gone for
                // its last 1.5 s.
                $.util().thread().delayed(500, new ThreadUtils.MQThreadDelayedListener() {
                    @Override
                    public void onFinish() {
                        rl_main.refreshStop();
                    }
                });
            }
        });

        // 初始化内容布局
        content.toView(HomeContentView.class).reload();

        // 自定义刷新头部视图
        rl_main.toView(MQRefreshLayout.class).setCustomHeaderView(new JPHeaderView($.getContext()));
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();
    }

}
