package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The member's transactions, to look up a receipt.
 */
public class StrukActivity extends AccountListActivity {
    @Override
    protected String funct() {
        return "trx";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new TransactionAdapter(this, rows);
    }

    @Override
    protected String idKey() {
        return "idtrx";
    }
}
