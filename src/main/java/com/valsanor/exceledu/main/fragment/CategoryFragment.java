/*
 * Loads the categories listed in CATEGORY_IDS once, on init. When the request succeeds, it builds
 * one CategoryListFragment per category and uses the category's name as its tab title. The pager
 * receives the fragments and names together, starting on the first page, and only then is the
 * sliding tab strip attached to it, so the tabs reflect the loaded categories. A failed load
 * toasts the service's message and leaves both views empty.
 */
package com.valsanor.exceledu.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.CategoryModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.base.MQFragmentScrollable;

/**
 * The book tab's content (TabBookFragment): the categories of CATEGORY_IDS as tabs, each with its article list.
 */
public class CategoryFragment extends BaseFragment {

    /**
     * Comma-separated ids, passed unchanged as one string to loadCategories.
     */
    static final String CATEGORY_IDS = "13,14,63";

    @MQBindElement(R.id.tl_category)
    ProElement tl_category;

    @MQBindElement(R.id.vp_category)
    ProElement vp_category;

    @Override
    public void onInit(MQElement main) {
        AppContext.get($).getArticleService().loadCategories(CATEGORY_IDS, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    // The data is read as a raw List and then iterated as CategoryModel, so the
                    // result must hold CategoryModel elements or the loop's cast fails.
                    List<CategoryModel> categorys = result.getData(List.class);
                    List<Fragment> fragments = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (CategoryModel categoryModel : categorys) {
                        names.add(categoryModel.getName());
                        fragments.add(CategoryListFragment.instance(categoryModel.getId()));
                    }
                    vp_category.toView(MQFragmentScrollable.class).setFragments(fragments, names, 0);
                    // The strip is attached after setFragments, so it reads a pager that already
                    // has its pages and titles.
                    tl_category.toView(SlidingTabLayout.class).setViewPager(vp_category.toView(ViewPager.class));
                } else {
                    $.toast(result.getMessage());
                }
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_category;
    }
}
