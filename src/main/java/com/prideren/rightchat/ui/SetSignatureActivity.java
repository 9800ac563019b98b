/*
 * Edits the user's signature. The box is prefilled from the "tip" extra, and submit is enabled
 * only while it is non-empty. Submit sends a "signature" field holding the trimmed text through
 * HttpUtils.updateInfo. On success it returns that same text to the caller as "tip" and closes.
 */
package com.prideren.rightchat.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.WordUtil;

/**
 * 个性签名
 **/
public class SetSignatureActivity extends AbsActivity implements View.OnClickListener {

    private EditText mEdit;
    private View mBtnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_signature;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.t_016));
        mEdit = findViewById(R.id.edit);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is added before the button is found, so early text changes skip it.
                // The prefill at setText below runs after both exist, so it enables the button.
                if (mBtnSubmit != null) {
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        String tip = getIntent().getStringExtra("tip");
        if (!TextUtils.isEmpty(tip)) {
            mEdit.setText(tip);
        }
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so text of only spaces enables the button yet sends an empty signature.
        final String data = mEdit.getText().toString().trim();
        JSONObject obj = new JSONObject();
        obj.put("signature", data);
        // Only success is handled here; the screen stays open when the request fails.
        HttpUtils.updateInfo(obj, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> emptyEntityBaseEntity, String msg) {
                ToastUtil.show(msg);
                Intent intent = new Intent();
                // Returns the trimmed value that was sent, not the raw box contents.
                intent.putExtra("tip", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
