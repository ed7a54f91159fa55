/*
 * Tests MainActivity's own sign-in form and launch extras against the StubServer. A good PIN must
 * store the member and show a seven-page pager, and a wrong one must show the server's message and
 * store nothing. The logout and keluar extras must clear the session or finish the activity.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.library.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {
    private static HashMap<String, String> session() {
        return SessionManager.getInstance(RuntimeEnvironment.getApplication()).getUserDetails();
    }

    /**
     * Fills both fields and clicks the third child of the id field's parent, which these tests
     * treat as the submit button. Changing the order of that layout's children breaks them.
     */
    private static void submit(MainActivity activity, String id, String pin) {
        activity.memberIdText.setText(id);
        activity.pinText.setText(pin);
        ((LinearLayout) activity.memberIdText.getParent()).getChildAt(2).performClick();
    }

    @Test
    public void signInStoresTheMemberAndShowsSevenTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        submit(activity, "AG001", "1234");
        // Sign-in must replace the content root with a ViewPager, so waiting for one there waits
        // for the reply to be handled.
        idleUntil(() -> screen(activity) instanceof ViewPager);

        assertEquals(7, pager(activity).getAdapter().getCount());
        assertEquals("AG001", session().get("idmem"));
        assertEquals("Agen Satu", session().get("nama"));
        assertFalse(session().get("kunci").isEmpty());
    }

    @Test
    public void refusedSignInShowsTheServersAnswerAndStays() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        submit(activity, "AG001", "0000");
        idleUntil(() -> activity.messageText.getText().length() > 0);
        assertEquals("ID member atau PIN salah", activity.messageText.getText().toString());

        // An empty submit after a refusal must leave the earlier message in place. Waiting for the
        // button to be enabled again marks that attempt as finished.
        submit(activity, "", "");
        idleUntil(() -> ((Button) ((LinearLayout) activity.memberIdText.getParent()).getChildAt(2)).isEnabled());
        assertEquals("ID member atau PIN salah", activity.messageText.getText().toString());
        assertTrue(session().isEmpty());
    }

    @Test
    public void logoutClearsTheSessionAndAsksAgain() throws Exception {
        signIn("AG001", "1234");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("logout", true)).setup().get();
        // With logout set, the form is shown again, so memberIdText exists, and the member stored
        // by signIn is gone.
        assertNotNull(activity.memberIdText);
        assertTrue(session().isEmpty());
    }

    @Test
    public void keluarClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("keluar", true)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
