/*
 * Provides a tab that only inflates fragment_tab_lesson; onInit does no setup.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;

import m.query.main.MQElement;

public class TabLessonFragment extends BaseTabFragment {

    @Override
    public void onInit(MQElement main) {
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_lesson;
    }
}
