/*
 * Fills listnews_row rows from news maps, rendering the cropped body through fromHtml and loading
 * an optional picture off the UI thread. getView styles the title as a centered show-more entry
 * when idnews is "showmore". When img is non-empty, getView builds a URL from setting.BASE_URL and
 * hands it to loadImage. loadImage tags the ImageView with that URL and runs an ImageLoadTask
 * through AsyncExecutor.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.library.AsyncExecutor;
import com.quasarix.otoreport.library.setting;
import com.otoreport.egiserver.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class NewsListAdapter extends BaseAdapter {
  private Activity activity;
  private LayoutInflater inflater;
  private ArrayList<HashMap<String, String>> items;
  setting settings;

  /**
   * Runs ImageLoadTask through AsyncExecutor and hands the resulting bitmap to imageView, which
   * may be null after a failure, unless the view has since been recycled for another address.
   */
  private void loadImage(final ImageView imageView, final String url) {
    // The tag is the token the callback compares against. Setting it before starting the task
    // means a later call for another URL on the same view invalidates this one.
    imageView.setTag(url);
    new AsyncExecutor().execute(new ImageLoadTask(imageView, url),
        result -> { if (url.equals(imageView.getTag())) imageView.setImageBitmap(result); });
  }

  public NewsListAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
	    this.activity = a;
	    this.items = items;
	    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.settings = new setting(activity.getApplicationContext());	    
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
   * Opens the URL stream and decodes it, and any exception is logged and yields null.
   * BitmapFactory also returns null for data it cannot decode.
   */
  class ImageLoadTask implements Callable<Bitmap> {
    private final String url;
    private final ImageView imageView;
    public ImageLoadTask(ImageView imageView, String url) {
      this.imageView = imageView;
      this.url = url;
    }
    
    public Bitmap call()  {
      try {
          URL address = new URL(url);
          // try-with-resources closes the stream even when decoding throws.
          try (InputStream input = address.openStream()) {
              return BitmapFactory.decodeStream(input);
          }
      } catch (Exception e) {
          Log.e("Error", e.getMessage());
          e.printStackTrace();
      }
      return null;
    }
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View view1 = convertView == null ? inflater.inflate(R.layout.listnews_row, null) : convertView;
    
    TextView idnews = (TextView)view1.findViewById(R.id.idnews);
    TextView judul = (TextView)view1.findViewById(R.id.judul);
    TextView isi = (TextView)view1.findViewById(R.id.isi);
    TextView tanggal = (TextView)view1.findViewById(R.id.tanggal);
    TextView isi2 = (TextView)view1.findViewById(R.id.isi2);
    TextView tanggal2= (TextView)view1.findViewById(R.id.tanggal2);
    ImageView img = (ImageView) view1.findViewById(R.id.img);
    
    HashMap<String, String> hashMap = items.get(position);
    
    idnews.setText(hashMap.get("idnews"));
    // The body and the date each go into two views with identical text.
    isi.setText(fromHtml(hashMap.get("isicrop")));
    tanggal.setText(hashMap.get("tanggal"));
    isi2.setText(fromHtml(hashMap.get("isicrop")));
    tanggal2.setText(hashMap.get("tanggal"));
    judul.setText(hashMap.get("judul"));
    // jika show more
    RelativeLayout.LayoutParams p;
    // idnews and img must be present; a missing key makes equals throw NullPointerException.
    if (hashMap.get("idnews").equals("showmore")) {
        judul.setGravity(Gravity.CENTER);
        judul.setTextColor(Color.parseColor("#f8981c"));
        judul.setTypeface(null, Typeface.NORMAL);
        p =(RelativeLayout.LayoutParams)judul.getLayoutParams();
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
    } else {
        judul.setGravity(Gravity.TOP | Gravity.START);
        judul.setTextColor(ContextCompat.getColor(activity, R.color.warnatextkonten));
        judul.setTypeface(null, Typeface.BOLD);
        p =(RelativeLayout.LayoutParams)judul.getLayoutParams();
        // Anchor 0 removes the centering rules that a recycled show-more row may have added.
        p.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
        p.addRule(RelativeLayout.CENTER_VERTICAL,0);
    }
    judul.setLayoutParams(p);
	//Gambar
    LinearLayout dengangambar = (LinearLayout)view1.findViewById(R.id.dengangambar);
    LinearLayout tanpagambar = (LinearLayout)view1.findViewById(R.id.tanpagambar);
    // An empty img value hides the picture container and shows the text-only one. For example, img
    // "a.jpg" loads BASE_URL followed by images/news/a.jpg.
    if(!hashMap.get("img").equals("")){
    	loadImage(img,setting.BASE_URL + "images/news/" +hashMap.get("img"));  
        dengangambar.setVisibility(View.VISIBLE);
        tanpagambar.setVisibility(View.GONE);
    }else{
        dengangambar.setVisibility(View.GONE);
        tanpagambar.setVisibility(View.VISIBLE);   	
    }    
    return view1;
  }

  /**
   * Html.fromHtml with a mode flag exists from API 24; older systems use the single-argument form.
   */
  public static Spanned fromHtml(String html){
      Spanned result;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
      } else {
          result = Html.fromHtml(html);
      }
      return result;
  }  
}
