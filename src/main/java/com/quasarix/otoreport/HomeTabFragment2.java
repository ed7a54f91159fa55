/*
 * Shows a home tab with the member's id, name, balance and commission, a grid of menu shortcuts, a
 * scrolling flash-news line and a server-fed image carousel. onCreate sizes items from the screen
 * width and reads session data. onViewCreated binds the views, wires the click handlers, starts
 * the carousel request on AsyncExecutor and observes two activity-scoped view models. The reply
 * comes back through onCarouselLoaded to the UI thread, where showResponse either builds the
 * slider and its dots or shows a dialog. The auto-slide loop on slideHandler reschedules itself
 * each tick and advances only while autoSlideEnabled is set. That flag is shared by the lifecycle
 * callbacks and the loading LiveData.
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
import android.content.SharedPreferences;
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

public class HomeTabFragment2 extends Fragment implements View.OnClickListener {

    setting settings;
    SessionManager sessionManager;
    /**
     * Raw map from SessionManager; it is reloaded in several callbacks so the texts reflect the
     * latest stored values.
     */
    HashMap userData;

    private TextView idMemberText;
    private TextView namaText;
    private TextView saldoText;
    private TextView komisiText;
    private TextView flashNewsText;

    /**
     * screenWidth is halved on low-memory devices before itemWidth is derived, so a 1080 px screen
     * gives itemWidth 540, or 270 when memory is short.
     */
    int screenWidth, itemWidth;
    int pageIndex=0;
    private int homeIndex;

    HashMap<String, ArrayList> cache = new HashMap<String, ArrayList>();
    private StatusViewModel infoViewModel;
    /**
     * Read by slideNext on every tick; while false the loop keeps rescheduling but the page does
     * not move.
     */
    boolean autoSlideEnabled = false;
    /**
     * autoSlideHandler is non-null only while a delayed resume is pending; slideHandler carries
     * the carousel loop and is recreated for each view.
     */
    private Handler autoSlideHandler, slideHandler;
    private StateViewModel balanceViewModel;


    /**
     * Jumps the pager to the tapped dot and redraws the dots with that one filled.
     */
    private void onDotSelected(ViewPager filterViewPager, int position, LinearLayout layout_dots, int dotsSize, View view) {
        filterViewPager.setCurrentItem(position);
        drawDots(layout_dots, dotsSize, position, filterViewPager);
    }
    /**
     * Observer for the balance state: on true it rereads the session, shows saldo and komisi, then
     * sets the state back to false. That false is delivered again but falls through the check, so
     * one signal causes one refresh.
     */
    private void updateBalance(Boolean updateBalance) {
        if(updateBalance) {
            sessionManager = SessionManager.getInstance(getActivity());
            userData = sessionManager.getUserDetails();

            saldoText.setText(userData.get("saldo").toString());
            komisiText.setText(userData.get("komisi").toString());
            balanceViewModel.setState(false);
        }
    }

    /**
     * Null or empty messages are ignored. Clearing the message before navigating means a replay of
     * the last value to a new observer is empty and does nothing.
     */
    private void showNotice(MenuNavigator navigator, String redirectMenu) {
        if(redirectMenu==null || redirectMenu.equals(""))
            return;
        infoViewModel.setMessage("");
        navigator.openMenuByCode(redirectMenu);
    }

    /**
     * Setting loading to true comes back through the getLoading observer as setAutoSlide(true),
     * which re-enables sliding.
     */
    private void resumeAutoSlide(){
        infoViewModel.setLoading(true);
    }

    /**
     * Loading true enables sliding and cancels any pending resume; loading false stops sliding and
     * posts a resume 3000 ms later. A second false while a resume is pending does not restart the
     * timer, so sliding resumes 3 s after the first false.
     */
    private void setAutoSlide(Boolean auto_slide) {
        if(auto_slide) {
            autoSlideEnabled = true;
            if (autoSlideHandler != null) {
                autoSlideHandler.removeCallbacksAndMessages(null);
                autoSlideHandler = null;
            }
        } else {
            // resume auto slide after a short pause
            autoSlideEnabled = false;
            if (autoSlideHandler == null) {
                autoSlideHandler = new Handler(Looper.getMainLooper());
                autoSlideHandler.postDelayed(this::resumeAutoSlide,3000);
            }
        }
    }

    /**
     * onCreate reads the "home" argument, so the fragment must be built here or otherwise given
     * that argument.
     */
    public static HomeTabFragment2 newInstance(int home)
    {
        HomeTabFragment2 ft = new HomeTabFragment2();

        // Supply the home index as an argument.
        Bundle args = new Bundle();
        args.putInt("home",home);
        ft.setArguments(args);

        return ft;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        homeIndex = getArguments().getInt("home");

        // Width in pixels with system bars excluded on newer platforms; see getScreenWidth.
        screenWidth = getScreenWidth(getActivity());
        // On devices judged short of memory the width is halved, which also halves itemWidth.
        if(!hasEnoughMemory()){
            screenWidth = screenWidth/2;
        }
        itemWidth = screenWidth/2;

        sessionManager = SessionManager.getInstance(getActivity());
        userData = sessionManager.getUserDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout only; all binding is done in onViewCreated once the view exists.
        return inflater.inflate(R.layout.fragment_tab5, container, false);
    }

    /**
     * The request runs on AsyncExecutor and its JSONObject result goes to onCarouselLoaded, which
     * moves the work onto the UI thread.
     */
    private void loadCarousel(String jenis, ViewPager viewPager, LinearLayout layout_dots, int sliderDuration, int imageHeight) {
        new AsyncExecutor().execute(new CarouselRequestTask(jenis), result -> onCarouselLoaded(viewPager, imageHeight, layout_dots, sliderDuration, result));
    }

    /**
     * Each slideNext schedules the next one, so one carousel load keeps a single chain running
     * until onDestroyView or onDestroy clears slideHandler.
     */
    private void scheduleSlide(int sliderDuration, ViewPager viewPager, ImageSliderAdapter adapter) {
        slideHandler.postDelayed(() -> slideNext(viewPager, adapter, sliderDuration), sliderDuration);
    }
    /**
     * Rebuilds every dot on each call: each is a 25 by 25 px outline with 10 px margins, and the
     * one at selPosition is filled. selPosition must be below group_count whenever group_count is
     * positive.
     */
    private void drawDots(LinearLayout layout_dots, int group_count, int selPosition, ViewPager viewPager) {
        ImageView[] dots = new ImageView[group_count];

        layout_dots.removeAllViews();
        for (int i = 0; i < group_count; i++) {
            dots[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            final int position = i;
            // The index is copied into a final local so each dot's listener keeps its own
            // position.
            dots[i].setOnClickListener(view -> onDotSelected(viewPager, position, layout_dots, group_count, view));
            layout_dots.addView(dots[i]);
        }

        // With zero slides the array is empty, so no dot can be filled.
        if(group_count >0)
            dots[selPosition].setImageResource(R.drawable.shape_circle);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        settings = new setting(getActivity());

        // Re-enabled here because onPause and onStop clear the flag, and a recreated view starts
        // with sliding on.
        autoSlideEnabled = true;
        // Scoped to the activity, so other screens of the same activity share these message and
        // loading values.
        infoViewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        // A fresh handler for this view; onDestroyView clears the previous one's callbacks.
        slideHandler = new Handler(Looper.getMainLooper());

        MenuNavigator navigator = new MenuNavigator(getActivity(),userData);

        sessionManager = SessionManager.getInstance(getActivity());
        userData = sessionManager.getUserDetails();

        idMemberText = view.findViewById(R.id.infokodeagen);
        namaText = view.findViewById(R.id.infonama);
        idMemberText.setText(userData.get("idmem").toString());
        namaText.setText(userData.get("nama").toString());
        saldoText = view.findViewById(R.id.infosaldo);
        komisiText = view.findViewById(R.id.infokomisi);
        saldoText.setText(userData.get("saldo").toString());
        komisiText.setText(userData.get("komisi").toString());

        balanceViewModel = new ViewModelProvider(requireActivity()).get(StateViewModel.class);
        // Observed with the view's lifecycle owner, so the observer is removed when this view is
        // destroyed.
        balanceViewModel.getState().observe(getViewLifecycleOwner(), this::updateBalance);

        LinearLayout layout = view.findViewById(R.id.menutukarkomisi);
        layout.setOnClickListener(v-> {
            Intent i = new Intent(getActivity(), TukarKomisiActivity.class);
            startActivity(i);
        });
        layout = view.findViewById(R.id.menutambahsaldo);
        layout.setOnClickListener(v-> {
            Intent i = new Intent(getActivity(), TiketDepositActivity.class);
            startActivity(i);
        });
        // Each shortcut follows the same pattern: the icon is loaded through Glide at 144 by 144
        // px, and tapping its layout opens the menu whose code matches the view id suffix.
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614763105).override(144,144).into((ImageView) view.findViewById(R.id.icon165370));
        layout = view.findViewById(R.id.menu165370);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165370"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614763225).override(144,144).into((ImageView) view.findViewById(R.id.icon165374));
        layout = view.findViewById(R.id.menu165374);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165374"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614869745).override(144,144).into((ImageView) view.findViewById(R.id.icon165377));
        layout = view.findViewById(R.id.menu165377);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165377"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614763149).override(144,144).into((ImageView) view.findViewById(R.id.icon165385));
        layout = view.findViewById(R.id.menu165385);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165385"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614763173).override(144,144).into((ImageView) view.findViewById(R.id.icon165372));
        layout = view.findViewById(R.id.menu165372);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165372"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614869780).override(144,144).into((ImageView) view.findViewById(R.id.icon165373));
        layout = view.findViewById(R.id.menu165373);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165373"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614763239).override(144,144).into((ImageView) view.findViewById(R.id.icon165375));
        layout = view.findViewById(R.id.menu165375);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165375"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614763081).override(144,144).into((ImageView) view.findViewById(R.id.icon165376));
        layout = view.findViewById(R.id.menu165376);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165376"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614868690).override(144,144).into((ImageView) view.findViewById(R.id.icon165378));
        layout = view.findViewById(R.id.menu165378);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165378"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614763316).override(144,144).into((ImageView) view.findViewById(R.id.icon165379));
        layout = view.findViewById(R.id.menu165379);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165379"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614869114).override(144,144).into((ImageView) view.findViewById(R.id.icon165380));
        layout = view.findViewById(R.id.menu165380);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165380"));
        Glide.with(getActivity()).load(R.mipmap.egiservericonmainmenu1614868724).override(144,144).into((ImageView) view.findViewById(R.id.icon165381));
        layout = view.findViewById(R.id.menu165381);
        layout.setOnClickListener(v-> navigator.openMenuByCode("165381"));

        ViewPager viewPager = view.findViewById(R.id.carouselView165343);
        LinearLayout layout_dots = view.findViewById(R.id.layout_dots165343);
        // Carousel type "1", 5000 ms per slide, 180 passed as the image height.
        loadCarousel("1",viewPager,layout_dots,5000, 180);
        flashNewsText = view.findViewById(R.id.flashnews5);

        sessionManager = SessionManager.getInstance(getActivity());
        userData = sessionManager.getUserDetails();
        // Placeholders in the flash-news template are replaced with session values; e.g. "Saldo:
        // [saldo]" with saldo 5000 becomes "Saldo: 5000". idmem, saldo, komisi and poin must be
        // present, while nama is substituted only when it exists.
        if(userData.get("flashnews") != null) {
            String flashnews = userData.get("flashnews").toString()
                    .replace("[idmember]",userData.get("idmem").toString())
                    .replace("[saldo]",userData.get("saldo").toString())
                    .replace("[komisi]",userData.get("komisi").toString())
                    .replace("[poin]",userData.get("poin").toString());
            if(userData.get("nama") != null)
                flashnews = flashnews.replace("[nama]",userData.get("nama").toString());
            flashNewsText.setText(flashnews);
            // A TextView's marquee scrolls only while the view is selected.
            flashNewsText.setSelected(true);
        }

        // observing incoming data
        infoViewModel.getMessage().observe(getViewLifecycleOwner(), updatedInfo -> showNotice(navigator, updatedInfo));
        // Loading values drive setAutoSlide; a false pauses sliding and schedules the 3 s resume.
        infoViewModel.getLoading().observe(getViewLifecycleOwner(), data -> setAutoSlide(data));

    }

    /**
     * On API 30 and up it uses the window bounds minus left and right system-bar insets, counted
     * even when the bars are hidden. Bounds of 1080 with a 126 px right bar give 954. Older
     * versions return the display's widthPixels.
     */
    static public int getScreenWidth(Activity activity) {
        int screenWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            screenWidth = windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        return screenWidth;
    }

    /**
     * Wraps to the first page after the last: with 3 pages, index 2 goes to 0. It reschedules even
     * when disabled, so the loop survives pauses and only stops when the handler is cleared.
     */
    private void slideNext(ViewPager viewPager, ImageSliderAdapter adapter, int sliderDuration) {
        if (autoSlideEnabled) {
            int currentIndex = viewPager.getCurrentItem();
            int nextIndex = currentIndex+1;
            if(nextIndex >= adapter.getCount())
                nextIndex = 0;
            viewPager.setCurrentItem(nextIndex);
        }
        scheduleSlide(sliderDuration, viewPager, adapter);
    }

    /**
     * Tries the store's market: URI first; if no app handles it, ActivityNotFoundException
     * triggers the web page for the same package.
     */
    private void openPlayStore(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        String packageName = getActivity().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Returns to MainActivity with the "logout" extra set to true.
     */
    private void goToLogin(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * Picks one of three branches by which keys are present. With "0001" present and "0102"
     * absent, it builds the carousel. If "0101", "0102" and "0103" are all present, it shows an
     * update dialog. If "0001", "0101" and "0102" are present, code "04" shows a dialog leading to
     * login.
     */
    private void showResponse(JSONObject json, ViewPager viewPager, int imageHeight, LinearLayout layout_dots, int sliderDuration) {
        MessageDecoder messageDecoder = new MessageDecoder();
        try {
            if(json!=null && !json.isNull("0001") && json.isNull("0102")) {
                String slides = json.getString("0101");
                ApiClient api = new ApiClient(getActivity());

                // "0101" is read as text for the validity check, and the carousel stops if the
                // check fails or "1001" is not positive.
                if(!api.isValidResponse(slides) || json.getInt("1001") <= 0)
                    return;

                ArrayList<HashMap<String, String>> files = new ArrayList<HashMap<String, String>>();
                JSONArray data = json.getJSONArray("0101");
                if(data.length() >0) {
                    for (int i = 0; i < data.length(); i++) {
                        // Each item needs gambar, jenis and linkweb. One missing key throws
                        // JSONException, which the catch below only logs, so no carousel is shown.
                        JSONObject item = data.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("gambar", item.getString("gambar"));
                        map.put("jenis", item.getString("jenis"));
                        // Stored under "link" rather than the reply's own key name.
                        map.put("link", item.getString("linkweb"));

                        files.add(map);
                    }
                }

                if(viewPager !=null) {
                    ImageSliderAdapter adapter = new ImageSliderAdapter(getActivity(), files, imageHeight, infoViewModel);
                    viewPager.setAdapter(adapter);
                    // Starts on the first slide so it matches the dots drawn with position 0
                    // filled.
                    viewPager.setCurrentItem(0);

                    if (layout_dots != null) {
                        drawDots(layout_dots, adapter.getCount(), 0, viewPager);

                        // Keeps the dots in step with swipes and with slideNext's page changes.
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
                            @Override
                            public void onPageScrollStateChanged(int state) { }
                            @Override
                            public void onPageSelected(int position) {
                                drawDots(layout_dots, adapter.getCount(), position, viewPager);
                            }
                        });
                    }

                    // Each successful load starts its own slide chain on slideHandler.
                    scheduleSlide(sliderDuration, viewPager, adapter);
                }
            } else if (json!=null && !json.isNull("0101") && !json.isNull("0102") && !json.isNull("0103")) {
                // Title, message and button label all come from fields passed through
                // MessageDecoder.
                String title = new String(messageDecoder.decode(json.getString("0101"), ""));
                String message = new String(messageDecoder.decode(json.getString("0102"), ""));
                String buttonLabel = new String(messageDecoder.decode(json.getString("0103"), ""));

                new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message)

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(buttonLabel, (dialogInterface, i) ->
                            openPlayStore(dialogInterface, i))
                        .show();
            } else if (json!=null && !json.isNull("0001") && !json.isNull("0101") && !json.isNull("0102")) {
                // Reached only when "0103" is absent; codes other than "04" show nothing.
                String kode = json.getString("0001");
                if (kode.equals("04")) {
                    String title = new String(messageDecoder.decode(json.getString("0101"), ""));
                    String message = new String(messageDecoder.decode(json.getString("0102"), ""));

                    new AlertDialog.Builder(getActivity())
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, (dialogInterface, i) ->
                                goToLogin(dialogInterface, i))
                            .show();
                }
            }
        } catch (JSONException e) {
            // Parse and other errors are only logged; the tab keeps its views without a carousel
            // or dialog.
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onCarouselLoaded(ViewPager viewPager, int imageHeight, LinearLayout layout_dots, int sliderDuration, JSONObject result) {
        // getActivity() is null once the fragment is detached, and the reply is dropped.
        if (getActivity() == null) return; // the fragment has gone before the reply
        // Pager, dots and dialogs must be touched on the UI thread, whichever thread delivers the
        // result.
        getActivity().runOnUiThread(() ->
            showResponse(result,viewPager,imageHeight,layout_dots,sliderDuration));
    }

    /**
     * Builds the "sldr2" request for the given type. Cell data is sent only when both coarse
     * location and phone state permissions are granted on a GSM phone; otherwise cid and lac stay
     * "0" and mcc and mnc stay empty. It also replaces the fragment's sessionManager field.
     */
    class CarouselRequestTask implements Callable<JSONObject> {

        /**
         * The carousel type sent as a request parameter, e.g. "1" from onViewCreated.
         */
        private String requestCode;

        public CarouselRequestTask(String jenis) {
            this.requestCode = jenis;
        }

        @Override
        public JSONObject call() {

            sessionManager = SessionManager.getInstance(getActivity());
            HashMap userData = sessionManager.getUserDetails();
            String userId = userData.get("idmem").toString();
            ApiClient api = new ApiClient(getActivity());
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Null when no "regID" preference has been stored.
            String regID = prefs.getString("regID", null);
            String networkOperator = "";
            String mcc = "";
            String mnc = "";
            String cid = "0";
            String lac = "0";

            int hasCoarsePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasCoarsePermission == PackageManager.PERMISSION_GRANTED) {
                int hasPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
                if (hasPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    int phoneType = tm.getPhoneType();
                    if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                        networkOperator = tm.getNetworkOperator();
                        if (networkOperator != null && !networkOperator.equals("")) {
                            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                            if (location != null) {
                                cid = location.getCid()+"";
                                // Only the low 16 bits of the LAC are kept, so -1 becomes 65535;
                                // the cid is sent unmasked.
                                lac = (location.getLac() & 0x0000ffff) +"";
                                // The first three characters of the operator string are the mobile
                                // country code and the rest the network code: "12345" gives mcc
                                // "123" and mnc "45". Shorter strings leave both empty.
                                if(networkOperator.length() >= 3) {
                                    mcc = networkOperator.substring(0, 3);
                                    mnc = networkOperator.substring(3);
                                }
                            }
                        }
                    }
                }
            }

            // Fixed request code "sldr2", with empty strings in the other unused slots and the
            // cell values gathered above.
            return api.sendRequest(userId, regID, "sldr2", "", "", requestCode, "", cid, lac, mcc, mnc);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();
        autoSlideEnabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        autoSlideEnabled = true;

        sessionManager = SessionManager.getInstance(getActivity());
        userData = sessionManager.getUserDetails();
        if(userData.get("flashnews") != null) {
            String flashnews = userData.get("flashnews").toString()
                    .replace("[idmember]",userData.get("idmem").toString())
                    .replace("[saldo]",userData.get("saldo").toString())
                    .replace("[komisi]",userData.get("komisi").toString())
                    .replace("[poin]",userData.get("poin").toString());
            if(userData.get("nama") != null)
                flashnews = flashnews.replace("[nama]",userData.get("nama").toString());
            flashNewsText.setText(flashnews);
            flashNewsText.setSelected(true);
        }

        idMemberText.setText(userData.get("idmem").toString());
        namaText.setText(userData.get("nama").toString());
        saldoText.setText(userData.get("saldo").toString());
        komisiText.setText(userData.get("komisi").toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also disables advancing, for when the fragment stops without a further pause.
        autoSlideEnabled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides the slide loop, any pending 3 s resume is removed so it cannot fire after
        // destruction.
        autoSlideEnabled = false;
        // stop pending slide callbacks
        slideHandler.removeCallbacksAndMessages(null);
        if (autoSlideHandler != null) autoSlideHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slide loop holds this view's pager; onViewCreated starts one for the next view.
        slideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * False on low-RAM devices (checked from KitKat on) or when the per-app memory class is below
     * 128 MB; a class of 96 gives false and halves screenWidth in onCreate.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        boolean isLowRamDevice = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? activityManager.isLowRamDevice() : false;
        int memoryClass = activityManager.getMemoryClass();

        return !isLowRamDevice && memoryClass >= 128;
    }
}
