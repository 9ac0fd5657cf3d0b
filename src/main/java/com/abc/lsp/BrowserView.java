/*
 * A WebView that configures itself when constructed: both constructors call init, which enables
 * JavaScript, installs default clients and starts loading a fixed page.
 */
package com.abc.lsp;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserView extends WebView {

    public BrowserView(Context context) {
        super(context);
        init();
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true); // 启用 JavaScript
        // With a WebViewClient set, clicked links load inside this view instead of being handed to
        // another app.
        setWebViewClient(new WebViewClient()); // 处理页面导航
        setWebChromeClient(new WebChromeClient()); // 处理对话框等

        // 加载示例网页
        loadUrl("https://m.baidu.com");
    }
}
