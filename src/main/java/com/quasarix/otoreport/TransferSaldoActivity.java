/*
 * Balance transfer screen on the base list: funct "transfersaldo", with rows drawn by
 * TransferBalanceAdapter and the default paging key "iddata".
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The member's balance transfers.
 */
public class TransferSaldoActivity extends AccountListActivity {
    @Override
    protected String funct() {
        return "transfersaldo";
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return new TransferBalanceAdapter(this, rows);
    }
}
