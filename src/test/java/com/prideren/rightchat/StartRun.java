/*
 * Runs the app from its launcher screen against the test backend and records where it ends up. It
 * builds LuncherActivity from a MAIN/LAUNCHER intent, then for up to four hops waits 3 s and, when
 * the current screen is finishing and has started another, builds that one from the started
 * intent. It then prints the top screen's class and visible texts, plus those of a dialog still
 * showing, and draws the screen, with any dialog over it, into a bitmap written as
 * target/screens/start.png. Native graphics mode makes the drawing produce real pixels.
 */
package com.prideren.rightchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.prideren.rightchat.ui.LuncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): the host launches LuncherActivity with the backend stand-in
 * running, follows the screens the app starts, prints the top screen and writes target/screens/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity top = Robolectric.buildActivity(LuncherActivity.class, launcher).setup().visible().get();
        // The loop ends early when nothing was started or the current screen stays alive, so a
        // screen opened over a live one is not followed.
        for (int hop = 0; hop < 4; hop++) {
            settle(3000);
            Intent next = nextStarted();
            if (next == null || !top.isFinishing()) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(cls, next).setup().visible().get();
        }
        settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only one still showing is printed and drawn.
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
        System.out.println("activity: " + top.getClass().getName());
        System.out.println("texts: " + texts(top.getWindow().getDecorView()));
        if (dialog != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            System.out.println("dialog texts: " + texts(dialog.getWindow().getDecorView()));
        }

        DisplayMetrics dm = top.getResources().getDisplayMetrics();
        // The qualifiers give 360x640 dp at xhdpi (density 2), so the bitmap is 720x1280 px.
        int w = dm.widthPixels, h = dm.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(top.getWindow().getDecorView(), canvas, w, h, false);
        if (dialog != null) {
            // A semi-transparent black layer dims the screen behind the dialog.
            canvas.drawColor(0x99000000);
            draw(dialog.getWindow().getDecorView(), canvas, w, h, true);
        }
        File out = new File("target/screens/start.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + w + "x" + h + " -> " + out.getAbsolutePath());
    }

    /** Lays a window's view out (a dialog at its own size, centred) and draws it. */
    private static void draw(View v, Canvas canvas, int w, int h, boolean wrap) {
        // The screen is measured exactly at full size; a dialog gets exactly 90% of the width (648
        // of 720 px) and at most the full height.
        int hs = wrap ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        int ws = wrap ? View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        v.measure(ws, hs);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // Lets work posted during layout run before the view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        canvas.save();
        // A 648 px dialog is shifted (720 - 648) / 2 = 36 px right and centred vertically; the
        // screen is drawn at the origin.
        canvas.translate((w - v.getMeasuredWidth()) / 2f, wrap ? (h - v.getMeasuredHeight()) / 2f : 0);
        v.draw(canvas);
        canvas.restore();
    }
}
