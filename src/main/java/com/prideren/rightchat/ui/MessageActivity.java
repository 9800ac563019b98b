/*
 * Shows the message list as a bottom panel over a transparent window. A full-width panel 65% of
 * the display height is added at the bottom of the container. A MainMessageViewHolder tagged
 * "FROM_XQ_ROOM" is built inside it and loads at once, and a click on the container closes the
 * screen.
 */
package com.prideren.rightchat.ui;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.views.holder.main.MainMessageViewHolder;

public class MessageActivity extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void main() {
        RelativeLayout rl = findViewById(R.id.container);
        rl.setBackground(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        this.getWindow().getAttributes();
        Point point = new Point();
        display.getSize(point);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // The panel takes the full display width and 65% of its height, so a 1080 by 1920 display
        // gives a 1080 by 1248 panel.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(point.x,
                (int) (point.y * 0.65));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(relativeLayout, layoutParams);
        MainMessageViewHolder messageViewHolder = new MainMessageViewHolder(mContext, relativeLayout, "FROM_XQ_ROOM");
        messageViewHolder.subscribeActivityLifeCycle();
        messageViewHolder.addToParent();
        messageViewHolder.loadData();
        // A click handled by the container itself closes the screen.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
