/*
 * Sets up the discover tab. It shows the nav bar and embeds a CategoryListFragment whose custom
 * header, view_faxian_header, holds a banner, four shortcut buttons and a lesson recommendation
 * row. Two listeners drive that header. One wires the shortcuts and loads the banner and row when
 * the header view is set, and the other reloads just the banner and the row on refresh.
 */
package com.valsanor.exceledu.app.fragment.main;

import android.view.View;

import androidx.fragment.app.t_2;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.activity.main.JiqiaoListActivity;
import com.valsanor.exceledu.app.activity.main.PSMainActivity;
import com.valsanor.exceledu.app.fragment.base.b_2;
import com.valsanor.exceledu.app.view.ui.HomeBannerView;
import com.valsanor.exceledu.app.view.ui.HomeRecommendView;
import com.valsanor.exceledu.manager.app.d_2;

import t6.a_2;

public class TabHomeFaxianFragment extends b_2 {

    CategoryListFragment categoryListFragment;

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_home_faxian;
    }

    @Override
    public void onInit(max.main.b_2 params) {
        initNav();
        d_2.I(max_2).J("1012", "用户进入发现");
        categoryListFragment = CategoryListFragment.instance("2", true);
        categoryListFragment.setCustomerHeaderLayout(R.layout.view_faxian_header);
        // On refresh only the banner and the recommendation row reload; the shortcut taps wired in
        // the other listener stay as they were set.
        categoryListFragment.setOnRefreshCustomerHeaderViewListener(new CategoryListFragment.OnRefreshCustomerHeaderViewListener() {
            @Override
            public void onRefreshCustomerHeaderView(View view) {
                max_2.element(view.findViewById(R.id.banner))
                        .toView(HomeBannerView.class).load();
                max_2.element(view.findViewById(R.id.hrv_lesson))
                        .toView(HomeRecommendView.class).loadTitle("181", "视频课程");
            }
        });
        categoryListFragment.setOnSetCustomerHeaderViewListener(new CategoryListFragment.OnSetCustomerHeaderViewListener() {
            @Override
            public void onSetCustomerHeaderView(View view) {
                // Each element is looked up inside the header view passed in, not in the
                // fragment's own layout, because these ids live in view_faxian_header.
                max.main.b_2 banner = max_2.element(view.findViewById(R.id.banner));
                max.main.b_2 tv_excel = max_2.element(view.findViewById(R.id.tv_excel));
                max.main.b_2 tv_ppt = max_2.element(view.findViewById(R.id.tv_ppt));
                max.main.b_2 tv_word = max_2.element(view.findViewById(R.id.tv_word));
                max.main.b_2 tv_ps = max_2.element(view.findViewById(R.id.tv_ps));
                max.main.b_2 hrv_lesson = max_2.element(view.findViewById(R.id.hrv_lesson));
                // The Excel, PPT and Word shortcuts open the same list page with different ids and
                // titles; the PS shortcut opens a page of its own.
                tv_excel.click(v -> {
                    JiqiaoListActivity.open("2", "Excel小技巧");
                });
                tv_ppt.click(v -> {
                    JiqiaoListActivity.open("67", "PPT小技巧");
                });
                tv_word.click(v -> {
                    JiqiaoListActivity.open("87", "Word小技巧");
                });
                tv_ps.click(v -> {
                    PSMainActivity.open();
                });
                banner.toView(HomeBannerView.class).load();
                // The recommendation row hides itself when its load reports show as false, and
                // reappears when a later load reports true.
                hrv_lesson.toView(HomeRecommendView.class).setOnLoadListener(new a_2() {
                    @Override
                    public void onLoadFinish(max.main.b_2 view, boolean show) {
                        view.visible(show ? View.VISIBLE : View.GONE);
                    }
                });
                hrv_lesson.toView(HomeRecommendView.class).showAllButton();
                hrv_lesson.toView(HomeRecommendView.class).loadTitle("181", "视频课程");
            }
        });
        // The child fragment goes into fl_main_faxian only after its header layout and both
        // listeners are set.
        t_2 ts = getChildFragmentManager().m();
        ts.n(R.id.fl_main_faxian, categoryListFragment);
        ts.g();
    }

    void initNav() {
        getBaseActivity().showNavBar("首页", false);
        getBaseActivity().getNavBar().d();
        getBaseActivity().getNavBar().setRightIcon(0);
    }

    /**
     * The nav bar is set up again each time the tab becomes visible, not only in onInit.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();
    }

}
