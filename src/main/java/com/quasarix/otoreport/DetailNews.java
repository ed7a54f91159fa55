/*
 * Builds a scrolling page in code from the news row map in the "data" extra: title, date, an image
 * view and an HTML body. The picture is fetched with Glide only when the row names an image file,
 * so a news item without "img" text shows an empty image view. The activity title repeats the news
 * title.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.setting;

import java.util.HashMap;

/**
 * One news item from the "data" extra, the row map of NewsFragment: title, date, picture, text.
 */
public class DetailNews extends Activity {
    TextView titleText, dateText, bodyText;
    ImageView picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> news = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels with the screen density. For example, a density of 2.0 gives
        // 32 px on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        titleText = new TextView(this);
        titleText.setTextSize(20);
        titleText.setText(news.get("judul"));
        dateText = new TextView(this);
        dateText.setText(news.get("tanggal"));
        picture = new ImageView(this);
        bodyText = new TextView(this);
        // The "isi" text is parsed as HTML through NewsListAdapter.fromHtml, so markup in the body
        // is rendered rather than shown as tags.
        bodyText.setText(NewsListAdapter.fromHtml(news.get("isi")));
        page.addView(titleText);
        page.addView(dateText);
        page.addView(picture);
        page.addView(bodyText);
        // The page sits inside a ScrollView so a body longer than the screen can scroll.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
        setTitle(news.get("judul"));
        if (!news.get("img").equals("")) {
            // The image address is setting.BASE_URL followed by "images/news/" and the row's file
            // name.
            Glide.with(this).load(setting.BASE_URL + "images/news/" + news.get("img")).into(picture);
        }
    }
}
