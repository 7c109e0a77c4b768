/*
 * In-app browser screen that loads the address passed in the intent extra into a WebView with
 * JavaScript enabled. It starts with an empty nav title and replaces it with the page title each
 * time a page finishes loading.
 */
package com.valsanor.exceledu.main.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.annotation.MQBindElement;

/**
 * Shows the page of a link (banner links, the privacy page of the about screen) in the app.
 */
public class WebActivity extends BaseMainActivity {

    /**
     * Callers must put the address under this key in the intent before starting the screen.
     */
    public static final String KEY_URL = "url";

    @MQBindElement(R.id.wv_web)
    ProElement wv_web;

    @Override
    protected int onLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void onInit() {
        showNavBar("", true);
        WebView webView = wv_web.toView(WebView.class);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                showNavBar(view.getTitle(), true);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
