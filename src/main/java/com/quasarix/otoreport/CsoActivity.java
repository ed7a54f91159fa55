package com.quasarix.otoreport;

import android.app.Activity;

public class CsoActivity extends Activity {
}
