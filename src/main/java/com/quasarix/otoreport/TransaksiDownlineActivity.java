package com.quasarix.otoreport;

import android.app.Activity;

public class TransaksiDownlineActivity extends Activity {
}
