/*
 * Pager adapter that shows one server image per slide and reacts to touches on it. Each item map
 * supplies gambar (the file name under the slider image path), jenis (the tap action) and link.
 * Touches write to the shared StatusViewModel: a down or move sets loading to false, which the
 * dashboard treats as a pause, and a delayed post sets it back to true. A single tap opens the
 * link through a view intent or WebViewActivity, or posts it as a menu code, depending on jenis.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.setting;
import com.otoreport.egiserver.R;

import java.util.HashMap;
import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {
    private Activity activity;
    private List<HashMap<String, String>> items;
    private StatusViewModel sliderViewModel;
    private GestureDetector gestureDetector;
    private int imageHeight;
    public ImageSliderAdapter(Activity activity, List<HashMap<String, String>> items, int imageHeight, StatusViewModel sliderViewModel){
        this.activity = activity;
        this.items = items;
        this.imageHeight = imageHeight;
        this.sliderViewModel = sliderViewModel;
    }

    /**
     * Same rule as DashboardFragment.getScreenWidth: window width minus the side system-bar insets
     * on API 30 and above, otherwise the display width.
     */
    public static int getScreenWidth(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();

            final Insets windowInsets = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            final int insetsWidth = windowInsets.left + windowInsets.right;

            // Legacy size that Display#getSize reports
            final Rect bounds = metrics.getBounds();
            return bounds.width() - insetsWidth;

        } else {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Item roots are RelativeLayouts, as isViewFromObject also assumes, because
        // instantiateItem returns the inflated root.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return  items.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final HashMap<String, String> item = items.get(position);
        String gambar = item.get("gambar");
        final String jenis = item.get("jenis");
        final String link = item.get("link");
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_image_slider, container, false);
        ImageView imageView= view.findViewById(R.id.image);
        String icon     = setting.BASE_URL+"images/slider/"+gambar;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //identify screen buffer resolution and downsample bitmap
        int reqWidth = getScreenWidth(activity);
        if(!isHighMemoryDevice()) reqWidth = reqWidth/2;
        int reqHeight = reqWidth/2;
        //download image
        Glide.with(imageView.getContext())
                .load(icon)
                .dontAnimate()
                .override(reqWidth, reqHeight)
                .into(imageView);

        //transform dp
        float dp = imageHeight;
        // Converts imageHeight from dp to pixels, so 180 dp at density 2.0 becomes 360 px.
        float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
        imageView.getLayoutParams().height=(int)fpixels;
        //detect tap on image
        gestureDetector = new GestureDetector(activity, new TapGestureListener());
        // Returns true for every event, so the image consumes its own touches.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    // Down and move disable and pause sliding at once, then set loading back to
                    // true 3000 ms later. Up and cancel re-enable after 1000 ms.
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        sliderViewModel.setEnabled(false);
                        sliderViewModel.setLoading(false);
                        new Handler(Looper.getMainLooper()).postDelayed(this::showLoadingAfterMove, 3000);
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        sliderViewModel.setEnabled(false);
                        sliderViewModel.setLoading(false);
                        new Handler(Looper.getMainLooper()).postDelayed(this::showLoadingAfterDown, 3000);
                    }else if (event.getAction() == MotionEvent.ACTION_UP) {
                        new Handler(Looper.getMainLooper()).postDelayed(this::enableAfterUp, 1000);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        new Handler(Looper.getMainLooper()).postDelayed(this::enableAfterCancel, 1000);
                    }

                    // The detector reports true on a single tap up. jenis 1 does nothing, 2 opens
                    // the link with ACTION_VIEW, 3 opens it in WebViewActivity, 4 posts it as a
                    // menu message, and any other value does nothing.
                    if (gestureDetector.onTouchEvent(event)) {
                        if (!jenis.equals("1")) {
                            Intent i;
                            if (jenis.equals("2")) {
                                i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(link));
                            } else if(jenis.equals("3")) {
                                i = new Intent(activity, WebViewActivity.class);
                                i.putExtra("target", link);
                            } else {
                                if(jenis.equals("4")) sliderViewModel.setMessage(link);
                                return true;
                            }
                            activity.startActivity(i);
                        }
                        return true;
                    } else {
                        // Events that are not taps keep sliding paused.
                        sliderViewModel.setLoading(false);
                    }
                return true;
            }

            private void showLoadingAfterMove() {
                sliderViewModel.setLoading(true);
            }
            private void showLoadingAfterDown() {
                sliderViewModel.setLoading(true);
            }
            private void enableAfterUp() {
                sliderViewModel.setEnabled(true);
            }
            private void enableAfterCancel() {
                sliderViewModel.setEnabled(true);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((RelativeLayout) object);
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        // Every single tap counts as a click on the slide
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * Same memory rule as DashboardFragment: the device is not low-RAM and its memory class is at
     * least 128 MB.
     */
    boolean isHighMemoryDevice(){
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        Boolean lowmemory=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lowmemory=activityManager.isLowRamDevice();
        }
        if(!lowmemory && activityManager.getMemoryClass()>=128){
            return true;
        }
        return false;
    }
}
