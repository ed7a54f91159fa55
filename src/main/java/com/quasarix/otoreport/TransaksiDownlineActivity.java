/*
 * Downline transaction screen on the base list: funct "trxdownline", with rows drawn by
 * DownlineTransactionAdapter and the default empty catg and subcatg.
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Today's transactions of the member's downline agents.
 */
public class TransaksiDownlineActivity extends AccountListActivity {
    @Override
    protected String funct() {
        return "trxdownline";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new DownlineTransactionAdapter(this, rows);
    }
}
