/*
 * Deposit ticket screen on the base list: funct "tiketdeposit", with rows drawn by
 * DepositTicketAdapter and the default paging key "iddata".
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The member's deposit tickets.
 */
public class TiketDepositActivity extends AccountListActivity {
    @Override
    protected String funct() {
        return "tiketdeposit";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new DepositTicketAdapter(this, rows);
    }
}
