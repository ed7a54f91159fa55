/*
 * Feeds a list view with one row per downline reseller map, showing code, name, balance, upline,
 * today's successful and failed counts, number of downlines and a colored status note. A row whose
 * "iddata" is "showmore" collapses to a single centered caption in place of the three detail
 * panels. getView reuses the recycled row when given one and sets panel visibility in both
 * branches, so a row that showed a caption before can show a reseller again and the reverse.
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

public class DownlineTransactionAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    public DownlineTransactionAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the lowest bit, so 0, 2, 4 are even and 1, 3, 5 odd; non-showmore rows at even
     * positions get the bgrow drawable and odd ones none, which stripes the list.
     */
    boolean isOdd(int position) {
        return (position & 0x01) != 0;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the boxed position rather than the reseller map.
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
            vi = inflater.inflate(R.layout.listtrxdownline_row, null);
        }
        int valueColor = R.color.warnatextstatussukses;
        View parentlist = vi.findViewById(R.id.parentlist);
        parentlist.setPadding(parentlist.getPaddingLeft(), parentlist.getPaddingTop(), parentlist.getPaddingRight(), parentlist.getPaddingBottom());
        TextView kodereseller = (TextView) vi.findViewById(R.id.kodereseller);
        TextView showmore = (TextView) vi.findViewById(R.id.showmore);
        TextView nama = (TextView) vi.findViewById(R.id.nama);
        TextView saldo = (TextView) vi.findViewById(R.id.saldo);
        TextView keterangan = (TextView) vi.findViewById(R.id.status);
        TextView upline = (TextView) vi.findViewById(R.id.upline);
        TextView trxtoday = (TextView) vi.findViewById(R.id.trxsukses);
        TextView trxgagaltoday = (TextView) vi.findViewById(R.id.trxgagal);
        TextView downline = (TextView) vi.findViewById(R.id.downline);
        TextView iddata = (TextView) vi.findViewById(R.id.iddata);
        HashMap<String, String> item = items.get(position);
        kodereseller.setText(item.get("kodereseller"));
        kodereseller.setText(item.get("kodereseller"));
        // The caption reuses "kodereseller", so for a load-more entry that key carries the caption
        // text.
        showmore.setText(item.get("kodereseller"));
        iddata.setText(item.get("iddata"));
        nama.setText(item.get("nama"));
        saldo.setText(item.get("saldo"));
        upline.setText(item.get("upline"));
        trxtoday.setText(item.get("trxtoday"));
        trxgagaltoday.setText(item.get("trxgagaltoday"));
        downline.setText(item.get("downline"));

        // Only a "status" of exactly "1" gets the success color; any other value, such as "0" or
        // an empty string, gets the failure color, and a missing key throws NullPointerException.
        // This runs for every row, showmore rows included.
        if (item.get("status").equals("1")) {
            keterangan.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextstatussukses));
        } else {
            keterangan.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextstatusgagal));
        }
        keterangan.setText(item.get("keterangan"));
        RelativeLayout.LayoutParams lp = null;
        if (item.get("iddata").equals("showmore")) {
            // Hiding the left, center and right panels leaves only the caption visible.
            RelativeLayout left = (RelativeLayout) vi.findViewById(R.id.kiri);
            left.setVisibility(View.GONE);
            RelativeLayout center = (RelativeLayout) vi.findViewById(R.id.tengah);
            center.setVisibility(View.GONE);
            RelativeLayout right = (RelativeLayout) vi.findViewById(R.id.kanan);
            right.setVisibility(View.GONE);
            showmore.setVisibility(View.VISIBLE);
            showmore.setGravity(Gravity.CENTER);
            showmore.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            showmore.setTypeface(null, Typeface.NORMAL);
        } else {
            valueColor = R.color.warnatextkonten;
            // Example: position 4 gives 4 & 1 = 0, so the row gets bgrow; position 5 gets resource
            // 0, which removes any background.
            parentlist.setBackgroundResource(isOdd(position) ? 0 : R.drawable.bgrow);
            RelativeLayout left = (RelativeLayout) vi.findViewById(R.id.kiri);
            left.setVisibility(View.VISIBLE);
            RelativeLayout center = (RelativeLayout) vi.findViewById(R.id.tengah);
            center.setVisibility(View.VISIBLE);
            RelativeLayout right = (RelativeLayout) vi.findViewById(R.id.kanan);
            right.setVisibility(View.VISIBLE);
            showmore.setVisibility(View.GONE);
            kodereseller.setTextColor(ContextCompat.getColor(activity, valueColor));
            kodereseller.setTypeface(null, Typeface.BOLD);
            // Passing 0 removes centering rules that may remain on a reused view's params, putting
            // the code back at its normal place.
            lp = (RelativeLayout.LayoutParams) kodereseller.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            kodereseller.setLayoutParams(lp);
        }

        return vi;
    }
}
