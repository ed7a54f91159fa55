package com.quasarix.otoreport;

import android.app.Activity;

public class HistoryTrxActivity extends Activity {
}
