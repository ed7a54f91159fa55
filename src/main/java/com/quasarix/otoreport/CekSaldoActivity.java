package com.quasarix.otoreport;

import android.app.Activity;

import java.util.Iterator;

public class CekSaldoActivity extends Activity {
    static Iterator access$2500(Iterator iterator) {
        return iterator;
    }
}
