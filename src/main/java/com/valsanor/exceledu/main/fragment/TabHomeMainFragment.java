/*
 * Hosts a two-tab header bar whose tabs are TabHomeFaxianFragment and TabHomeFragment, both
 * managed by this fragment's child fragment manager. The bar is pushed below the status bar and
 * styled. The activity nav bar is hidden on init and again whenever this fragment becomes visible,
 * while the child tabs' own initNav methods show it.
 */
package com.valsanor.exceledu.main.fragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.widget.tab.header.HeaderTabLayout;

import java.util.ArrayList;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.tab.MQTabBarLayout;

public class TabHomeMainFragment extends BaseTabFragment {

    @MQBindElement(R.id.tab_bar_home )
    ProElement tab_bar_home;

    TabHomeFaxianFragment faxianFragment;

    @Override
    public void onInit(MQElement main) {
        // 为状态栏留出高度
        tab_bar_home.marginTop($.statusHeight());

        tab_bar_home.toView(HeaderTabLayout.class).setBarBackgroundResource(R.color.white);
        tab_bar_home.toView(HeaderTabLayout.class).getTabLayout().setIndicatorColor($.colorResId(R.color.colorPunct));
        // Indicator margins are left, top, right and bottom, so the indicator sits 10 above the
        // bar's bottom edge.
        tab_bar_home.toView(HeaderTabLayout.class).getTabLayout().setIndicatorMargin(0, 0, 0, 10);
        // 选择内容是否需要叠加显示在Header后面
        tab_bar_home.toView(HeaderTabLayout.class).setContentBelow(true);

        ArrayList<CustomTabEntity> items = new ArrayList<>();
        faxianFragment = new TabHomeFaxianFragment();
        items.add(new MQTabBarLayout.MQTabBarItem("发现", 0, 0, faxianFragment));
        items.add(new MQTabBarLayout.MQTabBarItem("选课", 0, 0, new TabHomeFragment()));
        // Tab order follows the list: 发现 first, then 选课.
        tab_bar_home.toView(MQTabBarLayout.class).setItems(getChildFragmentManager(), items);

        getBaseActivity().hideNavBar();
        getBaseActivity().getNavBar().setRightIcon(0);
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_home_main;
    }

    @Override
    public void onUserVisible() {
        getBaseActivity().hideNavBar();
        getBaseActivity().getNavBar().setRightIcon(0);
    }
}
