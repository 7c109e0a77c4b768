/*
 * Builds one TextView tab per title in ll_tab_bar; tapping tab i calls select(i). select keeps at
 * most one fragment of the parallel tabs array visible in fl_tab_main and recolors the tab row.
 * onInit shows tab 0, starts stats and records a visit, loads the app config and opens
 * FirstActivity.
 */
package com.valsanor.exceledu.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.fragment.PPTListFragment;
import com.valsanor.exceledu.main.fragment.TabBookFragment;
import com.valsanor.exceledu.main.fragment.TabHomeJiqiaoFragment;
import com.valsanor.exceledu.main.fragment.TabHomeJiqiaoListFragment;
import com.valsanor.exceledu.main.fragment.TabHomeMainFragment;
import com.valsanor.exceledu.main.fragment.TabHomeResourceFragment;
import com.valsanor.exceledu.main.fragment.TabLessonFragment;
import com.valsanor.exceledu.main.fragment.TabMubanFragment;
import com.valsanor.exceledu.main.fragment.TabMyFragment;
import com.valsanor.exceledu.main.fragment.TabResourceFragment;
import com.valsanor.exceledu.service.AppContext;

/**
 * The launcher: a row of tabs, each showing one tab fragment (created when first shown, then
 * hidden and shown again). On start it loads the app config, records the day's visit and opens
 * the splash when a splash slider is cached.
 */
public class MainTabActivity extends BaseMainActivity {

    /**
     * Parallel to tabs: position i's title labels tabs[i]. Both arrays hold ten entries, and
     * select indexes tabs by the tab's position in the bar.
     */
    static final String[] TITLES = {"首页", "技巧", "技巧库", "下载", "资源", "模板", "经验", "书籍", "课程", "我的"};
    /**
     * Index of the second title, the one showJiqaio selects.
     */
    static final int JIQIAO = 1;

    /**
     * All ten fragments are created with the activity but attached only when first selected. Each
     * one keeps its instance, and so its state, across later hide and show.
     */
    final Fragment[] tabs = {new TabHomeMainFragment(), new TabHomeJiqiaoFragment(), new TabHomeJiqiaoListFragment(),
            new TabHomeResourceFragment(), new TabResourceFragment(), new TabMubanFragment(), new PPTListFragment(),
            new TabBookFragment(), new TabLessonFragment(), new TabMyFragment()};
    ViewGroup tabBar;
    /**
     * -1 means nothing is shown yet, so the first select has no fragment to hide.
     */
    int current = -1;

    @Override
    protected int onLayout() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void onInit() {
        tabBar = findViewById(R.id.ll_tab_bar);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.view_main_tab, tabBar, false);
            tab.setText(TITLES[i]);
            final int index = i;
            // index is a final copy of i, so each listener keeps its own position instead of the
            // loop variable.
            tab.setOnClickListener(v -> select(index));
            tabBar.addView(tab);
        }
        // Selected before the stats and config calls, so the home tab is attached in this same
        // onInit.
        select(0);

        AppContext.get($).getStats().start();
        AppContext.get($).getStats().recordVisit();
        // The callback is empty, so the result of this load, including a failure, is ignored here.
        AppContext.get($).getAppConfigStore().loadAppConfig(true, result -> {
        });
        // Called every time onInit runs. Nothing here checks a condition before opening it.
        FirstActivity.open($);
    }

    /** Shows the tab's fragment and hides the one shown before (which tells each of them). */
    void select(int index) {
        // Re-tapping the visible tab does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        // isAdded decides between show and add. A fragment is added only once and after that only
        // toggled.
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.fl_tab_main, tabs[index]);
        }
        // commitNow applies the change at once, so isAdded is already true for this fragment when
        // select runs next.
        transaction.commitNow();
        // Recolors every tab. Only the selected position gets the highlight color and the selected
        // icon; all others are reset.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            tab.setTextColor($.colorResId(i == index ? R.color.colorPunct : R.color.colorTextGray));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, i == index ? R.mipmap.icon_tab_selected : R.mipmap.icon_tab, 0, 0);
        }
        current = index;
    }

    /** Selects the tips tab. */
    public void showJiqaio() {
        select(JIQIAO);
    }
}
