/*
 * Price list on the base list: funct "pricelist", with PriceListAdapter, whose filtering gives the
 * screen its search box.
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The product price list, searchable.
 */
public class PriceListActivity extends AccountListActivity {
    @Override
    protected String funct() {
        return "pricelist";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new PriceListAdapter(this, rows);
    }
}
