/*
 * Tab bar whose layout comes from onLayoutView, giving access to the header box for lookup and
 * background changes, and letting callers place the fragment scroll area below that header or
 * overlapping it.
 */
package com.valsanor.exceledu.main.widget.tab.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valsanor.exceledu.R;

import m.query.widget.base.MQFragmentScrollable;
import m.query.widget.tab.MQTabBarLayout;

public class HeaderTabLayout extends MQTabBarLayout {
    public HeaderTabLayout(Context context) {
        super(context);
    }

    public HeaderTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RelativeLayout getHeaderView() {
        return findViewById(R.id.rl_header_box);
    }

    @Override
    public int onLayoutView() {
        return R.layout.widge_layout_header_tab;
    }

    public void setBarBackgroundColor(int color) {
        findViewById(R.id.rl_header_box).setBackgroundColor(color);
    }

    public void setBarBackgroundResource(int resId) {
        findViewById(R.id.rl_header_box).setBackgroundResource(resId);
    }

    public void setContentBelow(boolean below) {
        MQFragmentScrollable fs = findViewById(R.id.fs_main);
        ViewGroup.LayoutParams lp = fs.getLayoutParams();
        RelativeLayout.LayoutParams lp2;
        // Any params that are not RelativeLayout params are replaced with new ones of match-parent
        // width and wrap-content height, dropping earlier size settings.
        if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
            lp2 = (RelativeLayout.LayoutParams) lp;
        } else {
            lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Anchor 0 clears the BELOW rule, so the scroll area can overlap the header; true anchors
        // it under the header box.
        lp2.addRule(RelativeLayout.BELOW, below ? R.id.rl_header_box : 0);
        // Setting the params back makes the change take effect on the next layout.
        fs.setLayoutParams(lp2);
    }
}
