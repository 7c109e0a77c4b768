/*
 * Element wrapper for bound views; toGoldInfoView returns the wrapped view as a GoldInfoView, or
 * null when it is any other view type.
 */
package com.valsanor.exceledu.main;

import android.view.View;

import com.valsanor.exceledu.main.view.GoldInfoView;

import m.query.main.MQElement;

public class ProElement extends MQElement {

    public ProElement(View target) {
        super(target);
    }

    public GoldInfoView toGoldInfoView() {
        return toView() instanceof GoldInfoView ? toView(GoldInfoView.class) : null;
    }

}
