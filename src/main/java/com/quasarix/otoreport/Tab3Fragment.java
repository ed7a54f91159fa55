/*
 * Shows a home tab with four fixed menu tiles, a member flash-news line and a banner carousel
 * loaded from the server. onViewCreated wires the tiles, starts loadBanners and observes two
 * activity-scoped view model values: a message code opens a menu through MenuNavigator, and the
 * loading flag pauses or resumes sliding. The banner reply goes from RequestCallable through
 * onBannersLoaded to showBanners on the UI thread. showBanners either shows an alert or builds the
 * adapter, the dots and a self-rescheduling slide loop on carouselHandler. autoSlideEnabled is
 * shared state: lifecycle callbacks and setAutoSlide set it, and slideNext only advances a page
 * while it is true.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.AsyncExecutor;
import com.quasarix.otoreport.library.MessageDecoder;
import com.quasarix.otoreport.library.SessionManager;
import com.quasarix.otoreport.library.setting;
import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab3Fragment extends Fragment implements View.OnClickListener {
    private StatusViewModel viewModel;
    /**
     * Non-null only while a 3000 ms resume timer is pending, so repeated pause signals never stack
     * timers.
     */
    private Handler idleHandler;
    /**
     * Main-looper handler that carries the slide loop; it must exist before scheduleSlide runs,
     * which is why onViewCreated creates it before loadBanners.
     */
    private Handler carouselHandler;
    private TextView flashNewsView;
    private int homeSection;
    int itemWidth;
    int pageIndex = 0;
    int contentWidth;
    SessionManager session;
    HashMap data;
    setting settings;
    HashMap<String, ArrayList> listCache = new HashMap<String, ArrayList>();
    /**
     * Gates page advancing only; the slide loop keeps rescheduling itself whether this is true or
     * false.
     */
    boolean autoSlideEnabled = false;

    /**
     * Used as the dot click handler: it moves the pager and redraws the dots with the chosen page
     * filled.
     */
    private void selectPage( ViewPager viewPager, int page , LinearLayout dotsLayout, int dotsCount, View v) {
        viewPager.setCurrentItem(page);
        buildDots(dotsLayout, dotsCount, page, viewPager);
    }
    /**
     * Null or empty codes are ignored. The message is reset to empty before navigating, and that
     * empty value is then ignored by the same check.
     */
    private void openMenuItem(MenuNavigator menuNavigator, String s) {
        if(s != null) {
            if(!s.equals("")) {
                viewModel.setMessage("");
                menuNavigator.openMenuByCode(s);
            }
        }
    }
    /**
     * Setting loading back to true makes the loading observer call setAutoSlide(true), which
     * re-enables sliding and clears idleHandler.
     */
    private void resumeAutoSlide() {
        viewModel.setLoading(true);
    }

    /**
     * true switches auto-slide on and cancels the idle timer, false stops the slide and arms a
     * one-shot 3000 ms timer that sets loading back to true, which resumes it.
     */
    private void setAutoSlide(Boolean isLoading) {
        if(isLoading) {
            autoSlideEnabled = true;
            if(idleHandler != null) {
                idleHandler.removeCallbacksAndMessages(null);
                idleHandler = null;
            }
        } else {
            autoSlideEnabled = false;
            if (idleHandler == null) {
                idleHandler = new Handler(Looper.getMainLooper());
                idleHandler.postDelayed(() -> resumeAutoSlide(), 3000);
            }
        }
    }

    /**
     * Required way to create the fragment, because onCreate reads the "home" argument and fails
     * without arguments.
     */
    public static Tab3Fragment newInstance(int section) {
        Tab3Fragment f = new Tab3Fragment();
        Bundle b = new Bundle();
        b.putInt("home", section);
        f.setArguments(b);
        return f;
    }

    /**
     * Each run of slideNext calls this again, so one call starts an endless loop spaced slideDelay
     * ms apart until the handler's callbacks are removed.
     */
    private void scheduleSlide(int slideDelay, ViewPager viewPager, ImageSliderAdapter adapter) {
        carouselHandler.postDelayed(() -> slideNext(viewPager,adapter, slideDelay), slideDelay);
    }
    /**
     * The callback may arrive off the main thread, so onBannersLoaded moves the UI work back onto
     * it.
     */
    private void loadBanners(String jenis, ViewPager viewPager, LinearLayout dotsLayout, int slideDelay, int mediaHeight) {
        AsyncExecutor exec = new AsyncExecutor();
        RequestCallable task = new RequestCallable(jenis);
        exec.execute(task, (object)-> {
            onBannersLoaded(viewPager, mediaHeight, dotsLayout, slideDelay, object);
        });
    }
    /**
     * Rebuilds every dot on each call instead of updating one, so count may change between calls;
     * index must be below count when count is above zero.
     */
    private void buildDots(LinearLayout dotsLayout, int count, int index, ViewPager viewPager) {
        ImageView[] dots;
        dots = new ImageView[count];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(getActivity());
            // Dots are 25 by 25 pixels with 10-pixel margins on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            int page = i;
            dots[i].setOnClickListener((v) -> selectPage(viewPager, page, dotsLayout, count, v));
            dotsLayout.addView(dots[i]);
        }
        if(dots.length > 0) {
            dots[index].setImageResource(R.drawable.shape_circle);
        }
    }
    /**
     * From API 30 the width is the window bounds minus the left and right system bar insets; for
     * example 1080 px bounds with a 126 px right bar gives 954. Older versions return the
     * display's full pixel width.
     */
    public static int getScreenWidth( Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final WindowInsets windowInsets = metrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            int insetsWidth = insets.right + insets.left;

            final Rect bounds = metrics.getBounds();
            return bounds.width() - insetsWidth;
        }
        else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    /**
     * Wraps to the first page after the last; with 3 pages, page 2 gives 3, which is reset to 0.
     */
    private void slideNext(ViewPager viewPager,ImageSliderAdapter adapter, int time) {
        if (autoSlideEnabled) {
            int currentPage = viewPager.getCurrentItem();
            int nextPage = currentPage + 1;
            if (nextPage >= adapter.getCount()) {
                nextPage = 0;
            }
            viewPager.setCurrentItem(nextPage);
        }
        // Rescheduled even when sliding is disabled, so the loop survives pauses and simply skips
        // advancing until autoSlideEnabled is true again.
        scheduleSlide(time, viewPager, adapter);
    }
    /**
     * Tries the market: scheme first and falls back to the web store page when no app can handle
     * it.
     */
    private void openPlayStore(DialogInterface dialog, int id) {
        dialog.cancel();
        final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
    private void goToMainActivity(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // The main activity receives a logout flag with this intent.
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    private void showBanners(JSONObject datas, ViewPager viewPager, int mediaHeight, LinearLayout dotsLayout, int slideDelay) {
        MessageDecoder messageDecoder = new MessageDecoder();
        try {
            // Takes the alert path when the reply is missing, lacks "0001", or carries "0102";
            // only a reply with "0001" and without "0102" reaches the carousel branch.
            if (datas == null || datas.isNull("0001") || !datas.isNull("0102")) {
                AlertDialog.Builder builder;
                String title;
                String text;
                String okText;
                if (datas == null ||  datas.isNull("0101") || datas.isNull("0102") || datas.isNull("0103")) {
                    // Only status "04" shows a dialog that leads back to the main screen
                    if (datas == null || datas.isNull("0001") || datas.isNull("0101") || datas.isNull("0102") || !datas.getString("0001").equals("04")) {
                        return;
                    }
                    else {
                        title = new String(messageDecoder.decode(datas.getString("0101"), ""));
                        text = new String(messageDecoder.decode(datas.getString("0102"), ""));
                        builder = new AlertDialog.Builder(getActivity())
                                .setTitle(title)
                                .setMessage(text)
                                .setPositiveButton(R.string.ok, (dialog, id) -> goToMainActivity(dialog, id));
                    }
                }
                else {
                    // All of "0101", "0102" and "0103" are present here, so the dialog uses the
                    // decoded third value as its button text and leads to the store.
                    title = new String(messageDecoder.decode(datas.getString("0101"), ""));
                    text = new String(messageDecoder.decode(datas.getString("0102"), ""));
                    okText = new String(messageDecoder.decode(datas.getString("0103"), ""));
                    builder = new AlertDialog.Builder(getActivity())
                            .setTitle(title)
                            .setMessage(text)
                            .setPositiveButton(okText, (dialog, id) -> openPlayStore(dialog, id));
                }
                builder.show();
            }
            else {
                // "0101" is first checked as text by isValidResponse and then read again as an
                // array of slides.
                String slides = datas.getString("0101");
                ApiClient api = new ApiClient(getActivity());
                if (api.isValidResponse(slides)) {
                    // No carousel is built when "1001" is zero or negative, even if the array has
                    // items.
                    int count = datas.getInt("1001");
                    if (count > 0) {
                        ArrayList<HashMap<String, String>> images = new ArrayList<>();
                        JSONArray list = datas.getJSONArray("0101");
                        if(list.length() > 0) {
                            for (int i = 0; i < list.length(); i++) {
                                // Each slide must have "gambar", "jenis" and "linkweb"; a missing
                                // key throws JSONException, which is caught below and stops the
                                // whole carousel setup.
                                JSONObject obj = list.getJSONObject(i);
                                HashMap<String, String> imageTemp = new HashMap<>();
                                imageTemp.put("gambar", obj.getString("gambar"));
                                imageTemp.put("jenis", obj.getString("jenis"));
                                imageTemp.put("link", obj.getString("linkweb"));
                                images.add(imageTemp);
                            }
                        }
                        if (viewPager != null) {
                            ImageSliderAdapter adapter = new ImageSliderAdapter(getActivity(), images, mediaHeight, viewModel);
                            viewPager.setAdapter(adapter);
                            // The pager is reset to the first page so that it matches the dots
                            // built with index 0.
                            viewPager.setCurrentItem(0);
                            if(dotsLayout != null) {
                                buildDots(dotsLayout, adapter.getCount(), 0, viewPager);
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // Keeps the filled dot in step with swipes and automatic
                                        // slides alike.
                                        buildDots(dotsLayout, adapter.getCount(), position, viewPager);
                                    }
                                });
                            }
                            // Starts the slide loop only after the adapter is set, because
                            // slideNext reads the adapter's page count.
                            scheduleSlide(slideDelay, viewPager, adapter);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the banner request for the given menu value and returns the server's JSON reply.
     */
    class RequestCallable implements Callable<JSONObject> {

        private String menuUtama;
        public RequestCallable(String menuUtama) {
            this.menuUtama = menuUtama;
        }
        @Override
        public JSONObject call() {
            // Also refreshes the fragment's shared session field as a side effect.
            session = SessionManager.getInstance(getActivity());
            HashMap data = session.getUserDetails();
            String userId =data.get("idmem").toString();
            ApiClient apiClient = new ApiClient(getActivity());
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The token is null when "regID" has never been stored in the default preferences.
            String token = pref.getString("regID", null);
            // Cell values keep these defaults, empty codes and zero ids, unless every check below
            // passes.
            String mcc = "";
            String mnc = "";
            int cid = 0;
            int lac = 0;
            // Cell info is only sent for GSM phones with a known cell location
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                int phoneType = tel.getPhoneType();
                if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = tel.getNetworkOperator();
                    if (networkOperator != null && networkOperator.equals("") == false) {
                        GsmCellLocation cellLoc = (GsmCellLocation) tel.getCellLocation();
                        if (cellLoc != null) {
                            cid = cellLoc.getCid();
                            // The mask keeps the low 16 bits, so an unknown lac of -1 is sent as
                            // 65535.
                            lac = cellLoc.getLac() & 0xffff;
                            if (networkOperator.length() >= 3) {
                                // An operator string such as "51010" splits into mcc "510" and mnc
                                // "10".
                                mcc = networkOperator.substring(0, 3);
                                mnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
            String cidNew = Integer.toString(cid);
            String lacNew = Integer.toString(lac);
            return apiClient.sendRequest(userId, token, "sldr2", "", "", menuUtama, "", cidNew, lacNew, mcc, mnc);
        }

    }
    private void onBannersLoaded(ViewPager viewPager, int mediaHeight, LinearLayout dotLayout, int slideDelay, JSONObject datas) {
        // A reply that arrives after the fragment has detached is dropped.
        if (getActivity() == null) return; // the fragment has gone before the reply
        getActivity().runOnUiThread(() -> showBanners(datas, viewPager, mediaHeight, dotLayout, slideDelay));
    }
    // Not a low-RAM device and at least 128 MB heap per app
    boolean isHighEndDevice() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // The KITKAT check guards isLowRamDevice, which only exists from API 19.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activityManager.isLowRamDevice()) && activityManager.getMemoryClass() >= 128;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeSection = getArguments().getInt("home");
        // A device that is not high-end halves the width, and items take half of that: 1080 px
        // gives 1080 and 540 on a high-end device, 540 and 270 otherwise.
        contentWidth = getScreenWidth(getActivity());
        if(isHighEndDevice() == false) {
            contentWidth = contentWidth / 2;
        }
        itemWidth = contentWidth / 2;
        session = SessionManager.getInstance(getActivity());
        data = session.getUserDetails();
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_tab3, container, false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        autoSlideEnabled = false;
        // Both handlers are cleared so neither a queued slide nor a pending resume timer runs
        // after destruction.
        carouselHandler.removeCallbacksAndMessages(null);
        if (idleHandler != null) idleHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slide loop holds this view's pager; onViewCreated starts one for the next view.
        carouselHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Sliding stops while paused; onResume turns it back on.
        autoSlideEnabled = false;
    }
    @Override
    public void onResume() {
        super.onResume();
        autoSlideEnabled = true;
        // The user details are re-read so the flash news reflects values that changed while the
        // tab was away.
        session = SessionManager.getInstance(getActivity());
        data = session.getUserDetails();
        if(data.get("flashnews") != null) {
            // Fill the member placeholders in the flash news text
            String flashText = data.get("flashnews").toString().replace("[idmember]", data.get("idmem").toString()).replace("[saldo]", data.get("saldo").toString()).replace("[komisi]", data.get("komisi").toString()).replace("[poin]", data.get("poin").toString());
            if(data.get("nama") != null) {
                // "[nama]" is filled only when a name is stored, otherwise the placeholder stays
                // in the text.
                flashText = flashText.replace("[nama]", data.get("nama").toString());
            }
            flashNewsView.setText(flashText);
            // Selecting the text view lets a marquee text view scroll its content.
            flashNewsView.setSelected(true);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Sliding also stays off while stopped, until a resume or view creation turns it on.
        autoSlideEnabled = false;
    }
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        settings = new setting(getActivity());
        autoSlideEnabled = true;
        // Scoped to the activity, so other screens sharing the activity can send message codes and
        // loading changes to this fragment.
        this.viewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        carouselHandler = new Handler(Looper.getMainLooper());
        // The navigator gets the user details read in onCreate, before the refresh on the next
        // lines.
        MenuNavigator menuNavigator = new MenuNavigator(getActivity(), data);
        session = SessionManager.getInstance(getActivity());
        data = session.getUserDetails();
        // Each of the four tiles loads its icon at 144 by 144 and opens a fixed menu code on tap.
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614851042).override(144, 144)
                .into((ImageView)v.findViewById(R.id.icon166244));
        LinearLayout freeFireMenu = v.findViewById(R.id.menu166244);
        freeFireMenu.setOnClickListener((menuView) -> menuNavigator.openMenuByCode("166244"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614851100).override(144, 144)
                .into((ImageView)v.findViewById(R.id.icon166245));
        LinearLayout mobileLegendMenu = v.findViewById(R.id.menu166245);
        mobileLegendMenu.setOnClickListener((menuView) -> menuNavigator.openMenuByCode("166245"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614851170).override(144, 144)
                .into((ImageView)v.findViewById(R.id.icon166246));
        LinearLayout garenaMenu = v.findViewById(R.id.menu166246);
        garenaMenu.setOnClickListener((menuView) -> menuNavigator.openMenuByCode("166246"));


        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614851208).override(144, 144)
                .into((ImageView)v.findViewById(R.id.icon166247));
        LinearLayout lytoMenu = v.findViewById(R.id.menu166247);
        lytoMenu.setOnClickListener((menuView) -> menuNavigator.openMenuByCode("166247"));

        int slideDelay =5000; // default 5 detik
        int mediaHeight = 180;
        ViewPager viewPager = v.findViewById(R.id.carouselView166176);
        LinearLayout dotsLayout = v.findViewById(R.id.layout_dots166176);
        // The carousel handler and view model must already exist here, since the reply builds the
        // adapter with the view model and starts the slide loop on that handler.
        loadBanners("1",viewPager, dotsLayout, slideDelay, mediaHeight);
        flashNewsView = v.findViewById(R.id.flashnews3);
        session = SessionManager.getInstance(getActivity());
        data = session.getUserDetails();
        if(data.get("flashnews") != null) {
            String flashText = data.get("flashnews").toString().replace("[idmember]", data.get("idmem").toString()).replace("[saldo]", data.get("saldo").toString()).replace("[komisi]", data.get("komisi").toString()).replace("[poin]", data.get("poin").toString());
            if(data.get("nama") != null) {
                flashText = flashText.replace("[nama]", data.get("nama").toString());
            }
            flashNewsView.setText(flashText);
            flashNewsView.setSelected(true);
        }
        // Both observers follow the view's lifecycle, so they stop when the view is destroyed and
        // are added again with the next view.
        this.viewModel.getMessage().observe(getViewLifecycleOwner(), (message)-> openMenuItem(menuNavigator, message));

        // A false loading value pauses sliding and starts the resume timer; a true value resumes
        // sliding at once.
        this.viewModel.getLoading().observe(getViewLifecycleOwner(), (statusLoading) -> setAutoSlide(statusLoading));
    }

    @Override
    public void onClick(View v) {

    }
}
