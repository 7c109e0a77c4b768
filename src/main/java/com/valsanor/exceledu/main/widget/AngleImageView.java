/*
 * Rounds the corners by installing a ViewOutlineProvider that gives a rounded rectangle over the
 * whole view, then turning on outline clipping.
 */
package com.valsanor.exceledu.main.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image view whose corners are rounded once initRoundAngle() has run.
 */
public class AngleImageView extends ImageView {

    public AngleImageView(Context context) {
        super(context);
    }

    public AngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initRoundAngle() {
        // This is 6 dp in pixels, e.g. 18 px at density 3.
        final float radius = 6 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read at each query, so a resize keeps the rounding.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline only shapes shadows.
        setClipToOutline(true);
    }
}
