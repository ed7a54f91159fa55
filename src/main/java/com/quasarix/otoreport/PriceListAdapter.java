/*
 * Shows product price rows, each a map of strings, in a list, and narrows them by a search text.
 * The adapter holds the full list and the list being shown; both start as the list passed in.
 * getCount, getItem and getView read only the shown list. The single ProductFilter scans the full
 * list, and its publishResults swaps in the matching list and asks the list to redraw.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceListAdapter extends BaseAdapter implements Filterable {

    private Activity activity;

    /**
     * originalItems is the source for every filter pass, while filteredItems is replaced, not
     * changed in place, by each published result.
     */
    private ArrayList<HashMap<String, String>> originalItems;
    private ArrayList<HashMap<String, String>> filteredItems;

    private LayoutInflater inflater = null;
    private ProductFilter filter;


    public PriceListAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
        activity = a;
        originalItems = items;
        filteredItems = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Creates the filter up front so that every later getFilter call returns this same
        // instance.
        getFilter();
    }

    public int getCount() {
        return filteredItems.size();
    }

    public HashMap<String, String> getItem(int position) {
        return filteredItems.get(position);
    }

    public long getItemId(int position) {
        // The id is the position in the shown list, so a row's id changes when the filter changes.
        return position;
    }

    boolean isOddPosition(int position) {
        // Tests the lowest bit, so 3 & 1 = 1 gives true and 4 & 1 = 0 gives false.
        return (position & 1) != 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View tampil = convertView;

        // A recycled row is reused and is inflated only when none is given, which is why every
        // field below is set again on each call.
        if (convertView == null) {
            tampil = inflater.inflate(R.layout.pricelist_row, null);
        }

        TextView iddata = (TextView)tampil.findViewById(R.id.iddata);
        TextView enduser = (TextView)tampil.findViewById(R.id.enduser);
        TextView qty = (TextView)tampil.findViewById(R.id.qty);
        TextView cekbayar = (TextView)tampil.findViewById(R.id.cekbayar);
        TextView kodeproduk = (TextView)tampil.findViewById(R.id.kodeproduk);
        TextView operator = (TextView)tampil.findViewById(R.id.operator);
        TextView keterangan = (TextView)tampil.findViewById(R.id.keterangan);
        TextView pnt = (TextView)tampil.findViewById(R.id.poin);
        View parentlist = tampil.findViewById(R.id.parentlist);
        TextView hrg = (TextView)tampil.findViewById(R.id.harga);
        TextView status = (TextView)tampil.findViewById(R.id.status);

        HashMap<String, String> item = getItem(position);

        iddata.setText(item.get("itemId"));
        enduser.setText(item.get("enduser"));
        qty.setText(item.get("qty"));
        cekbayar.setText(item.get("cekbayar"));
        kodeproduk.setText(item.get("kodeproduk"));
        operator.setText(item.get("operator"));
        keterangan.setText(item.get("keterangan"));
        hrg.setText(item.get("harga"));
        // Hides the points view when the value is missing or is "-", so "15" is shown and "-" is
        // set to GONE.
        if (item.get("poin") != null && !item.get("poin").equals("-")) {
            pnt.setText(item.get("poin"));
            pnt.setVisibility(View.VISIBLE);
        } else {
            pnt.setVisibility(View.GONE);
        }
        // Only the exact string "Open" counts as open; any other status gets the close text, the
        // failure color and the red row background.
        if (item.get("status").equals("Open")) {
            status.setText(activity.getString(R.string.open));
            status.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatussukses));
            // Open rows alternate, with even positions (0, 2, …) getting bgrow and odd positions
            // getting resource 0, which removes the background.
            parentlist.setBackgroundResource(isOddPosition(position) ? 0 : R.drawable.bgrow);
        } else {
            status.setText(activity.getString(R.string.close));
            status.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatusgagal));
            parentlist.setBackgroundResource(R.drawable.bgrowred);
        }

        return tampil;
    }

    // Filter Class
    public Filter getFilter() {
        if (filter == null) {
            filter = new ProductFilter();
        }

        return filter;
    }

    private class ProductFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query publishes the full list itself, so clearing the search brings
            // back every row.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
                for (HashMap<String, String> product : originalItems) {
                    // Matches a case-insensitive substring of the product code or the description,
                    // so "abc" matches a code of "ABC10".
                    if (product.get("kodeproduk").toLowerCase().contains(constraint.toString().toLowerCase()) || product.get("keterangan").toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(product);
                    }
                }
                filterResults.count = tempList.size();
                filterResults.values = tempList;
            } else {
                filterResults.count = originalItems.size();
                filterResults.values = originalItems;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Replacing the reference and then notifying makes getCount and getView read the new
            // list.
            filteredItems = (ArrayList<HashMap<String, String>>) results.values;
            notifyDataSetChanged();
        }
    }

}
