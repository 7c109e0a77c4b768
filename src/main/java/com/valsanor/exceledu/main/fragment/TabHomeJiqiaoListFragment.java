/*
 * Loads a set of categories and turns each one into a CategoryListFragment page in a view pager,
 * with a SlidingTabLayout strip naming the pages. onInit fetches the article service first because
 * loadCategorys uses it. initNav is empty, so becoming visible changes no nav bar state.
 */
package com.valsanor.exceledu.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.api.service.WorkService;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.CategoryModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.base.MQFragmentScrollable;

public class TabHomeJiqiaoListFragment extends BaseTabFragment {

    WorkService articleManager;
    /**
     * Filled only in loadCategorys' success callback, one fragment per category in response order,
     * so index i matches entry i of names.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<CategoryModel> mCategorys;


    @MQBindElement(R.id.tl_jiqiao_main)
    ProElement tl_jiqiao_main;

    @MQBindElement(R.id.vp_jiqiao_main)
    ProElement vp_jiqiao_main;

    void loadCategorys() {
        $.openLoading();
        articleManager.loadCategories("2,67,87", new ResultCallback() {
            @Override
            public void onResult(Result result) {
                $.closeLoading();
                if (result.isSuccess()) {
                    // An empty category list still reaches setFragments, with empty lists. A
                    // failure shows the result message as a toast.
                    mCategorys = result.getData(List.class);
                    List<String> names = new ArrayList<>();
                    for (CategoryModel categoryModel : mCategorys) {
                        names.add(categoryModel.getName());
                        mFragments.add(CategoryListFragment.instance(categoryModel.getId(), true));
                    }

                    vp_jiqiao_main.toView(MQFragmentScrollable.class).setFragments(mFragments, names, 0);
                    // The tab strip is bound only after the pager holds its pages, and
                    // setFragments opens at page 0.
                    tl_jiqiao_main.toView(SlidingTabLayout.class).setViewPager(vp_jiqiao_main.toView(ViewPager.class));
                } else {
                    $.toast(result.getMessage());
                }
            }
        });
    }

    void initNav() {
    }

    @Override
    public void onInit(MQElement main) {
        articleManager = AppContext.get($).getArticleService();

        loadCategorys();
        initNav();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_home_jiqiao_list;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();
    }
}
