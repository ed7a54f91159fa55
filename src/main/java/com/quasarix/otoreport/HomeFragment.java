/*
 * Runs a home screen: a grid of menu icons that open menus through MenuNavigator, a flash-news
 * line filled from session details, and an auto-advancing image carousel. SliderLoader fetches the
 * carousel on an AsyncExecutor worker, and postResponse moves the reply to the UI thread for
 * showResponse, which builds the adapter and dots or shows a server message dialog. The
 * auto-advance loop reschedules itself on mainHandler and moves the pager only while autoScroll is
 * true. Lifecycle callbacks and the loading flag of the activity-scoped StatusViewModel turn
 * autoScroll on and off, and that view model's message field opens a menu by code.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.quasarix.otoreport.library.AsyncExecutor;
import com.quasarix.otoreport.library.SessionManager;
import com.quasarix.otoreport.library.MessageDecoder;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.setting;
import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {


    /**
     * Set in onCreate from the "home" argument that newInstance stores.
     */
    private int homeIndex;
    /**
     * Scoped to the activity, so every component of that activity that asks for StatusViewModel
     * gets this same instance; it is assigned in onViewCreated, so the observers and
     * resumeAutoScroll need the view to have been created.
     */
    private StatusViewModel viewModel;

    /**
     * Usable window width in px, halved in onCreate when hasEnoughMemory is false; itemWidth is
     * half of this, e.g. 1080 gives 540, or 270 on a low-memory device.
     */
    int screenWidth;
    int itemWidth;

    SessionManager session;
    /**
     * Session details map, reloaded in onCreate, onViewCreated and onResume so it reflects the
     * session at each of those points.
     */
    HashMap userData;
    int pageIndex = 0;
    private TextView flashNewsView;

    /**
     * Carries only the carousel slide loop, so removing all its callbacks is what ends the loop.
     */
    private Handler mainHandler; // Handler untuk main thread
    HashMap<String, ArrayList> listCache = new HashMap<String, ArrayList>();
    /**
     * Checked by slideNext on each tick; while false the loop keeps rescheduling but leaves the
     * page where it is.
     */
    boolean autoScroll = false;
    /**
     * Non-null only while a 3000 ms re-enable is pending; setAutoScroll treats null as "no timer
     * pending".
     */
    private Handler autoScrollHandler;
    setting settings;

    /**
     * Reached from a dot tap with that dot's own index, so page is always within the adapter's
     * range.
     */
    private void selectPage(ViewPager sliderViewPager, int page,
                            LinearLayout dotslayout, int sliderTotalItems, View view) {
        sliderViewPager.setCurrentItem(page);
        buildDots(dotslayout, sliderTotalItems, page, sliderViewPager);
    }

    /**
     * Observer for the view model message; clearing it to "" before navigating means the observer
     * fires again with "", returns early here, and the same code is not replayed when a new view
     * re-attaches an observer.
     */
    private void dispatchMenuItem(MenuNavigator menuNavigator, String message) {
        if (message == null || message.equals("")) return;
        viewModel.setMessage("");
        menuNavigator.openMenuByCode(message);
    }

    /**
     * Goes through the view model instead of setting autoScroll directly, so the change reaches
     * setAutoScroll through the loading observer, which also discards the spent timer handler.
     */
    private void resumeAutoScroll() {
        viewModel.setLoading(true);
    }

    /**
     * Loading true turns auto-scroll on and cancels any pending re-enable timer. Loading false
     * turns it off, then after 3000 ms `resumeAutoScroll` sets loading back to true, which comes
     * through the observer into this method and turns auto-scroll on again.
     */
    private void setAutoScroll(Boolean loading) {
        if(loading) {
            autoScroll = true;
            // Hapus handler yang tertunda
            if (autoScrollHandler != null) {
                autoScrollHandler.removeCallbacksAndMessages(null);
                // Clearing the reference lets the next false value start a fresh timer.
                autoScrollHandler = null;
            }
        }else{
            autoScroll = false;
            // Only the first false starts a timer; further false values while it is pending do not
            // restart it, so the 3000 ms counts from the first one.
            if (autoScrollHandler == null) {
                autoScrollHandler = new Handler(Looper.getMainLooper());
                autoScrollHandler.postDelayed(() -> {
                    resumeAutoScroll();
                }, 3000);
            }
        }

    }

    /**
     * `mainHandler` must already exist, because it is created in `onViewCreated`. `slideNext`
     * calls this again on every tick, so the loop keeps running until `onDestroyView` or
     * `onDestroy` clears the handler.
     */
    private void scheduleSlide(int slideDelay, ViewPager sliderViewPager, ImageSliderAdapter sliderAdapter) {
        mainHandler.postDelayed(() -> {
            slideNext(sliderViewPager, sliderAdapter, slideDelay);
        }, slideDelay);
    }

    /**
     * The response is handed back through `postResponse`. `slideDelay` is the slide interval in
     * ms, and `imageHeight` is passed unchanged to `ImageSliderAdapter`.
     */
    private void loadCarousel(String jenis, ViewPager sliderViewPager, LinearLayout layoutDots, int slideDelay, int imageHeight) {
        // Buat background task
        AsyncExecutor executor = new AsyncExecutor();
        // SliderLoader runs on the executor's worker thread and must not touch views; the UI work
        // happens only after postResponse.
        Callable<JSONObject> task = new SliderLoader(jenis);
        executor.execute(task, response -> {
            postResponse(sliderViewPager, imageHeight, layoutDots,slideDelay, response);
        });

    }


    /**
     * The value travels in the arguments Bundle, which the framework restores when it re-creates
     * the fragment, so onCreate reads it back from getArguments.
     */
    public static HomeFragment newInstance(int home) {

        HomeFragment f = new HomeFragment();
        Bundle b = new Bundle();
        b.putInt("home", home);

        f.setArguments(b);

        return f;
    }

    /**
     * Required by View.OnClickListener; the clicks in this fragment are handled by per-view
     * lambdas instead, so this does nothing.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Rebuilds every dot on each call, so `selected` must be below `sliderTotalItems` whenever the
     * total is above zero. Each dot is 25x25 px with a 10 px margin on every side, so dots sit 45
     * px apart.
     */
    private void buildDots(LinearLayout dotslayout, int sliderTotalItems, int selected, ViewPager sliderViewPager) {
        ImageView[] dots = new ImageView[sliderTotalItems];
        dotslayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));

            dots[i].setImageResource(R.drawable.shape_circle_outline);

            // The anonymous listener needs a final copy, so each dot selects its own index rather
            // than the loop's last value.
            final int position = i;
            dots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPage(sliderViewPager, position, dotslayout, sliderTotalItems, view);
                }

            });

            params.setMargins(10, 10, 10, 10);
            dotslayout.addView(dots[i], params);
        }

        // Guards the highlight: with zero items the array is empty and dots[selected] would throw.
        if (sliderTotalItems > 0) {
            dots[selected].setImageResource(R.drawable.shape_circle);
        }
    }

    /**
     * On API 30 and above the width comes from the current window bounds minus the left and right
     * system-bar insets; below that it is the default display's widthPixels.
     */
    public static int getScreenWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            // Gets all insets, including status bars, navigation bars, and display cutouts
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars());
            // Calculate the sum of horizontal insets
            int insetsWidth = insets.left + insets.right;
            // Get the width and height in pixels of the current display area
            Rect bounds = metrics.getBounds();
            // Example: bounds 2400 px wide with a 126 px navigation bar on the right gives 2400 -
            // 126 = 2274.
            return bounds.width() - insetsWidth;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    /**
     * One tick of the auto-advance loop; it reschedules even while autoScroll is false, so pausing
     * only stops page changes and a later true resumes them without restarting the loop.
     */
    private void slideNext(ViewPager sliderViewPager, ImageSliderAdapter sliderAdapter, int slideDelay) {
        if (autoScroll) {
            int nextItem = sliderViewPager.getCurrentItem() + 1;
            // Wraps to the first page: with 4 items and current page 3, nextItem is 4, which is
            // not below 4, so it becomes 0.
            if (nextItem >= sliderAdapter.getCount()) {
                nextItem = 0; // Kembali ke item pertama
            }
            sliderViewPager.setCurrentItem(nextItem);
        }
        // Jadwalkan swipe berikutnya
        scheduleSlide(slideDelay, sliderViewPager, sliderAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be created through newInstance; otherwise getArguments has no
        // Bundle to read.
        homeIndex = getArguments().getInt("home");
        screenWidth = getScreenWidth(getActivity());
        // Example: a 1080 px screen on a device that fails hasEnoughMemory gives screenWidth 540
        // and itemWidth 270; otherwise itemWidth is 540.
        if(!hasEnoughMemory()){
            screenWidth = screenWidth/2;
        }
        itemWidth = screenWidth/2;

        // Loaded here so userData exists before onViewCreated builds MenuNavigator, which receives
        // this map before the reload there.
        session = SessionManager.getInstance(getActivity());
        userData = session.getUserDetails();


    }

    /**
     * Positive-button handler of the server message dialog: it closes the dialog, then opens this
     * app's store listing through the market: scheme, and if no app handles that,
     * ActivityNotFoundException falls back to the web store page.
     */
    private void openPlayStore(DialogInterface dialogInterface, int i){
        dialogInterface.cancel();
        final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * OK-button handler of the status "04" dialog in showResponse; it closes the dialog before
     * starting MainActivity with the boolean extra "logout" set to true.
     */
    private void logout(DialogInterface dialogInterface, int i){
        dialogInterface.cancel();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("logout", true);

        startActivity(intent);
    }

    /**
     * Checks three response shapes in order and acts on the first that matches: slide data, a
     * three-field message with a store button, or a status "04" message with a logout button. Any
     * other shape, including a null response, does nothing. JSON and other exceptions are printed
     * and swallowed, so no carousel, dialog or slide loop results from a failing response.
     */
    private void showResponse(JSONObject response, ViewPager sliderViewPager, int imageHeight,LinearLayout dotslayout, int slideDelay){
        //Update user screen
        MessageDecoder decoder = new MessageDecoder();
        try {
            // Proses data dari JSON
            if (response != null && !response.isNull("0001") && response.isNull("0102")) {
                // "0101" is read as text for the isValidResponse check and read again below as an
                // array.
                String slides = response.getString("0101");
                ApiClient apiclient = new ApiClient(getActivity());
                if (apiclient.isValidResponse(slides)) {
                    // The count in "1001" only has to be above zero; imageList is filled from the
                    // array's real length.
                    int jml = response.getInt("1001");
                    if (jml > 0) {
                        ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
                        // Ubah response menjadi Jsonarray
                        JSONArray jsonarray = response.getJSONArray("0101");
                        if (jsonarray.length() > 0) {

                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                //Tambahkan data ke imageList
                                HashMap<String, String> map = new HashMap<>();
                                // Each entry needs "gambar", "jenis" and "linkweb"; one missing
                                // key throws, and the catch below skips the whole carousel.
                                // "linkweb" is stored under "link".
                                map.put("gambar", jsonobject.getString("gambar"));
                                map.put("jenis", jsonobject.getString("jenis"));
                                map.put("link", jsonobject.getString("linkweb"));
                                imageList.add(map);
                            }

                        }

                        if (sliderViewPager != null) {
                            // Receives the shared view model and the imageHeight passed through
                            // from loadCarousel, which is 180 from onViewCreated.
                            ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(getActivity(), imageList, imageHeight, viewModel);

                            sliderViewPager.setAdapter(sliderAdapter);

                            sliderViewPager.setCurrentItem(0);
                            if (dotslayout != null) {
                                // Dots start at 0 to match setCurrentItem(0); the listener below
                                // rebuilds them on every page change, whether it comes from a
                                // swipe, a dot tap or slideNext.
                                buildDots(dotslayout, sliderAdapter.getCount(), 0, sliderViewPager);
                                sliderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        buildDots(dotslayout, sliderAdapter.getCount(), position, sliderViewPager);
                                    }
                                });
                            }

                            //Jalankan timer untuk selalu melakukan swiping jika sudah tidak melakukan interaksi dengan pengguna
                            scheduleSlide(slideDelay, sliderViewPager, sliderAdapter);

                        }
                    }
                }
            } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                //Terjadi pesan dari server

                String judul_garis = new String(decoder.decode(response.getString("0101"), ""));
                // Title, body and button label each go through MessageDecoder.decode with an empty
                // second argument before they are shown.
                String isi_pesan = new String(decoder.decode(response.getString("0102"), ""));
                String ok_button = new String(decoder.decode(response.getString("0103"), "") );

                // The button is bound to openPlayStore.
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                        .setTitle(judul_garis)
                        .setMessage(isi_pesan)
                        .setPositiveButton(ok_button, this::openPlayStore);

                alert.show();

            }else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102") && response.getString("0001").equals("04")) {
                //Terjadi pesan dari server
                String judul_garis = new String(decoder.decode(response.getString("0101"), ""));
                String isi_pesan = new String(decoder.decode(response.getString("0102"), ""));

                // Reached only when "0103" is absent, because the branch above already takes any
                // response that has "0101", "0102" and "0103".
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                        .setTitle(judul_garis)
                        .setMessage(isi_pesan)
                        .setPositiveButton(R.string.ok, this::logout);

                alert.show();

            }
        } catch (JSONException e) {
            // Errors are only logged, so the user sees no change on a malformed reply.
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * If the activity is already gone the reply is dropped; otherwise runOnUiThread runs
     * showResponse on the UI thread, at once if the callback is already on that thread.
     */
    private void postResponse(ViewPager sliderViewPager, int imageHeight, LinearLayout dotslayout, int slideDelay, JSONObject response) {
        // Update UI di main thread
        if (getActivity() == null) return; // the fragment has gone before the reply
        getActivity().runOnUiThread(() -> {
            showResponse(response, sliderViewPager, imageHeight, dotslayout, slideDelay);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tab2, container, false);
    }

    /**
     * Clears autoScroll and both handlers so neither the slide loop nor a pending re-enable fires
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        autoScroll = false;
        mainHandler.removeCallbacksAndMessages(null);
        // Checked for null because this handler exists only while a re-enable is pending.
        if (autoScrollHandler != null) autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slide loop holds this view's pager; onViewCreated starts one for the next view.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The pager stops moving while paused, but the slide loop keeps ticking; onResume sets the
     * flag back.
     */
    @Override
    public void onPause() {
        super.onPause();
        autoScroll = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes page changes and refreshes the flash news, since session values may have changed
        // while the fragment was paused.
        autoScroll = true;
        session = SessionManager.getInstance(getActivity());
        userData = session.getUserDetails();
        if(userData.get("flashnews") != null){

            // Placeholders are swapped for session values, e.g. "Hi [nama], saldo [saldo]" with
            // nama "A" and saldo 5000 becomes "Hi A, saldo 5000"; only [nama] is optional, while
            // idmem, saldo, komisi and poin are read without a null check.
            String flashnews = userData.get("flashnews").toString();

            //Ganti isi nama apabila tersedia
            flashnews = flashnews.replace("[idmember]",userData.get("idmem").toString());
            flashnews = flashnews.replace("[saldo]",userData.get("saldo").toString());
            flashnews = flashnews.replace("[komisi]",userData.get("komisi").toString());
            flashnews = flashnews.replace("[poin]", userData.get("poin").toString());
            if(userData.get("nama") != null){
                flashnews = flashnews.replace("[nama]",userData.get("nama").toString());
            }

            //Render ke active flashnews
            flashNewsView.setText(flashnews);
            // A TextView set to marquee ellipsizing only scrolls its text while it is selected.
            flashNewsView.setSelected(true);
        }
    }

    /**
     * Same as onPause: page changes stop until onResume or onViewCreated sets the flag again.
     */
    @Override
    public void onStop() {
        super.onStop();
        autoScroll = false;
    }

    /**
     * The view model and mainHandler are set before loadCarousel because the reply path uses both,
     * and both observers are tied to the view lifecycle, so they stop when this view is destroyed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        settings = new setting(getActivity());
        autoScroll = true;
        // Initialize ViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);

        // Created anew for each view; onDestroyView clears the previous view's loop before this
        // replaces it.
        mainHandler = new Handler(Looper.getMainLooper());
        // Receives userData as loaded in onCreate or onResume, because the reload comes on the
        // next lines.
        MenuNavigator menu = new MenuNavigator(getActivity(), userData);

        session = SessionManager.getInstance(getActivity());
        userData =  session.getUserDetails();


        // Each pair loads a menu icon through Glide at 144x144 px and makes its container open the
        // menu code that matches the view ids.
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614762946).override(144, 144).into((ImageView) view.findViewById(R.id.icon165361) );
        view.findViewById(R.id.menu165361).setOnClickListener(v -> menu.openMenuByCode("165361"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614762967).override(144, 144).into((ImageView) view.findViewById(R.id.icon165363) );
        view.findViewById(R.id.menu165363).setOnClickListener(v -> menu.openMenuByCode("165363"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614763005).override(144, 144).into((ImageView) view.findViewById(R.id.icon165365) );
        view.findViewById(R.id.menu165365).setOnClickListener(v -> menu.openMenuByCode("165365"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614778631).override(144, 144).into((ImageView) view.findViewById(R.id.icon165364) );
        view.findViewById(R.id.menu165364).setOnClickListener(v -> menu.openMenuByCode("165364"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614806985).override(144, 144).into((ImageView) view.findViewById(R.id.icon166127) );
        view.findViewById(R.id.menu166127).setOnClickListener(v -> menu.openMenuByCode("166127"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614806563).override(144, 144).into((ImageView) view.findViewById(R.id.icon166106) );
        view.findViewById(R.id.menu166106).setOnClickListener(v -> menu.openMenuByCode("166106"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614806509).override(144, 144).into((ImageView) view.findViewById(R.id.icon166105) );
        view.findViewById(R.id.menu166105).setOnClickListener(v -> menu.openMenuByCode("166105"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614782835).override(144, 144).into((ImageView) view.findViewById(R.id.icon166067) );
        view.findViewById(R.id.menu166067).setOnClickListener(v -> menu.openMenuByCode("166067"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614806620).override(144, 144).into((ImageView) view.findViewById(R.id.icon166107) );
        view.findViewById(R.id.menu166107).setOnClickListener(v -> menu.openMenuByCode("166107"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614938548).override(144, 144).into((ImageView) view.findViewById(R.id.icon166320) );
        view.findViewById(R.id.menu166320).setOnClickListener(v -> menu.openMenuByCode("166320"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614807819).override(144, 144).into((ImageView) view.findViewById(R.id.icon166131) );
        view.findViewById(R.id.menu166131).setOnClickListener(v -> menu.openMenuByCode("166131"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614808000).override(144, 144).into((ImageView) view.findViewById(R.id.icon166136) );
        view.findViewById(R.id.menu166136).setOnClickListener(v -> menu.openMenuByCode("166136"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614807850).override(144, 144).into((ImageView) view.findViewById(R.id.icon166132) );
        view.findViewById(R.id.menu166132).setOnClickListener(v -> menu.openMenuByCode("166132"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614807886).override(144, 144).into((ImageView) view.findViewById(R.id.icon166133) );
        view.findViewById(R.id.menu166133).setOnClickListener(v -> menu.openMenuByCode("166133"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614807915).override(144, 144).into((ImageView) view.findViewById(R.id.icon166134) );
        view.findViewById(R.id.menu166134).setOnClickListener(v -> menu.openMenuByCode("166134"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614807956).override(144, 144).into((ImageView) view.findViewById(R.id.icon166135) );
        view.findViewById(R.id.menu166135).setOnClickListener(v -> menu.openMenuByCode("166135"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614807051).override(144, 144).into((ImageView) view.findViewById(R.id.icon166128) );
        view.findViewById(R.id.menu166128).setOnClickListener(v -> menu.openMenuByCode("166128"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614808044).override(144, 144).into((ImageView) view.findViewById(R.id.icon166137) );
        view.findViewById(R.id.menu166137).setOnClickListener(v -> menu.openMenuByCode("166137"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614939835).override(144, 144).into((ImageView) view.findViewById(R.id.icon166327) );
        view.findViewById(R.id.menu166327).setOnClickListener(v -> menu.openMenuByCode("166327"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614937924).override(144, 144).into((ImageView) view.findViewById(R.id.icon166143) );
        view.findViewById(R.id.menu166143).setOnClickListener(v -> menu.openMenuByCode("166143"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614808496).override(144, 144).into((ImageView) view.findViewById(R.id.icon166140) );
        view.findViewById(R.id.menu166140).setOnClickListener(v -> menu.openMenuByCode("166140"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614937771).override(144, 144).into((ImageView) view.findViewById(R.id.icon166141) );
        view.findViewById(R.id.menu166141).setOnClickListener(v -> menu.openMenuByCode("166141"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614937856).override(144, 144).into((ImageView) view.findViewById(R.id.icon166142) );
        view.findViewById(R.id.menu166142).setOnClickListener(v -> menu.openMenuByCode("166142"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614939740).override(144, 144).into((ImageView) view.findViewById(R.id.icon166326) );
        view.findViewById(R.id.menu166326).setOnClickListener(v -> menu.openMenuByCode("166326"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614940063).override(144, 144).into((ImageView) view.findViewById(R.id.icon166328) );
        view.findViewById(R.id.menu166328).setOnClickListener(v -> menu.openMenuByCode("166328"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614938430).override(144, 144).into((ImageView) view.findViewById(R.id.icon166316) );
        view.findViewById(R.id.menu166316).setOnClickListener(v -> menu.openMenuByCode("166316"));

        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614938476).override(144, 144).into((ImageView) view.findViewById(R.id.icon166317) );
        view.findViewById(R.id.menu166317).setOnClickListener(v -> menu.openMenuByCode("166317"));

        //Jalankan tools pada carousel
        loadCarousel("1", view.findViewById(R.id.carouselView165339), view.findViewById(R.id.layout_dots165339), 5000, 180);

        //Jalankan flashnews
        flashNewsView = view.findViewById(R.id.flashnews2);
        //Member flashnews
        // Reloaded here so the flash news shows session values as of view creation. The carousel
        // request above runs in the background meanwhile.
        session = SessionManager.getInstance(getActivity());
        userData =  session.getUserDetails();
        if(userData.get("flashnews") != null){

            String flashnews = userData.get("flashnews").toString();

            //Ganti isi nama apabila tersedia
            flashnews = flashnews.replace("[idmember]",userData.get("idmem").toString());
            flashnews = flashnews.replace("[saldo]",userData.get("saldo").toString());
            flashnews = flashnews.replace("[komisi]",userData.get("komisi").toString());
            flashnews = flashnews.replace("[poin]", userData.get("poin").toString());
            if(userData.get("nama") != null){
                flashnews = flashnews.replace("[nama]",userData.get("nama").toString());
            }

            //Render ke active flashnews
            flashNewsView.setText(flashnews);
            flashNewsView.setSelected(true);
        }

        // A message already held in the view model is delivered when this observer attaches and
        // handled by dispatchMenuItem.
        viewModel.getMessage().observe(getViewLifecycleOwner(), message -> dispatchMenuItem(menu, message));

        // Each loading change drives setAutoScroll, so a false from elsewhere pauses the carousel
        // for 3000 ms before resumeAutoScroll turns it back on.
        viewModel.getLoading().observe(getViewLifecycleOwner(), isLoading -> {
            setAutoScroll(isLoading);
        });
    }

    /**
     * False on low-RAM devices (checked only on API 19 and above) or when the per-app memory class
     * is below 128 MB; e.g. a class of 96 returns false and onCreate halves screenWidth.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Activity.ACTIVITY_SERVICE);
        boolean lowRam = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activityManager.isLowRamDevice();
        if(lowRam) return false;
        return activityManager.getMemoryClass() >= 128;
    }

    /**
     * Inner class, so call() reaches the fragment's session field and getActivity from the
     * executor's worker thread, and it writes the fragment's session field from there.
     */
    class SliderLoader implements Callable<JSONObject> {
        private String jenis;

        public SliderLoader(String jenis) {
            this.jenis = jenis;
        }

        @Override
        public JSONObject call() {
            session = SessionManager.getInstance(getActivity());
            HashMap userData = session.getUserDetails();

            // Requires the session to hold "idmem"; toString on a missing value throws in the
            // worker.
            String idmember = userData.get("idmem").toString();
            ApiClient client = new ApiClient(getActivity());
            // Null when no "regID" has been stored in the default preferences; it is passed on as
            // is.
            String regID = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("regID", null);
            // Cell id and LAC stay 0 and mcc and mnc stay empty unless both permissions are
            // granted, the phone type is GSM, the operator string is non-empty and a cell location
            // is available.
            int cellIdValue = 0;
            int lacValue = 0;

            // Informasi lokasi sel GSM
            String mcc = "";
            String mnc = "";
            int locationState = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

            if ( locationState == PackageManager.PERMISSION_GRANTED) {

                int phoneState = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
                if (phoneState == PackageManager.PERMISSION_GRANTED) {

                    TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    int phoneType = tm.getPhoneType();
                    switch (phoneType) {
                        case (TelephonyManager.PHONE_TYPE_GSM):
                            String networkOperator = tm.getNetworkOperator();

                            if (networkOperator != null  && ! networkOperator.equals("") ) {

                                // The cast to GsmCellLocation relies on the phone type having been
                                // checked as GSM above.
                                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                                if(location != null) {
                                    cellIdValue = location.getCid();
                                    // Masking keeps only the low 16 bits, e.g. -1 becomes 65535.
                                    lacValue = location.getLac() & 0xffff; // Mask to get the actual value

                                    // The first three characters are split off as MCC and the rest
                                    // kept as MNC, e.g. "12345" gives "123" and "45"; shorter
                                    // strings leave both empty.
                                    if (networkOperator.length() >= 3) {
                                        mcc = networkOperator.substring(0, 3);
                                        mnc = networkOperator.substring(3);
                                    }
                                }
                            }
                            break;


                    }
                }

            }

//Convert value
            String strcellId = Integer.toString(cellIdValue);
            String strlac = Integer.toString(lacValue);

            // Sends action "sldr2" with the carousel kind and the cell values as decimal strings;
            // whatever sendRequest returns, null included, goes on to postResponse.
            return client.sendRequest(idmember, regID, "sldr2", "", "", jenis, "", strcellId, strlac, mcc, mnc);
        }
    }
}
