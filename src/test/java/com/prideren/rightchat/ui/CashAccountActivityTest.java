/*
 * Tests managing payout accounts. open() reaches the account screen through the withdraw screen's
 * account row. The test adds two accounts through the form, deletes one through a confirmation
 * dialog and picks the remaining one. Checks compare what the list shows, via screen(), with
 * Backend.state().cashAccounts, so the adapter and the backend must agree after every step.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.MyWalletActivityTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.AccountEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.State;

public class CashAccountActivityTest extends AppTestBase {

    static CashAccountActivity open() {
        CashActivityTest.open().findViewById(R.id.cash_account).performClick();
        // launch takes the intent the click just started, so nothing else may start an activity in
        // between.
        return launch(CashAccountActivity.class, nextStarted());
    }

    /**
     * Fields are looked up under R.id.root, and setText sets the EditText directly without key
     * events.
     */
    static void type(CashAccountActivity a, int id, String text) {
        ((EditText) a.findViewById(R.id.root).findViewById(id)).setText(text);
    }

    /** Add an Alipay and a bank account (incomplete form refused), delete one after confirming, choose one (result 20). */
    @Test
    public void accounts() {
        State.User u = loggedIn("13800000161", "账户", 2);
        CashAccountActivity a = open();
        // title_right opens the add form; with only the name filled, the submit is refused and
        // nothing is stored.
        a.findViewById(R.id.title_right).performClick();
        type(a, R.id.name, "张三");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写完整的账号信息", toast());
        type(a, R.id.account, "zs@pay");
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(drain(() -> screen(a).contains("支付宝  zs@pay | 张三")));

        a.findViewById(R.id.title_right).performClick();
        // btn_bank switches the form to the bank type, which adds the bank field; the bank's list
        // line ends with the bank name after the holder.
        a.findViewById(R.id.btn_bank).performClick();
        type(a, R.id.name, "张三");
        type(a, R.id.account, "6222000011112222");
        type(a, R.id.bank, "工商银行");
        settle(500); // ClickUtil takes one submit per 500 ms
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(drain(() -> screen(a).contains("银行卡  6222000011112222 | 张三  工商银行")));
        assertEquals(2, Backend.state().cashAccounts.size());

        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Row 0 holds the bank account, the one added last, since deleting it leaves only the
        // Alipay entry.
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both counts must drop to 1, the backend list and the adapter, so the row is gone from
        // both.
        assertTrue(drain(() -> Backend.state().cashAccounts.size() == 1 && list.getAdapter().getItemCount() == 1));
        settle(50);
        assertTrue(screen(a).contains("zs@pay") && !screen(a).contains("6222000011112222"));

        // Tapping a row selects it: the screen sets result code 20, puts the AccountEntity under
        // "account" and finishes.
        list.getChildAt(0).performClick();
        assertEquals(20, shadowOf(a).getResultCode());
        AccountEntity chosen = shadowOf(a).getResultIntent().getParcelableExtra("account");
        assertEquals(Backend.state().cashAccounts.get(0).getString("account"), chosen.getAccount());
        assertEquals(u.id, Backend.state().cashAccounts.get(0).getString("uid"));
        assertTrue(a.isFinishing());
    }
}
