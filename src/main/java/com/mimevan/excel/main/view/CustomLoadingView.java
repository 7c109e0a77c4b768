/*
 * A transparent loading overlay: the constructor inflates the loading layout into this view, binds
 * the web view and loads the bundled loading.html into it. The container and the web view
 * background are then cleared, so only the page content shows.
 */
package com.mimevan.excel.main.view;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.mimevan.excel.R;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class CustomLoadingView extends RelativeLayout {

    MQElement element = new MQElement(this);

    @MQBindElement(R.id.wvLoading)
    MQElement loadingWebView;

    public CustomLoadingView(Context context) {
        super(context);

        element.layoutInflateResId(R.layout.view_custom_loading, element);
        // Binding fills loadingWebView from the inflated layout, so it must run before the web
        // view is used below.
        element.binder(this);

        element.toView(RelativeLayout.class).setBackgroundColor(Color.TRANSPARENT);

        loadingWebView.webResponsive();
        loadingWebView.webLoadHtml(element.assetsFile("loading.html"));

        loadingWebView.toView(WebView.class).setBackgroundColor(Color.TRANSPARENT);
        // Setting the background colour alone is not relied on; the background drawable's alpha is
        // also forced to zero.
        loadingWebView.toView(WebView.class).getBackground().setAlpha(0);
    }
}
