/*
 * Dialog base that, during onCreate, inflates the layout returned by onLayout and then binds
 * annotated view fields through $.binder.
 */
package com.valsanor.exceledu.main.dialog;

import android.content.Context;
import android.os.Bundle;

import m.query.dialog.MQDialog;
import m.query.main.MQManager;

public class BaseDialog extends MQDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(MQManager $) {
        super($);
    }

    public BaseDialog(MQManager $, int themeResId) {
        super($, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = onLayout();
        // Zero, the default, means no content view is set and no fields are bound; subclasses
        // override onLayout to opt in.
        if (layout != 0) {
            setContentView(layout);
            $.binder(this);
        }
    }

    protected int onLayout() {
        return 0;
    }
}
