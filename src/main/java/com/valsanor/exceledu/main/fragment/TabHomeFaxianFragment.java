/*
 * Builds a home tab titled 首页 by adding a CategoryListFragment with a custom header layout to
 * fl_main. Two header callbacks work on that header: the set callback wires the shortcut labels
 * and loads the banner and recommendation views, and the refresh callback loads both views again.
 * initNav runs on init and again each time the tab becomes visible, reapplying the nav bar title,
 * the shadow and the cleared right icon.
 */
package com.valsanor.exceledu.main.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.activity.JiqiaoListActivity;
import com.valsanor.exceledu.main.activity.PSMainActivity;
import com.valsanor.exceledu.main.view.HomeBannerView;
import com.valsanor.exceledu.main.view.HomeRecommendView;
import com.valsanor.exceledu.main.view.listener.OnLoadListener;

import m.query.main.MQElement;

public class TabHomeFaxianFragment extends BaseFragment {

    CategoryListFragment categoryListFragment;

    void initNav() {
        getBaseActivity().showNavBar("首页", false);
        getBaseActivity().getNavBar().showShadow();
        getBaseActivity().getNavBar().setRightIcon(0);
    }

    @Override
    public void onInit(MQElement main) {
        initNav();

        // 统计用户进入发现
        AppContext.get($).getStats().recordEvent("1012", "用户进入发现");

        // Created, given its header layout and both callbacks, then added to the child fragment
        // manager, all within onInit.
        categoryListFragment = CategoryListFragment.instance(2, true);

        categoryListFragment.setCustomerHeaderLayout(R.layout.view_faxian_header);
        categoryListFragment.setOnRefreshCustomerHeaderViewListener(new CategoryListFragment.OnRefreshCustomerHeaderViewListener() {
            @Override
            public void onRefreshCustomerHeaderView(View header) {
                $.element(header.findViewById(R.id.banner)).toView(HomeBannerView.class).load();
                // The refresh path requests the same id as the set callback, but with a different
                // title string.
                $.element(header.findViewById(R.id.hrv_lesson)).toView(HomeRecommendView.class).load("145", "推荐视频课程");
            }
        });

        categoryListFragment.setOnSetCustomerHeaderViewListener(new CategoryListFragment.OnSetCustomerHeaderViewListener() {
            @Override
            public void onSetCustomerHeaderView(View header) {
                MQElement banner = $.element(header.findViewById(R.id.banner));
                MQElement excel = $.element(header.findViewById(R.id.tv_excel));
                MQElement ppt = $.element(header.findViewById(R.id.tv_ppt));
                MQElement word = $.element(header.findViewById(R.id.tv_word));
                MQElement ps = $.element(header.findViewById(R.id.tv_ps));
                MQElement lesson = $.element(header.findViewById(R.id.hrv_lesson));

                // Three labels open JiqiaoListActivity, each with its own id string and title; the
                // PS label opens PSMainActivity instead.
                excel.click(e -> JiqiaoListActivity.open($, "2", "Excel小技巧"));
                ppt.click(e -> JiqiaoListActivity.open($, "67", "PPT小技巧"));
                word.click(e -> JiqiaoListActivity.open($, "87", "Word小技巧"));
                ps.click(e -> PSMainActivity.open($));

                banner.toView(HomeBannerView.class).load();

                // The listener is set before load, so when loading ends an empty result hides the
                // view with GONE and leaves no blank gap in the header.
                lesson.toView(HomeRecommendView.class).setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onLoadFinish(MQElement element, boolean hasData) {
                        element.visible(hasData ? View.VISIBLE : View.GONE);
                    }
                });

                lesson.toView(HomeRecommendView.class).showAllButton();
                lesson.toView(HomeRecommendView.class).load("145", "推荐课程");
            }
        });

        // 加入ChildFragment
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // commit only schedules the transaction, so the list fragment attaches after onInit
        // returns.
        fragmentTransaction.add(R.id.fl_main, categoryListFragment);
        fragmentTransaction.commit();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_home_faxian;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();
    }
}
