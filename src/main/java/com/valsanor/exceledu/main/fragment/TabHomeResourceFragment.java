/*
 * Shows a tab titled 资源下载 that hosts CategoryListFragment.instance(5) in fl_main through the child
 * fragment manager. onInit and onUserVisible both reapply the nav bar title, the shadow and the
 * cleared right icon.
 */
package com.valsanor.exceledu.main.fragment;

import android.support.v4.app.FragmentTransaction;

import com.valsanor.exceledu.R;

import m.query.main.MQElement;

public class TabHomeResourceFragment extends BaseTabFragment {

    void initNav() {
        getBaseActivity().showNavBar("资源下载", false);
        getBaseActivity().getNavBar().showShadow();
        getBaseActivity().getNavBar().setRightIcon(0);
    }

    @Override
    public void onInit(MQElement main) {
        // The child transaction is committed asynchronously, so the list attaches after onInit
        // returns.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_main, CategoryListFragment.instance(5));
        fragmentTransaction.commit();

        initNav();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tabhome_resource;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        initNav();
    }
}
