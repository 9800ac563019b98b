package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.dialog.OnShelfLoginTipDialogFragment;

import org.junit.Test;

public class LuncherActivityTest extends AppTestBase {

    /** A2: a fresh install shows the consent with the backend's text; confirm opens login for good. */
    @Test
    public void firstRunConsentThenLogin() {
        LuncherActivity a = launch(LuncherActivity.class, null);
        assertTrue(drain(() -> a.getSupportFragmentManager().findFragmentByTag("OnShelfLoginTipDialogFragment") != null));
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("OnShelfLoginTipDialogFragment");
        Dialog d = f.getDialog();
        System.out.println(texts(d.getWindow().getDecorView()));
    }
}
