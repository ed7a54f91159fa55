/*
 * Turns eleven caller values, the session's stored kunci and the installed versionCode into one
 * URL-encoded form, POSTs it to BASE_URL + "api", and parses the reply as a single JSON object.
 * Any failure gives null instead of an exception, so callers must check for null. That covers a
 * status other than 200, an I/O error, a reply that is not a JSON object, or an unknown package
 * name. isValidResponse stands apart and only tests whether a text parses as a JSON array.
 */
package com.quasarix.otoreport.library;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts one request to the server's "api" path with the session's key and the app's version,
 * and gives back the JSON reply, or null when the request fails.
 */
public class ApiClient {
    /**
     * Form names in the order sendRequest pairs them with its parameters: FIELDS[i] goes with
     * values[i], so both arrays must keep the same order and length.
     */
    private static final String[] FIELDS = {"idmember", "regid", "funct", "kdpos", "kdprod", "catg",
            "subcatg", "cid", "lac", "mcc", "mnc"};
    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public JSONObject sendRequest(String idmember, String regID, String funct, String kdpos, String kdprod,
                                  String catg, String subcatg, String cid, String lac, String mcc, String mnc) {
        String[] values = {idmember, regID, funct, kdpos, kdprod, catg, subcatg, cid, lac, mcc, mnc};
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < FIELDS.length; i++) {
                append(body, FIELDS[i], values[i]);
            }
            // Read from the session on every call. With nobody signed in the map has no "kunci",
            // and append turns the resulting null into an empty value.
            append(body, "key", SessionManager.getInstance(context).getUserDetails().get("kunci"));
            append(body, "version", Integer.toString(appVersion()));

            connection = (HttpURLConnection) new URL(setting.BASE_URL + "api").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The body is never read for any other status.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // Decodes the whole body as UTF-8. A top-level array or plain text throws here, and
            // the catch below turns it into null.
            return new JSONObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Whether the "0101" text of a reply is a JSON array of rows.
     */
    public boolean isValidResponse(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private int appVersion() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    private static void append(StringBuilder body, String name, String value) throws java.io.UnsupportedEncodingException {
        if (body.length() > 0) {
            body.append('&');
        }
        // Null is sent as an empty field, so regid=null gives "regid=" in the body and the server
        // never sees the text null.
        body.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
    }
}
