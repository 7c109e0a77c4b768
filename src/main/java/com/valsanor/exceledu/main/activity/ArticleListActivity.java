/*
 * Paged article list whose category, type, title and stats id come from intent extras. onInit
 * builds a refresh manager over the recycler view, whose refresh and load-more callbacks both call
 * load, and then makes the first load with the loading indicator. load maps the extras to a
 * category and type, asks the article service for the manager's current page and hands the list or
 * the error back to the manager.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.api.service.WorkService;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.ArtcileListAdapter;
import com.valsanor.exceledu.main.widget.JPFooterView;
import com.valsanor.exceledu.main.widget.JPHeaderView;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.manager.MQRefreshManager;
import m.query.widget.refresh.MQRefreshLayout;

public class ArticleListActivity extends BaseMainActivity {

    private static final String KEY_CATE = "cate";
    private static final String KEY_TITLE = "title";

    /**
     * Starts with only a type, so load falls back to the default category and the nav title comes
     * from the type.
     */
    public static void open(BaseActivity $, int type) {
        Intent intent = new Intent($, ArticleListActivity.class);
        intent.putExtra("type", type);
        $.startActivityAnimate(intent);
    }

    public static void open(BaseActivity $, String title, int type, String cate) {
        Intent intent = new Intent($, ArticleListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(KEY_CATE, cate);
        intent.putExtra(KEY_TITLE, title);
        $.startActivityAnimate(intent);
    }

    public String getCate() {
        return getIntent().getStringExtra(KEY_CATE);
    }

    public String getNavTitle() {
        return getIntent().getStringExtra(KEY_TITLE);
    }

    /**
     * Returns 0 when the extra is missing, which selects the same title and stats id as type 0.
     */
    public int getType() {
        return getIntent().getIntExtra("type", 0);
    }

    @MQBindElement(R.id.rl_list)
    ProElement rl_list;

    @MQBindElement(R.id.rv_list)
    ProElement rvList;

    @Override
    protected int onLayout() {
        return R.layout.activity_article_list;
    }

    /**
     * 文章管理
     */
    WorkService articleManager;
    MQRefreshManager<ArtcileListAdapter> refreshManager;
    /**
     * Page size given to the refresh manager; load reads it back from the manager, not from this
     * field.
     */
    int pagesize = 10;


    /**
     * 加载数据
     */
    void load(boolean loading, boolean refresh) {
        if (loading) {
            $.openLoading();
        }

        int type = getType();
        // A blank or missing cate falls back to 13, and type 100 then overrides it.
        String cate = $.util().str().isNotBlank(getCate()) ? getCate() : "13";

        //每日早盘单独处理
        if (type == 100) {
            cate = "14";
            type = 0;
        }

        articleManager.loadPage(cate, type, refreshManager.getPage(), refreshManager.getPageSize(), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Closes the indicator on refresh results only; load-more results never touch it.
                if (refresh) {
                    $.closeLoading();
                }
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getData(List.class));
                } else {
                    refreshManager.error(refresh);
                }
            }
        });
    }


    @Override
    protected void onInit() {
        // Must be set before the refresh manager exists, because its callbacks call load, which
        // uses this service.
        articleManager = AppContext.get($).getArticleService();
        rvList.toRecycleView().setLayoutManager(new LinearLayoutManager(this));
        refreshManager = $.createRefreshManager(ArtcileListAdapter.class,
                rvList,
                pagesize, new MQRefreshManager.MQRefreshListener() {
                    @Override
                    public void onLoadMore(MQRefreshManager refreshManager) {
                        load(false, false);
                    }

                    @Override
                    public void onRefresh(MQRefreshManager refreshManager) {
                        load(false, true);
                    }
                }, new JPFooterView($.getContext()));

        rl_list.toView(MQRefreshLayout.class).setCustomHeaderView(new JPHeaderView($.getContext()));
        refreshManager.getAdapter().setHideTag(true);
        refreshManager.getAdapter().setHideType(true);
        // Each known type sets a stats id and a title: 0 gives 179, 2 gives 177, and 3 and 100
        // both give 178. Other types get no title here.
        if (getType() == 0) {
            refreshManager.getAdapter().setStatEvent(179);
            showNavBar("攻略", true);
        }
        if (getType() == 2) {
            refreshManager.getAdapter().setStatEvent(177);
            showNavBar("课程", true);
        }
        if (getType() == 3) {
            refreshManager.getAdapter().setStatEvent(178);
            showNavBar("秘籍", true);
        }
        if (getType() == 100) {
            refreshManager.getAdapter().setStatEvent(178);
            showNavBar("每日早盘", true);
        }

        // Type -1 shows the type label in each row; every other type keeps it hidden.
        if (getType() == -1) {
            refreshManager.getAdapter().setHideType(false);
        }
        // A title extra is applied last, so it overrides any title chosen from the type.
        if ($.util().str().isNotBlank(getNavTitle())) {
            showNavBar(getNavTitle(), true);
        }
        load(true, true);
    }

}
