/*
 * Hosts the user page as a child fragment inside fl_main and keeps the nav bar hidden while this
 * tab is shown. onInit adds one MyV1Fragment through the child fragment manager. Each time the tab
 * becomes visible, the nav bar is hidden again. If an app config is loaded and its review flag is
 * off, the child also refreshes its user info.
 */
package com.valsanor.exceledu.main.fragment;

import android.support.v4.app.FragmentTransaction;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.AppConfigModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class TabMyFragment extends BaseTabFragment {
    @MQBindElement(R.id.fl_main)
    ProElement fl_main;

    MyV1Fragment myFragment;

    void initNav() {
        getBaseActivity().hideNavBar();
        getBaseActivity().getNavBar().setRightIcon(0);
    }

    @Override
    public void onInit(MQElement element) {
        initNav();

        myFragment = new MyV1Fragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_main, myFragment);
        ft.commit();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_my;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();

        AppConfigModel appConfigModel = AppContext.get($).getAppConfigStore().getAppConfig();
        if (appConfigModel != null) {
            if (!appConfigModel.isReview() && myFragment != null) {
                myFragment.updateUserInfo();
            }
        }
    }
}
