/*
 * Shows and toggles youth mode, whose state is the boolean stored under "Adolescent" in SpUtil.
 * The button does not write that flag itself; it passes the inverse of the stored value to
 * RouterUtils.openLocus. Labels are read again on every onResume, so they follow the stored flag
 * whenever the screen comes back to the foreground.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.SpUtil;

/**
 * 青少年模式
 */
public class YoungstersSetActivity extends AbsActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the labels from storage each time the activity resumes.
        load();
    }

    private void load() {
        TextView tv = findViewById(R.id.tv);
        TextView textView = findViewById(R.id.btn);
        boolean isAdolescent = SpUtil.getInstance().getBooleanValue("Adolescent");
        if (isAdolescent) {
            tv.setText("未成年模式-已开启");
            textView.setText("关闭青少年模式");
        } else {
            tv.setText("未成年模式-未开启");
            textView.setText("开启青少年模式");
        }
    }

    @Override
    protected void main() {
        super.main();
        setTitle("青少年模式");
        load();
        TextView textView = findViewById(R.id.btn);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag at click time rather than caching it, so the request always
                // inverts the stored value.
                boolean isAdolescent = SpUtil.getInstance().getBooleanValue("Adolescent");
                RouterUtils.openLocus(mContext, !isAdolescent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youngsters;
    }
}
