package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.fragment.CategoryListFragment;

import m.query.main.MQManager;

/**
 * The PS section: the articles of the PS category, listed by a CategoryListFragment.
 */
public class PSMainActivity extends BaseMainActivity {

    /**
     * The PS category ("40" is the PS category of the other version's home page).
     */
    static final int CATEGORY_PS = 40;

    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(PSMainActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_category_list;
    }

    @Override
    protected void onInit() {
        showNavBar("PS教程", true);
        $.replaceFragment(R.id.fl_main, CategoryListFragment.instance(CATEGORY_PS));
    }
}
