package com.quasarix.otoreport;

import android.app.Activity;

public class StrukActivity extends Activity {
}
