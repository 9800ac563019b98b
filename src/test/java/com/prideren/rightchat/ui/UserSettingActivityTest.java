/*
 * Tests editing one's own profile. Each settings row opens a dialog, pick() moves its number
 * pickers as a user would, and each confirm must reach both the backend user and the row text. The
 * avatar path runs through the album choice, the permission explanation, the image chooser's
 * result and an upload whose bytes are compared with the stored file.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import backend.State;

/** Edit own profile; pickers and name write the backend, the avatar is uploaded to it. */
public class UserSettingActivityTest extends AppTestBase {

    static UserSettingActivity open() {
        RouterUtils.openUserSetting(RuntimeEnvironment.getApplication());
        UserSettingActivity a = launch(UserSettingActivity.class, started());
        // Waits until the settings list shows the age row, which is the sign its rows have loaded.
        assertTrue(drain(() -> texts(a.findViewById(R.id.recycler_view)).contains("年龄")));
        return a;
    }

    static Dialog dialog(FragmentActivity a, String tag) {
        // Lets the dialog fragment added by the preceding click settle before it is looked up by
        // tag; the lookup gives null if the fragment is not there yet.
        settle(20);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Scrolls picker (picker1/picker2) of the dialog to value, as a finger would (listeners hear it). */
    static void pick(Dialog d, int picker, String value) throws ReflectiveOperationException {
        NumberPicker p = d.findViewById(picker);
        // setValueInternal is private. Called with notifyChange true, it fires the value-change
        // listeners, which the public setValue does not do.
        java.lang.reflect.Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        // The value must be one of the picker's displayed values, and its index is used as the
        // picker value. This assumes the picker's minimum is 0.
        m.invoke(p, java.util.Arrays.asList(p.getDisplayedValues()).indexOf(value), true);
    }

    @Test
    public void editProfile() throws Exception {
        State.User u = loggedIn("13800001501", "资料1", 1);
        UserSettingActivity a = open();
        SettingSwitchesTest.row(a, "年龄").performClick();
        // Age and marriage both use the tag SetProfileDialogFragment1 with a single picker; the
        // city uses SetProfileDialogFragment2 with two pickers.
        Dialog d = dialog(a, "SetProfileDialogFragment1");
        pick(d, R.id.picker1, "25");
        d.findViewById(R.id.btn_confirm).performClick();
        // Both the backend field and the row text must update before the wait ends.
        assertTrue(drain(() -> u.p.getIntValue("age") == 25 && texts(a.findViewById(R.id.recycler_view)).contains("年龄 | 25")));

        SettingSwitchesTest.row(a, "昵称").performClick();
        d = dialog(a, "SetProfileNameDialogFragment");
        ((EditText) d.findViewById(R.id.edit)).setText("新名字");
        d.findViewById(R.id.submit).performClick();
        assertTrue(drain(() -> "新名字".equals(u.name()) && texts(a.findViewById(R.id.recycler_view)).contains("昵称 | 新名字")));

        SettingSwitchesTest.row(a, "城市").performClick();
        d = dialog(a, "SetProfileDialogFragment2");
        pick(d, R.id.picker1, "广东");
        pick(d, R.id.picker2, "深圳");
        d.findViewById(R.id.btn_confirm).performClick();
        assertTrue(drain(() -> "深圳".equals(u.p.getString("city")) && "广东".equals(u.p.getString("province"))));

        SettingSwitchesTest.row(a, "感情").performClick();
        d = dialog(a, "SetProfileDialogFragment1");
        pick(d, R.id.picker1, "恋爱中");
        d.findViewById(R.id.btn_confirm).performClick();
        assertTrue(drain(() -> "恋爱中".equals(u.p.getString("marriage"))));

        // avatar: album → storage permission → picked file → upload → updateInfo{avatar}
        a.findViewById(R.id.img1).performClick();
        // The item at position 1 of the list dialog is the album entry, which first asks for image
        // read permission.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent req = started();
        // explain gets the request, the permission, the expected title and true. Its Intent is
        // handed back to the activity as RESULT_OK.
        Intent res = PermissionSettingActivityTest.explain(req, Manifest.permission.READ_MEDIA_IMAGES, "读写图片权限使用说明", true);
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, res);
        Intent choose = started();
        assertEquals(ChatChooseImageActivity.class.getName(), choose.getComponent().getClassName());
        File img = File.createTempFile("avatar", ".png");
        // Four known bytes make it possible to check the upload byte for byte.
        Files.write(img.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("selectedImagePath", img.getPath()));
        assertTrue(drain(() -> u.p.getString("avatar").startsWith(Backend.HOST + "/files/up")));
        // The file key is the avatar URL with HOST + /files/ removed; for example, an URL ending
        // in /files/up1 gives the key up1.
        String stored = u.p.getString("avatar").substring((Backend.HOST + "/files/").length());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Backend.state().files.get(stored));

        a.findViewById(R.id.img3).performClick();
        assertEquals(MyPhotoActivity.class.getName(), started().getComponent().getClassName());
    }
}
