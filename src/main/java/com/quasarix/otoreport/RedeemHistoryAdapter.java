/*
 * Renders point-redemption history rows: prize, redemption time, points, data code and a note
 * whose color follows the "selesai" value. An entry whose "kodedata" is "showmore" becomes a
 * centered caption on the prize view with its own background. Otherwise the background and note
 * color come from three states, and the prize view goes back to bold, uncentered text, so a
 * recycled showmore row is undone.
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

public class RedeemHistoryAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    public RedeemHistoryAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Lowest-bit test; even positions get the bgrow stripe.
     */
    boolean isOdd(int position) {
        return (position & 0x01) != 0;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listhistorytukarpoin_row, null);
        }

        int valueColor = R.color.warnatextstatussukses;
        TextView hadiah = (TextView) vi.findViewById(R.id.kodehadiah);
        TextView keterangan = (TextView) vi.findViewById(R.id.keterangan);
        TextView tgl = (TextView) vi.findViewById(R.id.waktu);
        TextView kodedata = (TextView) vi.findViewById(R.id.kodedata);
        TextView jmlpoin = (TextView) vi.findViewById(R.id.jmlpoin);
        View parentlist = vi.findViewById(R.id.parentlist);
        HashMap<String, String> item = items.get(position);
        // Read for every row but compared only in the normal branch, so showmore entries may omit
        // "selesai"; any other entry without it throws NullPointerException.
        String statushadiah = item.get("selesai");
        parentlist.setPadding(parentlist.getPaddingLeft(), parentlist.getPaddingTop(), parentlist.getPaddingRight(), parentlist.getPaddingBottom());
        hadiah.setText(item.get("hadiah"));
        tgl.setText(item.get("tgl_tukar"));
        jmlpoin.setText(item.get("poin"));
        kodedata.setText(item.get("kodedata"));
        keterangan.setText(item.get("keterangan"));
        RelativeLayout.LayoutParams lp = null;
        if (item.get("kodedata").equals("showmore")) {
            hadiah.setGravity(Gravity.CENTER);
            hadiah.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            hadiah.setTypeface(null, Typeface.NORMAL);
            parentlist.setBackgroundResource(R.drawable.bgshowmore);

            lp = (RelativeLayout.LayoutParams) hadiah.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            // "0" means waiting, with the process color and the menunggu background at every
            // position. "1" is success and anything else failure; both stripe by parity, e.g.
            // position 2 gets bgrow and position 3 no background.
            if (statushadiah.equals("0")) {
                valueColor = R.color.warnatextstatusproses;
                parentlist.setBackgroundResource(R.drawable.menunggu);
            } else if (statushadiah.equals("1")) {
                parentlist.setBackgroundResource(isOdd(position) ? 0 : R.drawable.bgrow);
                valueColor = R.color.warnatextstatussukses;
            } else {
                parentlist.setBackgroundResource(isOdd(position) ? 0 : R.drawable.bgrow);
                valueColor = R.color.warnatextstatusgagal;
            }


            keterangan.setTextColor(ContextCompat.getColor(activity, valueColor));
            hadiah.setTextColor(ContextCompat.getColor(activity, R.color.warnatextkonten));
            hadiah.setTypeface(null, Typeface.BOLD);
            lp = (RelativeLayout.LayoutParams) hadiah.getLayoutParams();
            // Passing 0 removes centering rules a previous showmore use left on this view's
            // params.
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        // Set after either branch so the rule changes are applied.
        hadiah.setLayoutParams(lp);
        return vi;
    }
}
