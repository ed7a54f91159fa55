package com.quasarix.otoreport;

import android.app.Activity;

public class DaftarkanAgenActivity extends Activity {
}
