/*
 * Entry screen that chooses between a sign-in form and the tab pager, both built in code. A
 * successful login copies the reply into SessionManager and switches straight to the tabs without
 * restarting the activity. Every request sends the member id and the "regID" from the default
 * preferences.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.otoreport.egiserver.R;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.AsyncExecutor;
import com.quasarix.otoreport.library.MessageDecoder;
import com.quasarix.otoreport.library.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The launcher. Without a member in the session it asks for member id and PIN and signs in;
 * with one it shows the seven tabs. Extra "logout" clears the session first; extra "keluar"
 * closes the app.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Its length sets the tab count, and each index gives that tab's title.
     */
    static final String[] TAB_TITLES = {"Pulsa", "Tagihan", "Game", "Bank", "Akun", "Riwayat", "Berita"};

    EditText memberIdText, pinText;
    TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before the session is read, so "keluar" closes the screen even when a member is
        // signed in.
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        SessionManager session = SessionManager.getInstance(this);
        if (getIntent().getBooleanExtra("logout", false)) {
            // Clears the session before the "idmem" check, so a logout always ends on the sign-in
            // form.
            session.deleteUsers();
        }
        if (session.getUserDetails().get("idmem") == null) {
            showSignIn();
        } else {
            showTabs();
        }
    }

    private void showSignIn() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(pad, pad, pad, pad);
        memberIdText = new EditText(this);
        memberIdText.setHint("ID Member");
        pinText = new EditText(this);
        pinText.setHint("PIN");
        // The number class with the password variation gives a numeric keypad and hides the
        // digits.
        pinText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setText(R.string.masuk);
        messageText = new TextView(this);
        messageText.setTextColor(getColor(R.color.warnatextstatusgagal));
        form.addView(memberIdText);
        form.addView(pinText);
        form.addView(signIn);
        form.addView(messageText);
        setContentView(form);
        signIn.setOnClickListener(v -> signIn(v));
    }

    private void signIn(View button) {
        // Disabled until onSignedIn runs, so one tap sends one login request.
        button.setEnabled(false);
        String memberId = memberIdText.getText().toString().trim();
        // The PIN is sent as typed, while the member id is trimmed.
        String pin = pinText.getText().toString();
        String regID = PreferenceManager.getDefaultSharedPreferences(this).getString("regID", null);
        // Login uses funct "login" with the PIN in the fifth argument, the slot IsiPulsaGo2 calls
        // kdprod.
        new AsyncExecutor().execute(() -> new ApiClient(this).sendRequest(memberId, regID, "login", "", pin,
                "", "", "0", "0", "", ""), reply -> onSignedIn(button, reply));
    }

    private void onSignedIn(View button, JSONObject reply) {
        button.setEnabled(true);
        try {
            // Success means "0001" equals "00". Every top-level key of the reply is then stored in
            // the session, which is where "idmem" comes from for later requests.
            if (reply != null && "00".equals(reply.optString("0001"))) {
                HashMap<String, String> member = new HashMap<>();
                for (Iterator<String> names = reply.keys(); names.hasNext(); ) {
                    String name = names.next();
                    member.put(name, reply.getString(name));
                }
                SessionManager.getInstance(this).addUser(member);
                showTabs();
            } else if (reply != null && !reply.isNull("0102")) {
                // A failure reply with "0102" shows that text after MessageDecoder, with "" as its
                // second argument. The resulting bytes are turned into a String with the default
                // charset.
                messageText.setText(new String(new MessageDecoder().decode(reply.getString("0102"), "")));
            } else {
                messageText.setText(R.string.gagal);
            }
        } catch (JSONException e) {
            messageText.setText(R.string.gagal);
        }
    }

    private void showTabs() {
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter attaches its fragments to the pager's id, so the pager needs one
        // before setAdapter.
        pager.setId(View.generateViewId());
        PagerTabStrip strip = new PagerTabStrip(this);
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewPager.LayoutParams.MATCH_PARENT;
        params.height = ViewPager.LayoutParams.WRAP_CONTENT;
        params.gravity = android.view.Gravity.TOP;
        // The tab strip is added as a decor view of the pager and pinned to the top.
        pager.addView(strip, params);
        // With this behaviour only the visible tab's fragment is resumed, and the others stay at
        // most started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return MainMenuFragment.newInstance(position);
                    case 1: return HomeFragment.newInstance(position);
                    case 2: return Tab3Fragment.newInstance(position);
                    case 3: return HomeTabFragment.newInstance(position);
                    case 4: return HomeTabFragment2.newInstance(position);
                    case 5: return DashboardFragment.newInstance(position);
                    // Position 6, the "Berita" tab, falls to the default case.
                    default: return NewsFragment.newInstance(position);
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        setContentView(pager);
    }
}
