// Stand-in for XRefreshView (com.andview.refreshview, huxq17; not served): a pull-to-refresh container.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one content view. Pulling down while the content is at its top shows the header; a pull
 * past the header's height starts a refresh (listener.onRefresh(true)) and the header stays until
 * stopRefresh(). Pulling up while the content is at its end asks the listener for more
 * (onLoadMore(false)) until stopLoadMore(). Each direction can be switched off.
 */
public class XRefreshView extends LinearLayout {

    /**
     * Null until setCustomHeaderView, so without a custom header pulling down never refreshes in
     * this stub; XRefreshView itself supplies a default header.
     */
    private View headerView;
    private boolean pinnedContent;
    private int pinnedTime;
    private boolean enablePullDown = true;
    private boolean enablePullUp;
    private XRefreshViewListener listener;

    private final int touchSlop;
    private float downY;
    private int offset;
    private boolean pulling;
    private boolean refreshing;
    private boolean loadingMore;

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            setOffset(0);
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setChildrenDrawingOrderEnabled(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Pinned: the content stays in place while the header slides down over it. */
    public void setPinnedContent(boolean pinned) {
        pinnedContent = pinned;
    }

    /** How long (ms) the header stays after stopRefresh(). */
    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    public void setEnableScrollPullUp(boolean enable) {
        enablePullUp = enable;
    }

    public void setEnableScrollPullDown(boolean enable) {
        enablePullDown = enable;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (refreshing || !enablePullDown) {
            return;
        }
        refreshing = true;
        removeCallbacks(hideHeader);
        setOffset(headerHeight());
        if (listener != null) {
            listener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        postDelayed(hideHeader, pinnedTime);
    }

    /**
     * Only clears the flag; this stub has no footer view, whereas XRefreshView shows and then
     * hides a load-more footer.
     */
    public void stopLoadMore() {
        loadingMore = false;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private void setOffset(int value) {
        offset = value;
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enablePullDown && !refreshing && headerView != null
                        && (content == null || !content.canScrollVertically(-1))) {
                    pulling = true;
                    return true;
                }
                if (dy < -touchSlop && enablePullUp && !loadingMore && listener != null
                        && (content == null || !content.canScrollVertically(1))) {
                    loadingMore = true;
                    listener.onLoadMore(false);
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && enablePullDown && !refreshing
                        && headerView != null) {
                    pulling = true;
                }
                if (pulling) {
                    // the header follows the finger at half its speed
                    setOffset(Math.max(0, (int) ((ev.getY() - downY) / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (offset >= headerHeight() && headerHeight() > 0) {
                        startRefresh();
                    } else {
                        setOffset(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** The header is drawn last, over pinned content. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int header = indexOfChild(headerView);
        if (header < 0 || i < header) {
            return i;
        }
        return i == childCount - 1 ? header : i + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            } else if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.layout(0, offset - child.getMeasuredHeight(), width, offset);
            } else {
                int top = pinnedContent ? 0 : offset;
                child.layout(0, top, width, top + child.getMeasuredHeight());
            }
        }
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
