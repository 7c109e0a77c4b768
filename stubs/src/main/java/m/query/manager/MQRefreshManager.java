// Stand-in for the m.query framework (not served): paging of a RecyclerView list with pull to refresh and load more.
package m.query.manager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.widget.refresh.MQRefreshLayout;

/**
 * Made by MQManager.createRefreshManager: creates the adapter (its (MQManager) constructor) and
 * sets it on the list, with a LinearLayoutManager when the list has none. The caller loads the
 * first page itself. A pull on the enclosing MQRefreshLayout goes back to page 1 and calls
 * onRefresh; scrolling to the end of the list, when the last page came back full, moves to the
 * next page and calls onLoadMore (showing the footer meanwhile). The caller answers each load
 * with loadData(refresh, list) or error(refresh).
 */
public class MQRefreshManager<A> {

    private final A adapter;
    private final RecyclerView list;
    private final int pageSize;
    private final MQRefreshListener listener;
    private final View footer;
    private final MQRefreshLayout refreshLayout;
    private int page = 1;
    private boolean lastPageFull;
    private boolean loadingMore;

    public interface MQRefreshListener {
        void onLoadMore(MQRefreshManager refreshManager);

        void onRefresh(MQRefreshManager refreshManager);
    }

    public MQRefreshManager(MQManager manager, Class<A> adapterClass, MQElement listElement, int pageSize,
                            MQRefreshListener listener, View footer) {
        try {
            this.adapter = adapterClass.getConstructor(MQManager.class).newInstance(manager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + adapterClass.getName(), e);
        }
        adapter().setDataSource(new ArrayList());
        this.list = listElement.toRecycleView();
        this.pageSize = pageSize;
        this.listener = listener;
        this.footer = footer;
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        }
        list.setAdapter(adapter());
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (lastPageFull && !loadingMore && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });

        ViewParent parent = list.getParent();
        while (parent != null && !(parent instanceof MQRefreshLayout)) {
            parent = parent.getParent();
        }
        refreshLayout = (MQRefreshLayout) parent;
        if (refreshLayout != null) {
            refreshLayout.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh(boolean isPullDown) {
                    page = 1;
                    MQRefreshManager.this.listener.onRefresh(MQRefreshManager.this);
                }
            });
            if (footer != null) {
                refreshLayout.setFooterView(footer);
            }
        }
    }

    private MQRecyclerViewAdapter adapter() {
        return (MQRecyclerViewAdapter) adapter;
    }

    private void loadMore() {
        loadingMore = true;
        page++;
        showFooter(true);
        listener.onLoadMore(this);
    }

    private void showFooter(boolean show) {
        if (footer != null) {
            footer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void finish() {
        loadingMore = false;
        showFooter(false);
        if (refreshLayout != null) {
            refreshLayout.refreshStop();
        }
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public A getAdapter() {
        return adapter;
    }

    /** refresh: the list replaces the rows; else it is appended. A full page allows loading more. */
    @SuppressWarnings("unchecked")
    public void loadData(boolean refresh, List list) {
        finish();
        lastPageFull = list != null && list.size() >= pageSize;
        if (refresh) {
            adapter().setDataSource(list == null ? new ArrayList() : new ArrayList(list));
        } else if (list != null) {
            adapter().getDataSource().addAll(list);
        }
        adapter().notifyDataSetChanged();
    }

    /** A failed load more goes back to the page before, so the next try asks for it again. */
    public void error(boolean refresh) {
        if (!refresh && page > 1) {
            page--;
        }
        finish();
    }
}
