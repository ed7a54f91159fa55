/*
 * Shows a home screen of menu tiles, a flash-news line built from the logged-in user's details,
 * and an image carousel that pages itself. onViewCreated loads each tile icon with Glide and sends
 * its click to MenuNavigator.openMenuByCode with a fixed code. It then hands a CarouselRequest to
 * AsyncExecutor, whose callback routes the reply through handleResponseOnUi onto the UI thread.
 * There, handleResponse either fills the pager, draws the dots and starts the slide loop, or shows
 * a dialog. The shared flag autoSlideEnabled decides whether the loop moves the page; lifecycle
 * callbacks and the StatusViewModel loading state switch it on and off.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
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

public class MainMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Gates only the page advance in slideCarousel; the loop itself stays scheduled whatever this
     * holds. Set true in onViewCreated, onResume and when loading turns true; set false in
     * onPause, onStop, onDestroy and when loading turns false.
     */
    boolean autoSlideEnabled = false;
    /**
     * Target of every tile click and of handleAlert; built in onViewCreated.
     */
    MenuNavigator menuNavigator;
    private StatusViewModel viewModel;
    /**
     * Set in onCreate: the window width in pixels, halved again on low-memory devices, so 1080
     * becomes 540 and halfScreenWidth 270.
     */
    int screenWidth, halfScreenWidth;
    /**
     * Raw session details map, reloaded from SessionManager in onCreate, onViewCreated, onResume
     * and CarouselRequest.call.
     */
    HashMap user;
    /**
     * slideHandler is created in onViewCreated on the main looper and must exist before a carousel
     * reply arrives; resumeHandler is non-null only while a delayed loading retry is pending.
     */
    private Handler slideHandler, resumeHandler;
    SessionManager session;
    private TextView flashNewsView;
    /**
     * Read from the "home" argument in onCreate.
     */
    private int homeIndex;
    setting settings;

    public MainMenuFragment() {
    }

    /**
     * onCreate reads the "home" argument without a fallback, so instances should come from this
     * factory rather than the bare constructor.
     */
    public static MainMenuFragment newInstance(int num) {
        MainMenuFragment f = new MainMenuFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("home", num);
        f.setArguments(args);

        return f;
    }

    /**
     * Sends the slider request for one category and returns the server's JSON for handleResponse.
     * As a side effect it refreshes the session field.
     */
    class CarouselRequest implements Callable<JSONObject> {
        /**
         * Sent to the server as the catg parameter; loadCarousel passes "1".
         */
        private String category;

        public CarouselRequest(String category) {
            this.category = category;
        }

        @Override
        public JSONObject call() {
            session = SessionManager.getInstance(getActivity());
            HashMap user = session.getUserDetails();
            String idMember = user.get("idmem").toString();

            ApiClient apiClient = new ApiClient(getActivity());
            // Null when no "regID" has been stored in default preferences; it is passed on as is.
            String regID = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("regID", null);
            String kdpos = "";
            String kdprod = "";
            String catg = category;
            String subcatg = "";
            // Fixed values for every carousel request; only catg changes, through the constructor
            // argument.
            String funct = "sldr2";
            String lac = "0";
            String cid = "0";
            String mnc = "";
            String mcc = "";
            int isPermGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int rdPhoneState = ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_PHONE_STATE);
            // Without both permissions, or off GSM, the request goes out with lac and cid "0" and
            // empty mcc and mnc.
            if (isPermGranted == PackageManager.PERMISSION_GRANTED && rdPhoneState == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                if (telManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = telManager.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.equals("")) {
                        // The cast is guarded by the GSM phone-type check above; the location
                        // stays null when the system has none to report, leaving the defaults.
                        GsmCellLocation location = (GsmCellLocation) telManager.getCellLocation();
                        if (location != null) {
                            cid = Integer.toString(location.getCid());
                            // Keeps the low 16 bits of the area code, so an unknown value of -1 is
                            // sent as "65535"; cid is sent unmasked.
                            lac = Integer.toString(location.getLac() & 0xffff);
                            // The operator string is the country code followed by the network
                            // code, so "12345" gives mcc "123" and mnc "45"; a shorter string
                            // leaves both empty.
                            if (networkOperator.length() >= 3) {
                                mcc = networkOperator.substring(0, 3);
                                mnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }

            // Whatever comes back, including null, is passed unchanged to handleResponse, which
            // checks for null in every branch.
            return apiClient.sendRequest(idMember, regID, funct, kdpos, kdprod, catg, subcatg, cid, lac, mcc, mnc);
        }
    }

    /**
     * delay is in milliseconds; onViewCreated asks for 5000, so pages move every five seconds.
     */
    private void scheduleSlide(int delay, final ViewPager viewPager, final ImageSliderAdapter sliderAdapter) {
        // Posts one step of a self-repeating loop: every step schedules the next, so it keeps
        // running until onDestroyView or onDestroy clears slideHandler.
        slideHandler.postDelayed(() -> slideCarousel(viewPager, sliderAdapter, delay), delay);
    }

    /**
     * Wraps from the last page to the first: with 3 slides and item 2 showing, position 3 is not
     * below 3 and becomes 0. It reschedules even while paused, so sliding picks up again as soon
     * as the flag turns true.
     */
    private void slideCarousel(final ViewPager viewPager, ImageSliderAdapter sliderAdapter, int delay) {
        if (autoSlideEnabled) {
            int position = viewPager.getCurrentItem() + 1;
            if (position >= sliderAdapter.getCount()) position = 0;
            viewPager.setCurrentItem(position);
        }
        scheduleSlide(delay, viewPager, sliderAdapter);
    }

    /**
     * The pager, dots layout, delay and height are captured by the callback and used only once the
     * reply arrives.
     */
    private void loadCarousel(String catg, final ViewPager carouselView, final LinearLayout dotsLayout, final int delay, final int carouselHeight) {
        new AsyncExecutor().execute(new CarouselRequest(catg), (result) -> handleResponseOnUi(carouselView, carouselHeight, dotsLayout, delay, result));
    }

    private void handleResponseOnUi(final ViewPager carouselView, final int carouselHeight, final LinearLayout dotsLayout, final int delay, final JSONObject result) {
        if (getActivity() == null) return; // the fragment has gone before the reply
        // Adapter and view changes must run on the main thread, so the reply is handed over here.
        getActivity().runOnUiThread(() -> handleResponse(result, carouselView, carouselHeight, dotsLayout, delay));
    }

    /**
     * Picks one of three outcomes from the reply keys. With "0001" present and "0102" absent it
     * builds slides. Otherwise, with "0101", "0102" and "0103" present, it shows a dialog whose
     * button opens the store listing. With "0001" equal to "04" and "0101" and "0102" present, it
     * shows a dialog whose button logs out. Any other reply, and any exception, leaves the pager
     * without a new adapter.
     */
    private void handleResponse(JSONObject result, final ViewPager carouselView, int carouselHeight, final LinearLayout dotsLayout, final int delay) {
        MessageDecoder md = new MessageDecoder();
        try {
            if (result != null && !result.isNull("0001") && result.isNull("0102")) {
                // The same "0101" value is first checked as text by isValidResponse and is only
                // parsed as an array further down.
                String slides = result.getString("0101");
                ApiClient apiClient = new ApiClient(getActivity());
                if (apiClient.isValidResponse(slides)) {
                    // "1001" holds the item count; zero or less skips the adapter and the slide
                    // loop.
                    int jumlahData = result.getInt("1001");
                    if (jumlahData > 0) {
                        ArrayList<HashMap<String, String>> sliderItems = new ArrayList<>();
                        JSONArray dataArray = result.getJSONArray("0101");
                        if (dataArray.length() > 0) {
                            for (int j = 0; j < dataArray.length(); j++) {
                                JSONObject obj = dataArray.getJSONObject(j);
                                HashMap<String, String> oneItem;
                                oneItem = new HashMap<>();
                                // Each item must carry "gambar", "jenis" and "linkweb"; if any is
                                // missing a JSONException ends the whole build, so no slides are
                                // shown. "linkweb" is stored under the key "link" for the adapter.
                                oneItem.put("gambar", obj.getString("gambar"));
                                oneItem.put("jenis", obj.getString("jenis"));
                                oneItem.put("link", obj.getString("linkweb"));
                                sliderItems.add(oneItem);
                            }
                        }
                        if (carouselView != null) {
                            // carouselHeight and the shared viewModel go to the adapter;
                            // onViewCreated passes 180 as the height.
                            final ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(getActivity(), sliderItems, carouselHeight, viewModel);
                            carouselView.setAdapter(sliderAdapter);
                            // Starting at page 0 matches the dot drawn as active on the next line.
                            carouselView.setCurrentItem(0);
                            if (dotsLayout != null) {
                                updateDots(dotsLayout, sliderAdapter.getCount(), 0, carouselView);
                                // Redraws the dots with the position passed to onPageSelected, so the filled
                                // dot follows the pager.
                                carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        updateDots(dotsLayout, sliderAdapter.getCount(), position, carouselView);
                                    }
                                });

                            }
                            // Starts the loop only after the adapter is set, because slideCarousel
                            // reads its count to wrap.
                            scheduleSlide(delay, carouselView, sliderAdapter);
                        }
                    }
                }
            } else if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
                // Title, message and button text arrive encoded and are decoded with
                // MessageDecoder before they are shown.
                String title = new String(md.decode(result.getString("0101"), ""));
                String message = new String(md.decode(result.getString("0102"), ""));
                String textButton = new String(md.decode(result.getString("0103"), ""));
                new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(textButton,
                                (dialog, which) -> openPlayStore(dialog, which)
                        )
                        .show();
            } else if (result != null && !result.isNull("0001") &&
                    !(result.isNull("0101")) &&
                    !(result.isNull("0102"))) {
                // Any other status code ends here with no dialog and no slides.
                if (!(result.getString("0001").equals("04")))
                    return;

                String title = new String(md.decode(result.getString("0101"), ""));
                String message = new String(md.decode(result.getString("0102"), ""));
                new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok,
                                (dialog, which) -> logoutAndOpenMain(dialog, which)
                        )
                        .show();
            }
        } catch (JSONException e) {
            // Parse errors are only printed; the pager keeps whatever it showed before.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping a dot moves the pager; when that changes the page, the page listener redraws the
     * dots a second time with the same position.
     */
    private void onDotSelected(ViewPager viewPager, int pos, LinearLayout dotsLayout, final int count, View view) {
        viewPager.setCurrentItem(pos);
        updateDots(dotsLayout, count, pos, viewPager);
    }

    /**
     * Rebuilds every dot on each call instead of updating one. active must lie in
     * 0..numberOfDots-1, and a count of 0 draws nothing. Each dot is 25 by 25 pixels with a
     * 10-pixel margin on every side, so it takes 45 pixels of width.
     */
    private void updateDots(LinearLayout dotsLayout, int numberOfDots, final int active, ViewPager carouselView) {
        final ImageView[] dots = new ImageView[numberOfDots];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(25,25)
            );
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            // A per-iteration copy of i, because the click lambda can only capture an effectively
            // final value.
            final int j = i;
            dots[i].setOnClickListener((view) -> onDotSelected(carouselView, j, dotsLayout, numberOfDots, view));
            dotsLayout.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[active].setImageResource(R.drawable.shape_circle);
        }
    }

    /**
     * False on devices that report low RAM (checked from KitKat on) or whose per-app memory class
     * is under 128 MB; for example a memory class of 96 gives false. onCreate then halves the
     * working width.
     */
    boolean hasEnoughMemory() {
        boolean sufficientRAM = true;
        ActivityManager actManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sufficientRAM = !(actManager.isLowRamDevice());
        }
        if (sufficientRAM) {
            sufficientRAM = actManager.getMemoryClass() >= 128;
        }
        return sufficientRAM;
    }

    /**
     * From Android R on, subtracts the system bar insets from the window bounds: 1080 pixels with
     * a 126-pixel bar on the right gives 954. Older versions use the default display's widthPixels
     * without subtracting bars.
     */
    public static int getScreenWidth(Activity activity) {
        int screenWidth = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final Insets insets = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            screenWidth = metrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        return screenWidth;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tab1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        settings = new setting(getActivity());

        autoSlideEnabled = true;

        // viewModel and slideHandler are set before loadCarousel below, because the carousel reply
        // hands viewModel to the adapter and posts to slideHandler.
        viewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        slideHandler = new Handler(Looper.getMainLooper());
        // At this point user still holds the map loaded in onCreate; the reload two lines down
        // replaces the field only.
        menuNavigator = new MenuNavigator(getActivity(), user);
        session = SessionManager.getInstance(getActivity());
        user = session.getUserDetails();

        // Each tile follows the same pair of steps: its icon is loaded scaled to 144 by 144
        // pixels, and its container view opens the menu whose code matches the id suffix.
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614851924)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166251));
        view.findViewById(R.id.menu166251).setOnClickListener((v)->{ openMenu166251(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614852041)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166253));
        view.findViewById(R.id.menu166253).setOnClickListener((v)->{ openMenu166253(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614851968)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166252));
        view.findViewById(R.id.menu166252).setOnClickListener((v)->{ openMenu166252(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614868978)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166271));
        view.findViewById(R.id.menu166271).setOnClickListener((v)->{ openMenu166271(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614869061)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166272));
        view.findViewById(R.id.menu166272).setOnClickListener((v)->{ openMenu166272(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614852118)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166254));
        view.findViewById(R.id.menu166254).setOnClickListener((v)->{ openMenu166254(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614852179)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166255));
        view.findViewById(R.id.menu166255).setOnClickListener((v)->{ openMenu166255(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614852226)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166256));
        view.findViewById(R.id.menu166256).setOnClickListener((v)->{ openMenu166256(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614852272)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166257));
        view.findViewById(R.id.menu166257).setOnClickListener((v)->{ openMenu166257(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614868914)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166270));
        view.findViewById(R.id.menu166270).setOnClickListener((v)->{ openMenu166270(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614852884)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166260));
        view.findViewById(R.id.menu166260).setOnClickListener((v)->{ openMenu166260(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614852957)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166261));
        view.findViewById(R.id.menu166261).setOnClickListener((v)->{ openMenu166261(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614853419)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166262));
        view.findViewById(R.id.menu166262).setOnClickListener((v)->{ openMenu166262(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614853458)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166263));
        view.findViewById(R.id.menu166263).setOnClickListener((v)->{ openMenu166263(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614853565)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166267));
        view.findViewById(R.id.menu166267).setOnClickListener((v)->{ openMenu166267(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614853534)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166266));
        view.findViewById(R.id.menu166266).setOnClickListener((v)->{ openMenu166266(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614853496)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166264));
        view.findViewById(R.id.menu166264).setOnClickListener((v)->{ openMenu166264(v); });
        Glide
                .with(getActivity())
                .load(R.mipmap.egiservericonmainmenu1614853608)
                .override(144,144)
                .into((ImageView) view.findViewById(R.id.icon166268));
        view.findViewById(R.id.menu166268).setOnClickListener((v)->{ openMenu166268(v); });
        // Category "1", a 5000 ms slide interval and a height of 180 for the adapter.
        loadCarousel("1", view.findViewById(R.id.carouselView166172),
                view.findViewById(R.id.layout_dots166172), 5000, 180
        );

        flashNewsView = view.findViewById(R.id.flashnews1);
        session = SessionManager.getInstance(getActivity());
        user = session.getUserDetails();
        if (user.get("flashnews") != null) {
            // Fills the placeholders from the session: "Hi [nama], [saldo]" with nama "A" and
            // saldo "100" becomes "Hi A, 100". idmem, saldo, komisi and poin must be non-null here
            // since toString is called on each; nama is optional and its placeholder stays when it
            // is absent.
            String flashnews = user.get("flashnews").toString().replace("[idmember]", user.get("idmem").toString()).
                    replace("[saldo]", user.get("saldo").toString()).
                    replace("[komisi]", user.get("komisi").toString()).
                    replace("[poin]", user.get("poin").toString());
            if (user.get("nama") != null) {
                flashnews = flashnews.replace("[nama]", user.get("nama").toString());
            }
            flashNewsView.setText(flashnews);
            // Selecting the TextView lets a marquee ellipsize scroll, if the layout gives it one.
            flashNewsView.setSelected(true);
        }

        // Tied to the view lifecycle so the observers go away with the view. A non-empty message
        // is treated as a menu code to open.
        viewModel.getMessage().observe(getViewLifecycleOwner(), (message) -> {
            if ((message != null) && (!message.equals(""))) {
                handleAlert(message);
            }
        });
        // Each loading change pauses or resumes sliding through onRefreshStateChanged.
        viewModel.getLoading().observe(getViewLifecycleOwner(), (state) -> {
            onRefreshStateChanged(state);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments, since getArguments then returns
        // null.
        homeIndex = getArguments().getInt("home");
        screenWidth = getScreenWidth(getActivity());
        // Width is halved once here on weak devices, then halved again into halfScreenWidth: 1440
        // becomes 720 and 360.
        boolean enough = hasEnoughMemory();
        if (!enough) {
            screenWidth = screenWidth / 2;
        }
        halfScreenWidth = screenWidth / 2;
        session = SessionManager.getInstance(getActivity());
        user = session.getUserDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts paging that onPause or onStop stopped; the loop already scheduled picks it up
        // on its next tick.
        autoSlideEnabled = true;
        session = SessionManager.getInstance(getActivity());
        user = session.getUserDetails();
        // Repeats the flash-news fill from onViewCreated so changed balances show after returning.
        // flashNewsView is set in onViewCreated, which runs before onResume.
        if (user.get("flashnews") != null) {
            String flashnews = user.get("flashnews").toString().replace("[idmember]", user.get("idmem").toString()).
                    replace("[saldo]", user.get("saldo").toString()).
                    replace("[komisi]", user.get("komisi").toString()).
                    replace("[poin]", user.get("poin").toString());
            if (user.get("nama") != null) {
                flashnews = flashnews.replace("[nama]", user.get("nama").toString());
            }
            flashNewsView.setText(flashnews);
            flashNewsView.setSelected(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses movement; the slide loop keeps ticking until onDestroyView.
        autoSlideEnabled = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeats the pause from onPause; the scheduled loop is left in place here too.
        autoSlideEnabled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autoSlideEnabled = false;
        // Drops the slide loop and any pending loading retry, so no callback runs after the
        // fragment is gone.
        slideHandler.removeCallbacksAndMessages(null);
        if (resumeHandler != null) resumeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slide loop holds this view's pager; onViewCreated starts one for the next view.
        slideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each openMenu method forwards its fixed code to MenuNavigator; every code equals the suffix
     * of the view id wired to it in onViewCreated.
     */
    private void openMenu166251(final View view) {
        menuNavigator.openMenuByCode("166251");
    }

    private void openMenu166252(final View view) {
        menuNavigator.openMenuByCode("166252");
    }

    private void openMenu166253(final View view) {
        menuNavigator.openMenuByCode("166253");
    }

    private void openMenu166254(final View view) {
        menuNavigator.openMenuByCode("166254");
    }

    private void openMenu166255(final View view) {
        menuNavigator.openMenuByCode("166255");
    }

    private void openMenu166256(final View view) {
        menuNavigator.openMenuByCode("166256");
    }

    private void openMenu166257(final View view) {
        menuNavigator.openMenuByCode("166257");
    }

    private void openMenu166260(final View view) {
        menuNavigator.openMenuByCode("166260");
    }

    private void openMenu166261(final View view) {
        menuNavigator.openMenuByCode("166261");
    }

    private void openMenu166262(final View view) {
        menuNavigator.openMenuByCode("166262");
    }

    private void openMenu166263(final View view) {
        menuNavigator.openMenuByCode("166263");
    }

    private void openMenu166264(final View view) {
        menuNavigator.openMenuByCode("166264");
    }

    private void openMenu166266(final View view) {
        menuNavigator.openMenuByCode("166266");
    }

    private void openMenu166267(final View view) {
        menuNavigator.openMenuByCode("166267");
    }

    private void openMenu166268(final View view) {
        menuNavigator.openMenuByCode("166268");
    }

    private void openMenu166270(final View view) {
        menuNavigator.openMenuByCode("166270");
    }

    private void openMenu166271(final View view) {
        menuNavigator.openMenuByCode("166271");
    }

    private void openMenu166272(final View view) {
        menuNavigator.openMenuByCode("166272");
    }

    /**
     * Clears the message before navigating, because LiveData hands its last value to each new
     * observer and would otherwise open the same menu again after the view is recreated.
     */
    private void handleAlert(String menuCode) {
        viewModel.setMessage("");
        menuNavigator.openMenuByCode(menuCode);
    }

    /**
     * true resumes sliding and cancels a pending retry. false pauses sliding and schedules at most
     * one retry, because the null check stops a second false from stacking another. When the retry
     * sets loading to true, this method runs again with true and clears resumeHandler.
     */
    private void onRefreshStateChanged(Boolean state) {
        if (state) {
            autoSlideEnabled = true;
            if (resumeHandler != null) {
                resumeHandler.removeCallbacksAndMessages(null);
                resumeHandler = null;
            }
        } else {
            // Pause the carousel and request loading again after three seconds
            autoSlideEnabled = false;
            if (resumeHandler == null) {
                resumeHandler = new Handler(Looper.getMainLooper());
                resumeHandler.postDelayed(() -> enableRefresh(), 3000);
            }
        }
    }

    /**
     * Runs on the main looper through resumeHandler after 3000 ms.
     */
    private void enableRefresh() {
        viewModel.setLoading(true);
    }

    /**
     * Cancels the dialog, then opens the app's store listing through the market scheme. When no
     * app handles that, ActivityNotFoundException triggers the web listing for the same package
     * name.
     */
    private void openPlayStore(DialogInterface dialog, int which) {
        dialog.cancel();
        String appPackageName = getActivity().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Cancels the dialog and starts MainActivity with the boolean extra "logout" set to true.
     */
    private void logoutAndOpenMain(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

}
