/*
 * Binds string maps to listmutasi_row rows. getView fills five text fields from fixed keys. It
 * then either styles the row as a centered show-more entry when idmutasi is "showmore", or colors
 * the row by its jenis code. In the normal branch, the row's padding is read before any background
 * change and written back afterwards. Rows are recycled, so each branch resets gravity, color,
 * typeface and layout rules for the jumlah view.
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

public class MutasiListAdapter extends BaseAdapter { 
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    public MutasiListAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
        this.activity = a;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Low-bit parity test, used only for rows with jenis "T", where even positions get bgrow.
     */
    boolean isOddRow(int position) {
        return (position & 1) != 0;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the index, not the map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
        	vi = inflater.inflate(R.layout.listmutasi_row, null);
        }
        TextView idmutasi = vi.findViewById(R.id.idmutasi);
        TextView jumlah = vi.findViewById(R.id.jumlah);
        TextView saldo = vi.findViewById(R.id.saldo);
        TextView keterangan = vi.findViewById(R.id.keterangan);
        TextView tanggal = vi.findViewById(R.id.tanggal);
        View parentList = vi.findViewById(R.id.parentlist);
        HashMap<String, String> hashMap = this.items.get(position);
        idmutasi.setText(hashMap.get("idmutasi"));
        jumlah.setText(hashMap.get("jumlah"));
        keterangan.setText(hashMap.get("keterangan"));
        tanggal.setText(hashMap.get("tanggal"));
        saldo.setText(hashMap.get("saldo"));
        String jenis = hashMap.get("jenis");
        // Read before setBackgroundResource, because setting a drawable that has its own padding
        // can replace the view's padding.
        int paddingLeft = parentList.getPaddingLeft();
        int paddingTop = parentList.getPaddingTop();
        int paddingRight = parentList.getPaddingRight();
        int paddingBottom = parentList.getPaddingBottom();
        // tampilkan sebagai show more
        if (hashMap.get("idmutasi").equals("showmore")) {
            jumlah.setGravity(Gravity.CENTER);
            jumlah.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextshowmore));
            jumlah.setTypeface(null, Typeface.NORMAL);
        	parentList.setBackgroundResource(R.drawable.bgshowmore);
	  		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) jumlah.getLayoutParams();
            // Adds both centering rules so the label sits in the middle of the row; the normal
            // branch clears them again with anchor 0.
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p.addRule(RelativeLayout.CENTER_VERTICAL);
        	jumlah.setLayoutParams(p);           
        } else {
        	//untuk mutasi yg normal
            jumlah.setGravity(Gravity.TOP | Gravity.START);
            jumlah.setTextColor(ContextCompat.getColor(this.activity, R.color.warnatextkonten));
            jumlah.setTypeface(null, Typeface.BOLD);
        	// Defaults to the success color, which the branches below may override.
        	int color = R.color.warnatextstatussukses;
            // jenis "G" gives the failure color and the gagal background, and "T" keeps the
            // success color with striping. Any other code gives the pending color and the menunggu
            // background.
            if (jenis.equals("G")) {
                color = R.color.warnatextstatusgagal;
                parentList.setBackgroundResource(R.drawable.gagal);
            } else if (!jenis.equals("T")) {
                color = R.color.warnatextstatusproses;
                parentList.setBackgroundResource(R.drawable.menunggu);
            } else {
                parentList.setBackgroundResource(isOddRow(position) ? 0 : R.drawable.bgrow);
            }
            // Restores the padding read earlier, so the new background does not shift the text.
            parentList.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            keterangan.setTextColor(ContextCompat.getColor(this.activity, color));
	  		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) jumlah.getLayoutParams();
            p.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            p.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        	jumlah.setLayoutParams(p);            
        }
        return vi;
    }
}
