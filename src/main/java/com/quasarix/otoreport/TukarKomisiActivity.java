package com.quasarix.otoreport;

import android.app.Activity;

public class TukarKomisiActivity extends Activity {
}
