package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The senders (phone, chat ids) registered for the member.
 */
public class ListPengirim extends AccountListActivity {
    @Override
    protected String funct() {
        return "pengirim";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new PengirimListAdapter(this, rows);
    }
}
