/*
 * Builds the home tab: four menu tiles, an image carousel filled from a server reply, and a
 * scrolling flash-news line with member values filled in. onViewCreated loads the tile icons with
 * Glide and wires each tile to MenuNavigator. It then starts loadCarousel, which runs
 * ServerRequestTask on AsyncExecutor; onCarouselLoaded moves the reply to the UI thread, and
 * applyCarouselResponse builds the adapter and dots and starts the slide loop on carouselHandler.
 * The activity-scoped StatusViewModel carries menu codes to open and a loading flag.
 * autoScrollEnabled, toggled by that flag and by the lifecycle callbacks, gates each slide tick.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * The lifecycle callbacks, the background request and the main-thread Handler callbacks all share
 * these fields. autoScrollEnabled is the one switch the slide loop checks on every tick.
 */
public class HomeTabFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the "home" argument that newInstance stores, so the fragment must be built through
     * newInstance or given that argument, or getArguments() in onCreate returns null.
     */
    private int homeIndex;
    /**
     * Reloaded from SessionManager in onCreate, onViewCreated and onResume, so each of those reads
     * sees the values stored at that moment.
     */
    HashMap memberData;
    SessionManager sessionStore;
    private TextView flashNewsView;
    /**
     * carouselHandler runs the slide loop on the main thread. idleHandler is non-null only from a
     * loading=false event until the next loading=true event.
     */
    private Handler carouselHandler, idleHandler;
    private StatusViewModel viewModel;
    /**
     * Set in onCreate. With a 1080 px width and enough memory, cardWidth is 540; on a low-memory
     * device the width is first halved to 540, giving 270.
     */
    int screenWidth, cardWidth;
    int currentPage = 0;
    HashMap<String,ArrayList> listCache = new HashMap<String,ArrayList>();
    /**
     * Starts false and becomes true in onViewCreated and onResume. It goes false in onPause,
     * onStop and onDestroy, and while the view model reports loading=false.
     */
    boolean autoScrollEnabled = false;
    setting settings;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments.
        homeIndex = getArguments().getInt("home");
        screenWidth = getScreenWidth(
                getActivity()
        );
        // On low-RAM devices, or below a 128 MB memory class, the stored width is halved before
        // cardWidth is derived from it.
        if (!hasEnoughMemory()){
            screenWidth = (screenWidth/2);
        }
        cardWidth = (screenWidth/2);
        sessionStore = SessionManager.getInstance(
                getActivity()
        );
        memberData = sessionStore.getUserDetails();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab4, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        settings =  new setting(
                getActivity()
        );
        // Set before the carousel request goes out, so the loop advances slides from its first
        // tick.
        autoScrollEnabled = true;
        // Scoped to the activity, so this fragment, the slider adapter and any other holder of the
        // same StatusViewModel share one message and one loading flag.
        viewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        // Bound to the main looper, so slide callbacks may touch the ViewPager directly.
        this.carouselHandler = new Handler(Looper.getMainLooper());

        // Built with the session map loaded in onCreate; the click lambdas below capture this one
        // instance.
        final MenuNavigator mNav = new MenuNavigator(
                getActivity(),
                memberData
        );

        sessionStore = SessionManager.getInstance(
                getActivity()
        );
        memberData = sessionStore.getUserDetails();

        // Each tile pairs an icon, decoded at 144x144 px, with a menu code that a click passes to
        // openMenuByCode.
        Glide.with(
                getActivity()
        )
                .load(R.mipmap.egiservericonmainmenu1614850389)
                .override(144, 144)
                .into(
                        (ImageView)
                                view.findViewById(R.id.icon166237)
                );
        view.findViewById(R.id.menu166237).setOnClickListener(
                v -> mNav.openMenuByCode("166237")
        );
        Glide.with(
                getActivity()
        )
                .load(R.mipmap.egiservericonmainmenu1614850595)
                .override(144, 144)
                .into(
                        (ImageView)
                                view.findViewById(R.id.icon166240)
                );
        view.findViewById(R.id.menu166240).setOnClickListener(
                v -> mNav.openMenuByCode("166240")
        );
        Glide.with(
                getActivity()
        )
                .load(R.mipmap.egiservericonmainmenu1614850493)
                .override(144, 144)
                .into(
                        (ImageView)
                                view.findViewById(R.id.icon166238)
                );
        view.findViewById(R.id.menu166238).setOnClickListener(
                v -> mNav.openMenuByCode("166238")
        );
        Glide.with(
                getActivity()
        )
                .load(R.mipmap.egiservericonmainmenu1614850549)
                .override(144, 144)
                .into(
                        (ImageView)
                                view.findViewById(R.id.icon166239)
                );
        view.findViewById(R.id.menu166239).setOnClickListener(
                v -> mNav.openMenuByCode("166239")
        );

        final ViewPager viewPagerImageSlider = view.findViewById(R.id.carouselView166180);
        final LinearLayout layout = view.findViewById(R.id.layout_dots166180);
        // Slides advance every 5000 ms, and the images are 180 dp high.
        int slideDelay = 5000;
        int imageHeight = 180;
        // "1" is sent to the server as the menu field of the slider request.
        loadCarousel("1", viewPagerImageSlider, layout, slideDelay, imageHeight);

        flashNewsView = view.findViewById(R.id.flashnews4);
        sessionStore = SessionManager.getInstance(
                getActivity()
        );
        memberData = sessionStore.getUserDetails();
        // When flashnews is present, the idmem, saldo, komisi and poin entries must be present
        // too, because each is turned into text with toString. Only nama is optional. For example,
        // "Saldo: [saldo]" with saldo 5000 becomes "Saldo: 5000".
        String currentFlashnews = "";
        // Fill the member placeholders of the flash news text
        if (memberData.get("flashnews") != null){
            currentFlashnews = memberData.get("flashnews").toString()
                    .replace("[idmember]",memberData.get("idmem").toString())
                    .replace("[saldo]",memberData.get("saldo").toString())
                    .replace("[komisi]",memberData.get("komisi").toString())
                    .replace("[poin]",memberData.get("poin").toString());
            if (memberData.get("nama") != null){
                currentFlashnews = currentFlashnews.replace("[nama]",memberData.get("nama").toString());
            }
            flashNewsView.setText(currentFlashnews);
            // TextView runs a marquee only for a selected or focused view, so selecting it lets a
            // marquee-ellipsized line scroll.
            flashNewsView.setSelected(true);
        }
        // Observed with the view lifecycle, so the observers are dropped when the view is
        // destroyed and added again for the next view.
        viewModel.getMessage().observe(getViewLifecycleOwner(), message -> {
            onMenuCodeReceived(mNav, message);
        });
        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> {
            onAutoScrollChanged(loading);
        });
    }

    /**
     * The message is cleared to "" before navigating, so the last value the LiveData redelivers,
     * for instance to a new view, does not open the same menu again. Null and empty messages are
     * ignored.
     */
    private void onMenuCodeReceived(MenuNavigator mNav, String message) {
        if (message != null){
            if (!message.equals("")){
                viewModel.setMessage("");
                mNav.openMenuByCode(message);
            }
        }
    }

    /**
     * Setting loading to true makes the observer call onAutoScrollChanged(true), which resumes
     * sliding and discards idleHandler.
     */
    private void enableRefresh() {
        viewModel.setLoading(true);
    }

    /**
     * The value is unboxed, so it must not be null. False pauses sliding and schedules
     * enableRefresh 3000 ms later. Further false events while a timer is pending don't restart it,
     * because idleHandler is already set. Trace: false at 0 ms pauses; at 3000 ms enableRefresh
     * sets loading true, the observer calls back with true, and sliding resumes with idleHandler
     * cleared.
     */
    private void onAutoScrollChanged(Boolean loading) {
        int delayTime = 3000;
        if (loading){//autoscroll
            autoScrollEnabled = true;
            if (idleHandler != null){
                idleHandler.removeCallbacksAndMessages(null);
                idleHandler = null;
            }
        }else{
            autoScrollEnabled = false;
            if (idleHandler == null){
                idleHandler = new Handler(Looper.getMainLooper());
                idleHandler.postDelayed(() -> enableRefresh(), delayTime);
            }
        }

    }

    /**
     * The only place the "home" argument that onCreate requires is stored.
     */
    public static HomeTabFragment newInstance(int home) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle home_container = new Bundle();
        home_container.putInt("home", home);
        fragment.setArguments(home_container);
        return  fragment;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rebuilds the flash news with the same placeholder rules as onViewCreated, so session values
     * changed elsewhere show when the tab returns. It relies on flashNewsView having been set in
     * onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        autoScrollEnabled = true;
        sessionStore = SessionManager.getInstance(
                getActivity()
        );
        memberData = sessionStore.getUserDetails();
        if (memberData.get("flashnews") != null){
            String currentFlashnews = memberData.get("flashnews").toString()
                    .replace("[idmember]",memberData.get("idmem").toString())
                    .replace("[saldo]",memberData.get("saldo").toString())
                    .replace("[komisi]",memberData.get("komisi").toString())
                    .replace("[poin]",memberData.get("poin").toString());
            if (memberData.get("nama") != null){
                currentFlashnews = currentFlashnews.replace("[nama]",memberData.get("nama").toString());
            }
            flashNewsView.setText(currentFlashnews);
            flashNewsView.setSelected(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The slide loop keeps ticking but leaves the page unchanged while this is false.
        autoScrollEnabled = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        autoScrollEnabled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autoScrollEnabled = false;
        // Clears any pending slide and idle callbacks, so neither runs after the fragment is gone.
        carouselHandler.removeCallbacksAndMessages(null);
        if (idleHandler != null) idleHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slide loop holds this view's pager; onViewCreated starts one for the next view.
        carouselHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts a single tick; slideCarousel posts the next one itself, so the loop continues until
     * the handler's callbacks are removed.
     */
    private void scheduleAutoScroll(int slideDelay, ViewPager viewPagerImageSlider, ImageSliderAdapter myImageSliderAdapter) {
        carouselHandler.postDelayed(() -> slideCarousel(viewPagerImageSlider, myImageSliderAdapter, slideDelay), slideDelay);
    }

    /**
     * The reply arrives through the AsyncExecutor callback, which hands it to onCarouselLoaded
     * together with the views to fill.
     */
    private void loadCarousel(String sMenu, ViewPager viewPagerImageSlider, LinearLayout layout, int slideDelay, int imageHeight) {
        new AsyncExecutor().execute(new ServerRequestTask(sMenu), object -> onCarouselLoaded(viewPagerImageSlider, imageHeight, layout, slideDelay, object));
    }


    /**
     * Rebuilds every dot on each call: count outlined 25x25 px dots with 10 px margins, then fills
     * the dot at index. When count is above zero, index must be below count; with count 4 and
     * index 2, the third dot is filled.
     */
    private void createDotIndicators(LinearLayout layout, final int count, final int index, final ViewPager viewPager) {
        final ImageView[] dots = new ImageView[count];
        layout.removeAllViews();

        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));

            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);

            dots[i].setImageResource(R.drawable.shape_circle_outline);
            final int j = i;
            dots[i].setOnClickListener(view -> selectPage(viewPager, j, layout, count, view));

            layout.addView(dots[i]);
        }

        if (count > 0) {
            dots[index].setImageResource(R.drawable.shape_circle);
        }
    }

    /**
     * ViewPager fires onPageSelected only when the item actually changes, so the explicit rebuild
     * here also covers a tap on the dot that is already current.
     */
    private void selectPage(ViewPager viewPager, int j, LinearLayout layout, int count, View view) {

        viewPager.setCurrentItem(j);
        createDotIndicators(layout, count, j, viewPager);
    }

    
    /**
     * Run by AsyncExecutor. call() reads the activity through getActivity() and writes the
     * enclosing fragment's sessionStore field.
     */
    class ServerRequestTask implements Callable<JSONObject> {

        private String sMenu;

        public ServerRequestTask(String sMenu) {
            this.sMenu = sMenu;
        }

        // Requests the slider data, sending GSM cell info when the permissions allow it
        @Override
        public JSONObject call() {
            int cid;
            int lac;
            String mcc;
            String mnc;

            // These defaults are sent whenever a permission, phone-type, operator or cell-location
            // check below fails.
            cid = 0;
            lac = 0;
            mcc = "";
            mnc = "";
            sessionStore = SessionManager.getInstance(
                    getActivity()
            );
            HashMap memberData = sessionStore.getUserDetails();
            String memberID = memberData.get("idmem").toString();

            ApiClient api = new ApiClient(
                    getActivity()
            );

            String regID = PreferenceManager.getDefaultSharedPreferences(
                    getActivity()
            ).getString("regID", null);
            int permissionCheck = ContextCompat.checkSelfPermission(
                    getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
            );
            // Cell data is read only when both coarse location and phone state permissions are
            // granted.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED){
                int perm = ContextCompat.checkSelfPermission(
                        getActivity(),
                        Manifest.permission.READ_PHONE_STATE
                );
                if (perm == PackageManager.PERMISSION_GRANTED){
                    TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    // Only GSM phones qualify, because the cell location is cast to
                    // GsmCellLocation.
                    if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        String networkOperator = telephonyManager.getNetworkOperator();
                        if (networkOperator != null && !networkOperator.equals("")) {
                            GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                            if (location != null) {
                                cid = location.getCid();
                                // Only the low 16 bits are kept, so a LAC of -1 is sent as 65535.
                                lac = location.getLac() & 0xffff;

                                // The first three operator digits become mcc and the rest mnc; for
                                // example, "12345" gives "123" and "45".
                                if (networkOperator.length() >= 3){
                                    mcc = networkOperator.substring(0, 3);
                                    mnc = networkOperator.substring(3);
                                }
                            }
                        }
                    }
                }
            }

            String stringlac = Integer.toString(lac);
            String stringcid = Integer.toString(cid);

            // Cell id and LAC are sent as decimal strings, with mcc and mnc empty when they were
            // not read.
            return api.sendRequest(memberID,regID,"sldr2","","",sMenu,"",stringcid,stringlac,mcc,mnc);
        }
    }

    /**
     * The next index wraps to the start. With 4 slides at index 3, 3+1=4 is at least 4, so it
     * moves to 0. The slide is rescheduled even while auto-scroll is off, so the loop keeps
     * ticking and resumes as soon as the flag is set again. Only onDestroyView or onDestroy clears
     * it.
     */
    private void slideCarousel(ViewPager viewPagerImageSlider, ImageSliderAdapter myImageSliderAdapter, int slideDelay) {
        if (autoScrollEnabled) {
            int currentItem = viewPagerImageSlider.getCurrentItem() + 1;
            viewPagerImageSlider.setCurrentItem(currentItem >= myImageSliderAdapter.getCount() ? 0 : currentItem);
        }
        scheduleAutoScroll(slideDelay, viewPagerImageSlider, myImageSliderAdapter);
    }

    /**
     * From API 30, the width is the window bounds minus the left and right system-bar insets. For
     * example, bounds of 2400 with a 126 px right inset give 2274. Older versions return the
     * display's widthPixels.
     */
    public static int getScreenWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final Insets windowInsets = metrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars());
            return metrics.getBounds().width() - windowInsets.left - windowInsets.right;
        } else {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    /**
     * True only when the device is not flagged as low-RAM and the per-app memory class is at least
     * 128 MB; a memoryClass of 96 gives false. Before KitKat, the low-RAM flag is taken as false.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) getActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowDevice = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? activityManager.isLowRamDevice() : false;
        int memoryClass = activityManager.getMemoryClass();
        return !lowDevice && memoryClass >= 128;
    }

    /**
     * Tries the store app's market URI first. If no activity handles it, ActivityNotFoundException
     * falls back to the store's web page for the same package id.
     */
    private void openStoreListing(DialogInterface dialog, int id) {
        dialog.cancel();
        final String appPackageName = getActivity().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Starts MainActivity with logout=true, so that activity handles the sign-out.
     */
    private void onLogoutClicked(DialogInterface dialog, int i) {
        dialog.cancel();
        Intent intent = new Intent(
                getActivity(),
                MainActivity.class
        );
        intent.putExtra("logout",true);
        startActivity(intent);
    }

    /**
     * A success reply needs "0001" set and "0102" absent. "0101" is first checked as a string by
     * isValidResponse, then read as an array of slides, and "1001" must be above zero. Each slide
     * needs gambar, jenis and linkweb. A missing one throws JSONException, which is caught below
     * and leaves the pager without an adapter. Any other reply shows a dialog only when it has
     * "0101", "0102" and "0103" (store button), or has "0001" equal to "04" with "0101" and "0102"
     * (OK leads to logout).
     */
    private void applyCarouselResponse(JSONObject json, ViewPager viewPagerImageSlider, int imageHeight, LinearLayout layout, int slideDelay) {
        AlertDialog.Builder builder = null;
        int i = 0;
        MessageDecoder decoder = new MessageDecoder();

        try{
            if (json != null){
                if (!json.isNull("0001") && json.isNull("0102")){
                    String slides = json.getString("0101");

                    ApiClient api = new ApiClient(
                            getActivity()
                    );

                    if (api.isValidResponse(slides)){
                        int rowcount = json.getInt("1001");
                        if (rowcount > 0){
                            ArrayList<HashMap<String, String>> image_data = new ArrayList<HashMap<String, String>>();

                            JSONArray dataArr = json.getJSONArray("0101");
                            if (dataArr.length() > 0){
                                for (i = 0; i < dataArr.length(); i++){
                                    JSONObject dataJson = dataArr.getJSONObject(i);
                                    HashMap<String, String> slide = new HashMap<String, String>();
                                    slide.put("gambar",dataJson.getString("gambar"));
                                    slide.put("jenis",dataJson.getString("jenis"));
                                    slide.put("link",dataJson.getString("linkweb"));
                                    image_data.add(slide);
                                }
                            }

                            //ImageSlider Logic
                            if (viewPagerImageSlider != null) {
                                final ImageSliderAdapter myImageSliderAdapter = new ImageSliderAdapter(
                                        getActivity(),
                                        image_data,
                                        imageHeight,
                                        viewModel
                                );

                                // The current item is reset to 0, matching the first filled dot
                                // drawn next.
                                viewPagerImageSlider.setAdapter(myImageSliderAdapter);
                                viewPagerImageSlider.setCurrentItem(0);

                                if (layout != null) {
                                    createDotIndicators(layout, myImageSliderAdapter.getCount(), 0, viewPagerImageSlider);

                                    // Keeps the dots in step with swipes and with the auto-advance
                                    // in slideCarousel.
                                    viewPagerImageSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            createDotIndicators(layout, myImageSliderAdapter.getCount(), position, viewPagerImageSlider);
                                        }
                                    });
                                }
                                // The first tick is posted only after the adapter is set, so
                                // slideCarousel always finds a page count.
                                scheduleAutoScroll(slideDelay, viewPagerImageSlider, myImageSliderAdapter);
                            }
                        }
                    }
                }else{
                    String title = "";
                    String msg = "";

					if (!json.isNull("0101") && !json.isNull("0102") && !json.isNull("0103")){
						// Title, message and button label are decoded by MessageDecoder before
						// being shown.
						title = new String(decoder.decode(json.getString("0101"),""));
						msg = new String(decoder.decode(json.getString("0102"),""));
						String sBtn = new String(decoder.decode(json.getString("0103"),""));
						builder = new AlertDialog.Builder(
								getActivity()
						).setTitle(title)
								.setMessage(msg)
								.setPositiveButton(sBtn, (dialog, id) -> openStoreListing(dialog, id));
					}else if (!json.isNull("0001") && !json.isNull("0101") && !json.isNull("0102")){
						if (json.getString("0001").equals("04")) {
							title = new String(decoder.decode(json.getString("0101"), ""));
							msg = new String(decoder.decode(json.getString("0102"), ""));
							builder = new AlertDialog.Builder(
									getActivity()
							).setTitle(title)
									.setMessage(msg)
									.setPositiveButton(R.string.ok, (dialog, id) -> onLogoutClicked(dialog, id));
						}
					}

                    if (builder != null){
                        builder.show();
                        return;
                    }
                }
            }

        }
        catch (JSONException e) {
            // Parse and other failures are only logged; the tab keeps an empty pager and shows no
            // dialog.
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback may arrive after the fragment has detached, in which case the reply is dropped.
     * Otherwise it is applied on the UI thread, because applyCarouselResponse touches views.
     */
    private void onCarouselLoaded(ViewPager viewPagerImageSlider, int imageHeight, LinearLayout layout, int slideDelay, JSONObject result) {
        if (getActivity() == null) return; // the fragment has gone before the reply
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                applyCarouselResponse(result, viewPagerImageSlider, imageHeight, layout, slideDelay);
            }
        });
    }
}
