/*
 * Checks the library classes on their own under Robolectric, without the test server: the session
 * store, ApiClient's reply check, a request that cannot connect, and MessageDecoder.
 */
package com.quasarix.otoreport.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sessionHoldsOneMemberAndUpdatesItsColumns() {
        SessionManager session = SessionManager.getInstance(context);
        assertTrue(session.getUserDetails().isEmpty());

        Map<String, String> member = new HashMap<>();
        member.put("idmem", "A1");
        member.put("kunci", "k1");
        member.put("saldo", "100");
        // The same map is added twice with idmem changed in between. Only the second member, B2,
        // may remain.
        session.addUser(member);
        member.put("idmem", "B2");
        session.addUser(member);
        assertEquals("B2", session.getUserDetails().get("idmem"));

        // sqlEscapeString quotes the value and doubles its apostrophe, so 5'00 fits into the SET
        // text and reads back unchanged. Columns not named, such as kunci, keep their values.
        session.update("user", "saldo=" + DatabaseUtils.sqlEscapeString("5'00") + ", nama='Ani'", "1");
        HashMap<String, String> user = session.getUserDetails();
        assertEquals("5'00", user.get("saldo"));
        assertEquals("Ani", user.get("nama"));
        assertEquals("k1", user.get("kunci"));

        // The last argument picks the row: "2" matches none, so the balance stays 5'00.
        session.update("user", "saldo='9'", "2");
        assertEquals("5'00", session.getUserDetails().get("saldo"));

        session.deleteUsers();
        assertTrue(SessionManager.getInstance(context).getUserDetails().isEmpty());
    }

    @Test
    public void replyCheckAcceptsOnlyAJsonArray() {
        ApiClient client = new ApiClient(context);
        assertTrue(client.isValidResponse("[{\"a\":1}]"));
        assertTrue(client.isValidResponse("[]"));
        // A base64 string, a JSON object and null are all refused; only a JSON array, even an
        // empty one, passes.
        assertFalse(client.isValidResponse("VGl0bGU="));
        assertFalse(client.isValidResponse("{\"a\":1}"));
        assertFalse(client.isValidResponse(null));
    }

    @Test
    public void failedRequestGivesNull() throws Exception {
        // Binding port 0 takes a free port, and closing the socket frees it again, so nothing
        // listens there and the request fails. BASE_URL is shared by all tests, so it is restored
        // in finally.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String saved = setting.BASE_URL;
        setting.BASE_URL = "http://localhost:" + port + "/";
        try {
            assertNull(new ApiClient(context).sendRequest("A1", null, "nws", "0", "", "", "", "0", "0", "", ""));
        } finally {
            setting.BASE_URL = saved;
        }
    }

    @Test
    public void decoderGivesTheBytesOfBase64Text() {
        // With an empty second argument, the decoder's output must equal the UTF-8 bytes of the
        // expected text.
        assertArrayEquals("Versi baru".getBytes(StandardCharsets.UTF_8),
                new MessageDecoder().decode("VmVyc2kgYmFydQ==", ""));
    }
}
