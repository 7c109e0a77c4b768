package com.valsanor.exceledu.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Footer shown under a list while its next page loads.
 */
public class JPFooterView extends TextView {

    public JPFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("正在加载…");
    }
}
