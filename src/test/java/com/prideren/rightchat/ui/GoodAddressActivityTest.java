/*
 * Saves a delivery address from a goods page. The test opens the dressing center, clicks the 定制抱枕
 * row to reach ShopDetailActivity, and from its address row opens GoodAddressActivity. The goods
 * page is held as an ActivityController so that it can be paused and resumed after the save, and
 * then it must show the saved address.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.DressingCenterActivityTest.row;
import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.State;

public class GoodAddressActivityTest extends AppTestBase {

    /** Goods page address row → save an address; the goods page shows it and the form opens filled. */
    @Test
    public void saveAddress() {
        State.User u = loggedIn("13800001021", "小明", 1);
        DressingCenterActivity shop = DressingCenterActivityTest.open();
        // The shop's rows load asynchronously, so the test waits for 定制抱枕 to appear before
        // clicking it.
        assertTrue(drain(() -> row(shop, "定制抱枕") != null));
        row(shop, "定制抱枕").performClick();
        ActivityController<ShopDetailActivity> goods = Robolectric.buildActivity(ShopDetailActivity.class, nextStarted()).setup();
        settle(100);
        click(goods.get(), R.id.address);
        GoodAddressActivity a = launch(GoodAddressActivity.class, nextStarted());
        click(a, R.id.buy);
        // An empty form is refused with 请填写完整的收货信息.
        assertTrue(drain(() -> "请填写完整的收货信息".equals(toast())));
        type(a, R.id.address, "北京市朝阳区幸福路1号");
        type(a, R.id.phone, "13800001021");
        type(a, R.id.name, "小明");
        click(a, R.id.buy);
        assertTrue(drain(() -> "保存成功".equals(toast())));
        synchronized (Backend.state()) {
            // The backend keeps one address record per user id, with the address text under
            // contactAddress.
            assertEquals("北京市朝阳区幸福路1号", Backend.state().addresses.get(u.id).getString("contactAddress"));
        }
        // Pausing and then resuming runs the goods page's resume steps again, and afterwards its
        // address row must show the saved text.
        goods.pause().resume();
        TextView address = goods.get().findViewById(R.id.address);
        assertTrue(drain(() -> "北京市朝阳区幸福路1号".equals(address.getText().toString())));
        click(goods.get(), R.id.address);
        GoodAddressActivity again = launch(GoodAddressActivity.class, nextStarted());
        // A form opened again from the same row comes back filled, which the phone field shows.
        assertEquals("13800001021", ((TextView) again.findViewById(R.id.phone)).getText().toString());
    }
}
