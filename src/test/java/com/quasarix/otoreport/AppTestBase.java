/*
 * Shared Robolectric setup. Before each test a StubServer serving the stubs directory starts on a
 * free port and BASE_URL is pointed at it; afterwards it is stopped, along with any Gate. The
 * helpers drive the app as a user would: signIn uses the real ApiClient and SessionManager,
 * openTab builds MainActivity on a tab, and started builds the activity launched last. Network
 * work runs on background threads and posts results to the main looper, so every wait idles that
 * looper in a polling loop.
 */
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

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server for each test and joins the app to it as a user would. */
public abstract class AppTestBase {
    protected StubServer stub;
    protected Gate gate;

    @Before
    public void startStub() throws Exception {
        stub = new StubServer(Paths.get("stubs"));
        // Port 0 lets the system pick a free port. The returned base URL becomes the app's server
        // root, so it must end in "/" like the default.
        setting.BASE_URL = stub.start(0);
    }

    @After
    public void stopStub() {
        stub.stop();
        if (gate != null) {
            gate.server.stop(0);
        }
    }

    /**
     * Stands between the app and the stand-in: a request whose path starts with heldPath (if any)
     * waits until release opens, then each request is handed on to the stand-in. paths lists what
     * came.
     */
    protected static class Gate {
        final CountDownLatch release = new CountDownLatch(1);
        final List<String> paths = Collections.synchronizedList(new ArrayList<>());
        final AtomicInteger answered = new AtomicInteger();
        final HttpServer server;
        final String url;

        Gate(String heldPath) throws IOException {
            // Captured at construction, so relaying keeps using the StubServer address even if
            // BASE_URL changes later.
            String stubUrl = setting.BASE_URL;
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // A cached pool lets other requests be served while a held one waits on release. The
            // default executor runs handlers one at a time and would queue them behind it.
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", exchange -> {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String path = exchange.getRequestURI().getPath();
                // Recorded before any wait, so paths also counts held requests; open compares its
                // size with answered.
                paths.add(path);
                try {
                    if (heldPath != null && path.startsWith(heldPath)) {
                        release.await();
                    }
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                // path starts with "/" and stubUrl ends with "/", so the first character is
                // dropped. For example "/api" is relayed to stubUrl + "api".
                HttpURLConnection relay = (HttpURLConnection) new URL(stubUrl + path.substring(1)).openConnection();
                // Writing a body makes HttpURLConnection send a POST; with an empty body the relay
                // stays a GET.
                if (body.length > 0) {
                    relay.setDoOutput(true);
                    relay.getOutputStream().write(body);
                }
                int status = relay.getResponseCode();
                // Non-200 replies are passed on with their status but no body. Length -1 tells
                // HttpServer that no body follows.
                byte[] reply = status == 200 ? relay.getInputStream().readAllBytes() : new byte[0];
                exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
                // Counted only after the reply is written and closed, so answered catching up with
                // paths means every request seen so far is answered.
                answered.incrementAndGet();
            });
            server.start();
            url = "http://localhost:" + server.getAddress().getPort() + "/";
        }

        /** Lets the held requests go on and runs the main looper until each reply is handled. */
        void open() throws InterruptedException {
            release.countDown();
            idleUntil(() -> answered.get() == paths.size());
            // Once all replies are in, the looper is idled for another half second, so callbacks
            // posted by background threads after their request ended still run.
            long end = System.currentTimeMillis() + 500;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    /** Runs the main looper until the condition holds, while background work finishes. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test after ten seconds instead of hanging. The condition is checked right
            // after each idle, so one that already holds costs no sleep.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Signs the member in at the stand-in and keeps the reply in the session. */
    protected static void signIn(String id, String pin) throws Exception {
        // Sent with funct "login", the PIN in the kdprod slot, a null regID and "0" for cid and
        // lac. Every key of the reply is then copied as a string into the member map.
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
        // Idles once so the page change is processed. tabView still polls, since a tab's tiles may
        // appear only after later looper work.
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
        // Builds the exact class named in the intent, so a tile's own subclass, such as
        // TiketDepositActivity, is created with the intent's extras.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        AccountListActivity screen = (AccountListActivity) Robolectric.buildActivity(type, intent).setup().get();
        idleUntil(() -> !screen.rows.isEmpty() || screen.emptyText.getVisibility() == View.VISIBLE);
        return screen;
    }
}
