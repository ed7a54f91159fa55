/*
 * Robolectric tests that sign in against the StubServer, open a tab of MainActivity, tap a tile
 * and check the list screen it starts. They cover titles, row texts, status colours, empty-list
 * text, search filtering, paging and view recycling. AppTestBase starts a fresh server from the
 * stubs directory for each test, so the expected names, amounts and row counts come from that
 * data. Rows are built by calling the adapter's getView directly, so positions beyond the visible
 * area can be checked as well.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.otoreport.egiserver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTestBase {
    /** Opens the screen behind a tile of a tab, as the member taps it, and waits for its rows. */
    private static AccountListActivity open(int tab, int tile) throws Exception {
        // Signing in first stores the kunci that every later request carries, so the tab's screens
        // can fetch their rows.
        signIn("AG001", "1234");
        MainActivity main = openTab(tab);
        tabView(main, tile).performClick();
        // started waits until the new screen has rows or shows its empty text, so the assertions
        // that follow never race the background fetch.
        return started();
    }

    private static View row(AccountListActivity screen, int position) {
        // A null convertView makes the adapter inflate a fresh row on each call, so every lookup
        // sees that position's own state.
        return screen.adapter.getView(position, null, screen.listView);
    }

    private static TextView text(AccountListActivity screen, int position, int id) {
        return (TextView) row(screen, position).findViewById(id);
    }

    private static int color(Activity activity, int id) {
        return activity.getColor(id);
    }

    @Test
    public void cekSaldoShowsTheAccountAndOpensVerification() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165370);
        assertEquals("Info Akun", screen.getTitle().toString());
        assertEquals("AG001", text(screen, 0, R.id.infokanan).getText().toString());
        assertEquals("500000", text(screen, 2, R.id.infokanan).getText().toString());
        // Compared with a literal ARGB value rather than a colour resource, so it must match
        // exactly.
        assertEquals(0xFFC62828, text(screen, 5, R.id.infokanan).getCurrentTextColor());
        assertEquals("Klaim Referral", text(screen, 6, R.id.infokanan).getText().toString());

        // Tapping row 5 is what launches VerifikasiAkunActivity; the following started() builds it
        // from that intent.
        screen.listView.performItemClick(row(screen, 5), 5, 5);
        AccountListActivity verification = started();
        assertTrue(verification instanceof VerifikasiAkunActivity);
        assertEquals("Belum Verifikasi", text(verification, 0, R.id.infokanan).getText().toString());
        assertEquals(View.VISIBLE, row(verification, 2).findViewById(R.id.btnAmbilFotoKTP).getVisibility());
        assertEquals(View.GONE, row(verification, 2).findViewById(R.id.btnAmbilFotoSelfie).getVisibility());
        assertEquals(0xFF2E7D32, text(verification, 3, R.id.infokanan).getCurrentTextColor());
        // Hands row 2's view back as convertView for position 3. This checks that the adapter
        // resets the KTP button on a recycled view instead of keeping row 2's VISIBLE.
        View recycled = verification.adapter.getView(3, row(verification, 2), verification.listView);
        assertEquals(View.GONE, recycled.findViewById(R.id.btnAmbilFotoKTP).getVisibility());
    }

    @Test
    public void tiketDepositListsTheTickets() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165372);
        assertEquals(3, screen.rows.size());
        assertEquals("TIKET-0001", text(screen, 0, R.id.nomortiket).getText().toString());
        assertEquals(color(screen, R.color.warnatextstatussukses), text(screen, 0, R.id.status).getCurrentTextColor());
        assertEquals(color(screen, R.color.warnatextstatusgagal), text(screen, 1, R.id.status).getCurrentTextColor());
    }

    @Test
    public void tambahSaldoButtonOpensTheTicketsAndEmptyListSaysSo() throws Exception {
        // The test expects AG002 to have no tickets, so the screen must show its empty text
        // instead of rows.
        signIn("AG002", "9876");
        MainActivity main = openTab(5);
        // Reached through tab 5's menutambahsaldo button rather than a tile of tab 4, yet it must
        // still open TiketDepositActivity.
        tabView(main, R.id.menutambahsaldo).performClick();
        AccountListActivity screen = started();
        assertTrue(screen instanceof TiketDepositActivity);
        assertEquals(View.VISIBLE, screen.emptyText.getVisibility());
        assertEquals("Tidak ada data", screen.emptyText.getText().toString());
    }

    @Test
    public void transferSaldoListsTheTransfers() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165373);
        assertEquals("Berhasil", text(screen, 0, R.id.status).getText().toString());
        assertEquals("Berhasil", text(screen, 1, R.id.status).getText().toString());
        assertEquals("Gagal", text(screen, 2, R.id.status).getText().toString());
    }

    @Test
    public void daftarkanAgenListsTheRegistrations() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165374);
        assertEquals("Daftar agen Budi 0812111", text(screen, 0, R.id.pesan).getText().toString());
        assertEquals("Gagal", text(screen, 1, R.id.status).getText().toString());
    }

    @Test
    public void messengerShowsTheConversation() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165375);
        assertEquals("Messenger", screen.getTitle().toString());
        assertEquals(3, screen.rows.size());
        assertEquals("Format salah", text(screen, 2, R.id.isipesan).getText().toString());
        assertEquals(View.VISIBLE, row(screen, 2).findViewById(R.id.layoutfailed).getVisibility());
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.layoutfailed).getVisibility());
    }

    @Test
    public void priceListFiltersThroughItsSearchBox() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165385);
        // getCount reports the filtered count, so 4 is the whole list. The filter may finish after
        // setText returns, which is why the next checks poll with idleUntil.
        assertEquals(4, screen.adapter.getCount());
        assertEquals("Close", text(screen, 2, R.id.status).getText().toString());
        screen.searchBox.setText("token");
        idleUntil(() -> screen.adapter.getCount() == 1);
        assertEquals("PLN20", text(screen, 0, R.id.kodeproduk).getText().toString());
        screen.searchBox.setText("");
        // Clearing the box must bring back all four rows, not leave the last filter in place.
        idleUntil(() -> screen.adapter.getCount() == 4);
    }

    @Test
    public void historyTrxPagesThroughShowmore() throws Exception {
        AccountListActivity screen = open(5, R.id.menu165387);
        // The first page ends with a "Tampilkan lebih banyak" row at position 10. Tapping it must
        // grow rows from 11 to 14, and the new last row at position 13 holds "08120000013".
        assertEquals(11, screen.rows.size());
        assertEquals("Tampilkan lebih banyak", text(screen, 10, R.id.notujuan).getText().toString());
        screen.listView.performItemClick(row(screen, 10), 10, 10);
        idleUntil(() -> screen.rows.size() == 14);
        assertEquals("08120000013", text(screen, 13, R.id.notujuan).getText().toString());
    }

    @Test
    public void strukListsTheTransactions() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165376);
        assertEquals("Cetak Struk", screen.getTitle().toString());
        assertEquals("08120000000", text(screen, 0, R.id.notujuan).getText().toString());
    }

    @Test
    public void mutasiHistoriesListTheirJenis() throws Exception {
        AccountListActivity added = open(5, R.id.menu165388);
        assertEquals("Tambah saldo tiket 0001", text(added, 0, R.id.keterangan).getText().toString());
        // A fresh MainActivity is opened on tab 5 so its other tiles can be tapped. Each click is
        // followed by started() to build the screen it launched.
        MainActivity main = openTab(5);
        tabView(main, R.id.menu165382).performClick();
        assertEquals("Transfer ke AG002", text(started(), 0, R.id.keterangan).getText().toString());
        tabView(main, R.id.menu165383).performClick();
        AccountListActivity redeemed = started();
        assertEquals("Saldo 10.000", text(redeemed, 0, R.id.kodehadiah).getText().toString());
    }

    @Test
    public void listPengirimNamesEachSendersKind() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165380);
        // Expected labels for rows 0 to 5 in order, so each row's kind is checked at its own
        // position.
        String[] kinds = {"SMS", "GTalk/Hangout", "Facebook", "Jabber", "YM", "-"};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], text(screen, i, R.id.jenis).getText().toString());
        }
    }

    @Test
    public void listDownlineShowsTheAgents() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165377);
        assertEquals("Toko Maju", text(screen, 0, R.id.nama).getText().toString());
        assertEquals(color(screen, R.color.warnatextstatussukses), text(screen, 0, R.id.status).getCurrentTextColor());
        assertEquals(color(screen, R.color.warnatextstatusgagal), text(screen, 1, R.id.status).getCurrentTextColor());
    }

    @Test
    public void csoShowsTheConversation() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165379);
        assertEquals("Sedang kami cek", text(screen, 1, R.id.isipesan).getText().toString());
        assertEquals(View.VISIBLE, row(screen, 2).findViewById(R.id.layoutfailed).getVisibility());
    }

    @Test
    public void transaksiDownlineShowsTodaysCounts() throws Exception {
        AccountListActivity screen = open(4, R.id.menu165381);
        assertEquals("12", text(screen, 0, R.id.trxsukses).getText().toString());
        assertEquals("1", text(screen, 0, R.id.trxgagal).getText().toString());
    }

    @Test
    public void tukarKomisiListsTheRewards() throws Exception {
        AccountListActivity screen = open(4, R.id.menutukarkomisi);
        assertEquals("Payung", text(screen, 1, R.id.namahadiah).getText().toString());
    }

    @Test
    public void statusesGetTheirColours() throws Exception {
        // Colours are compared with the resolved colour resources, so a status mapped to the wrong
        // resource fails even if the palette changes.
        AccountListActivity trx = open(5, R.id.menu165387);
        int proses = color(trx, R.color.warnatextstatusproses);
        int sukses = color(trx, R.color.warnatextstatussukses);
        int gagal = color(trx, R.color.warnatextstatusgagal);
        // Expected keterangan colours of rows 0 to 5 of the first history page; rows 6 to 9 are
        // not checked.
        int[] expected = {sukses, proses, proses, proses, proses, gagal};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], text(trx, i, R.id.keterangan).getCurrentTextColor());
        }
        // The show-more row uses its own colour resource on notujuan.
        assertEquals(color(trx, R.color.warnatextshowmore), text(trx, 10, R.id.notujuan).getCurrentTextColor());

        MainActivity main = openTab(5);
        tabView(main, R.id.menu165388).performClick();
        AccountListActivity mutasi = started();
        // The same three resources must appear on the mutasi and redeem screens, in the order
        // their rows give.
        assertEquals(sukses, text(mutasi, 0, R.id.keterangan).getCurrentTextColor());
        assertEquals(gagal, text(mutasi, 1, R.id.keterangan).getCurrentTextColor());
        assertEquals(proses, text(mutasi, 2, R.id.keterangan).getCurrentTextColor());

        tabView(main, R.id.menu165383).performClick();
        AccountListActivity redeem = started();
        assertEquals(proses, text(redeem, 0, R.id.keterangan).getCurrentTextColor());
        assertEquals(sukses, text(redeem, 1, R.id.keterangan).getCurrentTextColor());
        assertEquals(gagal, text(redeem, 2, R.id.keterangan).getCurrentTextColor());
    }
}
