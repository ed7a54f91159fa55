/*
 * Shows a scrolling flash-news line and a paged news list in a tab. onViewCreated creates an empty
 * list and adapter, starts NewsLoadTask, and fills the flash text from stored account values. The
 * task reads the member id and key on the main thread, collects GSM cell data when both
 * permissions are granted, and requests news using totalCount as the paging value. A valid
 * response updates the stored account summary, signals StateViewModel and adds news rows,
 * replacing the list only while the server total is at most 10. A row whose id reads "showmore"
 * triggers another load, and any other row opens DetailNews.
 */
package com.quasarix.otoreport;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.SessionManager;
import com.quasarix.otoreport.library.setting;
import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the "home" argument in onCreate.
     */
    private int homeTab;
    private TextView flashNewsView;

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * The value goes into the arguments bundle, which the system restores when the fragment is
     * re-created. onCreate calls getArguments() without a null check, so fragments should be built
     * here rather than with the empty constructor alone.
     */
    public static NewsFragment newInstance(int home) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        fragment.setArguments(args);
        return fragment;
    }


    ListView listView;
    NewsListAdapter adapter;
    ArrayList<HashMap<String, String>> newsList;
    HashMap memberData;
    /**
     * All three start at 0. totalCount is sent as the paging value and replaced by the server's
     * "0110"; previousTotal records totalCount at the last "showmore" click.
     */
    int previousTotal, totalCount, offset =0;
    SessionManager db;
    String memberId, memberKey;
    setting settings;

    /**
     * Each call starts a separate NewsLoadTask, whose onPreExecute refreshes memberId and
     * memberKey before the background request reads them.
     */
    public void loadNews() {
        new NewsLoadTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeTab = getArguments().getInt("home");
        db = SessionManager.getInstance(getActivity());
        // Stored user details; stored keys such as "idmem" and "kunci" are read again later
        // through SessionManager.
        memberData = db.getUserDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tabnews, container, false);
        settings = new setting(getActivity());
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is not attached here; onPostExecute attaches it once a response with a total
        // of 10 or less arrives.
        newsList = new ArrayList<>();
        adapter = new NewsListAdapter(getActivity(), newsList);

        loadNews();

        flashNewsView = view.findViewById(R.id.flashnewsnews);
        HashMap<String, String> dataAkun = SessionManager.getInstance(getActivity()).getUserDetails();
        String fnews = "";
        // Placeholders are replaced with stored values, so "Saldo: [saldo]" with saldo "50000"
        // becomes "Saldo: 50000". When flashnews is set, idmem, saldo, komisi and poin must also
        // be non-null or toString throws; nama is optional.
        if (dataAkun.get("flashnews") != null) {
            fnews = dataAkun.get("flashnews").toString();
            fnews = fnews.replace("[idmember]", dataAkun.get("idmem").toString());
            fnews = fnews.replace("[saldo]", dataAkun.get("saldo").toString());
            fnews = fnews.replace("[komisi]", dataAkun.get("komisi").toString());
            fnews = fnews.replace("[poin]", dataAkun.get("poin").toString());
            if (dataAkun.get("nama") != null) {
                fnews = fnews.replace("[nama]", dataAkun.get("nama").toString());
            }
            flashNewsView.setText(fnews);
            // A TextView with marquee ellipsizing scrolls only while it is selected or focused.
            flashNewsView.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {}

    /**
     * Runs the news request off the main thread; onPreExecute and onPostExecute run on the main
     * thread around it.
     */
    private class NewsLoadTask extends AsyncTask<String, String, JSONObject> {
        SessionManager dbHelper;

        @Override
        protected JSONObject doInBackground(String... strings) {
            ApiClient newsApi = new ApiClient(getActivity());
            // regID is null when no "regID" preference has been stored.
            String regID = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("regID", null);
            String mccCode = "";
            String mncCode = "";
            // These defaults are sent whenever location or phone-state permission is missing, the
            // phone is not GSM, there is no operator string, or no cell location is available.
            String cellID = "0";
            String locationArea = "0";

            int permission = ContextCompat.checkSelfPermission(getActivity(), ACCESS_COARSE_LOCATION);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                // Izin lokasi diterima
                permission = ContextCompat.checkSelfPermission(getActivity(), READ_PHONE_STATE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        String networkOperator = telephonyManager.getNetworkOperator();
                        if (networkOperator != null && !networkOperator.equals("")) {
                            GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                            if (location != null) {
                                cellID = Integer.toString(location.getCid());
                                // The mask keeps the low 16 bits, so an unknown LAC of -1 is sent
                                // as 65535.
                                locationArea = Integer.toString(location.getLac() & 0xffff);
                                if (networkOperator.length() >= 3) {
                                    // The operator string is the 3-digit MCC followed by the MNC,
                                    // so "310260" splits into "310" and "260".
                                    mccCode = networkOperator.substring(0, 3);
                                    mncCode = networkOperator.substring(3);
                                }
                            }
                        }
                    }
                }
            }

            // Only memberId is read from the fragment here; it was set in onPreExecute.
            return newsApi.sendRequest(memberId,
                    regID,
                    "nws", Integer.toString(totalCount), "", "", "", cellID, locationArea, mccCode, mncCode);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dbHelper = SessionManager.getInstance(getActivity());
            HashMap<String, String> memberData = dbHelper.getUserDetails();
            // The stored details must contain "idmem" and "kunci", or toString throws a
            // NullPointerException on the main thread.
            memberId = memberData.get("idmem").toString();
            memberKey = memberData.get("kunci").toString();
        }

        @Override
        protected void onPostExecute(final JSONObject jsonObject) {
            String rows;
            TextView tx;
            JSONObject newsObject;
            JSONArray newsArray;

            // A null response, one without "0101", or one that comes after the fragment's view has
            // gone leaves the list and the no-data message untouched.
            if (jsonObject != null && !jsonObject.isNull("0101") && getView() != null) {
                try {
                    // getString coerces the "0101" array to its JSON text, which is passed to
                    // isValidResponse.
                    rows = jsonObject.getString("0101");
                    ApiClient newsApi = new ApiClient(getActivity());
                    // Both a valid "0101" and a positive "1001" are needed; otherwise the list is
                    // emptied and the no-data message is shown.
                    if (newsApi.isValidResponse(rows) && jsonObject.getInt("1001") > 0) {
                        // store the latest account summary sent with the news
                        dbHelper = SessionManager.getInstance(getActivity());
                        // Each value goes through sqlEscapeString, which wraps it in single quotes
                        // and doubles inner quotes (it's becomes 'it''s'). A missing key throws
                        // JSONException, which skips the rest of the try block, but the list
                        // handling after the catch still runs.
                        dbHelper.update("user",
                                "saldo=" + DatabaseUtils.sqlEscapeString(jsonObject.getString("saldo"))
                                + ", komisi=" + DatabaseUtils.sqlEscapeString(jsonObject.getString("komisi"))
                                + ", poin=" + DatabaseUtils.sqlEscapeString(jsonObject.getString("poin"))
                                + ", nama=" + DatabaseUtils.sqlEscapeString(jsonObject.getString("nama"))
                                + ", flashnews=" + DatabaseUtils.sqlEscapeString(jsonObject.getString("flashnews")), "1");
                        // The view model is scoped to the activity, so other components of that
                        // activity observing StateViewModel see the change.
                        new ViewModelProvider(requireActivity()).get(StateViewModel.class).setState(true);

                        jsonObject.getString("0111");
                        jsonObject.getString("1110");
                        jsonObject.getInt("1001");

                        // This total becomes the paging value of the next request.
                        totalCount = jsonObject.getInt("0110");

                        // A total of 10 or less is treated as a first page: list and adapter are
                        // replaced and attached below. A larger total appends to the list already
                        // behind the attached adapter. For example, a first response of 10 starts
                        // fresh and a next response of 20 appends.
                        if (totalCount <= 10) {
                            newsList = new ArrayList<>();
                            adapter = new NewsListAdapter(getActivity(), newsList);
                        }

                        newsArray = jsonObject.getJSONArray("0101");

                        // The no-data message is hidden as soon as any rows arrive.
                        if (newsArray.length() > 0) {
                            getActivity().findViewById(R.id.hasilpencarian).setVisibility(View.GONE);
                            for (int a = 0; a < newsArray.length(); a++){
                                newsObject = newsArray.getJSONObject(a);
                                HashMap<String, String> map = new HashMap<String, String>();

                                // Each news object needs all six keys. A missing key throws and
                                // ends the loop, keeping the rows added before it.
                                map.put("idnews", newsObject.getString("id"));
                                map.put("img", newsObject.getString("img"));
                                map.put("judul", newsObject.getString("title"));
                                map.put("isi", newsObject.getString("description"));
                                map.put("isicrop", newsObject.getString("isicrop"));
                                map.put("tanggal", newsObject.getString("entrydate"));
                                newsList.add(map);
                            }
                        } else {
                            tx = getActivity().findViewById(R.id.hasilpencarian);
                            tx.setText(getActivity().getString(R.string.nodata));
                            tx.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // totalCount is left unchanged here, so the fresh adapter is attached
                        // below only if the last total was 10 or less.
                        newsList = new ArrayList<>();
                        adapter = new NewsListAdapter(getActivity(), newsList);

                        tx = getActivity().findViewById(R.id.hasilpencarian);
                        tx.setText(getActivity().getString(R.string.nodata));
                        tx.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The list view is looked up through the activity on every response.
                listView = getActivity().findViewById(R.id.list);

                adapter.notifyDataSetChanged();

                // The listener is replaced on each load. It reads newsList, adapter and the totals
                // at click time, so it always sees the latest values.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView iditem = view.findViewById(R.id.idnews);
                        // The row layout's idnews view must hold "showmore" for a load-more row.
                        if (iditem.getText().toString().equals("showmore")) {
                            loadNews();
                            // loadNews is asynchronous, so totalCount here is still the value from
                            // the last finished load. With previousTotal 0 and totalCount 20, the
                            // row is removed and previousTotal becomes 20. A second click before a
                            // new total arrives removes nothing.
                            if (previousTotal != totalCount){
                                newsList.remove(position);
                            }
                            previousTotal = totalCount;
                            adapter.notifyDataSetChanged();
                        } else {
                            //Move to detail screen
                            Intent in = new Intent(getActivity(), DetailNews.class);
                            // sending the selected news item to the next activity
                            in.putExtra("data", newsList.get(position));
                            startActivity(in);
                        }
                    }
                });

                if(totalCount <= 10) {
                    // Later pages reuse the adapter attached here, since their rows go into the
                    // same list.
                    listView.setAdapter(adapter);
                }
            }
        }
    }
}
