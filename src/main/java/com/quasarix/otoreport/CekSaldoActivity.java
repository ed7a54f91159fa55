/*
 * Account info screen on the base list: funct "infoakun", rows drawn by AccountInfoAdapter, and
 * row keys walked through IteratorIterable.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.widget.BaseAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The member's account: id, name, balances, status and referral. A tap on the "statusakun" row
 * opens the account verification.
 */
public class CekSaldoActivity extends AccountListActivity {
    static Iterator keyIterator(Iterator iterator) {
        return iterator;
    }

    @Override
    protected String funct() {
        return "infoakun";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new AccountInfoAdapter(this, rows);
    }

    @Override
    protected Iterable keys(JSONObject row) {
        // Wraps row.keys() in IteratorIterable so the for-each in show can walk the keys.
        return new IteratorIterable(row.keys());
    }

    @Override
    protected void onRowClick(HashMap<String, String> row) {
        if (row.get("iddata").equals("statusakun")) {
            // The tapped row's "setkiri" value becomes the verification screen's title.
            startActivity(new Intent(this, VerifikasiAkunActivity.class).putExtra("title", row.get("setkiri")));
        }
    }
}
