package com.quasarix.otoreport;

import android.app.Activity;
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

/**
 * Adapter for deposit ticket rows keyed iddata, kode, waktu, status and jumlah. An iddata of
 * "showmore" draws the row as a centred load-more entry.
 */
public class DepositTicketAdapter extends BaseAdapter {
    private final Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    public DepositTicketAdapter(Activity activity, ArrayList<HashMap<String, String>> lsData) {
        this.activity = activity;
        this.items = lsData;
        this.inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
    }

    /**
     * Checks only the lowest bit, e.g. 3 & 1 = 1 gives true.
     */
    boolean isOddRow(int i) {
        if ((i & 1) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the row map.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled view arrives as is, so each branch below resets the centring and text
            // style the other branch sets.
            view = this.inflater.inflate(R.layout.tiketdeposit_row, (ViewGroup) null);
        }
        View view2 = view.findViewById(R.id.parentlist);
        // Reapplies the current padding values unchanged.
        view2.setPadding(view2.getPaddingLeft(), view2.getPaddingTop(), view2.getPaddingRight(), view2.getPaddingBottom());
        TextView textView = (TextView) view.findViewById(R.id.iddata);
        TextView textView2 = (TextView) view.findViewById(R.id.nomortiket);
        TextView textView3 = (TextView) view.findViewById(R.id.tanggal);
        TextView textView4 = (TextView) view.findViewById(R.id.status);
        TextView textView5 = (TextView) view.findViewById(R.id.jumlah);
        HashMap<String, String> hashMap = this.items.get(i);
        textView.setText(hashMap.get("iddata"));
        textView2.setText(hashMap.get("kode"));
        textView3.setText(hashMap.get("waktu"));
        textView4.setText(hashMap.get("status"));
        textView5.setText(hashMap.get("jumlah"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView2.getLayoutParams();
        // iddata must be non-null on every row. Gravity 17 is CENTER; rules 14 and 15 are
        // CENTER_HORIZONTAL and CENTER_VERTICAL.
        if (hashMap.get("iddata").equals("showmore")) {
            textView2.setGravity(17);
            textView2.setGravity(17);
            textView2.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextshowmore));
            textView2.setTypeface(null, 0);
            view2.setBackgroundResource(R.drawable.bgshowmore);
            layoutParams.addRule(14);
            layoutParams.addRule(15);
        } else {
            // Status must be non-null. "Open" and "Cancel" are shown bold in their own colours,
            // and any other value is plain.
            if (hashMap.get("status").equals("Open")) {
                textView4.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextstatussukses));
                textView4.setTypeface(null, 1);
            } else if (hashMap.get("status").equals("Cancel")) {
                textView4.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextstatusgagal));
                textView4.setTypeface(null, 1);
            } else {
                textView4.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextkonten));
                textView4.setTypeface(null, 0);
            }
            // Even rows get bgrow and odd rows none, e.g. row 0 striped, row 1 plain.
            view2.setBackgroundResource(isOddRow(i) ? 0 : R.drawable.bgrow);
            textView2.setGravity(Gravity.TOP | Gravity.START);
            textView2.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextkonten));
            textView2.setTypeface(null, 1);
            // Passing 0 removes the centring a load-more row may have left on a recycled view.
            layoutParams.addRule(14, 0);
            layoutParams.addRule(15, 0);
        }
        textView2.setLayoutParams(layoutParams);
        return view;
    }
}
