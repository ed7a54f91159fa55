/*
 * Base for the list screens: onCreate builds the search box, empty text and list in code and then
 * calls load. load sends one request starting at the offset in shown, and show merges the reply
 * into rows, which the adapter reads. Every load after the first goes through a tap on the
 * trailing "showmore" row. Subclasses must supply funct and makeAdapter, and may override the catg
 * and subcatg slots, the paging key, how row keys are walked, and what a tap on an ordinary row
 * does.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.otoreport.egiserver.R;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.AsyncExecutor;
import com.quasarix.otoreport.library.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the account and category screens share: the title from the "title" extra, one request for the member in
 * the session, the reply's "0101" rows in a ListView through the screen's adapter (with a search
 * box when the adapter filters), the "nodata" text when there are none, and paging: a tap on the
 * last "showmore" row asks for the rows after those shown ("0110") and appends them.
 */
public abstract class AccountListActivity extends Activity {
    /**
     * The one list the adapter is built over. show only appends rows or drops the trailing
     * "showmore" row, so the adapter sees every change after notifyDataSetChanged.
     */
    protected final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    protected BaseAdapter adapter;
    protected ListView listView;
    protected TextView emptyText;
    protected EditText searchBox;
    /**
     * Offset sent as the "from" slot of the next request. It starts at 0 and is reset after each
     * valid reply from "0110", or from rows.size() when "0110" is absent.
     */
    int shown;

    /** The request's funct. */
    protected abstract String funct();

    /**
     * Called once in onCreate with rows. If the result implements Filterable, a search box is
     * added above the list.
     */
    protected abstract BaseAdapter makeAdapter(ArrayList<HashMap<String, String>> rows);

    /** The row key that holds "showmore" on the last row while more rows remain. */
    protected String idKey() {
        return "iddata";
    }

    /** The request's catg slot. */
    protected String category() {
        return "";
    }

    /** The request's subcatg slot. */
    protected String subCategory() {
        return "";
    }

    /**
     * The default returns a lambda that calls row.keys() each time it is iterated, so the for-each
     * in show walks the row's current keys.
     */
    protected Iterable keys(JSONObject row) {
        return row::keys;
    }

    protected void onRowClick(HashMap<String, String> row) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        adapter = makeAdapter(rows);
        // The search box only exists for filterable adapters, and each text change passes the
        // whole current text to the adapter's filter.
        if (adapter instanceof Filterable) {
            searchBox = new EditText(this);
            searchBox.setHint("Cari");
            searchBox.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ((Filterable) adapter).getFilter().filter(s);
                }

                public void afterTextChanged(Editable s) {
                }
            });
            page.addView(searchBox);
        }
        emptyText = new TextView(this);
        emptyText.setPadding(24, 24, 24, 24);
        emptyText.setText(R.string.nodata);
        emptyText.setVisibility(View.GONE);
        page.addView(emptyText);
        listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        page.addView(listView);
        setContentView(page);
        // Runs last so that emptyText, listView and adapter are all set before show can touch
        // them.
        load();
    }

    private void onItemClick(int position) {
        Object item = adapter.getItem(position);
        // When the adapter's getItem returns a HashMap, that row is used, so a position in a
        // filtered view finds the filtered row. Otherwise the row at the same position in rows is
        // used.
        HashMap<String, String> row = item instanceof HashMap ? (HashMap<String, String>) item : rows.get(position);
        // A tap on the "showmore" row fetches the next page instead of reaching onRowClick.
        if ("showmore".equals(row.get(idKey()))) {
            load();
        } else {
            onRowClick(row);
        }
    }

    void load() {
        String memberId = SessionManager.getInstance(this).getUserDetails().get("idmem");
        String regID = PreferenceManager.getDefaultSharedPreferences(this).getString("regID", null);
        // For example, if the first reply held 20 rows and no "0110", shown is 20 and the next
        // request asks from "20".
        String from = Integer.toString(shown);
        new AsyncExecutor().execute(() -> new ApiClient(this).sendRequest(memberId, regID, funct(), from, "",
                category(), subCategory(), "0", "0", "", ""), this::show);
    }

    private void show(JSONObject reply) {
        try {
            if (reply != null && !reply.isNull("0101") && new ApiClient(this).isValidResponse(reply.getString("0101"))) {
                // Drops the previous page's "showmore" row before appending, so only the newest
                // page can end with one. For example, rows of 20 ending in "showmore" become 19,
                // and then the next page is added.
                if (!rows.isEmpty() && "showmore".equals(rows.get(rows.size() - 1).get(idKey()))) {
                    rows.remove(rows.size() - 1);
                }
                JSONArray list = reply.getJSONArray("0101");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    HashMap<String, String> row = new HashMap<>();
                    // Every value is read with getString. A JSONException stops the parse, but
                    // rows already added stay listed.
                    for (Object key : keys(item)) {
                        row.put((String) key, item.getString((String) key));
                    }
                    rows.add(row);
                }
                // Without "0110" the offset is the number of rows held, counting a trailing
                // "showmore" row if the new page has one.
                shown = reply.optInt("0110", rows.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when the reply is null or invalid, so the empty text always matches what rows
        // holds.
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
