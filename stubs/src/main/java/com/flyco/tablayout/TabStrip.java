// Stand-in helper of the FlycoTabLayout stand-ins: the row of tabs with the indicator under the selected one.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class TabStrip extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    private final Paint indicatorPaint = new Paint();
    private final float[] indicatorMargin = new float[4];
    private int[][] tabIcons = new int[0][];
    private int indicatorColor = Color.parseColor("#2C97DE");
    private final int unselectColor = Color.parseColor("#666666");
    private int current;

    TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    void setTabs(CharSequence[] titles, int[][] icons, final OnTabClick onTabClick) {
        removeAllViews();
        tabIcons = icons == null ? new int[0][] : icons;
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = dp(10);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick.onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(Math.min(current, Math.max(0, titles.length - 1)));
    }

    /** Marks the tab at position selected: its text and indicator take the indicator colour. */
    void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? indicatorColor : unselectColor);
            if (i < tabIcons.length) {
                int icon = tabIcons[i][i == position ? 0 : 1];
                Drawable drawable = icon == 0 ? null : getResources().getDrawable(icon, getContext().getTheme());
                tab.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        }
        invalidate();
    }

    int getCurrent() {
        return current;
    }

    void setIndicatorColor(int color) {
        indicatorColor = color;
        select(current);
    }

    void setIndicatorMargin(float left, float top, float right, float bottom) {
        indicatorMargin[0] = dp(left);
        indicatorMargin[1] = dp(top);
        indicatorMargin[2] = dp(right);
        indicatorMargin[3] = dp(bottom);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(current);
        if (tab == null) {
            return;
        }
        indicatorPaint.setColor(indicatorColor);
        float bottom = getHeight() - indicatorMargin[3];
        canvas.drawRect(tab.getLeft() + indicatorMargin[0], bottom - dp(2),
                tab.getRight() - indicatorMargin[2], bottom, indicatorPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
