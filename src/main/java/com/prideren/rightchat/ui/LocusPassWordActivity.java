/*
 * Sets or checks a gesture pattern that controls a stored mode flag. With `open` true, the pattern
 * must be entered twice identically. It is then saved under `locus_password` and `Adolescent` is
 * set to true. With `open` false, one entry is compared with the saved pattern; a match clears the
 * pattern and sets the flag to false. Either way, the screen closes on success.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.utils.SpUtil;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.views.view.LocusPassWordView;

public class LocusPassWordActivity extends AbsActivity {
    private LocusPassWordView locus;
    /**
     * Taken from the `open` extra, default false; chooses between setting and verifying.
     */
    private boolean open;
    /**
     * The first entry in set mode; null means the view is waiting for that first entry.
     */
    private String lastPassord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locus_pass_word;
    }

    @Override
    protected void main() {
        super.main();
        open = getIntent().getBooleanExtra("open", false);
        setTitle(open ? "设置手势密码" : "关闭青少年模式");
        locus = findViewById(R.id.locus);
        TextView btn_clear = findViewById(R.id.btn_clear);
        if (open) {
            btn_clear.setVisibility(View.VISIBLE);
            // Shown only in set mode; it resets the view and the first entry so setup starts over.
            btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    locus.clearPassword();
                    lastPassord = null;
                    ToastUtil.show("设置成功");
                }
            });
        } else {
            btn_clear.setVisibility(View.GONE);
        }
        locus.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                if (!open) {
                    // The entry is compared with the stored pattern; on a match, both keys are
                    // reset.
                    if (password.equals(SpUtil.getInstance().getStringValue("locus_password"))) {
                        SpUtil.getInstance().setStringValue("locus_password", "");
                        SpUtil.getInstance().setBooleanValue("Adolescent", false);
                        finish();
                    } else {
                        locus.clearPassword();
                        ToastUtil.show("密码不正确！");
                    }
                } else {
                    // A second entry that differs leaves `lastPassord` in place, so the next try
                    // is compared with the same first entry; only the clear button resets it.
                    if (lastPassord != null) {
                        if (!password.equals(lastPassord)) {
                            locus.clearPassword();
                            ToastUtil.show("两次密码不一致！");
                            return;
                        }
                        ToastUtil.show("设置成功");
                        SpUtil.getInstance().setBooleanValue("Adolescent", true);
                        SpUtil.getInstance().setStringValue("locus_password", password);
                        finish();
                    } else {
                        // The first entry is kept, and the view is cleared for the confirming
                        // entry.
                        lastPassord = password;
                        locus.clearPassword();
                        ToastUtil.show("请再输入密码");

                    }
                }
            }
        });
    }
}
