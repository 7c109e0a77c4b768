/*
 * Plain container view that inflates its home content layout into itself and binds it, with no
 * data loading or behaviour of its own.
 */
package com.valsanor.mtedu.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valsanor.mtedu.R;

import m.query.widget.base.MQLinearLayout;

public class HomeContentView extends MQLinearLayout {

    public HomeContentView(Context context) {
        super(context);
        init();
    }

    public HomeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init(){
        $.layoutInflateResId(R.layout.view_home_content,this);
        $.binder(this);
    }
}
