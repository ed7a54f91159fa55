/*
 * Renders tombolopsiqty buttons for amount options and highlights one selected position. getView
 * compares each position with selectedIndex to choose the background and text color.
 * setSelectedIndex only stores the value, so the caller must call notifyDataSetChanged for the
 * highlight to move.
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

public class NominalButtonAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    /**
     * Starts at 100, so nothing is highlighted on a list of 100 or fewer entries until
     * setSelectedIndex is called.
     */
    private int selectedIndex = 100;
    private LayoutInflater inflater = null;

    public NominalButtonAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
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
     * Returns the index; the row map is only in items.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View vi, ViewGroup parent) {
        if (vi == null) {
            vi = inflater.inflate(R.layout.tombolopsiqty, null);
        }
        TextView nominal = (TextView) vi.findViewById(R.id.nominal);
        TextView iddata = (TextView) vi.findViewById(R.id.iddata);
        View parentList = vi.findViewById(R.id.parentlist);
        HashMap<String, String> hashMap = this.items.get(position);
        nominal.setText(hashMap.get("nominal"));
        iddata.setText(hashMap.get("itemId"));
        // Background and text color follow the same comparison, so a recycled button always loses
        // an old highlight.
        parentList.setBackgroundResource(this.selectedIndex == position ? R.drawable.bgselecttombolqty : R.drawable.bgtombolqty);
        if (this.selectedIndex == position) {
            nominal.setTextColor(ContextCompat.getColor(this.activity, R.color.selecttextopsitombol));
        } else {
            nominal.setTextColor(ContextCompat.getColor(this.activity, R.color.textopsitombol));
        }
        
        return vi;
    }
}
