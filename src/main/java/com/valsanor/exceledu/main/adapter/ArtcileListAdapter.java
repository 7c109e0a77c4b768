/*
 * RecyclerView adapter for articles that can reserve position 0 for an outside header view,
 * shifting each data row down by one. getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder share that offset. View type 1 wraps the header view in a holder and is never
 * bound. Type 0 rows go to the base bind with their data index. setTitle and setHeaderView refresh
 * the list at once; the other setters take effect only on the next bind.
 */
package com.valsanor.exceledu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.ArticleDetailActivity;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.LessonPlayerActivity;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.service.AppContext;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * Rows of an article list, below an optional header view; a tap opens the article, or a lesson's
 * player (unless an item listener is set). With a title the first row carries it as a heading;
 * with a "more" listener the last row ends with a "more" link.
 */
public class ArtcileListAdapter extends MQRecyclerViewAdapter<ArtcileListAdapter.ArticleViewHolder, ArticleModel> {

    /**
     * When true, the hits label is hidden on rows bound afterwards.
     */
    boolean hideTag;
    boolean hideType;
    /**
     * The statistics event recorded when a row is tapped (0 = none).
     */
    int statEvent;
    /**
     * Heading text for the first data row; null hides the heading block.
     */
    String title;
    /**
     * When set, the last data row shows the more link wired to this listener; null hides the link.
     */
    MQElement.MQOnClickListener onClickMoreListener;
    /**
     * Extra view that occupies adapter position 0 when non-null.
     */
    View headerView;
    /**
     * When set, replaces the default tap: no stat event is recorded and no screen is opened.
     */
    OnItemClickListener<ArticleModel> itemClickListener;

    public ArtcileListAdapter(MQManager $) {
        super($);
    }

    /**
     * A view shown above the rows, scrolling with them.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // A full refresh is needed because the item count and every position shift by one when the
        // header appears or goes away.
        notifyDataSetChanged();
    }

    /**
     * Replaces what a tap on a row does (by default it opens the article).
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener<ArticleModel> listener) {
        // Kept in this class without calling super; the row click handler in onBind checks it
        // first.
        this.itemClickListener = listener;
    }

    public void setHideTag(boolean hideTag) {
        this.hideTag = hideTag;
    }

    public void setHideType(boolean hideType) {
        this.hideType = hideType;
    }

    public void setStatEvent(int statEvent) {
        this.statEvent = statEvent;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyDataSetChanged();
    }

    public void setOnClickMoreListener(MQElement.MQOnClickListener listener) {
        this.onClickMoreListener = listener;
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_article_list;
    }

    @Override
    public int getItemCount() {
        // With a header there is one more position than there are articles: 5 articles give 6
        // items.
        return super.getItemCount() + (headerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks only the header slot; every data row is type 0.
        return headerView != null && position == 0 ? 1 : 0;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // A view can have only one parent, so a header still attached somewhere else is
            // detached before it is wrapped again.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            // RecyclerView children need RecyclerView.LayoutParams: full width, with the height
            // taken from the content.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ArticleViewHolder($.element(headerView));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        // Without a header, positions map straight to data indices.
        if (headerView == null) {
            super.onBindViewHolder(holder, position);
        } else if (position > 0) {
            // Position 0 is the header and gets no binding; position 3 binds data index 2.
            super.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public void onBind(ArticleViewHolder holder, final int position, final ArticleModel item) {
        // The position here is the data index, so the heading appears on the first article, not on
        // the header view.
        holder.ll_header.visible(position == 0 && title != null ? View.VISIBLE : View.GONE);
        holder.tv_header_title.text(title);
        holder.tv_title.text(item.getTitle());
        holder.tv_type.text(typeTitle(item.getType()));
        holder.tv_type.visible(hideType ? View.GONE : View.VISIBLE);
        holder.tv_tag.text(item.getHitsStr() + "人阅读");
        holder.tv_tag.visible(hideTag ? View.GONE : View.VISIBLE);
        // The image view is hidden for a blank image address, though loadImage below still runs
        // either way.
        holder.iv_image.visible($.util().str().isNotBlank(item.getImage()) ? View.VISIBLE : View.GONE);
        holder.iv_image.loadImage(item.getImage());
        holder.ll_item.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // A custom listener gets the data index and the item, and the tap ends there.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                    return;
                }
                // Zero means no event; any other code is recorded as a string along with the item
                // title.
                if (statEvent != 0) {
                    AppContext.get($).getStats().recordEvent(String.valueOf(statEvent), item.getTitle());
                }
                // a lesson (type 2) opens its player, as the lesson tiles do
                if (item.getType() == 2) {
                    LessonPlayerActivity.open($.getActivity(BaseActivity.class), item.getId());
                } else {
                    ArticleDetailActivity.open($.getActivity(BaseActivity.class), item.getId());
                }
            }
        });
        // The position is the data index, so comparing it with getDataSize() - 1 picks the last
        // article, e.g. index 9 of 10; with no articles, no row matches.
        boolean more = onClickMoreListener != null && position == getDataSize() - 1;
        holder.ll_more.visible(more ? View.VISIBLE : View.GONE);
        // Only the visible link is given the listener; a GONE view receives no taps.
        if (more) {
            holder.ll_more.click(onClickMoreListener);
        }
    }

    /**
     * Maps the numeric article type to its display label. Codes 0, 2, 3 and 5 each have their own
     * label, and every other code, including 1 and 4, falls back to the default label.
     */
    static String typeTitle(int type) {
        switch (type) {
            case 0:
                return "攻略";
            case 2:
                return "课程";
            case 3:
                return "秘籍";
            case 5:
                return "作品";
            default:
                return "文章";
        }
    }

    /**
     * Used both for data rows and for the header; the header's bound fields go unused, since the
     * header position never reaches onBind.
     */
    public static class ArticleViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.ll_header)
        ProElement ll_header;
        @MQBindElement(R.id.tv_header_title)
        ProElement tv_header_title;
        @MQBindElement(R.id.ll_item)
        ProElement ll_item;
        @MQBindElement(R.id.iv_image)
        ProElement iv_image;
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_type)
        ProElement tv_type;
        @MQBindElement(R.id.tv_tag)
        ProElement tv_tag;
        @MQBindElement(R.id.ll_more)
        ProElement ll_more;

        public ArticleViewHolder(MQElement ele) {
            super(ele);
        }
    }
}
