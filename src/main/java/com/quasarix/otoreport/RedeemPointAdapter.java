/*
 * Fills a list of redeemable prizes, one row per map, with the prize id, code, name and point
 * cost, and loads each prize picture with Glide from a URL built on setting.BASE_URL. Unlike the
 * other row adapters here it has no showmore case, so every entry is drawn the same way.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quasarix.otoreport.library.setting;
import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RedeemPointAdapter extends BaseAdapter {

    setting appSetting;
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    public RedeemPointAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appSetting = new setting(this.activity.getApplicationContext());
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position, not the prize map.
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
            vi = inflater.inflate(R.layout.listtukarpoin_row, null);
        }
        TextView iddata = (TextView) vi.findViewById(R.id.iddata);
        TextView kodehadiah = (TextView) vi.findViewById(R.id.kodehadiah);
        TextView namahadiah = (TextView) vi.findViewById(R.id.namahadiah);
        TextView poinhadiah = (TextView) vi.findViewById(R.id.poinhadiah);
        ImageView gambar = (ImageView) vi.findViewById(R.id.gambarhadiah);
        vi.findViewById(R.id.parentlist);

        HashMap<String, String> item = items.get(position);
        // TextView treats a null text as empty, so a missing key leaves its field blank rather
        // than failing.
        iddata.setText(item.get("iddata"));
        kodehadiah.setText(item.get("kode"));
        namahadiah.setText(item.get("nama"));
        poinhadiah.setText(item.get("poin"));

        // The image path is relative to the shared base URL: a "gambar" of "a.png" gives BASE_URL +
        // "images/hadiah/a.png". A missing "gambar" key puts the text "null" into the URL through
        // string concatenation.
        String imageUrl = setting.BASE_URL + "images/hadiah/" + item.get("gambar");
        // FIT_XY stretches the picture to fill the view's bounds without keeping its aspect ratio.
        gambar.setScaleType(ImageView.ScaleType.FIT_XY);
        // Tying the request to the activity lets Glide stop it with the activity's lifecycle.
        // Loading into a recycled ImageView replaces any earlier request made for that view.
        Glide.with(activity)
                .load(imageUrl)
                .apply(new RequestOptions())
                .into(gambar);
        return vi;
    }
}
