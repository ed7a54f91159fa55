/*
 * Shows the dashboard tab: agent code, name, saldo and komisi from SessionManager, a flash-news
 * line with its placeholders filled in, shortcut menus, and an image carousel loaded from the
 * server. onCreate reads user details, onViewCreated binds the views, starts the carousel request
 * and wires observers on two activity-scoped view models, and onResume refreshes the texts. The
 * carousel reply passes through onCarouselResponse to handleResponse on the UI thread, which
 * either shows a server dialog or installs an ImageSliderAdapter and starts a self-rescheduling
 * slide loop on slideHandler. The autoSliding flag gates that loop. Lifecycle callbacks and the
 * StatusViewModel loading flag, which slide touches write, turn it off and back on.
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
import com.quasarix.otoreport.library.MessageDecoder;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.AsyncExecutor;
import com.quasarix.otoreport.library.SessionManager;
import com.quasarix.otoreport.library.setting;
import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment implements View.OnClickListener {
    setting settings;
    /**
     * Main-looper handler that carries the slide loop; a new one is created in each onViewCreated.
     */
    private Handler slideHandler;
    /**
     * Value passed to newInstance under "home", read back in onCreate.
     */
    int homeIndex;
    int currentPage = 0;
    /**
     * Pixel widths set in onCreate. panelWidth is the screen width, halved on devices that are not
     * high-memory, and itemWidth is half of panelWidth.
     */
    int itemWidth;
    int panelWidth;

    HashMap<String, ArrayList> cache = new HashMap<String, ArrayList>();
    private TextView flashNewsView, agentCodeText, agentNameText, saldoText, komisiText;
    /**
     * When false, slideNext still reschedules itself but keeps the current page.
     */
    boolean autoSliding = false;
    HashMap userData;
    SessionManager dataSource;

    /**
     * Activity-scoped and also handed to ImageSliderAdapter: slide touches write its loading flag,
     * and type-4 slide taps write a menu code as its message.
     */
    private StatusViewModel sliderViewModel;
    private StateViewModel stateViewModel;
    /**
     * Non-null only while a delayed refreshData is pending, which lets setAutoSliding avoid
     * posting a second one.
     */
    private Handler resumeHandler;

    /**
     * Jumps the pager to the tapped dot and redraws the row so that dot i is the filled one.
     */
    private void selectPage(ViewPager carouselView, int i, LinearLayout layoutDots, int count, View v) {
        carouselView.setCurrentItem(i);
        buildDots(layoutDots, count, i, carouselView);
    }

    /**
     * Observer of the StateViewModel flag, which starts true. On true it re-reads saldo and komisi
     * from SessionManager and sets the flag back to false, so each true value causes one reload
     * and the false written back is ignored.
     */
    private void updateBalance(Boolean refresh) {
        if (refresh) {
            dataSource = SessionManager.getInstance(getActivity());
            userData = dataSource.getUserDetails();
            saldoText.setText(userData.get("saldo").toString());
            komisiText.setText(userData.get("komisi").toString());
            stateViewModel.setState(false);
        }
    }

    /**
     * Handles a menu code posted by a type-4 slide tap. The message is cleared to empty before
     * navigating, so the observer's next delivery sees empty and does not open the menu again.
     */
    private void dispatchMenuResult(MenuNavigator navigator, String message) {
        if (message != null && !message.equals("")) {
            sliderViewModel.setMessage("");
            navigator.openMenuByCode(message);
        }
    }

    /**
     * Posted by setAutoSliding. Setting loading to true comes back through the observer as
     * setAutoSliding(true), which resumes sliding.
     */
    private void refreshData() {
        sliderViewModel.setLoading(true);
    }

    /**
     * Driven by the loading flag. True resumes sliding and drops any pending resume. False pauses
     * sliding and, if no resume is pending, schedules refreshData in 3000 ms. Further false values
     * while one is pending do not push the timer back, so a touch at t=0 resumes sliding at about
     * t=3000 even if more touches follow.
     */
    private void setAutoSliding(Boolean loading) {
        if (loading) {
            autoSliding = true;
            if (resumeHandler != null) {
                resumeHandler.removeCallbacksAndMessages(null);
                resumeHandler = null;
            }
        } else {
            autoSliding = false;
            if (resumeHandler == null) {
                resumeHandler = new Handler(Looper.getMainLooper());
                resumeHandler.postDelayed(this::refreshData, 3000);
            }
        }
    }

    /**
     * Stores home in the fragment arguments so that onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static DashboardFragment newInstance(int home) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts one slideNext after slideDuration ms; slideNext calls back here, which forms the loop.
     */
    private void scheduleSlide(final int slideDuration, final ViewPager carouselView, final ImageSliderAdapter sliderAdapter) {
            slideHandler.postDelayed(() -> slideNext(carouselView, sliderAdapter, slideDuration), slideDuration);
    }

    /**
     * Runs a CarouselRequest for the given home type through AsyncExecutor, whose result goes to
     * onCarouselResponse. imageHeight is in dp and slideDuration in ms.
     */
    private void loadCarousel(String home, final ViewPager carouselView, final LinearLayout layoutDots, final int slideDuration, final int imageHeight) {
        final CarouselRequest request = new CarouselRequest(home);
        new AsyncExecutor().execute(request, o -> onCarouselResponse(carouselView, imageHeight, layoutDots, slideDuration, o));
    }

    /**
     * Rebuilds all count dots as 25x25 px outlined circles with 10 px margins, each selecting its
     * own page on click, then fills the dot at dotsPoint, which must be below count. With count 0
     * the row is left empty.
     */
    private void buildDots(LinearLayout layoutDots, int count, int dotsPoint, final ViewPager carouselView) {
        final ImageView[] dotImages = new ImageView[count];
        layoutDots.removeAllViews();

        for (int i = 0; i < count; i++) {
            dotImages[i] = new ImageView(getActivity());
            final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
	        lay.setMargins(10, 10, 10, 10);
            dotImages[i].setLayoutParams(lay);
            dotImages[i].setImageResource(R.drawable.shape_circle_outline);
            final int idx = i;
            dotImages[i].setOnClickListener(v -> selectPage(carouselView, idx, layoutDots, count, v));
            layoutDots.addView(dotImages[i]);
        }
        if (count > 0) {
            dotImages[dotsPoint].setImageResource(R.drawable.shape_circle);
        }
    }

    /**
     * On API 30 and above, returns the window bounds width minus the left and right system-bar
     * insets; below that, returns the display metrics width. For example, bounds of 1080 with no
     * side insets give 1080.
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

    /**
     * The loop reschedules itself even while autoSliding is false, so pausing only skips the page
     * change. It stops only when onDestroyView or onDestroy clears slideHandler. After the last
     * page it wraps to 0.
     */
    private void slideNext(final ViewPager carouselView, final ImageSliderAdapter carouselAdapter, final int slideDuration) {
        if (autoSliding) {
            int next = carouselView.getCurrentItem() + 1;
            if (next >= carouselAdapter.getCount()) {
                next = 0;
            }
            carouselView.setCurrentItem(next);
        }
        scheduleSlide(slideDuration, carouselView, carouselAdapter);
    }

    /**
     * Button action of the update dialog: opens this package's store page through the market
     * scheme, and falls back to the web URL when no app handles that scheme.
     */
    private void openPlayStore(DialogInterface dialog, int which) {
        dialog.cancel();
        final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Button action of the status "04" dialog: starts MainActivity with logout set to true.
     */
    private void logout(DialogInterface dialog, int which) {
        dialog.cancel();
        final Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * Branches on which keys the reply holds. With 0001 present and 0102 absent, it builds the
     * carousel. Otherwise, if 0101, 0102 and 0103 are all present it shows an update dialog, and
     * failing that, 0001 equal to "04" with 0101 and 0102 present shows a dialog whose OK logs
     * out. For example, {0001:"04", 0101, 0102} gives the logout dialog, and a null reply shows
     * nothing.
     */
    private void handleResponse(JSONObject response, ViewPager carouselView, int imageHeight, LinearLayout layoutDots, int slideDuration) {
        MessageDecoder decoder = new MessageDecoder();
        try {

            if (response == null || response.isNull("0001") || !response.isNull("0102")) {
                if (response == null || response.isNull("0101") || response.isNull("0102") || response.isNull("0103")) {
                                // Reached when 0101, 0102 or 0103 is missing; here only status
                                // "04" with both text keys gets a dialog, whose texts are decoded
                                // with MessageDecoder.
                                if(response!=null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102") && response.getString("0001").equals("04")){
                                    String title=new String(decoder.decode(response.getString("0101"),""));
                                    String body=new String(decoder.decode(response.getString("0102"),""));
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                            .setTitle(title)
                                            .setMessage(body)
                                            .setPositiveButton(R.string.ok, (dialog, which) -> logout(dialog, which));
                                    builder.show();
                                }
                            }else {
                        // All three keys exist here; 0103 is decoded to become the label of the
                        // button that opens the store.
                        String title = new String(decoder.decode(response.getString("0101"), ""));
                        String body = new String(decoder.decode(response.getString("0102"), ""));
                        String update = new String(decoder.decode(response.getString("0103"), ""));
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                .setTitle(title)
                                .setMessage(body)
                                .setPositiveButton(update, (dialog, which) -> openPlayStore(dialog, which));
                        builder.show();
                            }
            } else {
                // Carousel path. 0101 is read as a string for isValidResponse and then again as an
                // array, and 1001 must be above 0, or else nothing is shown.
                ApiClient api = new ApiClient(getActivity());
                String slides = response.getString("0101");
                if (api.isValidResponse(slides)) {
                    if (response.getInt("1001") > 0) {
                        ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
                        JSONArray items = response.getJSONArray("0101");
                        if (items.length() > 0) {
                            for (int i = 0; i < items.length(); i++) {
                                // Each slide object needs gambar, jenis and linkweb. A missing key
                                // throws JSONException, which is caught below, so no carousel is
                                // installed.
                                JSONObject itemObj = items.getJSONObject(i);
                                HashMap<String, String> itemData = new HashMap<String, String>();
                                itemData.put("gambar", itemObj.getString("gambar"));
                                itemData.put("jenis", itemObj.getString("jenis"));
                                // Stored under link, the key that ImageSliderAdapter reads.
                                itemData.put("link", itemObj.getString("linkweb"));
                                itemList.add(itemData);
                            }
                        }

                        if (carouselView != null) {
                            // The new adapter starts at page 0 with dot 0 filled. The listener
                            // then keeps the dots in step with swipes and with the page changes
                            // made by slideNext.
                            final ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(getActivity(), itemList, imageHeight, sliderViewModel);
                            carouselView.setAdapter(sliderAdapter);
                            carouselView.setCurrentItem(0);
                            if (layoutDots != null) {
                                buildDots(layoutDots, sliderAdapter.getCount(), 0, carouselView);
                                carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        buildDots(layoutDots, sliderAdapter.getCount(), position, carouselView);
                                    }
                                });
                            }
                            // The loop starts only after the adapter is set, because slideNext
                            // reads its count.
                            scheduleSlide(slideDuration, carouselView, sliderAdapter);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCarouselResponse(ViewPager carouselView, int imageHeight, LinearLayout layoutDots, int slideDuration, JSONObject response) {
        if (getActivity() == null) return; // the fragment has gone before the reply
        // handleResponse changes views and shows dialogs, so it is run on the UI thread.
        getActivity().runOnUiThread(() -> handleResponse(response, carouselView, imageHeight, layoutDots, slideDuration));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance.
        homeIndex = getArguments().getInt("home");
        panelWidth = getScreenWidth(getActivity());
        // Example: a 1080 px screen on a device that is not high-memory gives panelWidth 540 and
        // itemWidth 270.
        if (!isHighMemoryDevice()) {
            panelWidth = panelWidth / 2;
        }
        itemWidth = panelWidth / 2;
        dataSource = SessionManager.getInstance(getActivity());
        userData = dataSource.getUserDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab6, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the slide loop when the fragment itself goes away, and also drops a pending resume,
        // which onDestroyView leaves in place.
        autoSliding = false;
        slideHandler.removeCallbacksAndMessages(null);
        if (resumeHandler != null) resumeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slide loop holds this view's pager; onViewCreated starts one for the next view.
        slideHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses page changes while the fragment is not in front; onResume turns them back on.
        autoSliding = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the pause set in onPause or onStop.
        autoSliding = true;
        // User details are re-read so the header and flash news show values that changed while the
        // fragment was away.
        dataSource = SessionManager.getInstance(getActivity());
        userData = dataSource.getUserDetails();
        if (userData.get("flashnews") != null) {
            // Fills the placeholders from user details, so "Saldo: [saldo]" with saldo 5000
            // becomes "Saldo: 5000". [nama] is replaced only when nama is set.
            String textNews = userData.get("flashnews").toString().replace("[idmember]", userData.get("idmem").toString());
            textNews=textNews.replace("[saldo]", userData.get("saldo").toString());
            textNews=textNews.replace("[komisi]", userData.get("komisi").toString());
            textNews=textNews.replace("[poin]", userData.get("poin").toString());
            if(userData.get("nama") != null)textNews=textNews.replace("[nama]", userData.get("nama").toString());
            flashNewsView.setText(textNews);
            // A TextView must be selected for a marquee ellipsize to scroll.
            flashNewsView.setSelected(true);
        }
        this.agentCodeText.setText(userData.get("idmem").toString());
        this.agentNameText.setText(userData.get("nama").toString());
        this.saldoText.setText(userData.get("saldo").toString());
        this.komisiText.setText(userData.get("komisi").toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        autoSliding = false;
    }

    @Override
    public void onViewCreated( View v, Bundle savedInstanceState) {
        settings = new setting(getActivity());
        // Sliding starts enabled for the new view. slideHandler must exist before loadCarousel
        // runs, since the reply schedules slides on it.
        autoSliding = true;
        // Scoped to the activity, so this fragment and the ImageSliderAdapter that receives it
        // share one instance.
        sliderViewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        slideHandler = new Handler(Looper.getMainLooper());
        // Built with the user details read in onCreate.
        final MenuNavigator navigator = new MenuNavigator(this.getActivity(), this.userData);
        dataSource = SessionManager.getInstance(getActivity());
        userData = dataSource.getUserDetails();

        agentCodeText   = v.findViewById(R.id.infokodeagen);
        agentNameText   = v.findViewById(R.id.infonama);
        agentCodeText.setText(userData.get("idmem").toString());
        agentNameText.setText(userData.get("nama").toString());

        saldoText       = v.findViewById(R.id.infosaldo);
        komisiText      = v.findViewById(R.id.infokomisi);
        saldoText.setText(userData.get("saldo").toString());
        komisiText.setText(userData.get("komisi").toString());

        stateViewModel = new ViewModelProvider(requireActivity()).get(StateViewModel.class);
        // LiveData hands the current flag to the observer once the view is started, so a true
        // value reloads the balance as soon as the view is shown.
        stateViewModel.getState().observe(getViewLifecycleOwner(), this::updateBalance);

        LinearLayout iconTukarKomisi = v.findViewById(R.id.menutukarkomisi);
        iconTukarKomisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent i = new Intent(getActivity(), TukarKomisiActivity.class);
                startActivity(i);
            }
        });
        LinearLayout iconTambahSaldo = v.findViewById(R.id.menutambahsaldo);
        iconTambahSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent i = new Intent(getActivity(), TiketDepositActivity.class);
                startActivity(i);
            }
        });
        // Menu icons are decoded at no more than 500x200 px; each row passes its fixed menu code
        // to the navigator.
        Glide.with(getActivity())
                .load(R.mipmap.iconhistorytransaksi)
                .override(500, 200)
                .into((ImageView) v.findViewById(R.id.icon165387));
        LinearLayout layoutHistoryPembelian = v.findViewById(R.id.menu165387);
        layoutHistoryPembelian.setOnClickListener(v1 -> navigator.openMenuByCode("165387"));

        Glide.with(getActivity())
                .load(R.mipmap.iconhistorytambahsaldo)
                .override(500, 200)
                .into((ImageView) v.findViewById(R.id.icon165388));
        LinearLayout layoutHistoryTambahSaldo = v.findViewById(R.id.menu165388);
        layoutHistoryTambahSaldo.setOnClickListener(v1 -> navigator.openMenuByCode("165388"));

        Glide.with(getActivity())
                .load(R.mipmap.iconhistorytransfersaldo)
                .override(500, 200)
                .into((ImageView) v.findViewById(R.id.icon165382));
        LinearLayout layoutHistoryTransferSaldo = v.findViewById(R.id.menu165382);
        layoutHistoryTransferSaldo.setOnClickListener(v1 -> navigator.openMenuByCode("165382"));

        Glide.with(getActivity())
                .load(R.mipmap.iconhistorytukarkomisi)
                .override(500, 200)
                .into((ImageView) v.findViewById(R.id.icon165383));
        LinearLayout layoutHistoryTukarKomisi = v.findViewById(R.id.menu165383);
        layoutHistoryTukarKomisi.setOnClickListener(v1 -> navigator.openMenuByCode("165383"));

        final ViewPager carouselView165347 = v.findViewById(R.id.carouselView165347);
        final LinearLayout layoutDots165347 = v.findViewById(R.id.layout_dots165347);

        // Home type 1, 5000 ms per slide, 180 dp image height.
        loadCarousel("1", carouselView165347, layoutDots165347, 5000, 180);
        flashNewsView = v.findViewById(R.id.flashnews6);
        dataSource = SessionManager.getInstance(getActivity());
        userData = dataSource.getUserDetails();
        if (userData.get("flashnews") != null) {
            String textNews = userData.get("flashnews").toString().replace("[idmember]", userData.get("idmem").toString());
            textNews=textNews.replace("[saldo]", userData.get("saldo").toString());
            textNews=textNews.replace("[komisi]", userData.get("komisi").toString());
            textNews=textNews.replace("[poin]", userData.get("poin").toString());
            if(userData.get("nama") != null)textNews=textNews.replace("[nama]", userData.get("nama").toString());
            flashNewsView.setText(textNews);
            flashNewsView.setSelected(true);
        }

        // Attached last, after the views they drive are bound.
        sliderViewModel.getMessage().observe(getViewLifecycleOwner(), message -> dispatchMenuResult(navigator, message));
        sliderViewModel.getLoading().observe(getViewLifecycleOwner(), loading -> setAutoSliding(loading));
    }

    /**
     * True only when the device is not flagged as low-RAM (checked from KitKat on) and the per-app
     * memory class is at least 128 MB; a class of 96 MB, for example, gives false.
     */
    boolean isHighMemoryDevice(){
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        Boolean lowmemory=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lowmemory=activityManager.isLowRamDevice();
        }
        if(!lowmemory && activityManager.getMemoryClass()>=128){
            return true;
        }
        return false;
    }

    /**
     * Builds and sends the sldr2 request for one home type. call returns whatever
     * ApiClient.sendRequest returns, and onCarouselResponse receives that as the reply.
     */
    class CarouselRequest implements Callable<JSONObject> {
        private String requestType;

        public CarouselRequest(String requestType) {
            this.requestType = requestType;
        }

        @Override
        public JSONObject call() {
            dataSource = SessionManager.getInstance(getActivity());
            HashMap userData = dataSource.getUserDetails();
            String memberID=userData.get("idmem").toString();
            ApiClient api = new ApiClient(getActivity());
            // regID is null when nothing is stored under that key.
            final String regID  = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("regID", null);

            // GSM cell data is sent only when both permissions are granted; otherwise cell ids are 0
            String cid="0";
            String lac="0";
            String mcc="";
            String mnc="";
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tmanager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                if(tmanager.getPhoneType()==TelephonyManager.PHONE_TYPE_GSM){
                    String networkOperator = tmanager.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.equals("")) {
                        GsmCellLocation location = (GsmCellLocation) tmanager.getCellLocation();
                        if (location != null) {
                            cid = Integer.toString(location.getCid());
                            // Masking keeps the low 16 bits, so -1 becomes 65535.
                            lac = Integer.toString(location.getLac() & 0xffff);
                            // The operator id is MCC followed by MNC, so "12345" splits into mcc
                            // "123" and mnc "45".
                            if(networkOperator.length()>=3){
                                mcc=networkOperator.substring(0, 3);
                                mnc=networkOperator.substring(3);
                            }
                        }
                    }
                }
            }

            return api.sendRequest(memberID, regID, "sldr2", "", "", requestType, "", cid, lac, mcc, mnc);
        }
    }
}
