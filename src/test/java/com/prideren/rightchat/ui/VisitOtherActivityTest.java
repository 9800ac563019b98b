/*
 * Checks the visitors list. A visit with the other user as viewer is seeded straight into backend
 * state and must appear as a row showing today's date. A tap on that row starts no screen.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.UserActivityTest.tapRow;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class VisitOtherActivityTest extends AppTestBase {

    /** A profile view by another user shows up in my visitors with its time; a tap does nothing. */
    @Test
    public void visitors() {
        State.User me = loggedIn("13800000151", "我", 2);
        State.User v = Backend.state().addUser("13800000152", "来客", 1);
        Backend.state().visits.put(State.k(v.id, me.id), State.now());
        RouterUtils.openVisOther(SearchActivityTest.open());
        VisitOtherActivity a = launch(VisitOtherActivity.class, nextStarted());
        String row = texts(tapRow(a.getWindow().getDecorView(), "来客"));
        // The row must contain today's date in ISO year-month-day form, so the visit time is shown
        // as a date.
        assertTrue(row, row.contains(java.time.LocalDate.now().toString()));
        assertNull(nextStarted());
    }
}
