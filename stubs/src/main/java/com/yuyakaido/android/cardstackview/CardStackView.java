// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view; not served): a RecyclerView showing its cards as a stack.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CardStackView extends RecyclerView {

    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A released card is swiped or put back by its layout manager, never flung on. */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }
}
