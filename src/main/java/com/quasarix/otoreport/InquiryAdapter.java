/*
 * Binds a list of string maps to two-column rows from listinquiry_row, reusing the recycled row
 * view when one is given. The "setkiri" value goes into the left text view and "setkanan" into the
 * right. getItem and getItemId return the position itself.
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

public class InquiryAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> items;
	private LayoutInflater inflater = null;

    public InquiryAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * Package-visible background resource applied to every row. While it keeps its default 0, each
     * row's background is cleared rather than set.
     */
    int backgroundRes;
    public View getView(int position, View convertView, ViewGroup parent) {
    	View vi = convertView;

        if (vi == null)
            vi = inflater.inflate(R.layout.listinquiry_row, null);

        TextView iddata = vi.findViewById(R.id.iddata);
        TextView setkiri = vi.findViewById(R.id.infokiri);
        TextView setkanan = vi.findViewById(R.id.infokanan);
        View parentlist = vi.findViewById(R.id.parentlist);
	
        HashMap<String, String> row_result = items.get(position);
	
        // A missing key yields null, which TextView shows as empty text.
        setkiri.setText(row_result.get( "setkiri" ));
        setkanan.setText(row_result.get( "setkanan" ));
        parentlist.setBackgroundResource(backgroundRes);
        return vi;
    }
}
