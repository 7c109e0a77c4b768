// Stand-in for the m.query framework (not served): the pull-to-refresh container, built on XRefreshView.
package m.query.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.andview.refreshview.XRefreshView;

/**
 * Starts with an MQRefreshViewHeader (setCustomHeaderView replaces it). A footer, when given,
 * stands over the bottom of the content while more rows load.
 */
public class MQRefreshLayout extends XRefreshView {

    private View footer;

    public MQRefreshLayout(Context context) {
        this(context, null);
    }

    public MQRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomHeaderView(new MQRefreshViewHeader(context));
    }

    /** Ends a refresh or a load more. */
    public void refreshStop() {
        stopRefresh();
        stopLoadMore();
    }

    public void setFooterView(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (footer != null) {
            footer.layout(0, b - t - footer.getMeasuredHeight(), r - l, b - t);
        }
    }
}
