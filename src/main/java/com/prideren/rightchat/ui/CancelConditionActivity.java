/*
 * Account cancellation screen. It loads the cancellation conditions page into a WebView, and the
 * confirm button opens a warning dialog. Only after the user confirms does it call the server to
 * cancel the account, and only when that call succeeds does it show a toast and log out.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.ToastUtil;

/**
 * 注销账号: shows the cancellation conditions page, then cancels the account after a confirm and
 * logs out.
 */
public class CancelConditionActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_condition;
    }

    @Override
    protected void main() {
        setTitle("注销账号");
        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps links followed inside this WebView instead of opening them
        // in an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HtmlConfig.CANCEL_ACCOUNT);
        setOnclick(R.id.btn_confirm);
    }

    @Override
    public void onClick(View v) {
        // Ignores other views, and ignores taps that canClick rejects.
        if (v.getId() != R.id.btn_confirm || !canClick()) {
            return;
        }
        DialogUitl.showSimpleDialog(mContext, "注销后账号的所有数据将被清除且无法恢复，确定注销吗？", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // The request is sent only from the dialog's confirm button; closing the dialog
                // any other way sends nothing.
                HttpUtils.cancelAccount(new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<EmptyEntity> data, String msg) {
                        ToastUtil.show("账号已注销");
                        // Logout happens only in onSuccess. If the request fails, the user stays
                        // logged in on this screen.
                        RouterUtils.logOut(mContext);
                    }
                });
            }
        });
    }
}
