/*
 * Tests switching youth mode on and off with a gesture password, and the gates the mode sets.
 * draw() turns dot numbers into touch events on the gesture view. The password is set by drawing
 * it twice, is stored in SpUtil, and must be drawn again to switch the mode off. While the mode is
 * on, the main screen hands over to the youth mode screen and the coin screen asks for the
 * password.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Youth mode, switched on and off with a gesture password, and its gates. */
public class YoungstersSetActivityTest extends AppTestBase {

    /** Draws a stroke through the dots (0..8, row by row) of the gesture view. */
    static void draw(Activity a, int... dots) {
        View v = a.findViewById(R.id.locus);
        // The view is treated as a 3 by 3 grid of square cells sized by its shorter side.
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        // The loop runs dots.length + 1 times: DOWN on the first dot, MOVE over the rest, then UP
        // on the last dot again through the clamped index. For 0,1,2,5 this gives DOWN 0, MOVE 1,
        // 2, 5, then UP 5.
        for (int i = 0; i <= dots.length; i++) {
            int d = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dot d lies at the centre of column d % 3 and row d / 3, so dot 5 is at (2.5, 1.5)
            // cells. Event times step by 1 ms.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, cell * (d % 3 + 0.5f), cell * (d / 3 + 0.5f), 0));
        }
    }

    static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.tv)).getText() + " " + ((TextView) a.findViewById(R.id.btn)).getText();
    }

    @Test
    public void switchOnAndOff() {
        loggedIn("13800001101", "青少年1", 1);
        SettingSwitchesTest.row(SettingActivityTest.open(), "青少年模式").performClick();
        // The activity is built through a controller so the test can later pause and resume it,
        // which makes it refresh its label.
        ActivityController<YoungstersSetActivity> yc = Robolectric.buildActivity(YoungstersSetActivity.class, started()).setup();
        YoungstersSetActivity y = yc.get();
        assertEquals("未成年模式-未开启 开启青少年模式", label(y));
        click(y, R.id.btn);
        Intent i = started();
        assertTrue(i.getBooleanExtra("open", false));
        LocusPassWordActivity set = launch(LocusPassWordActivity.class, i);
        draw(set, 0, 1, 2, 5);
        assertEquals("请再输入密码", toast());
        // A second stroke of 012 does not match 0125, so it is refused and the mode stays off.
        draw(set, 0, 1, 2);
        assertEquals("两次密码不一致！", toast());
        assertFalse(SpUtil.getInstance().getBooleanValue("Adolescent"));
        draw(set, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertTrue(SpUtil.getInstance().getBooleanValue("Adolescent"));
        // The stored password is the dot sequence written as digits.
        assertEquals("0125", SpUtil.getInstance().getStringValue("locus_password"));
        yc.pause().resume();
        assertEquals("未成年模式-已开启 关闭青少年模式", label(y));

        // gate: the main screen opens youth mode instead, the coin screen refuses to pay
        MainActivity main = launch(MainActivity.class, null);
        assertTrue(main.isFinishing());
        Intent next;
        do {
            next = started();
        } while (!YoungstersSetActivity.class.getName().equals(next.getComponent().getClassName()));
        CoinActivity coin = launch(CoinActivity.class, null);
        click(coin, R.id.submit);
        Intent locus = started();
        assertEquals(LocusPassWordActivity.class.getName(), locus.getComponent().getClassName());
        assertFalse(locus.getBooleanExtra("open", true));

        LocusPassWordActivity off = launch(LocusPassWordActivity.class, locus);
        draw(off, 3, 4, 5);
        // 345 is not the stored 0125, so the mode stays on.
        assertEquals("密码不正确！", toast());
        assertTrue(SpUtil.getInstance().getBooleanValue("Adolescent"));
        draw(off, 0, 1, 2, 5);
        assertTrue(off.isFinishing());
        assertFalse(SpUtil.getInstance().getBooleanValue("Adolescent"));
    }
}
