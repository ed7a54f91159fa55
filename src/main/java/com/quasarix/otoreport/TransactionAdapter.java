/*
 * Builds transaction history rows with destination number, note, time, balance and transaction id,
 * colored by the transaction's "status". An entry whose "idtrx" is "showmore" is drawn as a
 * centered caption on the destination view. Other entries pick a text color and a background
 * together and apply them once. Because views are reused, the normal branch resets the gravity,
 * color, typeface and centering rules that a showmore use changes on the destination view.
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

public class TransactionAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    public TransactionAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The lowest bit decides the stripe for successful rows: even positions get bgrow.
     */
    boolean isOdd(int position) {
        return (position & 0x01) != 0;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position, not the transaction map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listtrx_row, null);
        }

        int valueColor = R.color.warnatextstatussukses;
        int background = 0;
        TextView notujuan = (TextView) vi.findViewById(R.id.notujuan);
        TextView notujuancp = (TextView) vi.findViewById(R.id.notujuancp);
        TextView keterangan = (TextView) vi.findViewById(R.id.keterangan);
        TextView tgl = (TextView) vi.findViewById(R.id.waktu);
        View parentlist = vi.findViewById(R.id.parentlist);
        TextView idtrx = (TextView) vi.findViewById(R.id.idtrx);
        TextView saldo = (TextView) vi.findViewById(R.id.saldo);

        HashMap<String, String> item = items.get(position);
        // Read for every row but compared only for non-showmore entries, where a missing value
        // throws NullPointerException.
        String status = item.get("status");
        parentlist.setPadding(parentlist.getPaddingLeft(), parentlist.getPaddingTop(), parentlist.getPaddingRight(), parentlist.getPaddingBottom());
        notujuan.setText(item.get("notujuan"));
        notujuancp.setText(item.get("notujuancp"));
        keterangan.setText(item.get("keterangan"));
        tgl.setText(item.get("waktu"));
        saldo.setText(item.get("saldo"));
        idtrx.setText(item.get("idtrx"));
        RelativeLayout.LayoutParams lp = null;
        // The "showmore" row is a centered load-more entry rather than a transaction
        if (item.get("idtrx").equals("showmore")) {
            notujuan.setGravity(Gravity.CENTER);
            notujuan.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            notujuan.setTypeface(null, Typeface.NORMAL);
            parentlist.setBackgroundResource(R.drawable.bgshowmore);
            lp = (RelativeLayout.LayoutParams) notujuan.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            // "0" to "3" show as in progress with the menunggu background at every position; "20"
            // is success, striped by parity; any other value, such as "4" or "21", shows as failed
            // with the gagal background. Example: status "20" at position 5 gives 5 & 1 = 1, so
            // the success color with no background.
            if (status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3")) {
                valueColor = R.color.warnatextstatusproses;
                background = R.drawable.menunggu;
            } else if (status.equals("20")) {
                if (isOdd(position)) {
                    valueColor = R.color.warnatextstatussukses;
                    background = 0;
                } else {
                    valueColor = R.color.warnatextstatussukses;
                    background = R.drawable.bgrow;
                }
            } else {
                valueColor = R.color.warnatextstatusgagal;
                background = R.drawable.gagal;
            }
            // A background of 0 removes any drawable, clearing a stripe or status background left
            // from the view's previous entry.
            parentlist.setBackgroundResource(background);

            keterangan.setTextColor(ContextCompat.getColor(activity, valueColor));
            notujuan.setGravity(Gravity.TOP | Gravity.START);
            notujuan.setTextColor(ContextCompat.getColor(activity, R.color.warnatextkonten));
            notujuan.setTypeface(null, Typeface.BOLD);
            lp = (RelativeLayout.LayoutParams) notujuan.getLayoutParams();
            // Passing 0 drops the centering rules added when a showmore entry used this view
            // before.
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        // Applied once after both branches so the rule changes take effect.
        notujuan.setLayoutParams(lp);
        return vi;
    }
}
