/*
 * Agent registration screen on the base list, sending funct "daftaragen" and drawing rows with
 * InboxAdapter.
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The agent registrations the member has sent.
 */
public class DaftarkanAgenActivity extends AccountListActivity {
    @Override
    protected String funct() {
        return "daftaragen";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new InboxAdapter(this, rows);
    }

    @Override
    protected String idKey() {
        // Paging looks for "showmore" under "idinbox" instead of the base key "iddata".
        return "idinbox";
    }
}
