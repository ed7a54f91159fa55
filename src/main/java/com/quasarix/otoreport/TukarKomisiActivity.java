/*
 * Reward screen on the base list: funct "hadiah", with rows drawn by RedeemPointAdapter and the
 * default empty catg and subcatg slots.
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rewards the member's points can be exchanged for.
 */
public class TukarKomisiActivity extends AccountListActivity {
    @Override
    protected String funct() {
        return "hadiah";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new RedeemPointAdapter(this, rows);
    }
}
