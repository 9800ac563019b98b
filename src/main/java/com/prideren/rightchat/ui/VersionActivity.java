/*
 * Shows the app name followed by VersionUtil.getShowVersion(), and swaps it to
 * VersionUtil.getVersion() when the image is tapped. The update button calls UpdateAppManager.show
 * with a callback that ignores its result.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.callback.CallBack;
import com.prideren.rightchat.utils.VersionUtil;
import com.prideren.rightchat.utils.update.UpdateAppManager;

public class VersionActivity extends AbsActivity {

    @Override
    protected void main() {
        super.main();


        // The text changes only on this tap and never switches back to the shown version.
        findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView viewById = findViewById(R.id.version);

                viewById.setText("宜聊"+ VersionUtil.getVersion());
            }
        });

        TextView viewById = findViewById(R.id.version);

        viewById.setText("宜聊"+ VersionUtil.getShowVersion());

        setTitle("关于宜聊");
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is empty, so nothing on this screen reacts to the outcome of the
                // update check.
                UpdateAppManager.show(getActivity(), true, new CallBack() {
                    @Override
                    public void onResult(Object... args) {
                    }
                });
            }
        });



    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version;
    }
}
