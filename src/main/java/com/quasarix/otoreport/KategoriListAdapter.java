/*
 * Shows a list of category maps in kategorilist_row rows and lets a text search narrow the list.
 * items holds the full data and filteredItems holds what is shown. The constructor points both at
 * the same list, and getCount, getItem and getView read only filteredItems. SearchFilter matches
 * case-insensitively on nama or keterangan, and publishResults swaps in the new filteredItems and
 * asks the view to redraw. Each row's picture comes through Glide, either from a URL or from a
 * mipmap resource named by the gambar value.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quasarix.otoreport.library.setting;
import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class KategoriListAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater;
    private Activity activity;
    private SearchFilter filter;
    /**
     * Replaced wholesale by publishResults and never mutated, so it may be the same list object as
     * items.
     */
    private ArrayList<HashMap<String, String>> filteredItems;
    private ArrayList<HashMap<String, String>> items;
    setting settings;

    public KategoriListAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
        this.activity = a;
        this.items = items;
        this.filteredItems = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.settings = new setting(this.activity.getApplicationContext());
        // Creates the filter eagerly, so later getFilter calls return this one instance.
        getFilter();
    }

    boolean isOddRow(int i) {
        return (i & 1) != 0;
    }

    public int getCount() {
        return this.filteredItems.size();
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so the list swap happens on the thread that reads the adapter.
     */
    private class SearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the full list itself, not a copy, which restores the
            // unfiltered view.
            if (constraint == null || constraint.length() <= 0) {
                results.count = KategoriListAdapter.this.items.size();
                results.values = KategoriListAdapter.this.items;
            } else {
                ArrayList<HashMap<String, String>> matches = new ArrayList<>();
                Iterator<HashMap<String, String>> it = KategoriListAdapter.this.items.iterator();
                while (it.hasNext()) {
                    HashMap<String, String> item = it.next();
                    // Matches substrings after lowercasing both sides: query "abc" keeps an item
                    // whose nama is "xABCy". Each item needs nama and keterangan, or toLowerCase
                    // throws NullPointerException.
                    if (item.get("nama").toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            item.get("keterangan").toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(item);
                    }
                }
                results.count = matches.size();
                results.values = matches;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            KategoriListAdapter.this.filteredItems = (ArrayList) results.values;
            KategoriListAdapter.this.notifyDataSetChanged();
        }
    }

    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new SearchFilter();
        }
        return this.filter;
    }

    /**
     * Unlike the other adapters here, this returns the row map, indexed into the filtered list.
     */
    public HashMap<String, String> getItem(int position) {
        return this.filteredItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup p) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.kategorilist_row, null);
        }
        TextView iddata = (TextView) v.findViewById(R.id.iddata);
        TextView jenis = (TextView) v.findViewById(R.id.jenis);
        TextView nama = (TextView) v.findViewById(R.id.provider);
        TextView keterangan = (TextView) v.findViewById(R.id.keterangan);
        ImageView gambar = (ImageView) v.findViewById(R.id.gambarprovider);
        View parentList = v.findViewById(R.id.parentlist);
        HashMap<String, String> hashMap = getItem(position);
        iddata.setText(hashMap.get("itemId"));
        nama.setText(hashMap.get("nama"));
        keterangan.setText(hashMap.get("keterangan"));
        // Striping uses the position in the filtered list, so rows still alternate after a search.
        parentList.setBackgroundResource(isOddRow(position) ? 0 : R.drawable.bgrow);
        // The layout may lack the image view, and then the picture step is skipped.
        if (gambar != null) {
            float density = this.activity.getResources().getDisplayMetrics().density;
            if (hashMap.get("gambar") == null || hashMap.get("gambar").equals("")) {
                // Clearing first cancels any load that a recycled row still had pending, so an old
                // picture cannot land here.
                Glide.with(this.activity).clear(gambar);
                gambar.setImageResource(android.R.color.transparent);
            } else {
                // The height is 70 dp converted to pixels: at density 2.0 it is 140 px.
                gambar.getLayoutParams().height = (int) (70.0f * density);
                RequestBuilder<Drawable> request = null;
                // Any value containing http is loaded as the URL it is. Otherwise it is treated as
                // a mipmap resource name in this package, lowercased.
                if (hashMap.get("gambar").toLowerCase().contains("http")) {
                    String url = hashMap.get("gambar");
                    Glide.with(this.activity).clear(gambar);
                    request = Glide.with(this.activity).load(url);
                } else {
                    // getIdentifier returns 0 when no mipmap has that name.
                    int imgid = this.activity.getResources().getIdentifier(hashMap.get("gambar").toLowerCase(), "mipmap", this.activity.getPackageName());
                    Glide.with(this.activity).clear(gambar);
                    request = (RequestBuilder<Drawable>) Glide.with(this.activity).load(imgid).dontAnimate();
                }
                // Either branch leaves request set, so into always has a builder.
                request.into(gambar);
            }
        }
        return v;
    }
}
