/*
 * Opens a screen listing one category's items. open packs the category id and title into the
 * intent as strings, and onInit reads them back to title the nav bar and to place a
 * CategoryListFragment in fl_main.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.fragment.CategoryListFragment;

import m.query.main.MQManager;

/**
 * The tips of one category under the given title, listed by a CategoryListFragment.
 */
public class JiqiaoListActivity extends BaseMainActivity {

    public static void open(MQManager $, String cateId, String title) {
        Intent intent = new Intent($.getContext(), JiqiaoListActivity.class);
        intent.putExtra("cate", cateId);
        intent.putExtra("title", title);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_category_list;
    }

    @Override
    protected void onInit() {
        showNavBar(getIntent().getStringExtra("title"), true);
        // The category id travels as a string and is parsed here, so an id that is not a decimal
        // int throws NumberFormatException and the screen fails to start.
        $.replaceFragment(R.id.fl_main, CategoryListFragment.instance(Integer.parseInt(getIntent().getStringExtra("cate")), true));
    }
}
