package com.quasarix.otoreport;

import android.app.Activity;

public class HistoryInboxActivity extends Activity {
}
