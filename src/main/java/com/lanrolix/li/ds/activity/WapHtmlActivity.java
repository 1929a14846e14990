/*
 * Loads the URL from the "external_url" intent extra into the WebView of the activity_protocol
 * layout.
 */
package com.lanrolix.li.ds.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;

/**
 * Shows the web page of the external_url extra.
 */
public class WapHtmlActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        WebView webView = findViewById(R.id.wb_webview);
        // A plain WebViewClient makes clicked links load in this WebView rather than in an outside
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("external_url"));
    }
}
