/*
 * Home page block listing recommended articles for one category in a vertical,
 * non-nested-scrolling RecyclerView. onInit creates the adapter and wires its "more" click; load
 * stores the category and fills the adapter from the article service. The title and category are
 * kept in fields because either may arrive before onInit or before the more-click, and both code
 * paths read them later.
 */
package com.valsanor.exceledu.main.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.BaseMainActivity;
import com.valsanor.exceledu.main.activity.ArticleListActivity;
import com.valsanor.exceledu.main.adapter.ArtcileListAdapter;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.base.MQLinearLayout;

public class HomeRecommendArticleView extends MQLinearLayout {

    @MQBindElement(R.id.rv_recommends)
    ProElement recommendList;

    ArtcileListAdapter adapter;

    /**
     * Null until load is called; the more-click does nothing while it is null.
     */
    String categoryId;
    String title;

    public HomeRecommendArticleView(Context context) {
        super(context);
    }

    public HomeRecommendArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecommendArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String categoryId) {
        this.categoryId = categoryId;

        // load relies on adapter, which exists only after onInit has run; the call passes -1, 1
        // and 6 as the remaining paging arguments.
        AppContext.get($).getArticleService().loadPage(categoryId, -1, 1, 6, new ResultCallback() {
            @Override
            public void onResult(Result response) {
                if (response.isSuccess()) {
                    // On failure the adapter keeps its previous data, initially the empty list set
                    // in onInit.
                    adapter.setDataSource(response.getData(List.class));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onInit() {
        adapter = new ArtcileListAdapter($);
        adapter.setHideType(true);
        adapter.setDataSource(new ArrayList());
        adapter.setOnClickMoreListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if (categoryId != null) {
                    ArticleListActivity.open($.getActivity(BaseMainActivity.class), title, -1, categoryId);
                }
            }
        });

        recommendList.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        recommendList.toRecycleView().setNestedScrollingEnabled(false);

        recommendList.toRecycleView().setAdapter(adapter);

        // Applies a title that setTitle stored before the adapter existed.
        if (title !=  null) {
            adapter.setTitle(title);
        }
    }

    @Override
    public int onLayout() {
        return R.layout.view_home_recommend_article;
    }

    public void setTitle(String title) {
        this.title = title;

        // Before onInit the adapter is null, so the title is only stored and applied later in
        // onInit.
        if (adapter != null && this.title != null) {
            adapter.setTitle(title);
        }
    }
}
