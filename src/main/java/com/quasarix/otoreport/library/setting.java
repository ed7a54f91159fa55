/*
 * Holds the server root in a public mutable static, so assigning BASE_URL repoints every later
 * request, as the test setup does.
 */
package com.quasarix.otoreport.library;

import android.content.Context;

/**
 * Where the app finds its server. BASE_URL ends with "/", so callers append paths such as
 * "images/slider/". It points at this machine; the system property otoreport.server overrides it.
 */
public class setting {
    public static String BASE_URL = System.getProperty("otoreport.server", "http://localhost:8642/");

    Context context;

    public setting(Context context) {
        this.context = context;
    }
}
