/*
 * Purchase form built in code. onCreate asks for the products of "jenis" and "kategori", and
 * showProducts fills the product grid. A product tap fills the amount grid from that product's
 * "nominal" array, and an amount tap records it. send reads both selections and the typed numbers,
 * and showResult lists the reply. The indexes product and amount tie each grid position back to
 * its list.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import java.util.Iterator;

/**
 * The purchase form for the category in "kategori": destination number, end-user number where
 * "titlenoenduser" is not empty, the category's products, the chosen product's amounts where it
 * has any, and a send button. The purchase ("beli") goes out with the destination in kdpos, the
 * product code in kdprod, the end-user number in catg and the amount in subcatg; the reply's
 * "0101" object is listed key by key.
 */
public class IsiPulsaGo2 extends Activity {
    static Iterator keyIterator(Iterator iterator) {
        return iterator;
    }

    /**
     * Product rows for the grid. Index i of productAmounts holds the "nominal" array of
     * products.get(i), and selectProduct relies on the two lists lining up.
     */
    final ArrayList<HashMap<String, String>> products = new ArrayList<>();
    final ArrayList<JSONArray> productAmounts = new ArrayList<>();
    /**
     * Rebuilt from productAmounts on each product tap.
     */
    final ArrayList<HashMap<String, String>> amounts = new ArrayList<>();
    /**
     * Rows for InquiryAdapter, each with a "setkiri" label and a "setkanan" value.
     */
    final ArrayList<HashMap<String, String>> result = new ArrayList<>();
    ProdukButtonAdapter productAdapter;
    NominalButtonAdapter amountAdapter;
    InquiryAdapter resultAdapter;
    EditText numberText, endUserText;
    TextView amountTitle;
    GridView productGrid, amountGrid;
    Button sendButton;
    /**
     * A value of -1 means nothing is chosen, and send then sends an empty code or amount.
     */
    int product = -1, amount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("namakategori"));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(label(getIntent().getStringExtra("descnotujuan")));
        numberText = new EditText(this);
        numberText.setInputType(InputType.TYPE_CLASS_PHONE);
        page.addView(numberText);
        String endUserTitle = getIntent().getStringExtra("titlenoenduser");
        if (endUserTitle != null && !endUserTitle.isEmpty()) {
            page.addView(label(endUserTitle));
            endUserText = new EditText(this);
            endUserText.setInputType(InputType.TYPE_CLASS_PHONE);
            endUserText.setHint(getIntent().getStringExtra("textnoenduser"));
            page.addView(endUserText);
        }
        productAdapter = new ProdukButtonAdapter(this, products);
        productGrid = grid(productAdapter);
        productGrid.setOnItemClickListener((parent, view, position, id) -> selectProduct(position));
        // Height 0 with weight 1 lets the product grid and the result list split the space left
        // over by the other views.
        page.addView(productGrid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        amountTitle = label(getIntent().getStringExtra("titleqty"));
        // The amount label and grid stay hidden until a product with at least one amount is
        // tapped.
        amountTitle.setVisibility(View.GONE);
        page.addView(amountTitle);
        amountAdapter = new NominalButtonAdapter(this, amounts);
        amountGrid = grid(amountAdapter);
        amountGrid.setVisibility(View.GONE);
        amountGrid.setOnItemClickListener((parent, view, position, id) -> selectAmount(position));
        page.addView(amountGrid);
        sendButton = new Button(this);
        sendButton.setText("Kirim");
        sendButton.setOnClickListener(v -> send());
        page.addView(sendButton);
        resultAdapter = new InquiryAdapter(this, result);
        ListView resultList = new ListView(this);
        resultList.setAdapter(resultAdapter);
        page.addView(resultList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        // The product request sends funct "produk" with the "jenis" extra as catg and the
        // "kategori" extra as subcatg.
        request("produk", "", "", getIntent().getStringExtra("jenis"), getIntent().getStringExtra("kategori"), this::showProducts);
    }

    private TextView label(String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setPadding(16, 16, 16, 0);
        return label;
    }

    private GridView grid(android.widget.BaseAdapter adapter) {
        GridView grid = new GridView(this);
        grid.setNumColumns(2);
        grid.setAdapter(adapter);
        return grid;
    }

    /**
     * The slots are passed to sendRequest in this order: funct, kdpos, kdprod, catg, subcatg. They
     * share the session member id and the stored "regID" with every other request.
     */
    private void request(String funct, String kdpos, String kdprod, String catg, String subcatg, AsyncExecutor.Callback<JSONObject> callback) {
        String memberId = SessionManager.getInstance(this).getUserDetails().get("idmem");
        String regID = PreferenceManager.getDefaultSharedPreferences(this).getString("regID", null);
        new AsyncExecutor().execute(() -> new ApiClient(this).sendRequest(memberId, regID, funct, kdpos, kdprod,
                catg, subcatg, "0", "0", "", ""), callback);
    }

    private void showProducts(JSONObject reply) {
        try {
            // A null reply gives an empty array. A reply without a "0101" array gives null, and
            // the loop condition stops at once in that case.
            JSONArray rows = reply == null ? new JSONArray() : reply.optJSONArray("0101");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                HashMap<String, String> item = new HashMap<>();
                // Each field is read with getString, so a missing key throws and ends the parse.
                // Rows read before it stay listed.
                item.put("itemId", row.getString("itemId"));
                item.put("kodeproduk", row.getString("kodeproduk"));
                item.put("keterangan", row.getString("keterangan"));
                products.add(item);
                productAmounts.add(row.getJSONArray("nominal"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        productAdapter.notifyDataSetChanged();
    }

    void selectProduct(int position) {
        product = position;
        productAdapter.setSelectedIndex(position);
        productAdapter.notifyDataSetChanged();
        // Changing product clears the amount choice, so an amount from the previous product is
        // never sent.
        amount = -1;
        amounts.clear();
        JSONArray values = productAmounts.get(position);
        for (int i = 0; i < values.length(); i++) {
            HashMap<String, String> item = new HashMap<>();
            // The itemId is the position as text. For example, a "nominal" of [10000, 20000] gives
            // the items "0"/"10000" and "1"/"20000".
            item.put("itemId", Integer.toString(i));
            item.put("nominal", values.optString(i));
            amounts.add(item);
        }
        amountAdapter.setSelectedIndex(100);
        amountAdapter.notifyDataSetChanged();
        // Both the amount label and the grid hide when the product has no amounts.
        int shown = amounts.isEmpty() ? View.GONE : View.VISIBLE;
        amountTitle.setVisibility(shown);
        amountGrid.setVisibility(shown);
    }

    void selectAmount(int position) {
        amount = position;
        amountAdapter.setSelectedIndex(position);
        amountAdapter.notifyDataSetChanged();
    }

    void send() {
        // The button stays disabled until showResult runs, and the old result is cleared at once.
        sendButton.setEnabled(false);
        result.clear();
        resultAdapter.notifyDataSetChanged();
        // For example, with no product tapped the code is "", and with no amount tapped the
        // quantity is "".
        String code = product < 0 ? "" : products.get(product).get("kodeproduk");
        String qty = amount < 0 ? "" : amounts.get(amount).get("nominal");
        // The end-user box only exists when "titlenoenduser" was given, and otherwise "" is sent.
        String endUser = endUserText == null ? "" : endUserText.getText().toString().trim();
        request("beli", numberText.getText().toString().trim(), code, endUser, qty, this::showResult);
    }

    private void showResult(JSONObject reply) {
        sendButton.setEnabled(true);
        // A null reply, or a "0101" that is missing or not an object, gives a single row holding
        // the failure text with an empty right side.
        JSONObject rows = reply == null ? null : reply.optJSONObject("0101");
        if (rows == null) {
            HashMap<String, String> row = new HashMap<>();
            row.put("setkiri", getString(R.string.gagal));
            row.put("setkanan", "");
            result.add(row);
        } else {
            // Each key of "0101" becomes one row, with the key on the left and its value read by
            // optString on the right.
            for (Object key : new IteratorWrapper2(rows.keys())) {
                HashMap<String, String> row = new HashMap<>();
                row.put("setkiri", (String) key);
                row.put("setkanan", rows.optString((String) key));
                result.add(row);
            }
        }
        resultAdapter.notifyDataSetChanged();
    }
}
