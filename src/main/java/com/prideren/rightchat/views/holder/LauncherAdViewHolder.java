/*
 * The href arrives through the constructor arguments into processArguments(). init() sets up a
 * WebView with JavaScript and DOM storage while keeping the whole view invisible. The host calls
 * loadData() to start loading and show() to reveal the page. The close button releases the
 * WebView, detaches the view and calls onHideClick().
 */
package com.prideren.rightchat.views.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prideren.rightchat.R;
import com.prideren.rightchat.views.vh.AbsViewHolder;

/**
 * Full-screen page of a launcher ad's link. Closing it hands control back to the launcher.
 */
public class LauncherAdViewHolder extends AbsViewHolder implements View.OnClickListener {

    private String mHref;
    private WebView mWebView;
    private ActionListener mActionListener;

    public LauncherAdViewHolder(Context context, ViewGroup parentView, String href) {
        super(context, parentView, href);
    }

    @Override
    protected void processArguments(Object... args) {
        mHref = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_launcher_ad;
    }

    @Override
    public void init() {
        mWebView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        findViewById(R.id.btn_close).setOnClickListener(this);
        // Hidden until show(), so loading does not flash over the launcher.
        mContentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Must follow init() and precede release(), since mWebView is null afterwards.
     */
    public void loadData() {
        mWebView.loadUrl(mHref);
    }

    public void show() {
        mContentView.setVisibility(View.VISIBLE);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // A second tap finds the page already released and does nothing.
        if (mWebView == null) {
            return;
        }
        // Release runs first, so the page is stopped and destroyed before the listener resumes the
        // launcher flow.
        release();
        removeFromParent();
        if (mActionListener != null) {
            mActionListener.onHideClick();
        }
    }

    @Override
    public void release() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            // Nulling marks the page as released; onClick and a second release() both check it.
            mWebView = null;
        }
    }

    public interface ActionListener {
        void onHideClick();
    }
}
