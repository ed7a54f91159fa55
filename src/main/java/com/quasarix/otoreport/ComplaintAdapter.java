/*
 * Supplies a list view with one chat-style row per map, turning its "iddata", "tgl", "pesan",
 * "kode", "jenis" and "status" values into a message bubble or a centered load-more row. The list
 * of maps is held by reference, so rows reflect whatever the caller has put in it when the list
 * asks for them. getView reuses the recycled view when one is handed in and then resets, in each
 * branch, the visibility, background and alignment that the branch changes, so a reused row does
 * not keep the look of its previous entry.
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

public class ComplaintAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Rows in display order. Each map must hold "iddata". Non-showmore rows must also hold
     * "jenis", and rows whose "jenis" is not "outbox" must also hold "status", because these
     * values are compared with equals and a missing key throws NullPointerException.
     */
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    public ComplaintAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position boxed as an Integer, not the row's map, so callers needing data must
     * index their own list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.komplencso_row, null);
        }
        TextView idpesan = (TextView) vi.findViewById(R.id.idpesan);
        TextView tgl = (TextView) vi.findViewById(R.id.infotgl);
        TextView pesan = (TextView) vi.findViewById(R.id.isipesan);
        TextView title = (TextView) vi.findViewById(com.zopim.android.sdk.R.id.title);
        LinearLayout content = (LinearLayout) vi.findViewById(com.zopim.android.sdk.R.id.content);
        LinearLayout messagebubble = (LinearLayout) vi.findViewById(R.id.pesan);
        View parentList = vi.findViewById(R.id.parentlist);
        parentList.setPadding(parentList.getPaddingLeft(), parentList.getPaddingTop(), parentList.getPaddingRight(), parentList.getPaddingBottom());
        HashMap<String, String> item = items.get(position);
        int gravity = Gravity.LEFT;
        idpesan.setText(item.get("iddata"));
        tgl.setText(item.get("tgl"));
        pesan.setText(item.get("pesan"));

        // The "showmore" entry hides the message panel and shows only the centered title, whose
        // text comes from "kode" rather than "pesan".
        if (item.get("iddata").equals("showmore")) {
            RelativeLayout.LayoutParams lp = null;
            title.setGravity(Gravity.CENTER);
            title.setText(item.get("kode"));
            title.setGravity(Gravity.CENTER);
            title.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            title.setTypeface(null, Typeface.NORMAL);
            parentList.setBackgroundResource(R.drawable.bgshowmore);
            lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            title.setLayoutParams(lp);
            title.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams bubbleParams = null;
            RelativeLayout.LayoutParams lp = null;
            // Outgoing messages sit on the left, incoming ones on the right
            if (item.get("jenis").equals("outbox")) {
                // Hidden for outgoing rows because only incoming rows with status "9" show the
                // failure strip.
                LinearLayout layoutfailed = (LinearLayout) vi.findViewById(R.id.layoutfailed);
                layoutfailed.setVisibility(View.GONE);
                messagebubble.setBackgroundResource(R.drawable.out_message_bg);
                gravity = Gravity.LEFT;
                bubbleParams = (LinearLayout.LayoutParams) messagebubble.getLayoutParams();
                bubbleParams.gravity = gravity;
                messagebubble.setLayoutParams(bubbleParams);
                lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
                // Passing 0 clears the opposite rule first, since a reused view's params still
                // carry it and a view aligned to both parent edges stretches across the width
                // instead of sitting on one side.
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                // Status "9" marks an incoming message as failed and gets the failed bubble with
                // the strip visible; any other status gets the normal incoming bubble with the
                // strip hidden.
                if (item.get("status").equals("9")) {
                    messagebubble.setBackgroundResource(R.drawable.failed_message_bg);
                    LinearLayout layoutfailed = (LinearLayout) vi.findViewById(R.id.layoutfailed);
                    layoutfailed.setVisibility(View.VISIBLE);

                } else {
                    messagebubble.setBackgroundResource(R.drawable.in_message_bg);
                    LinearLayout layoutfailed = (LinearLayout) vi.findViewById(R.id.layoutfailed);
                    layoutfailed.setVisibility(View.GONE);
                }
                gravity = Gravity.RIGHT;
                bubbleParams = (LinearLayout.LayoutParams) messagebubble.getLayoutParams();
                bubbleParams.gravity = gravity;
                messagebubble.setLayoutParams(bubbleParams);
                lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            // The gravity chosen for the bubble is also given to the date and the text, so an
            // outbox row has bubble, date and message all at Gravity.LEFT.
            content.setLayoutParams(lp);
            LinearLayout.LayoutParams dateParams = (LinearLayout.LayoutParams) tgl.getLayoutParams();
            dateParams.gravity = gravity;
            tgl.setLayoutParams(dateParams);
            LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) pesan.getLayoutParams();
            messageParams.gravity = gravity;
            pesan.setLayoutParams(messageParams);
            // Removes the showmore background a recycled view may still carry.
            parentList.setBackgroundResource(0);
        }
        return vi;
    }
}
