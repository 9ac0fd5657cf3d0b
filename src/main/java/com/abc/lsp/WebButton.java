/*
 * A button that sets its own label and, on each click, sends an ACTION_VIEW intent for a fixed web
 * address, which the system hands to an app that can open it.
 */
package com.abc.lsp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class WebButton extends Button implements View.OnClickListener{

    private static final String DEFAULT_URL = "http://baidu.com";

    public WebButton(Context context) {
        super(context);
        init();
    }

    public WebButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        setText("用浏览器打开网站");
        // A later setOnClickListener call from outside replaces this listener and the page is no
        // longer opened.
        setOnClickListener(this);
    }
    private void openWebPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DEFAULT_URL));
        // startActivity throws ActivityNotFoundException when no installed app can handle the
        // intent.
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        openWebPage();
    }
}
