/*
 * Opens a page in an embedded browser with JavaScript and DOM storage turned on. Web links load in
 * place, and any other scheme is sent out as a system view intent. The back key steps through the
 * page history before leaving, and the view is destroyed along with the screen.
 */
package com.prideren.rightchat.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prideren.rightchat.R;

/**
 * Shows the web page of the "url" extra (agreements, help, agent pages); the page's title
 * becomes the screen title. Links to other apps (non-http schemes) are handed to the system.
 */
public class WebViewActivity extends AbsActivity {
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void main() {
        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        // Pages shown here may rely on scripts and local storage, and they would not run without
        // these two settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load the web link itself.
                    return false;
                }
                try {
                    // Any failure to start is swallowed, for example when no app handles the
                    // scheme. True is still returned, so the WebView never tries to load the
                    // non-web link itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, back returns to the second page, then the first,
        // then closes the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is destroyed before super so that its resources are released along with the
            // screen.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
