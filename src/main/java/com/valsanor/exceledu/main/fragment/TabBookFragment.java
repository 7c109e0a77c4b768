/*
 * Tab screen that, on init, adds a new CategoryFragment to fl_main through the child fragment
 * manager, so the nested fragment belongs to this fragment.
 */
package com.valsanor.exceledu.main.fragment;

import android.support.v4.app.FragmentTransaction;

import com.valsanor.exceledu.R;

import m.query.main.MQElement;

public class TabBookFragment extends BaseTabFragment {

    @Override
    public void onInit(MQElement element) {
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_main, new CategoryFragment());
        transaction.commit();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_book;
    }
}
