/*
 * Loads a text value from the server into an editable field and lets the user submit a
 * replacement. `load` fills the field when the screen opens. The submit button rejects empty input
 * with a toast; otherwise it sends the text and, on success, closes the screen and shows the
 * server's message.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.EditText;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.HellowEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.ToastUtil;

public class HellowAcitivity extends AbsActivity {
    private EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hellow;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("打招呼设置");
        editText = findViewById(R.id.edit);
        findViewById(R.id.btn_submit1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = editText.getText().toString();
                // Only the completely empty string is rejected; whitespace-only text passes and is
                // sent as is.
                if (s.isEmpty()) {
                    ToastUtil.show("请输入打招呼内容");
                } else {
                    HttpUtils.setSayHelloText(s, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                        // Only success is handled here; errors fall through to the base callback's
                        // `onError`, and the screen stays open.
                        @Override
                        public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                            HellowAcitivity.this.finish();
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
        // Runs after the listener is attached; when the response arrives, `setText` replaces
        // whatever the user has typed by then.
        load();
    }

    private void load() {
        HttpUtils.getSayHelloText(new HttpEntityCallBack<BaseEntity<HellowEntity>>() {
            @Override
            public void onSuccess(BaseEntity<HellowEntity> entity, String msg) {
                editText.setText(entity.getData().getContent());
            }
        });
    }
}
