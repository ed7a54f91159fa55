package com.quasarix.otoreport;

import android.app.Activity;

public class IsiPulsaActivity extends Activity {
}
