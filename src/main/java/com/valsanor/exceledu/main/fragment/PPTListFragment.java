/*
 * Tab screen that puts a category list for the fixed id 63 into fl_ppt_main and shows a titled nav
 * bar without a shadow. It sets the nav bar again each time the tab becomes visible.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;

import m.query.main.MQElement;

public class PPTListFragment extends BaseTabFragment {

    void initNav () {
        getBaseActivity().showNavBar("PPT经验分享", false);
        getBaseActivity().getNavBar().hideShadow();
    }

    @Override
    public void onInit(MQElement element) {
        // open category list fragment
        CategoryListFragment fragment = CategoryListFragment.instance(63);
        $.replaceFragment(R.id.fl_ppt_main, fragment);
        initNav();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_ppt_list;
    }

    /**
     * Sets the title and shadow again every time this tab is shown to the user.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();
    }
}
