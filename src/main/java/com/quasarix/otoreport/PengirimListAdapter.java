/*
 * Lists sender entries in listpengirim_row rows, showing each address and a label derived from its
 * tipe_pengirim code. Rows are striped by position parity, with the padding saved and restored
 * around the background change.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PengirimListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    public PengirimListAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
        this.activity = a;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    boolean isOddRow(int position) {
        return (position & 1) != 0;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.listpengirim_row, null);
        }
        TextView pengirim = vi.findViewById(R.id.pengirim);
        TextView jenis = vi.findViewById(R.id.jenis);
        View parentList = vi.findViewById(R.id.parentlist);
        HashMap<String, String> hashMap = this.items.get(position);
        // padding disimpan sebelum background diganti
        int paddingLeft = parentList.getPaddingLeft();
        int paddingTop = parentList.getPaddingTop();
        int paddingRight = parentList.getPaddingRight();
        int paddingBottom = parentList.getPaddingBottom();
        String jns = hashMap.get("tipe_pengirim").equals("S") ? "SMS" : hashMap.get("tipe_pengirim").equals("Y") ? "YM" : hashMap.get("tipe_pengirim").equals("G") ? hashMap.get("pengirim").contains("@gmail.com") ? "GTalk/Hangout" : hashMap.get("pengirim").contains("facebook.com") ? "Facebook" : "Jabber" : "-";
        parentList.setBackgroundResource(isOddRow(position) ? 0 : R.drawable.bgrow);
        // Writes back the saved padding, which a background drawable with its own padding could
        // otherwise have replaced.
        parentList.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        pengirim.setText(hashMap.get("pengirim"));
        jenis.setText(jns);
        return vi;
    }
}
