package com.quasarix.otoreport;

import android.app.Activity;

public class TransferSaldoActivity extends Activity {
}
