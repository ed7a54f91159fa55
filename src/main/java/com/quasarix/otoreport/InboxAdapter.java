/*
 * Builds list rows for inbox entries, each showing the message text, a date, an optional sender
 * and a status label chosen from the numeric "status" value. The "tanggal" value is split on a
 * pipe to get the date and, when present, the sender. Rows whose "idinbox" is "showmore" turn the
 * status view into a large centered caption. Both branches set that view's size, gravity,
 * typeface, color, background and layout rules, so a recycled row is restyled completely.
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

public class InboxAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    public InboxAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Lowest-bit parity, used only to stripe successful rows.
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
            vi = inflater.inflate(R.layout.daftarkanagen_row, null);
        }

        TextView idinbox = (TextView) vi.findViewById(R.id.idinbox);
        TextView pesan = (TextView) vi.findViewById(R.id.pesan);
        TextView tgl = (TextView) vi.findViewById(R.id.tanggal);
        TextView pengirim = (TextView) vi.findViewById(R.id.pengirim);
        TextView status = (TextView) vi.findViewById(R.id.status);
        View parentlist = vi.findViewById(R.id.parentlist);
        parentlist.setPadding(parentlist.getPaddingLeft(), parentlist.getPaddingTop(), parentlist.getPaddingRight(), parentlist.getPaddingBottom());
        HashMap<String, String> item = items.get(position);


        idinbox.setText(item.get("idinbox"));
        pesan.setText(item.get("pesan"));
        // "tanggal" holds either "sender|date" or just the date
        String temp = item.get("tanggal");
        // The pipe is escaped because split takes a regular expression. "A | B" gives date "B" and
        // sender "A"; "A|B|C" uses only the first two parts; "A|" yields one part since trailing
        // empty strings are dropped, so "A" is the date and the sender is hidden. A missing key
        // throws NullPointerException here.
        String[] tgl_pngrm = temp.split("\\|");
        if (tgl_pngrm.length > 1) {
            pengirim.setVisibility(View.VISIBLE);
            temp = tgl_pngrm[0].trim();
            tgl_pngrm[0] = tgl_pngrm[1].trim();
            tgl_pngrm[1] = temp;
        } else {
            pengirim.setVisibility(View.GONE);
            temp = tgl_pngrm[0].trim();
            // A fresh two-element array keeps the setText calls below uniform, with an empty
            // sender for the hidden view.
            tgl_pngrm = new String[2];
            tgl_pngrm[0] = temp;
            tgl_pngrm[1] = "";
        }

        tgl.setText(tgl_pngrm[0]);
        pengirim.setText(tgl_pngrm[1]);
        RelativeLayout.LayoutParams lp = null;
        if (item.get("idinbox").equals("showmore")) {
            // Caption size; normal rows are set back to 14 below.
            status.setTextSize(17);
            status.setText(item.get("status"));
            status.setGravity(Gravity.CENTER);
            status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            status.setTypeface(null, Typeface.NORMAL);
            parentlist.setBackgroundResource(R.drawable.bgshowmore);

            lp = (RelativeLayout.LayoutParams) status.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            // "20" and "21" both count as success; any other value shows as failed with the gagal
            // background at every position.
            if (item.get("status").equals("20") || item.get("status").equals("21")) {
                status.setText(R.string.berhasil);
                status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatussukses));
                parentlist.setBackgroundResource(isOdd(position) ? 0 : R.drawable.bgrow);
            } else {
                status.setText(R.string.gagal);
                status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatusgagal));
                parentlist.setBackgroundResource(R.drawable.gagal);
            }

            status.setTextSize(14);
            status.setGravity(Gravity.TOP | Gravity.START);
            status.setTypeface(null, Typeface.BOLD);
            lp = (RelativeLayout.LayoutParams) status.getLayoutParams();
            // Passing 0 clears centering rules a showmore use may have left on a reused view.
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        // Applied after either branch so the added or removed rules take effect.
        status.setLayoutParams(lp);
        return vi;
    }
}
