package com.quasarix.otoreport;

import android.app.Activity;

public class DetailNews extends Activity {
}
