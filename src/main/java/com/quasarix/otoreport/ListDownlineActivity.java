package com.quasarix.otoreport;

import android.app.Activity;

public class ListDownlineActivity extends Activity {
}
