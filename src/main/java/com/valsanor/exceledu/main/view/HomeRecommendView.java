/*
 * Home page block showing recommended lessons for one category in a two-column grid. The layout
 * style comes from a styleable attribute and sets both the initial title and the sort value sent
 * with each load. load fetches up to four items, reports whether any came back through an optional
 * OnLoadListener, and reveals the "all lessons" button when a full page arrives. showAllButton can
 * force that button on and replace its click handler. The all-lessons click uses whatever
 * categoryId and title are current at click time.
 */
package com.valsanor.exceledu.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.model.response.LessonModel;
import com.valsanor.exceledu.main.view.listener.OnLoadListener;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.BaseMainActivity;
import com.valsanor.exceledu.main.activity.ArticleListActivity;
import com.valsanor.exceledu.main.adapter.LessonRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.widget.base.MQLinearLayout;

public class HomeRecommendView extends MQLinearLayout {

    LessonRecommendAdapter adapter;

    @MQBindElement(R.id.ll_all_lesson)
    ProElement allLessonLayout;

    @MQBindElement(R.id.ll_refresh_recommend)
    ProElement refreshLayout;

    @MQBindElement(R.id.title_text)
    ProElement titleText;

    @MQBindElement(R.id.rv_recommends)
    ProElement recommendList;

    /**
     * Read from the first HomeRecommendView styleable attribute; stays 0 when built with the
     * single-argument constructor, which skips initAttrs.
     */
    int layoutStyle = 0;

    /**
     * Default category used by the all-lessons click until load replaces it.
     */
    String categoryId = "103";

    OnLoadListener loadListener;

    /**
     * Set only by showAllButton; load uses it to skip its own show step.
     */
    boolean allButtonShown = false;

    public HomeRecommendView(Context context) {
        super(context);
    }

    public HomeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(attrs);
    }

    public HomeRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(attrs);
    }

    void init() {
        adapter = new LessonRecommendAdapter($);
        adapter.setDataSource(new ArrayList());

        recommendList.toView(RecyclerView.class).setAdapter(adapter);

        recommendList.toView(RecyclerView.class).setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        // Auto-measure lets the grid size itself inside the parent, which has nested scrolling
        // disabled.
        layoutManager.setAutoMeasureEnabled(true);

        recommendList.toRecycleView().setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<ArticleModel>() {
            @Override
            public void onItemClick(int index, ArticleModel item) {
            }
        });

        allLessonLayout.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Reads the title and categoryId at click time, so a later load or title change
                // affects where it leads.
                ArticleListActivity.open($.getActivity(BaseMainActivity.class), titleText.text(), -1, categoryId);
            }
        });
    }

    /**
     * Touches titleText and allLessonLayout from the constructor, so it relies on these being
     * bound by the time the superclass constructor returns.
     */
    void initAttrs(AttributeSet attrs) {
        TypedArray a = $.obtainStyledAttr(attrs, R.styleable.HomeRecommendView);
        if (a != null) {
            // Reads index 0 with a default of 0 before recycling the TypedArray.
            layoutStyle = a.getInt(0, 0);
            a.recycle();
        }

        titleText.text(LessonModel.getTypeTitle(layoutStyle));
        allLessonLayout.visible(GONE);

        refreshLayout.visible(GONE);
    }

    void load(String category, int sort) {
        this.categoryId = category;

        AppContext.get($)
         .getArticleService()
         .loadPage(category, sort, 1, 4, new ResultCallback() {
            @Override
            public void onResult(Result response) {
                if (response.isSuccess()) {
                    List<ArticleModel> dataList = response.getData(List.class);

                    boolean hasData = true;

                    // Null or empty means no data; one to three items give hasData true without
                    // touching the button; four or more show it, e.g. a full page of 4 reveals it.
                    if (dataList == null || dataList.size() <= 0) {
                        hasData = false;
                    }
                    else if (dataList.size() >= 4) {
                        if (!allButtonShown) {
                            allLessonLayout.visible(VISIBLE);
                        }
                    }

                    if (loadListener != null) {
                        // The listener runs before the adapter is updated and gets an element
                        // wrapping this view, which HomeContentView uses to show or hide it.
                        loadListener.onLoadFinish($.element(HomeRecommendView.this), hasData);
                    }

                    adapter.setDataSource(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void load(String category, String title) {
        if ($.util().str().isNotBlank(title)) {
            if (titleText != null) {
                titleText.text(title);
            }
        }

        // style 3 loads without a sort value
        load(category, layoutStyle == 3 ? -1 : layoutStyle);
    }

    @Override
    public void onInit() {
        init();
    }

    @Override
    public int onLayout() {
        return R.layout.view_home_recommend;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void showAllButton() {
        showAllButton(null);
    }

    /**
     * Marks the button as shown so later loads skip their own show step; a null listener installs
     * a default that opens the video course list for category "3".
     */
    public void showAllButton(MQElement.MQOnClickListener listener) {
        allButtonShown = true;
        allLessonLayout.visible(VISIBLE);

        if (listener != null) {
            allLessonLayout.click(listener);
        }
        else {
            allLessonLayout.click(element -> ArticleListActivity.open($.getActivity(BaseMainActivity.class), "视频课程", -1, "3"));
        }
    }
}
