/*
 * Covers the withdraw screen, reached from the income screen's btn_1. account() seeds a payout
 * account straight into Backend.state().cashAccounts. chooseAccount() replays the picker round
 * trip: it launches the picker from the captured intent, taps row 0 and feeds the picker's result
 * back. The tests check the net preview, the refusal messages, the votes deducted, the record
 * written and how the account labels change between types.
 */
package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class CashActivityTest extends AppTestBase {

    static CashActivity open() {
        MyInComeActivityTest.open().findViewById(R.id.btn_1).performClick();
        return launch(CashActivity.class, nextStarted());
    }

    static String text(CashActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A payout account as pay/setCashAccount stores it. */
    static void account(State.User u, String id, int type, String account) {
        // The record is built and added under the state lock because the screens read the same
        // list; type 3 gets a bank name, every other type gets an empty one.
        synchronized (Backend.state()) {
            JSONObject a = new JSONObject();
            a.put("id", id);
            a.put("uid", u.id);
            a.put("type", type);
            a.put("name", "张三");
            a.put("account", account);
            a.put("accountBank", type == 3 ? "工商银行" : "");
            Backend.state().cashAccounts.add(a);
        }
    }

    /** Picks the account in row 0 on the account screen the row opens, and hands the result back. */
    static void chooseAccount(CashActivity a) {
        a.findViewById(R.id.cash_account).performClick();
        Intent i = nextStarted();
        assertEquals(CashAccountActivity.class.getName(), i.getComponent().getClassName());
        // The picker is launched from the intent the click started, and its result is delivered
        // against that intent, so the withdraw screen receives the request and result pair it
        // started.
        CashAccountActivity c = launch(CashAccountActivity.class, i);
        RecyclerView list = c.findViewById(R.id.recyclerView);
        // Rows are bound after the list loads, so the poll waits for at least one child before row
        // 0 is tapped.
        assertTrue(drain(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        shadowOf(a).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /**
     * The net preview (rate 10, tax 5%); empty amount and no account are refused; a withdrawal
     * takes votes = money × rate and leaves a record; more than the income says 收益余额不足 and opens
     * no recharge screen.
     */
    @Test
    public void withdraw() {
        State.User u = loggedIn("13800000151", "提现", 2);
        synchronized (Backend.state()) {
            // votes is the income balance the screen shows and the balance a withdrawal deducts
            // from.
            u.votes = 1500;
        }
        account(u, "77", 1, "alice@pay");
        CashActivity a = open();
        assertTrue(drain(() -> "1500".equals(text(a, R.id.number)) && "实际到账金额(扣税5%)".equals(text(a, R.id.info))));
        EditText edit = a.findViewById(R.id.edit);
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入金额", toast());
        edit.setText("1000");
        // Preview math: 1000 votes / rate 10 = 100.00, less 5% tax = 95.00.
        assertEquals("¥95.00", text(a, R.id.money));
        a.findViewById(R.id.submit).performClick();
        assertEquals("请选择账户", toast());

        chooseAccount(a);
        assertEquals("alice@pay", text(a, R.id.cash_account));
        assertEquals("支付宝", text(a, R.id.cash_name));
        a.findViewById(R.id.submit).performClick();
        // After withdrawing 1000 votes the balance reads 1500 − 1000 = 500, and the record keeps
        // the gross 100.00, not the taxed 95.00.
        assertTrue(drain(() -> "提现申请已提交".equals(toast()) && "500".equals(text(a, R.id.number))));
        synchronized (Backend.state()) {
            assertEquals(500, u.votes);
            JSONObject rec = Backend.state().cashRecords.get(0);
            assertEquals("100.00", rec.getString("money"));
            assertEquals("1000", rec.getString("votes"));
        }

        // The same 1000 now exceeds the 500 left, so the request is refused and neither the
        // balance nor the record list changes.
        a.findViewById(R.id.submit).performClick();
        assertTrue(drain(() -> "收益余额不足".equals(toast())));
        assertNull(nextStarted());
        assertEquals(500, u.votes);
        assertEquals(1, Backend.state().cashRecords.size());
    }

    /** An account of another type, picked after an Alipay one, keeps no Alipay label. */
    @Test
    public void otherAccountType() {
        State.User u = loggedIn("13800000155", "提现", 2);
        account(u, "77", 1, "alice@pay");
        CashActivity a = open();
        chooseAccount(a);
        assertEquals("支付宝", text(a, R.id.cash_name));
        synchronized (Backend.state()) {
            // Clearing the list leaves the type 2 account as the only row, so chooseAccount's tap
            // on row 0 picks it.
            Backend.state().cashAccounts.clear();
        }
        account(u, "78", 2, "alice_wx");
        chooseAccount(a);
        assertEquals("alice_wx", text(a, R.id.cash_account));
        // The name label must be empty, not still showing the previous type's label.
        assertEquals("", text(a, R.id.cash_name));
    }

    /** A lone decimal point as the amount leaves the preview as it was. */
    @Test
    public void amountStartsWithPoint() {
        loggedIn("13800000153", "提现", 2);
        CashActivity a = open();
        assertTrue(drain(() -> "实际到账金额(扣税5%)".equals(text(a, R.id.info))));
        ((EditText) a.findViewById(R.id.edit)).setText(".");
        assertEquals("0", text(a, R.id.money));
    }
}
