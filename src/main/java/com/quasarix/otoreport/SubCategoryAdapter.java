/*
 * Shows subcategory rows, each a map of strings, in a list with an optional image, and narrows
 * them by their description. The full list and the shown list start as the same list, and the
 * adapter methods read only the shown one. The single CategoryFilter builds a matching list, and
 * publishResults swaps it in and asks the list to redraw. An image comes from a URL or from a
 * bundled mipmap found by name, and both are loaded through Glide.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.setting;
import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SubCategoryAdapter extends BaseAdapter implements Filterable {

	private Activity activity;

	private ArrayList<HashMap<String, String>> originalItems;
	private ArrayList<HashMap<String, String>> filteredItems;
	setting settings;

	private LayoutInflater inflater = null;
	private CategoryFilter filter;

	public SubCategoryAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
		activity = a;
		originalItems = items;
		// Both references point to the caller's list until the first filter result with a query
		// replaces filteredItems.
		filteredItems = items;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		settings = new setting(activity.getApplicationContext());

		getFilter();
	}

	public int getCount() {
		return filteredItems.size();
	}

	public HashMap<String, String> getItem(int position) {
		return filteredItems.get(position);
	}

	public long getItemId(int position) {
		// The id is the position in the current shown list, so it shifts whenever the filter
		// changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View tampil = convertView;

		// A recycled row is inflated only when none is given, so every view below is set again on
		// each call.
		if (convertView == null) {
			tampil = inflater.inflate(R.layout.subkategorilist_row, null);
		}

		TextView id = (TextView)tampil.findViewById(R.id.iddata);
		TextView haschild = (TextView)tampil.findViewById(R.id.haschild);
		TextView catatan = (TextView)tampil.findViewById(R.id.catatan);
		TextView nama = (TextView)tampil.findViewById(R.id.nama);
		TextView keterangan = (TextView)tampil.findViewById(R.id.keterangan);
		ImageView gambar = (ImageView)tampil.findViewById(R.id.gambarprovider);
		View parentlist = tampil.findViewById(R.id.parentlist);
		HashMap<String, String> item = getItem(position);
		id.setText(item.get("itemId"));
		haschild.setText(item.get("haschild"));
		nama.setText(item.get("nama"));
		keterangan.setText(item.get("keterangan"));
		catatan.setText(item.get("catatan"));
		// Resetting to 0 removes any background left over on a recycled row.
		parentlist.setBackgroundResource(0);

		// The image handling runs only when the layout has a gambarprovider view.
		if (gambar != null) {
			final float scale = activity.getResources().getDisplayMetrics().density;
			if (item.get("gambar") != null && !item.get("gambar").equals("")) {
				// Sets a height of 70 density-independent units converted to pixels, so a density
				// of 2.0 gives 140.
				gambar.getLayoutParams().height = (int) (70 * scale);
				// Any value containing "http" is loaded as the URL it is.
				if (item.get("gambar").toLowerCase().contains("http")) {
					String gbr = item.get("gambar");

					// Clearing first cancels any request still bound to this recycled view, so an
					// earlier row's image cannot appear here.
					Glide.with(activity).clear(gambar);
					Glide.with(activity)
							.load(gbr)
							.into(gambar);

				} else {
					// image name refers to a bundled mipmap resource
					int resourceId = activity.getResources().getIdentifier(item.get("gambar").toLowerCase(), "mipmap", activity.getPackageName());

					Glide.with(activity).clear(gambar);
					Glide.with(activity)
							.load(resourceId)
							.dontAnimate()
							.into(gambar);
				}
			} else {

				// With no image name, any pending load is cancelled and a transparent color is
				// shown, so the recycled view appears empty.
				Glide.with(activity).clear(gambar);
				gambar.setImageResource(android.R.color.transparent);
			}
		}

		return tampil;
	}

	// Filter Class
	public Filter getFilter() {
		if (filter == null) {
			filter = new CategoryFilter();
		}

		return filter;
	}

	private class CategoryFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			// A null or empty query publishes the full list itself.
			if (constraint != null && constraint.length() > 0) {
				ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
				for (HashMap<String, String> product : originalItems) {
					// Only the description is searched, as a case-insensitive substring.
					if (product.get("keterangan").toLowerCase().contains(constraint.toString().toLowerCase())) {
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
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The new list reference takes effect for getCount and getView once
			// notifyDataSetChanged redraws the list.
			filteredItems = (ArrayList<HashMap<String, String>>) results.values;
			notifyDataSetChanged();
		}
	}
}
