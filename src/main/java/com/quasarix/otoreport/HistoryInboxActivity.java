/*
 * Inbox screen on the base list: funct "inbox", rows drawn by InboxAdapter2, with the default
 * slots and the "iddata" paging key.
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The member's messages to and from the server.
 */
public class HistoryInboxActivity extends AccountListActivity {
    @Override
    protected String funct() {
        return "inbox";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new InboxAdapter2(this, rows);
    }
}
