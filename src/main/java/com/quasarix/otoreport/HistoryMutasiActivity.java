/*
 * Mutation screen on the base list: funct "mutasi", with the "jenis" extra sent as catg. The value
 * "tukarkomisi" switches both the adapter and the paging key.
 */
package com.quasarix.otoreport;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The member's balance history of the "jenis" extra: tambahsaldo and transfersaldo as mutations,
 * tukarkomisi as the rewards exchanged.
 */
public class HistoryMutasiActivity extends AccountListActivity {
    /**
     * Reads the extra on every call, so it must be set in the starting intent before onCreate runs
     * makeAdapter.
     */
    boolean redeem() {
        return "tukarkomisi".equals(category());
    }

    @Override
    protected String funct() {
        return "mutasi";
    }

    @Override
    protected String category() {
        return getIntent().getStringExtra("jenis");
    }

    @Override
    protected BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows) {
        return redeem() ? new RedeemHistoryAdapter(this, rows) : new MutasiListAdapter(this, rows);
    }

    @Override
    protected String idKey() {
        // Redeem rows carry "showmore" under "kodedata", and mutation rows under "idmutasi".
        return redeem() ? "kodedata" : "idmutasi";
    }
}
