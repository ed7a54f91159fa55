package com.quasarix.otoreport;

import android.app.Activity;

import java.util.Iterator;

public class VerifikasiAkunActivity extends Activity {
    static Iterator access$2200(Iterator iterator) {
        return iterator;
    }
}
