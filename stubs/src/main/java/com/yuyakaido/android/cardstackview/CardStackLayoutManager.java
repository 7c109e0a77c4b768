// Stand-in for CardStackView's CardStackLayoutManager (com.yuyakaido.android:card-stack-view; not served).
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays out the adapter's cards as a stack: the top card in front, the next ones behind it, each
 * smaller and shifted towards the stack's side. Dragging moves the top card; released past the
 * swipe threshold in an allowed direction it is swiped away and the next card comes to the top,
 * otherwise it goes back.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8.0f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20.0f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;

    private int topPosition;
    private float dx;
    private float dy;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    /**
     * No range check here, unlike the library, whose setter throws IllegalArgumentException for a
     * count below 1; with 0 or less this stub lays out no card.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    /**
     * Any value is kept here, unlike the library, whose setter throws IllegalArgumentException
     * outside 0.0 to 1.0.
     */
    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public int getTopPosition() {
        return topPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int last = Math.min(topPosition + visibleCount, state.getItemCount()) - 1;
        // back cards first, so the top card is drawn in front
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            // the bounds given here hold the margins, which the layout takes off again
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) card.getLayoutParams();
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + getDecoratedMeasuredWidth(card) + params.leftMargin + params.rightMargin,
                    getPaddingTop() + getDecoratedMeasuredHeight(card) + params.topMargin + params.bottomMargin);
            place(card, position - topPosition);
        }
    }

    /** Scales and shifts the card at the given depth in the stack; the top card follows the drag. */
    private void place(View card, int depth) {
        float scale = (float) Math.pow(scaleInterval, depth);
        float shift = depth * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                translationInterval, context.getResources().getDisplayMetrics());
        card.setScaleX(scale);
        card.setScaleY(scale);
        card.setTranslationX(stackFrom == StackFrom.Left ? -shift : stackFrom == StackFrom.Right ? shift : 0);
        card.setTranslationY(stackFrom == StackFrom.Top ? -shift : stackFrom == StackFrom.Bottom ? shift : 0);
        card.setRotation(0);
        if (depth == 0) {
            card.setTranslationX(dx);
            card.setTranslationY(dy);
            card.setRotation(getWidth() == 0 ? 0 : maxDegree * dx / getWidth());
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical;
    }

    @Override
    public int scrollHorizontallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return drag(delta, 0);
    }

    @Override
    public int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return drag(0, delta);
    }

    private int drag(int deltaX, int deltaY) {
        View card = topCard();
        if (card == null) {
            return 0;
        }
        // a scroll by +delta is a finger moving by -delta
        dx -= deltaX;
        dy -= deltaY;
        place(card, 0);
        listener.onCardDragging(direction(), ratio());
        return deltaX != 0 ? deltaX : deltaY;
    }

    private Direction direction() {
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? Direction.Left : Direction.Right;
        }
        return dy < 0 ? Direction.Top : Direction.Bottom;
    }

    private float ratio() {
        float rx = getWidth() == 0 ? 0 : Math.abs(dx) / getWidth();
        float ry = getHeight() == 0 ? 0 : Math.abs(dy) / getHeight();
        return Math.min(1.0f, Math.max(rx, ry));
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || (dx == 0 && dy == 0)) {
            return;
        }
        Direction direction = direction();
        boolean swiped = ratio() >= swipeThreshold && directions.contains(direction);
        dx = 0;
        dy = 0;
        // A swiped card goes at once through a new layout, unlike the library, which first
        // animates it off the screen and only then reports the swipe; a cancelled card here also
        // snaps straight back instead of animating back.
        if (swiped) {
            topPosition++;
            requestLayout();
            listener.onCardSwiped(direction);
        } else {
            View card = topCard();
            if (card != null) {
                place(card, 0);
            }
            listener.onCardCanceled();
        }
    }
}
