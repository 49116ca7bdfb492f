/*
 * Fills the screen with a WebView that loads the page in the "url" extra. The plain WebViewClient
 * keeps followed links inside this view instead of handing them to another app.
 */
package com.welvivio.dstmedicine.module.detail;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 详情页：显示 "url" 指向的网页
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
