/*
 * Verification screen on the base list: funct "verifikasi", rows drawn by VerifikasiAdapter, and
 * row keys walked through IteratorWrapper. The title comes from the "title" extra that
 * CekSaldoActivity sets.
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The account's verification: its status and the state of the ID card and selfie photos.
 */
public class VerifikasiAkunActivity extends AccountListActivity {
    static Iterator keyIterator(Iterator iterator) {
        return iterator;
    }

    @Override
    protected String funct() {
        return "verifikasi";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new VerifikasiAdapter(this, rows);
    }

    @Override
    protected Iterable keys(JSONObject row) {
        // Wraps row.keys() in IteratorWrapper so the for-each in show can walk the keys.
        return new IteratorWrapper(row.keys());
    }
}
