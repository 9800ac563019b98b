/*
 * Tests the call and message pricing screen. open() routes to it through RouterUtils with the
 * application context and launches the started intent. pick() opens a row's price dialog and taps
 * the entry whose text matches. A user logged in with 2 gets price rows and switches, while one
 * logged in with 1 gets only the switches. Every change is checked in the user's u.p JSON.
 */
package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.State;

public class ChargeActivityTest extends AppTestBase {

    static ChargeActivity open() {
        RouterUtils.openCharge(RuntimeEnvironment.getApplication());
        return launch(ChargeActivity.class, nextStarted());
    }

    static String text(ChargeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the price dialog of a row and picks the entry with this text. */
    static void pick(ChargeActivity a, int row, String price) {
        // The price dialog is a fragment shown after the click, so settle(50) lets it attach
        // before it is looked up by tag.
        a.findViewById(row).performClick();
        settle(50);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MainPriceDialogFragment");
        ListView list = f.getDialog().findViewById(R.id.list_view);
        // Entries are matched by equals against the list's item objects, so the text must match
        // exactly, e.g. "100钻石".
        for (int i = 0; i < list.getCount(); i++) {
            if (price.equals(list.getItemAtPosition(i))) {
                // performItemClick with a null view and an id equal to the position runs the
                // list's item listener as a tap would.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Reaching here means the dialog offered no entry with that text.
        throw new AssertionError(price + " not offered");
    }

    /** A woman sees her prices, switches video calls off and on, and sets video and text prices. */
    @Test
    public void womanSetsPrices() {
        State.User u = loggedIn("13800000191", "主播", 2);
        ChargeActivity a = open();
        // The row texts are polled until all three prices show; calls are priced per minute and
        // text messages per message.
        assertTrue(drain(() -> "60钻石/分钟".equals(text(a, R.id.tv_video)) && "30钻石/分钟".equals(text(a, R.id.tv_audio))
                && "10钻石/条".equals(text(a, R.id.text_msg))));

        a.findViewById(R.id.image_video_switch).performClick();
        assertTrue(drain(() -> "已关闭".equals(toast())));
        assertEquals(0, u.p.getIntValue("isVideo"));
        // settle(100) runs queued work from the first switch before the second tap, so the second
        // toast is checked on its own.
        settle(100);
        a.findViewById(R.id.image_video_switch).performClick();
        assertTrue(drain(() -> "已开启".equals(toast())));
        assertEquals(1, u.p.getIntValue("isVideo"));

        pick(a, R.id.tv_video, "100钻石");
        assertTrue(drain(() -> "100钻石/分钟".equals(text(a, R.id.tv_video))));
        // The profile stores the bare number, 100, while the row shows it with its unit.
        assertEquals(100, u.p.getIntValue("videoValue"));
        pick(a, R.id.text_msg, "20钻石");
        assertTrue(drain(() -> "20钻石/条".equals(text(a, R.id.text_msg))));
        assertEquals(20, u.p.getIntValue("textValue"));
    }

    /** A man has no price rows (taps ignored) but can switch voice calls off. */
    @Test
    public void manOnlySwitches() {
        State.User u = loggedIn("13800000192", "用户", 1);
        ChargeActivity a = open();
        assertTrue(drain(() -> a.findViewById(R.id.tv_video).getVisibility() == View.GONE));
        assertEquals(View.GONE, a.findViewById(R.id.ll_test).getVisibility());
        a.findViewById(R.id.tv_video).performClick();
        settle(50);
        // Finding no fragment under that tag proves the hidden row's tap opened no dialog.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("MainPriceDialogFragment"));
        a.findViewById(R.id.image_audio_switch).performClick();
        assertTrue(drain(() -> "已关闭".equals(toast())));
        assertEquals(0, u.p.getIntValue("isVoice"));
    }
}
