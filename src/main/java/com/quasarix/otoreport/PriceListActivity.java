package com.quasarix.otoreport;

import android.app.Activity;

public class PriceListActivity extends Activity {
}
