/*
 * Binds a list of string maps to rows of the listinfoakun_row layout, each showing an id, a left
 * text and a right text. The right text's colour depends on the row's "iddata" value. A
 * "klaimreff" row replaces its right text with a fixed claim-referral string in the process
 * colour. A "statusakun" row uses its own "colortext" value, and every other row uses the content
 * colour. Odd positions get a striped background.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountInfoAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater=null;
    /**
     * Overwritten on every getView call with the background picked for that row; it carries no
     * state between rows.
     */
    int rowBackground;

    public AccountInfoAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the lowest bit, so 3 gives 3&1=1 (odd, true) and 4 gives 0 (false).
     */
    boolean isOddRow(int position){
        if((position&1)!=0) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the row map, so callers read row data from the list
        // they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // A recycled view is reused as is; otherwise the row is inflated without a parent.
        if(convertView == null)
            vi = inflater.inflate(R.layout.listinfoakun_row, null);

        TextView tiddata = (TextView)vi.findViewById(R.id.iddata);
        TextView tsetkiri = (TextView)vi.findViewById(R.id.infokiri);
        TextView tsetkanan = (TextView)vi.findViewById(R.id.infokanan);
        View llist = vi.findViewById(R.id.parentlist);

        HashMap<String, String> row = items.get(position);

        tiddata.setText(row.get("iddata"));
        tsetkiri.setText(row.get("setkiri"));
        tsetkanan.setText(row.get("setkanan"));

        // Every row needs a non-null "iddata", or equals throws a NullPointerException.
        if (row.get("iddata").equals("klaimreff")) { //mau klaim
            tsetkanan.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatusproses));
            tsetkanan.setText(R.string.klaimreferral);
        } else {
            // A "statusakun" row must carry "colortext", either "-" for the default colour or a
            // string Color.parseColor accepts such as "#FF0000"; anything else throws
            // IllegalArgumentException.
            tsetkanan.setTextColor((row.get("iddata").equals("statusakun") && !row.get("colortext").equals("-")) ? Color.parseColor(row.get("colortext")) : ContextCompat.getColor(activity, R.color.warnatextkonten));
        }

        // Both outcomes are set explicitly, and resource 0 clears the background, so a recycled
        // view never keeps the stripe from its earlier position.
        rowBackground =  isOddRow(position) ? R.drawable.bgrow : 0;
        llist.setBackgroundResource(rowBackground);
        return vi;
    }
}
