/*
 * Plugs into AccountListActivity by naming its function "downline" and turning each list of rows
 * it is given into a DownlineListAdapter.
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The member's downline agents.
 */
public class ListDownlineActivity extends AccountListActivity {
    @Override
    protected String funct() {
        return "downline";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new DownlineListAdapter(this, rows);
    }
}
