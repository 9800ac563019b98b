/*
 * Shows short messages as a restyled Snackbar on the topmost usable activity. show(String) filters
 * repeats: the same text within 2000 ms of the last message is dropped, while different text is
 * shown at once. show(int) first resolves a string resource through WordUtil, and showLong simply
 * forwards to show. makeSnack picks the host activity, hides the soft keyboard and styles the bar.
 * The last message's time and text are static state shared by every call.
 */
package com.prideren.rightchat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.ProcessActivity;

public class ToastUtil {

    /**
     * Time in milliseconds and text of the last message that passed the repeat filter. They are
     * updated even when no Snackbar can be built.
     */
    private static long sLastTime;
    private static String sLastString;

    private static Toast makeToast() {
        Toast toast = new Toast(AppContext.getInstance());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.view_toast, null);
            toast.setView(view);
        } else {
            toast.setGravity(Gravity.TOP, 0, 110);
        }
        return toast;
    }

    /**
     * 是否可以show
     * @return true-可以
     */
    private static boolean isCanShowMakeSnack(){
        Activity current = ActivityManager.getInstance().getCurrent();
        if (current == null) {
            return false;
        }
        if(current instanceof ProcessActivity){
            return false;
        }
        return true;
    }

    /**
     * 判断该Activity是否为进度页或正在结束
     */
    private static boolean isProcess(Activity activity){
        if(activity instanceof ProcessActivity){
            return true;
        }
        if(activity.isFinishing()){
            return true;
        }
        return false;
    }

    private static Snackbar makeSnack(){
        Activity current = ActivityManager.getInstance().getCurrent();
        if (current == null) {
            return null;
        }
        // Steps back through getLast past any ProcessActivity or finishing activity. If the chain
        // runs out, null is returned and nothing is shown. For example, if the current activity is
        // finishing and getLast gives a usable one, that earlier activity hosts the bar.
        while (isProcess(current)){
            current = ActivityManager.getInstance().getLast(current);
            if(current == null){
                return null;
            }
        }
        // Hides the soft keyboard first. When no view has focus, the decor view's window token is
        // used instead.
        InputMethodManager imm = (InputMethodManager) current.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            Window localWindow = current.getWindow();
            View currentFocus = localWindow.getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = localWindow.getDecorView();
            }
            IBinder binder = currentFocus.getWindowToken();
            imm.hideSoftInputFromWindow(binder, 0);
        }

        // Anchored to the activity's content view with empty text, because show sets the real text
        // afterwards.
        Snackbar snackbar = Snackbar.make(current.findViewById(android.R.id.content), "", Snackbar.LENGTH_SHORT);

        // Styling depends on the Snackbar's internal layout types (FrameLayout params on the bar,
        // LinearLayout params on the text). Any exception is only logged, and the bar is still
        // returned with whatever styling was applied.
        try{
            View sbView = snackbar.getView();
            // New params copy the current size. The width is then switched to WRAP_CONTENT, so the
            // bar shrinks to its text, centered with 10 dp side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sbView.getLayoutParams().width, sbView.getLayoutParams().height);
            params.gravity = Gravity.CENTER;
            params.leftMargin= DpUtil.dp2px(10);
            params.rightMargin= DpUtil.dp2px(10);
            params.topMargin = 0;
            params.bottomMargin=0;
            params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
            sbView.setLayoutParams(params);
            sbView.setBackgroundResource(R.drawable.bg_toust);

            //设置Snackbar内容文本的对齐方向
            TextView tv =  sbView.findViewById(R.id.snackbar_text);
            tv.setPadding(0,0,0,0);
            LinearLayout.LayoutParams snack_params = (LinearLayout.LayoutParams)tv.getLayoutParams();
            snack_params.setMargins(0,0,0,0);
            // Allows up to 10 lines of white, centered text.
            tv.setMaxLines(10);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
        }catch (Exception e){
            LogUtils.i("TOAST:"+e.getMessage());
        }

        return snackbar;
    }

    private static int getMuWidth(String text){
        if(text==null || text.length()>=10){
            return -1;
        }
        int ul=200;
        switch(text.length()){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:ul=50;break;
            case 7:
            case 8:
            case 9:ul=100;break;
        }
        return DpUtil.dp2px(ul);
    }

    public static void show(int value) {
        String s = WordUtil.getString(value);
        show(s);
    }

    public static void showLong(String s) {
        show(s);
    }

    /**
     * 用Snackbar显示提示，2秒内相同内容不重复显示
     */
    public static void show(String s) {
        // Null or empty text is logged and ignored without touching the repeat state.
        if(TextUtils.isEmpty(s)){
            LogUtils.i("11");
            return;
        }
        long time = System.currentTimeMillis();
        // The gap must be strictly over 2000 ms. Example: "A" at 0 ms shows; "A" at 1500 is
        // dropped; "B" at 1800 shows and restarts the window; "B" at 3801 shows because 2001 ms
        // have passed.
        if (time - sLastTime > 2000) {
            sLastTime = time;
            sLastString = s;

            Snackbar snackbar = makeSnack();
            if (snackbar != null) {
                snackbar.setText(s);
                snackbar.show();
            } else {
                LogUtils.i("12");
            }
        } else {
            // Inside the window only text that differs from the last message is shown, and it
            // restarts the window.
            if (!s.equals(sLastString)) {
                sLastTime = time;
                sLastString = s;

                Snackbar snackbar = makeSnack();
                if (snackbar != null) {
                    snackbar.setText(s);
                    snackbar.show();
                    LogUtils.i("------------------------------2");
                } else {
                    LogUtils.i("13");
                }
            }
        }
    }
}
