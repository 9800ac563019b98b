/*
 * Checks that the footprints list shows the profiles the user opened, not the users who viewed the
 * user. One visit is made through the UI; the reverse visit is written straight into backend
 * state.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.UserActivityTest.find;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class VisitMyActivityTest extends AppTestBase {

    /** The route is never called by the app. The profiles I opened, not the ones that opened mine. */
    @Test
    public void footprints() {
        loggedIn("13800000161", "我", 1);
        State.User b = Backend.state().addUser("13800000162", "被看", 2);
        State.User c = Backend.state().addUser("13800000163", "来看", 2);
        UserActivityTest.open(b.id);
        // Keys are (viewer, viewed), so this records c viewing me, which must not show among my
        // footprints.
        Backend.state().visits.put(State.k(c.id, Backend.state().byMobile("13800000161").id), State.now());
        RouterUtils.openVisMy(SearchActivityTest.open());
        VisitMyActivity a = launch(VisitMyActivity.class, nextStarted());
        View root = a.getWindow().getDecorView();
        assertTrue(drain(() -> find(root, "被看") != null));
        // find skips invisible views, so only a shown 来看 would fail this check.
        assertNull(find(root, "来看"));
    }
}
