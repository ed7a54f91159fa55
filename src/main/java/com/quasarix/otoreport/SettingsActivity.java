package com.quasarix.otoreport;

import android.app.Activity;

public class SettingsActivity extends Activity {
}
