/*
 * Binds a list of string maps, one map per row, into listdownline_row rows. getView fills every
 * text field from fixed map keys and colors the status by whether status equals "1". When iddata
 * is "showmore" it turns the row into a single centered show-more entry; otherwise it shows the
 * normal row, striped by position parity. Rows are recycled, so each branch resets the visibility,
 * colors and background that the other branch sets.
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

public class DownlineListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater;

    public DownlineListAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
        this.activity = a;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the low bit: position 3 gives 3 & 1 = 1, so it is odd, and position 4 gives 0. Odd
     * rows get no background and even rows get bgrow.
     */
    boolean isOddRow(int position) {
        return (position & 1) != 0;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the row map, so callers that need the data must index the
     * list they passed in.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no recycled row; a reused row keeps the styling of
        // its previous position until the branches below overwrite it.
        View vi = convertView == null ? inflater.inflate(R.layout.listdownline_row, null) : convertView;
        View parentList = vi.findViewById(R.id.parentlist);
        TextView kodereseller = vi.findViewById(R.id.kodereseller);
        TextView showmore = vi.findViewById(R.id.showmore);
        TextView nama = vi.findViewById(R.id.nama);
        TextView saldo = vi.findViewById(R.id.saldo);
        TextView status = vi.findViewById(R.id.status);
        TextView upline = vi.findViewById(R.id.upline);
        TextView markup = vi.findViewById(R.id.markup);
        TextView downline = vi.findViewById(R.id.downline);
        TextView iddata = vi.findViewById(R.id.iddata);
        parentList.setPadding(parentList.getPaddingLeft(), parentList.getPaddingTop(), parentList.getPaddingRight(), parentList.getPaddingBottom());
        HashMap<String, String> hashMap = this.items.get(position);
        kodereseller.setText(hashMap.get("kodereseller"));
        kodereseller.setText(hashMap.get("kodereseller"));
        // The show-more label reuses the kodereseller value, so a show-more entry carries its
        // caption under that key.
        showmore.setText(hashMap.get("kodereseller"));
        iddata.setText(hashMap.get("iddata"));
        nama.setText(hashMap.get("nama"));
        saldo.setText(hashMap.get("saldo"));
        upline.setText(hashMap.get("upline"));
        markup.setText(hashMap.get("markup"));
        downline.setText(hashMap.get("downline"));
        status.setText(hashMap.get("keterangan"));
        // Only the exact string "1" counts as success, and any other value takes the failure
        // color. A map without status, or without iddata below, makes equals throw
        // NullPointerException.
        if (!hashMap.get("status").equals("1")) {
            status.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextstatusgagal));
        } else {
            status.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextstatussukses));
        }
        
        // tampilkan sebagai show more
        if (!hashMap.get("iddata").equals("showmore")) {
        	parentList.setBackgroundResource(isOddRow(position) ? 0 : R.drawable.bgrow);
        	//tampilkan yg lain
            vi.findViewById(R.id.kiri).setVisibility(View.VISIBLE);
            vi.findViewById(R.id.tengah).setVisibility(View.VISIBLE);
            vi.findViewById(R.id.kanan).setVisibility(View.VISIBLE);            
            //hilangkan show more
            showmore.setVisibility(View.GONE);
            //warna konten normal
            kodereseller.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextkonten));
            kodereseller.setTypeface(null, Typeface.BOLD);
	  		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) kodereseller.getLayoutParams();
            // addRule with anchor 0 removes the centering rules, so the code text returns to its
            // normal layout position.
            p.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            p.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        	kodereseller.setLayoutParams(p);
            
        } else {
        	//jika iddata = showmore
        	parentList.setBackgroundResource(R.drawable.bgshowmore);
        	//sembunyikan yg lain
            vi.findViewById(R.id.kiri).setVisibility(View.GONE);
            vi.findViewById(R.id.tengah).setVisibility(View.GONE);
            vi.findViewById(R.id.kanan).setVisibility(View.GONE);
            //tampilkan show more
            showmore.setVisibility(View.VISIBLE);
            //set ke tengah vertikal dan horizontal
            showmore.setGravity(Gravity.CENTER);
            showmore.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextshowmore));
            showmore.setTypeface(null, Typeface.NORMAL);            
        }
        return vi;
    }
}
