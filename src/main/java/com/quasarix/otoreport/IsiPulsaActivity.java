/*
 * Category browser on the base list: funct "kategori", with the "jenis" and "subkategori" extras
 * sent as catg and subcatg. Each tap either opens another IsiPulsaActivity one level down or opens
 * the purchase form, and passes along all the extras it received.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The categories of the "jenis" extra ("subkategori" "0"), or the children of the category that
 * "subkategori" names. A category with children lists them; one without opens the purchase form.
 */
public class IsiPulsaActivity extends AccountListActivity {
    /**
     * A "subkategori" of "0" means the top level. Any other value, including a missing extra,
     * counts as a child level.
     */
    boolean topLevel() {
        return "0".equals(subCategory());
    }

    @Override
    protected String funct() {
        return "kategori";
    }

    @Override
    protected String category() {
        return getIntent().getStringExtra("jenis");
    }

    @Override
    protected String subCategory() {
        return getIntent().getStringExtra("subkategori");
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        // The top level is drawn by KategoriListAdapter, and child levels by SubCategoryAdapter.
        return topLevel() ? new KategoriListAdapter(this, rows) : new SubCategoryAdapter(this, rows);
    }

    @Override
    protected void onRowClick(HashMap<String, String> row) {
        if ("1".equals(row.get("haschild"))) {
            // Copies the current intent so that "jenis" and the other extras carry on, and
            // replaces only "subkategori" and "title". For example, a tap on a row with haschild
            // "1" and itemId "12" lists the children of "12".
            startActivity(new Intent(getIntent()).setClass(this, IsiPulsaActivity.class)
                    .putExtra("subkategori", row.get("itemId")).putExtra("title", row.get("nama")));
        } else {
            // The form receives every extra of this screen, plus the chosen "itemId" as "kategori"
            // and its "nama" as "namakategori".
            startActivity(new Intent(getIntent()).setClass(this, IsiPulsaGo2.class)
                    .putExtra("kategori", row.get("itemId")).putExtra("namakategori", row.get("nama")));
        }
    }
}
