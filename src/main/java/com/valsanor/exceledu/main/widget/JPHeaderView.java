package com.valsanor.exceledu.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Header shown above a list while it is pulled down to refresh.
 */
public class JPHeaderView extends TextView {

    public JPHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("正在刷新…");
    }
}
