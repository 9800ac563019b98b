package com.prideren.rightchat.ui;

import static com.prideren.rightchat.views.holder.DyViewHolderTest.next;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.openMain;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class DynamicPublishActivityTest extends AppTestBase {

    /** L3: 广场's publish button → text post stored as mine, "发布成功", the screen closes; empty → "请输入内容". */
    @Test
    public void publishText() {
        State.User me = loggedIn("13800000211", "我", 1);
        View root = openMain().getWindow().getDecorView();
        tap(root, "广场");
        root.findViewById(R.id.btn_to_publish).performClick();
        DynamicPublishActivity a = launch(DynamicPublishActivity.class, next());
        a.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入内容", toast());
        assertTrue(Backend.state().posts.isEmpty());
        ((EditText) a.findViewById(R.id.edit)).setText("第一条动态");
        settle(600);
        a.findViewById(R.id.btn_publish).performClick();
        assertTrue(drain(a::isFinishing));
        assertEquals("发布成功", toast());
        assertEquals(1, Backend.state().posts.size());
        assertEquals("第一条动态", Backend.state().posts.get(0).getString("title"));
        assertEquals(me.id, Backend.state().posts.get(0).getString("uid"));
    }
}
