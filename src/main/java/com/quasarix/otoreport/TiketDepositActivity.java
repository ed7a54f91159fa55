package com.quasarix.otoreport;

import android.app.Activity;

public class TiketDepositActivity extends Activity {
}
