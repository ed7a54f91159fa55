/*
 * Drives MainActivity's tab pages under Robolectric against the test server. Each test signs in,
 * opens a tab, then clicks or touches its views and checks what follows: the intents started, the
 * dialogs shown, the carousel positions or the list rows. The tests advance the main looper's
 * clock themselves with idle, idleFor or the condition passed to idleUntil, so carousel turns and
 * posted replies happen only at those points. Two tests point setting.BASE_URL at a Gate built for
 * one path and call open() only after acting, to exercise a late reply on that path.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.otoreport.egiserver.R;
import com.quasarix.otoreport.library.SessionManager;
import com.quasarix.otoreport.library.setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AppTestBase {
    /**
     * Sends one touch event at (5, 5) inside the view, with its down time and event time both
     * taken now and no meta keys. A tap is a DOWN call followed by an UP call; a DOWN alone leaves
     * the gesture open, which the pause test relies on.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    /**
     * The carousel's adapter is set only after its slides arrive. Callers therefore get the
     * ViewPager only once getAdapter() is non-null; calling getCount() before that would throw a
     * NullPointerException.
     */
    private static ViewPager carousel(MainActivity activity) throws InterruptedException {
        ViewPager carousel = (ViewPager) tabView(activity, R.id.carouselView166172);
        idleUntil(() -> carousel.getAdapter() != null);
        return carousel;
    }

    @Test
    public void tilesOpenTheirScreensWithTheirExtras() throws Exception {
        // The first tile on tab 0 must start IsiPulsaActivity with both the jenis and flowmenu
        // extras. The later tiles are each checked by one extra.
        signIn("AG001", "1234");
        MainActivity activity = openTab(0);
        tabView(activity, R.id.menu166251).performClick();
        Intent intent = nextStarted();
        assertEquals(IsiPulsaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PULSA", intent.getStringExtra("jenis"));
        assertEquals("5", intent.getStringExtra("flowmenu"));

        // The pager is moved to page 4, and later to page 5, before the tile on that page is
        // clicked.
        pager(activity).setCurrentItem(4);
        tabView(activity, R.id.menu165370).performClick();
        assertEquals("Info Akun", nextStarted().getStringExtra("title"));
        pager(activity).setCurrentItem(5);
        tabView(activity, R.id.menu165383).performClick();
        assertEquals("tukarkomisi", nextStarted().getStringExtra("jenis"));
    }

    @Test
    public void carouselFillsTurnsAndActsOnATappedSlide() throws Exception {
        signIn("AG001", "1234");
        MainActivity activity = openTab(0);
        ViewPager carousel = carousel(activity);
        // Four slides must give four dots, one per slide. The flash news line must begin with the
        // member's greeting, id and balance of 500000.
        assertEquals(4, carousel.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.layout_dots166172)).getChildCount());
        assertTrue(((TextView) activity.findViewById(R.id.flashnews1)).getText().toString()
                .startsWith("Selamat datang Agen Satu (AG001): saldo 500000"));

        // Idling 5 s with no touch must move the carousel from slide 0 to slide 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, carousel.getCurrentItem());

        // instantiateItem is asked for position 0 to reach that slide's image view. A DOWN then an
        // UP on it counts as a tap, and slide 0 opens WebViewActivity with its page address in the
        // target extra.
        View slide = ((View) carousel.getAdapter().instantiateItem(carousel, 0)).findViewById(R.id.image);
        touch(slide, MotionEvent.ACTION_DOWN);
        touch(slide, MotionEvent.ACTION_UP);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/promo.html", web.getStringExtra("target"));

        // Slide 1 opens the pulsa screen instead. The main looper is idled before nextStarted is
        // read, so any work posted by the tap has run first.
        slide = ((View) carousel.getAdapter().instantiateItem(carousel, 1)).findViewById(R.id.image);
        touch(slide, MotionEvent.ACTION_DOWN);
        touch(slide, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PULSA", nextStarted().getStringExtra("jenis"));
    }

    @Test
    public void everyCarouselTabFillsItsSlides() throws Exception {
        signIn("AG001", "1234");
        MainActivity activity = openTab(3);
        pager(activity).setCurrentItem(5);
        // After opening tab 3 and moving the pager to page 5, each of these five carousels must be
        // filled with four slides.
        for (int id : new int[]{R.id.carouselView165339, R.id.carouselView166176, R.id.carouselView166180,
                R.id.carouselView165343, R.id.carouselView165347}) {
            ViewPager carousel = (ViewPager) tabView(activity, id);
            idleUntil(() -> carousel.getAdapter() != null);
            assertEquals(4, carousel.getAdapter().getCount());
        }
    }

    @Test
    public void touchPausesTheCarouselUntilItResumes() throws Exception {
        signIn("AG001", "1234");
        MainActivity activity = openTab(0);
        ViewPager carousel = carousel(activity);
        // A DOWN with no UP holds the carousel: after 2.9 s it is still on slide 0, yet 5 s later
        // it has moved to slide 1. So the hold ends without a lifting touch.
        touch(((View) carousel.getAdapter().instantiateItem(carousel, 0)).findViewById(R.id.image), MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, carousel.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, carousel.getCurrentItem());
    }

    @Test
    public void aTabsSlideLoopEndsWithItsView() throws Exception {
        signIn("AG001", "1234");
        MainActivity activity = openTab(3);
        // The three carousels of tab 3 are kept here so they can still be read after the pager has
        // moved away and back.
        ViewPager[] old = new ViewPager[3];
        int[] ids = {R.id.carouselView166176, R.id.carouselView166180, R.id.carouselView165343};
        for (int i = 0; i < 3; i++) {
            ViewPager carousel = (ViewPager) tabView(activity, ids[i]);
            idleUntil(() -> carousel.getAdapter() != null);
            old[i] = carousel;
        }
        // Jumps to page 6 and back to page 3 without smooth scrolling. Afterwards none of the
        // three old carousels may have turned in 5 s, whereas a running carousel turns to slide 1
        // in that time.
        pager(activity).setCurrentItem(6, false);
        pager(activity).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (ViewPager carousel : old) {
            assertEquals(0, carousel.getCurrentItem());
        }
    }

    @Test
    public void leavingBeforeTheRepliesCrashesNoTab() throws Exception {
        signIn("AG001", "1234");
        // Requests to /api go to the gate, which is opened only after the activity has been
        // paused, stopped and destroyed. Every held reply therefore lands after the tab screens
        // are gone, and the test passes if nothing throws.
        gate = new Gate("/api");
        setting.BASE_URL = gate.url;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        for (int tab : new int[]{2, 4, 6}) {
            pager(controller.get()).setCurrentItem(tab);
        }
        // Seven requests must have reached the gate, so the teardown really happens with their
        // replies still outstanding.
        idleUntil(() -> gate.paths.size() == 7);
        controller.pause().stop().destroy();
        gate.open();
    }

    @Test
    public void oldVersionGetsTheUpdateNotice() throws Exception {
        signIn("AG001", "1234");
        // Raising minVersion to 2 makes the server's version check answer every request with the
        // update notice instead of data.
        stub.minVersion = 2;
        MainActivity activity = openTab(5);
        // tabs 1, 2, 5 and 6 have been made; the news tab shows no notice
        idleUntil(() -> ShadowDialog.getShownDialogs().size() == 4);
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals("Perbarui aplikasi untuk melanjutkan.", shadowOf((AlertDialog) shown).getMessage().toString());
        }
        // The latest notice's positive button must open the store details link for the app's
        // package.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.otoreport.egiserver", nextStarted().getDataString());
    }

    @Test
    public void staleKeyGetsTheNoticeThatLogsOut() throws Exception {
        signIn("AG001", "1234");
        // Overwriting the stored kunci with a value the server never issued makes every later
        // request fail the key check. The server answers each of those with the session-ended
        // notice.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).update("user", "kunci='lama'", "1");
        MainActivity activity = openTab(3);
        // tabs 1 to 5 have been made, each with its own notice
        idleUntil(() -> ShadowDialog.getShownDialogs().size() == 5);
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals("Sesi berakhir", shadowOf((AlertDialog) shown).getTitle().toString());
        }
        // Confirming the notice restarts MainActivity with the logout extra set to true.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("logout", false));
    }

    @Test
    public void newsReplyRefreshesTheBalanceOnTheRiwayatTab() throws Exception {
        signIn("AG001", "1234");
        // The member's saldo is changed on the server after sign-in. The shown 494400 can
        // therefore only come from a reply fetched by the tabs, not from the stored sign-in data.
        stub.member("AG001").put("saldo", "494400");
        MainActivity activity = openTab(5);
        TextView saldo = (TextView) tabView(activity, R.id.infosaldo);
        idleUntil(() -> saldo.getText().toString().equals("494400"));
    }

    @Test
    public void newsPagesThroughShowmoreAndOpensTheDetail() throws Exception {
        signIn("AG001", "1234");
        // The stored balance is set to 1 first. The later check for 500000 then shows that a news
        // reply wrote the server's balance back into the session.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).update("user", "saldo='1'", "1");
        MainActivity activity = openTab(6);
        ListView list = (ListView) tabView(activity, R.id.list);
        // Eleven rows are the ten rows of the first page (StubServer.PAGE) plus the trailing row
        // whose idnews is showmore, at position 10. Clicking that row fetches the next page, and
        // the count grows to 12.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        View more = list.getAdapter().getView(10, null, list);
        assertEquals("showmore", ((TextView) more.findViewById(R.id.idnews)).getText().toString());
        list.performItemClick(more, 10, 10);
        idleUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("500000", SessionManager.getInstance(activity).getUserDetails().get("saldo"));

        // Row 11 comes from the second page. Its click passes the row as a HashMap extra named
        // data, and a DetailNews built from that same intent must show the row's judul as its
        // title.
        list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
        Intent detail = nextStarted();
        HashMap<String, String> news = (HashMap<String, String>) detail.getSerializableExtra("data");
        assertEquals("Pembaruan aplikasi", news.get("judul"));
        DetailNews screen = Robolectric.buildActivity(DetailNews.class, detail).setup().get();
        assertEquals("Pembaruan aplikasi", screen.titleText.getText().toString());
    }

    @Test
    public void aRecycledNewsRowKeepsItsOwnPicture() throws Exception {
        signIn("AG001", "1234");
        // Only the request for news1.png goes through the gate, so that picture stays pending
        // until open().
        gate = new Gate("/images/news/news1.png");
        setting.BASE_URL = gate.url;
        MainActivity activity = openTab(6);
        ListView list = (ListView) tabView(activity, R.id.list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        // getView for position 2 is handed the view made for position 0 to recycle. Once a picture
        // shows in it, releasing the held picture must leave the very same Bitmap in that
        // ImageView.
        View row = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
        ImageView picture = row.findViewById(R.id.img);
        idleUntil(() -> picture.getDrawable() != null);
        Bitmap own = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        gate.open();
        assertSame(own, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    /**
     * Idles the main looper first, so a dialog shown by posted work is the one returned. The
     * result is null when no dialog has been shown.
     */
    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void appLockGuardsSettings() throws Exception {
        signIn("AG001", "1234");
        MainActivity activity = openTab(4);
        // With the app lock still off, the settings tile opens SettingsActivity at once. There the
        // lock is switched on and a password is set.
        tabView(activity, R.id.menu165378).performClick();
        Intent open = nextStarted();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        ((CheckBoxPreference) settings.findPreference("gunakanapplock")).setChecked(true);
        ((EditTextPreference) settings.findPreference("setpassword")).setText("rahasia");

        // Now the same tile must show a password prompt and start nothing. In these dialogs the
        // negative button submits the entry.
        activity.findViewById(R.id.menu165378).performClick();
        AlertDialog prompt = latestDialog();
        assertNull(nextStarted());
        ((EditText) prompt.findViewById(R.id.password)).setText("salah");
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A wrong password gives an error dialog. That dialog's negative button must bring up a
        // new prompt, not the old one.
        AlertDialog error = latestDialog();
        assertEquals("Password salah", shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog retry = latestDialog();
        assertNotSame(prompt, retry);
        ((EditText) retry.findViewById(R.id.password)).setText("rahasia");
        // The right password then opens SettingsActivity.
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A third try submits the prompt with its field left empty. The positive button of the
        // dialog that follows must start MainActivity with keluar set to true.
        activity.findViewById(R.id.menu165378).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent exit = nextStarted();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("keluar", false));
    }
}
