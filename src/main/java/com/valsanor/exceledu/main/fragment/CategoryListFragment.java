/*
 * Shows one category's articles in a paged list. onInit builds a refresh manager around rv_list
 * with pages of 10, and each refresh or load-more calls load, which asks the article service for
 * the manager's current page and hands the result back to it. The category id, the tips flag, the
 * header layout and both header listeners must be set before onInit runs, because onInit reads
 * them once to install the tips click handler and the header. The inflated header view is kept so
 * that each pull to refresh can pass it to the refresh listener before reloading.
 */
package com.valsanor.exceledu.main.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.JiqiaoDetailActivity;
import com.valsanor.exceledu.main.adapter.ArtcileListAdapter;
import com.valsanor.exceledu.main.widget.JPFooterView;
import com.valsanor.exceledu.main.widget.JPHeaderView;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQRefreshManager;
import m.query.widget.refresh.MQRefreshLayout;

/**
 * The articles of one category, paged with pull to refresh and load more, under an optional
 * header layout. A tap opens the article; tips (jiqiao) open in the tips detail screen.
 */
public class CategoryListFragment extends BaseFragment {

    /**
     * Called once, right after the header view is inflated and given to the adapter, so the host
     * can fill it in.
     */
    public interface OnSetCustomerHeaderViewListener {
        void onSetCustomerHeaderView(View header);
    }

    /**
     * Called on each pull to refresh with the same header view, before the new first page is
     * requested.
     */
    public interface OnRefreshCustomerHeaderViewListener {
        void onRefreshCustomerHeaderView(View header);
    }

    @MQBindElement(R.id.rl_list)
    ProElement rl_list;

    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    int categoryId;
    boolean jiqiao;
    /**
     * Layout resource id of an optional header; 0, the default, means no header is inflated.
     */
    int headerLayout;
    View headerView;
    OnSetCustomerHeaderViewListener onSetCustomerHeaderViewListener;
    OnRefreshCustomerHeaderViewListener onRefreshCustomerHeaderViewListener;
    MQRefreshManager<ArtcileListAdapter> refreshManager;

    public static CategoryListFragment instance(int categoryId) {
        // Same as instance(categoryId, false), so no tips click handler is installed.
        return instance(categoryId, false);
    }

    public static CategoryListFragment instance(int categoryId, boolean jiqiao) {
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.categoryId = categoryId;
        fragment.jiqiao = jiqiao;
        return fragment;
    }

    public void setCustomerHeaderLayout(int layout) {
        this.headerLayout = layout;
    }

    public void setOnSetCustomerHeaderViewListener(OnSetCustomerHeaderViewListener listener) {
        this.onSetCustomerHeaderViewListener = listener;
    }

    public void setOnRefreshCustomerHeaderViewListener(OnRefreshCustomerHeaderViewListener listener) {
        this.onRefreshCustomerHeaderViewListener = listener;
    }

    void load(final boolean refresh) {
        // The page number and page size both come from the refresh manager. The refresh flag is
        // only passed on to loadData or error, and -1 is passed to the service unchanged.
        AppContext.get($).getArticleService().loadPage(String.valueOf(categoryId), -1, refreshManager.getPage(), refreshManager.getPageSize(), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getData(List.class));
                } else {
                    refreshManager.error(refresh);
                }
            }
        });
    }

    @Override
    public void onInit(MQElement main) {
        // Pages hold 10 items. The manager must exist before load first runs, because load reads
        // its page and page size.
        refreshManager = $.createRefreshManager(ArtcileListAdapter.class, rv_list, 10, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onLoadMore(MQRefreshManager manager) {
                load(false);
            }

            @Override
            public void onRefresh(MQRefreshManager manager) {
                // The refresh listener runs only if a header was inflated, so with headerLayout 0
                // it is never called.
                if (headerView != null && onRefreshCustomerHeaderViewListener != null) {
                    onRefreshCustomerHeaderViewListener.onRefreshCustomerHeaderView(headerView);
                }
                load(true);
            }
        }, new JPFooterView($.getContext()));
        rl_list.toView(MQRefreshLayout.class).setCustomHeaderView(new JPHeaderView($.getContext()));

        // Only tips lists replace the item click; they open JiqiaoDetailActivity with the whole
        // item rather than an id.
        if (jiqiao) {
            refreshManager.getAdapter().setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<ArticleModel>() {
                @Override
                public void onItemClick(int index, ArticleModel item) {
                    JiqiaoDetailActivity.open($, item);
                }
            });
        }

        if (headerLayout != 0) {
            // The header is inflated with rv_list as its parent, for layout params, but is not
            // attached there; it is then handed to the adapter through setHeaderView.
            headerView = LayoutInflater.from($.getContext()).inflate(headerLayout, rv_list.toRecycleView(), false);
            refreshManager.getAdapter().setHeaderView(headerView);
            if (onSetCustomerHeaderViewListener != null) {
                onSetCustomerHeaderViewListener.onSetCustomerHeaderView(headerView);
            }
        }

        // The first page is requested only after the click handler and header are set up, so the
        // first bind already sees them.
        load(true);
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_category_list;
    }
}
