/*
 * Builds three kinds of dialog from framework classes, with no layout files: a spinner with
 * optional text, a message with cancel and confirm buttons, and a list to pick one item from. Both
 * list entry points turn their input into parallel arrays of texts and int tags and hand them to
 * itemsDialog, so a tap reports the text together with its tag. showSimpleDialog is a shortcut
 * over Builder with its defaults. Builder and the get method return dialogs not yet shown; the
 * show methods show them at once.
 */
package com.prideren.rightchat.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading, confirm and pick-one dialogs, built on the framework dialogs (no layouts).
 */
public class DialogUitl {

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    /**
     * Only the cancel button reaches onCancelClick; back and an outside touch dismiss the dialog
     * without any call.
     */
    public interface SimpleCallback2 extends SimpleCallback {
        void onCancelClick();
    }

    /**
     * tag is the string-res id, or the SparseArray key, of the picked item.
     */
    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }

    public static Dialog loadingDialog(Context context) {
        return loadingDialog(context, null);
    }

    /**
     * A spinner with an optional text. It is not dismissed by a touch outside; callers show and
     * dismiss it.
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DpUtil.dp2px(20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        // Null or empty text leaves the spinner alone, centred in the vertical layout.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
        }
        dialog.setContentView(layout);
        // Back still cancels it, as setCancelable is left untouched.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        new Builder(context).setContent(content).setClickCallback(callback).build().show();
    }

    public static void showStringArrayDialog(Context context, Integer[] stringResIds, boolean cancelable, StringArrayDialogCallback callback) {
        getStringArrayDialog(context, stringResIds, cancelable, callback).show();
    }

    public static void showStringArrayDialog(Context context, SparseArray<String> array, StringArrayDialogCallback callback) {
        // SparseArray keeps its keys sorted, so items appear in ascending key order rather than
        // insertion order; for example, keys 5 and 2 list the item for 2 first.
        String[] texts = new String[array.size()];
        int[] tags = new int[array.size()];
        for (int i = 0; i < array.size(); i++) {
            texts[i] = array.valueAt(i);
            tags[i] = array.keyAt(i);
        }
        itemsDialog(context, texts, tags, true, callback).show();
    }

    /**
     * Built once and shown later by the caller.
     */
    public static Dialog getStringArrayDialog(Context context, Integer[] stringResIds, boolean cancelable, StringArrayDialogCallback callback) {
        String[] texts = new String[stringResIds.length];
        int[] tags = new int[stringResIds.length];
        for (int i = 0; i < stringResIds.length; i++) {
            // Each resource id serves as both the text source and the tag, so a callback can
            // switch on the string ids.
            texts[i] = context.getString(stringResIds[i]);
            tags[i] = stringResIds[i];
        }
        return itemsDialog(context, texts, tags, cancelable, callback);
    }

    private static Dialog itemsDialog(Context context, String[] texts, int[] tags, boolean cancelable, StringArrayDialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(texts, (d, which) -> {
                    if (callback != null) {
                        callback.onItemClick(texts[which], tags[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // When cancelable is false, both back and outside touches are ignored, so a row or the
        // cancel button is the only way out.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * A message with cancel and confirm buttons. Confirm calls onConfirmClick with the dialog
     * and the content; cancel calls onCancelClick when the callback is a SimpleCallback2.
     */
    public static class Builder {
        private Context mContext;
        private String mContent;
        private boolean mCancelable = true;
        private boolean mBackgroundDimEnabled = true;
        private String mCancelString = "取消";
        private String mConfirmString = "确定";
        private SimpleCallback mClickCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setBackgroundDimEnabled(boolean backgroundDimEnabled) {
            mBackgroundDimEnabled = backgroundDimEnabled;
            return this;
        }

        public Builder setCancelString(String cancelString) {
            mCancelString = cancelString;
            return this;
        }

        public Builder setConfrimString(String confirmString) {
            mConfirmString = confirmString;
            return this;
        }

        public Builder setClickCallback(SimpleCallback clickCallback) {
            mClickCallback = clickCallback;
            return this;
        }

        public Dialog build() {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage(mContent)
                    .setNegativeButton(mCancelString, (d, which) -> {
                        if (mClickCallback instanceof SimpleCallback2) {
                            ((SimpleCallback2) mClickCallback).onCancelClick();
                        }
                    })
                    .create();
            // The confirm button is added after create because its listener passes the dialog
            // itself, which must already be assigned.
            dialog.setButton(Dialog.BUTTON_POSITIVE, mConfirmString, (d, which) -> {
                if (mClickCallback != null) {
                    // The text given to setContent comes back as the second argument, not anything
                    // the user typed.
                    mClickCallback.onConfirmClick(dialog, mContent);
                }
            });
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog undimmed.
            if (!mBackgroundDimEnabled && dialog.getWindow() != null) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }
    }
}
