// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout; not served for the support library).
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of tabs that needs no ViewPager: tapping a tab selects it and tells the listener.
 */
public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        CharSequence[] titles = new CharSequence[tabEntitys.size()];
        int[][] icons = new int[tabEntitys.size()][];
        for (int i = 0; i < titles.length; i++) {
            CustomTabEntity entity = tabEntitys.get(i);
            titles[i] = entity.getTabTitle();
            icons[i] = new int[]{entity.getTabSelectedIcon(), entity.getTabUnselectedIcon()};
        }
        strip.setTabs(titles, icons, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (position != strip.getCurrent()) {
                    strip.select(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        strip.select(currentTab);
    }

    public int getCurrentTab() {
        return strip.getCurrent();
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    public void setIndicatorColor(int indicatorColor) {
        strip.setIndicatorColor(indicatorColor);
    }

    public void setIndicatorMargin(float indicatorMarginLeft, float indicatorMarginTop,
                                   float indicatorMarginRight, float indicatorMarginBottom) {
        strip.setIndicatorMargin(indicatorMarginLeft, indicatorMarginTop, indicatorMarginRight,
                indicatorMarginBottom);
    }
}
