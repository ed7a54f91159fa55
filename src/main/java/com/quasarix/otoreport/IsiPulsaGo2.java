package com.quasarix.otoreport;

import android.app.Activity;

import java.util.Iterator;

public class IsiPulsaGo2 extends Activity {
    static Iterator access$3000(Iterator iterator) {
        return iterator;
    }
}
