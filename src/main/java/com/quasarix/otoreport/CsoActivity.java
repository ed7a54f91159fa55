/*
 * Customer service screen on the base list: funct "cso", rows drawn by ComplaintAdapter, and the
 * default empty catg and subcatg with the "iddata" paging key.
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The member's conversation with customer service.
 */
public class CsoActivity extends AccountListActivity {
    @Override
    protected String funct() {
        return "cso";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new ComplaintAdapter(this, rows);
    }
}
