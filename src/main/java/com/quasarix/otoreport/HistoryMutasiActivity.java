package com.quasarix.otoreport;

import android.app.Activity;

public class HistoryMutasiActivity extends Activity {
}
