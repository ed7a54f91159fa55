package com.quasarix.otoreport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.SessionManager;
import com.quasarix.otoreport.library.setting;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server for each test and joins the app to it as a user would. */
public abstract class AppTestBase {
    protected StubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = new StubServer(Paths.get("stubs"));
        setting.BASE_URL = stub.start(0);
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Runs the main looper until the condition holds, while background work finishes. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Signs the member in at the stand-in and keeps the reply in the session. */
    protected static void signIn(String id, String pin) throws Exception {
        JSONObject reply = new ApiClient(RuntimeEnvironment.getApplication())
                .sendRequest(id, null, "login", "", pin, "", "", "0", "0", "", "");
        HashMap<String, String> member = new HashMap<>();
        for (Iterator<String> names = reply.keys(); names.hasNext(); ) {
            String name = names.next();
            member.put(name, reply.getString(name));
        }
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).addUser(member);
    }

    /** MainActivity of a signed-in member, on the given tab. */
    protected static MainActivity openTab(int tab) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        pager(activity).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static View screen(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static ViewPager pager(Activity activity) {
        return (ViewPager) screen(activity);
    }

    protected static View tabView(Activity activity, int id) throws InterruptedException {
        idleUntil(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** The intent of the activity the app started last, after the main looper has run. */
    protected static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the app has just started, once its rows (or its "nodata" text) are shown. */
    protected static AccountListActivity started() throws Exception {
        Intent intent = nextStarted();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        AccountListActivity screen = (AccountListActivity) Robolectric.buildActivity(type, intent).setup().get();
        idleUntil(() -> !screen.rows.isEmpty() || screen.emptyText.getVisibility() == View.VISIBLE);
        return screen;
    }
}
