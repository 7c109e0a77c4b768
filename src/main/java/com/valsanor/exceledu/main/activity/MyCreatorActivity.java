/*
 * Lists the user's posts through an MQRefreshManager with 10 items a page. A pull, the first load
 * in onInit and every onRestart call load(true); scrolling to the end calls load(false). Each load
 * asks ArticleApi for one offset and count and hands the list to the manager, which replaces or
 * appends. On failure it calls error and shows a toast.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.account2.ArticleApi;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.MyCreatorAdapter;
import com.valsanor.exceledu.main.widget.JPFooterView;
import com.valsanor.exceledu.main.widget.JPHeaderView;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;
import m.query.widget.refresh.MQRefreshLayout;

/**
 * The logged-in user's own posts, paged (the caller checks the login). The nav's right text opens
 * CreatePostActivity; the list reloads when the screen shows again.
 */
public class MyCreatorActivity extends BaseMainActivity {

    @MQBindElement(R.id.rl_list)
    ProElement rl_list;
    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    MQRefreshManager<MyCreatorAdapter> refreshManager;

    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(MyCreatorActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_my_list;
    }

    @Override
    protected void onInit() {
        showNavBar("我的作品", true);
        getNavBar().setRightText("发布");
        getNavBar().setRightTextClickListener(e -> CreatePostActivity.open($));

        // The 10 passed here is the page size that load reads back through getPageSize().
        refreshManager = $.createRefreshManager(MyCreatorAdapter.class, rv_list, 10, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onLoadMore(MQRefreshManager refreshManager) {
                load(false);
            }

            @Override
            public void onRefresh(MQRefreshManager refreshManager) {
                load(true);
            }
        }, new JPFooterView($.getContext()));
        // The pull header is set on rl_list, while the footer is passed to the manager.
        rl_list.toView(MQRefreshLayout.class).setCustomHeaderView(new JPHeaderView($.getContext()));
        load(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back after having been stopped, such as after
        // leaving CreatePostActivity, but not on first start.
        reload();
    }

    /** The pages shown so far, loaded again. */
    public void reload() {
        load(true);
    }

    /** A refresh loads every page up to the current one (one page after a pull), a load more the next page. */
    void load(final boolean refresh) {
        int pageSize = refreshManager.getPageSize();
        int page = refreshManager.getPage();
        // Example with getPageSize() 10 and getPage() 3: a refresh asks for offset 0 and count 30,
        // so rows already on screen are kept; a load more asks for offset 20 and count 10.
        ArticleApi.create($).queryArticlesPage(refresh ? 0 : (page - 1) * pageSize, refresh ? page * pageSize : pageSize, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getData(List.class));
                } else {
                    refreshManager.error(refresh);
                    $.toast(result.getMessage());
                }
            }
        });
    }
}
