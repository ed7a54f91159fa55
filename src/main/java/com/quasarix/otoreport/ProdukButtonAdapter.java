/*
 * Renders tombolopsicek buttons, each showing a product code and a description. The position
 * stored in selectedIndex gets a distinct background, and both of its labels get the selected text
 * color. setSelectedIndex only records the position, so the caller must refresh the adapter, for
 * example with notifyDataSetChanged, before the change shows.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProdukButtonAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    /**
     * The initial value 100 leaves every row unhighlighted on lists of 100 or fewer items.
     */
    private int selectedIndex = 100;
    private LayoutInflater inflater = null;

    public ProdukButtonAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
        this.activity = a;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedIndex(int ind) {
        this.selectedIndex = ind;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the index rather than the map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup p) {
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.tombolopsicek, null);
        }
        TextView kodeproduk = vi.findViewById(R.id.kodeproduk);
        TextView keterangan = vi.findViewById(R.id.keterangan);
        TextView iddata = vi.findViewById(R.id.iddata);
        View parentList = vi.findViewById(R.id.parentlist);
        HashMap<String, String> hashMap = this.items.get(position);
        kodeproduk.setText(hashMap.get("kodeproduk"));
        keterangan.setText(hashMap.get("keterangan"));
        iddata.setText(hashMap.get("itemId"));
        parentList.setBackgroundResource(this.selectedIndex == position ? R.drawable.bgselecttombolqty : R.drawable.bgtombolqty);
        // Both labels switch together, so a recycled button never keeps half of an old highlight.
        if (this.selectedIndex == position) {
            kodeproduk.setTextColor(ContextCompat.getColor(this.activity, R.color.selecttextopsitombol));
            keterangan.setTextColor(ContextCompat.getColor(this.activity, R.color.selecttextopsitombol));
        } else {
            kodeproduk.setTextColor(ContextCompat.getColor(this.activity, R.color.textopsitombol));
            keterangan.setTextColor(ContextCompat.getColor(this.activity, R.color.textopsitombol));
        }
        return vi;
    }
}
