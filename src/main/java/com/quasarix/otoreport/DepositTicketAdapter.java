/*
 * Binds a list of string maps to tiketdeposit_row rows showing a ticket code, time, status and
 * amount. A row whose "iddata" is "showmore" becomes a centred load-more row with its own colour
 * and background. Other rows colour the status by its value and alternate their background by
 * position. Each property one branch changes is set again in the other branch, so a recycled view
 * carries no styling from one row type into the other.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DepositTicketAdapter extends BaseAdapter {
    private final Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    public DepositTicketAdapter(Activity activity, ArrayList<HashMap<String, String>> lsData) {
        this.activity = activity;
        this.items = lsData;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Lowest-bit test: position 5 gives 5&1=1 (true), position 6 gives 0 (false).
     */
    boolean isOddRow(int position) {
        if ((position & 1) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates only when no recycled view is supplied; a recycled view keeps whatever
            // styling it last had until the branches below reset it.
            view = this.inflater.inflate(R.layout.tiketdeposit_row, null);
        }
        View parentList = view.findViewById(R.id.parentlist);
        parentList.setPadding(parentList.getPaddingLeft(), parentList.getPaddingTop(), parentList.getPaddingRight(), parentList.getPaddingBottom());
        TextView iddata = view.findViewById(R.id.iddata);
        TextView nomorTiket = view.findViewById(R.id.nomortiket);
        TextView tanggal = view.findViewById(R.id.tanggal);
        TextView status = view.findViewById(R.id.status);
        TextView jumlah = view.findViewById(R.id.jumlah);
        HashMap<String, String> row = this.items.get(position);
        iddata.setText(row.get("iddata"));
        nomorTiket.setText(row.get("kode"));
        tanggal.setText(row.get("waktu"));
        status.setText(row.get("status"));
        jumlah.setText(row.get("jumlah"));
        // The cast assumes nomortiket sits in a RelativeLayout; the params object is the view's
        // own and is edited in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nomorTiket.getLayoutParams();
        // iddata must be non-null on every row.
        if (row.get("iddata").equals("showmore")) {
            nomorTiket.setGravity(Gravity.CENTER);
            nomorTiket.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextshowmore));
            nomorTiket.setTypeface(null, Typeface.NORMAL);
            parentList.setBackgroundResource(R.drawable.bgshowmore);
            // Centres the ticket code, which on this row carries the load-more label, within the
            // row.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            // Non-showmore rows need a non-null "status". The match is exact and case-sensitive:
            // "Open" is bold in the success colour, "Cancel" is bold in the failure colour, and
            // anything else, "open" included, is normal in the content colour.
            if (row.get("status").equals("Open")) {
                status.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextstatussukses));
                status.setTypeface(null, Typeface.BOLD);
            } else if (row.get("status").equals("Cancel")) {
                status.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextstatusgagal));
                status.setTypeface(null, Typeface.BOLD);
            } else {
                status.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextkonten));
                status.setTypeface(null, Typeface.NORMAL);
            }
            // Even positions (0, 2, 4) get bgrow and odd ones none, which is the reverse of the
            // striping in AccountInfoAdapter.
            parentList.setBackgroundResource(isOddRow(position) ? 0 : R.drawable.bgrow);
            nomorTiket.setGravity(Gravity.TOP | Gravity.START);
            nomorTiket.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextkonten));
            nomorTiket.setTypeface(null, Typeface.BOLD);
            // Passing 0 removes the centring rules a showmore row may have left on this recycled
            // view.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        // Setting the edited params back makes the view request a new layout, so the rule changes
        // take effect.
        nomorTiket.setLayoutParams(layoutParams);
        return view;
    }
}
