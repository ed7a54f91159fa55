package com.quasarix.otoreport;

import android.app.Activity;

public class ListPengirim extends Activity {
}
