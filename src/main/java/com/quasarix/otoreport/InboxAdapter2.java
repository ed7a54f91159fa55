/*
 * Binds a list of string maps to chat-style rows inflated from listinbox_row, one map per
 * position, and reuses the recycled row view when the list supplies one. getView gives each row
 * one of three looks. A "showmore" row shows only a centered title from "kode" on a showmore
 * background. An "outbox" row aligns the message block and its texts to the left. Any other row
 * aligns them to the right, and when "status" is "9" it switches to a failed background and a
 * failure marker. getItem and getItemId both return the position, not the map.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InboxAdapter2 extends BaseAdapter {

	private Activity activity;
	/**
	 * Rows are read by position in getView. The constructor keeps the caller's list itself rather
	 * than a copy, so changes the caller makes to it show up here.
	 */
	private ArrayList<HashMap<String, String>> items;
	private LayoutInflater inflater = null;

    public InboxAdapter2(Activity a, ArrayList<HashMap<String, String>> d) {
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
	 * Each branch sets visibility, background and alignment for every view it touches, because a
	 * recycled row may still carry the settings of a different kind of row. Every map needs
	 * "iddata"; other rows also need "jenis", and non-outbox rows need "status". If one is
	 * missing, equals throws NullPointerException.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
    	View vi = convertView;

        if (vi == null)
            vi = inflater.inflate(R.layout.listinbox_row, null);

        TextView idpesan = (TextView)vi.findViewById(R.id.idpesan);
        TextView infotgl = (TextView)vi.findViewById(R.id.infotgl);
        TextView isipesan = (TextView)vi.findViewById(R.id.isipesan);
    	TextView title = (TextView)vi.findViewById(com.zopim.android.sdk.R.id.title);
    	LinearLayout content = (LinearLayout)vi.findViewById(com.zopim.android.sdk.R.id.content);
        LinearLayout pesan = (LinearLayout)vi.findViewById(R.id.pesan);
        LinearLayout.LayoutParams params;
        RelativeLayout.LayoutParams paramscontent;
        View parentlist = vi.findViewById(R.id.parentlist);
        parentlist.setPadding(parentlist.getPaddingLeft(), parentlist.getPaddingTop(), parentlist.getPaddingRight(), parentlist.getPaddingBottom());

        HashMap<String, String> row_result = items.get(position);
        idpesan.setText(row_result.get( "iddata" ));

        infotgl.setText(row_result.get( "tgl" ));
        isipesan.setText(row_result.get( "pesan" ));

        if (row_result.get("iddata").equals("showmore")) {
        	title.setGravity(Gravity.CENTER);
        	title.setText(row_result.get( "kode" ));
        	title.setGravity(Gravity.CENTER);
        	title.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
        	title.setTypeface(null, Typeface.NORMAL);

            // The showmore background set on parentlist here is cleared again at the end of the
            // other branch.
            parentlist.setBackgroundResource(R.drawable.bgshowmore);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) title.getLayoutParams();
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
        	title.setLayoutParams(params2);
        	title.setVisibility(View.VISIBLE);
        	content.setVisibility(View.GONE);
        } else {
        	// Hiding the title and showing content undoes a showmore layout left on a recycled
        	// row.
        	title.setVisibility(View.GONE);
        	content.setVisibility(View.VISIBLE);

        	int gravity;
            if (row_result.get( "jenis" ).equals("outbox")) {
                vi.findViewById(R.id.layoutfailed).setVisibility(View.GONE);
                pesan.setBackgroundResource(R.drawable.out_message_bg);
                params = (LinearLayout.LayoutParams) pesan.getLayoutParams();
                params.gravity = Gravity.LEFT;
                pesan.setLayoutParams(params);
                paramscontent = (RelativeLayout.LayoutParams) content.getLayoutParams();
                // Passing 0 removes an ALIGN_PARENT_RIGHT rule left by an inbound row. If both
                // parent-edge rules were kept, content would be pinned to both sides instead of
                // the left.
                paramscontent.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                paramscontent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                gravity = Gravity.LEFT;
            } else {
                // Status "9" marks a failed message: it gets the failed background and the
                // layoutfailed marker becomes visible. Any other status gets the normal inbound
                // background and the marker is hidden.
                if (row_result.get( "status" ).equals("9")) {
                    pesan.setBackgroundResource(R.drawable.failed_message_bg);
                    vi.findViewById(R.id.layoutfailed).setVisibility(View.VISIBLE);
                } else {
                    pesan.setBackgroundResource(R.drawable.in_message_bg);
                    vi.findViewById(R.id.layoutfailed).setVisibility(View.GONE);
                }
                params = (LinearLayout.LayoutParams) pesan.getLayoutParams();
                params.gravity = Gravity.RIGHT;
                pesan.setLayoutParams(params);
                paramscontent = (RelativeLayout.LayoutParams) content.getLayoutParams();
                // This mirrors the outbox case: the left rule is removed before the right rule is
                // added, so a recycled outbox row does not keep both.
                paramscontent.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                paramscontent.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                gravity = Gravity.RIGHT;
            }
            // gravity carries the chosen side so the date and message texts follow the block. For
            // example, an outbox row gets LEFT on pesan, infotgl and isipesan.
            content.setLayoutParams(paramscontent);

            params = (LinearLayout.LayoutParams) infotgl.getLayoutParams();
            params.gravity = gravity;
            infotgl.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) isipesan.getLayoutParams();
            params.gravity = gravity;
            isipesan.setLayoutParams(params);

        	// Resource 0 clears any showmore background a recycled row still has.
        	parentlist.setBackgroundResource(0);
        }

        return vi;
    }
}
