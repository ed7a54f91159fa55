/*
 * Binds a list of string maps to transfersaldo_row rows with a message, sender, date and status,
 * in the same way as TransferBalanceAdapter. The "tanggal" value is split on a bar into sender and
 * date, and the sender field is hidden when no bar is present. A "showmore" row becomes a centred
 * load-more row showing its status text. Other rows map status "20" or "21" to a success label and
 * any other value to a failure label with its own background. Both branches reset size, gravity,
 * typeface and layout rules for recycled views.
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

public class TransferBalanceListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater=null;

    public TransferBalanceListAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Odd when the lowest bit is set: 1 and 9 are odd, 0 and 10 are not.
     */
    boolean isOddRow(int position){
        if((position&1)!=0) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        if(convertView == null)
            vi = inflater.inflate(R.layout.transfersaldo_row, null);


        TextView tiddata = (TextView)vi.findViewById(R.id.iddata);
        TextView tpesan = (TextView)vi.findViewById(R.id.pesan);
        TextView ttanggal = (TextView)vi.findViewById(R.id.tanggal);
        TextView tpengirim = (TextView)vi.findViewById(R.id.pengirim);
        TextView tsts = (TextView)vi.findViewById(R.id.status);

        View llist = vi.findViewById(R.id.parentlist);
        llist.setPadding(llist.getPaddingLeft(),llist.getPaddingTop(),llist.getPaddingRight(),llist.getPaddingBottom());

        HashMap<String, String> row = items.get(position);

        tiddata.setText(row.get("iddata"));
        tpesan.setText(row.get("pesan"));

        // The bar is a regex metacharacter, hence the escape. "X|Y" gives ["X", "Y"]: sender X,
        // date Y. An empty string gives [""], so the date is "". "tanggal" must be non-null.
        String[] tgl = row.get("tanggal").split("\\|");

        String strTgl = "";
        String strPengirim = "";
        if (tgl.length > 1) {
            strPengirim = tgl[0].trim();
            strTgl = tgl[1].trim();
            tpengirim.setVisibility(View.VISIBLE);
        } else {
            // With no bar, the sender view is hidden and the whole value is used as the date.
            tpengirim.setVisibility(View.GONE);
            strTgl = tgl[0].trim();
        }

        ttanggal.setText(strTgl);
        // The sender is always written, even when empty, so a recycled row never shows a stale
        // one.
        tpengirim.setText(strPengirim);

        // The params are cast to RelativeLayout.LayoutParams and changed in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tsts.getLayoutParams();
        // Rows without "iddata" throw a NullPointerException here.
        if (row.get("iddata").equals("showmore")) {
            // The size is in sp; the other branch sets 14 again for normal rows.
            tsts.setTextSize(17);
            tsts.setText(row.get("status"));
            tsts.setGravity(Gravity.CENTER);
            tsts.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            tsts.setTypeface(null, Typeface.NORMAL);
            llist.setBackgroundResource(R.drawable.bgshowmore);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            // The exact match means only "20" and "21" are success. Any other value, including
            // "020", is failure, and a null status throws.
            if (row.get("status").equals("20") || row.get("status").equals("21")) {
                tsts.setText(R.string.berhasil);
                tsts.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatussukses));
                // Striping applies only to successful rows: even positions get bgrow.
                llist.setBackgroundResource(isOddRow(position) ? 0 : R.drawable.bgrow);
            } else {
                tsts.setText(R.string.gagal);
                tsts.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatusgagal));
                // The failure background replaces the stripe at any position.
                llist.setBackgroundResource(R.drawable.gagal);
            }
            tsts.setTextSize(14);
            tsts.setGravity(Gravity.TOP | Gravity.START);
            tsts.setTypeface(null, Typeface.BOLD);
            // A value of 0 clears any centring left by a showmore row that used this recycled
            // view.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        // Setting the params back triggers a new layout for the rule changes.
        tsts.setLayoutParams(params);

        return vi;
    }
}
