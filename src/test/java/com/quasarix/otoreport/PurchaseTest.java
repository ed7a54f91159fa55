/*
 * Purchase-flow tests: sign in, open a tile of tab 0 and pick a category. Then they drive the
 * IsiPulsaGo2 form by choosing a product, optionally an amount, entering a number and sending.
 * Results are read from the form's result rows. Balances are read straight from the StubServer's
 * member record, so a test can check that a success takes saldo and a failure leaves it.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.otoreport.egiserver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends AppTestBase {
    /** The categories behind a tile of the prepaid tab. */
    private static AccountListActivity categories(String member, String pin, int tile) throws Exception {
        signIn(member, pin);
        MainActivity main = openTab(0);
        tabView(main, tile).performClick();
        return started();
    }

    private static void tap(AccountListActivity screen, int position) {
        screen.listView.performItemClick(screen.adapter.getView(position, null, screen.listView), position, position);
    }

    /** The purchase form for the category at position of the list. */
    private static IsiPulsaGo2 form(AccountListActivity screen, int position) throws Exception {
        tap(screen, position);
        // The category tap launches the form by intent. Building it from that intent lets its
        // extras choose the category, and the wait covers its product fetch.
        IsiPulsaGo2 form = Robolectric.buildActivity(IsiPulsaGo2.class, nextStarted()).setup().get();
        idleUntil(() -> !form.products.isEmpty());
        return form;
    }

    private static String buy(IsiPulsaGo2 form, String number) throws Exception {
        form.numberText.setText(number);
        form.sendButton.performClick();
        idleUntil(() -> !form.result.isEmpty());
        // Joins the setkanan of result rows 0 and 1 with a space, giving for example "Sukses
        // 081234567890" or "Gagal Saldo tidak cukup".
        return form.result.get(0).get("setkanan") + " " + form.result.get(1).get("setkanan");
    }

    @Test
    public void purchaseFromThePulsaTileTakesTheBalanceAndShowsTheResult() throws Exception {
        AccountListActivity screen = categories("AG001", "1234", R.id.menu166251);
        assertEquals("PULSA", screen.getTitle().toString());
        assertEquals(3, screen.adapter.getCount());
        IsiPulsaGo2 form = form(screen, 0);
        assertEquals("Telkomsel", form.getTitle().toString());
        assertEquals(3, form.products.size());
        // A null view is passed, so the grid's item handling must work from the position alone.
        form.productGrid.performItemClick(null, 1, 1);
        assertEquals("Sukses 081234567890", buy(form, "081234567890"));
        assertEquals("Sisa Saldo", form.result.get(4).get("setkiri"));
        // The same 489500 must appear in the form's row 4 and in the server's record for AG001, so
        // the debit is checked on both sides.
        assertEquals("489500", form.result.get(4).get("setkanan"));
        assertEquals("489500", stub.member("AG001").getString("saldo"));

        // Built with no extras after the purchase. Its first row must be the new transaction, with
        // the number and the product code S10.
        AccountListActivity history = (AccountListActivity) Robolectric.buildActivity(HistoryTrxActivity.class).setup().get();
        idleUntil(() -> !history.rows.isEmpty());
        assertEquals("081234567890", history.rows.get(0).get("notujuan"));
        assertEquals("S10", history.rows.get(0).get("notujuancp"));
    }

    @Test
    public void categoriesFilterAndOpenTheirChildren() throws Exception {
        AccountListActivity screen = categories("AG001", "1234", R.id.menu166251);
        screen.searchBox.setText("ooredoo");
        idleUntil(() -> screen.adapter.getCount() == 1);
        tap(screen, 0);
        Intent children = nextStarted();
        // Filtering to "ooredoo" leaves one category, and tapping it passes ISAT as subkategori
        // and PULSA as jenis to the child screen.
        assertEquals("ISAT", children.getStringExtra("subkategori"));
        assertEquals("PULSA", children.getStringExtra("jenis"));
        AccountListActivity sub = (AccountListActivity) Robolectric.buildActivity(IsiPulsaActivity.class, children).setup().get();
        idleUntil(() -> sub.rows.size() == 2);
        assertEquals(SubCategoryAdapter.class, sub.adapter.getClass());
        assertEquals("Masa aktif 15 hari", ((TextView) sub.adapter.getView(0, null, sub.listView).findViewById(R.id.catatan)).getText().toString());
        sub.searchBox.setText("mentari");
        idleUntil(() -> sub.adapter.getCount() == 1);
        IsiPulsaGo2 form = form(sub, 0);
        assertEquals("M10", form.products.get(0).get("kodeproduk"));

        screen.searchBox.setText("xl");
        idleUntil(() -> screen.adapter.getCount() == 1);
        screen.searchBox.setText("");
        idleUntil(() -> screen.adapter.getCount() == 3);
    }

    @Test
    public void productSelectionShowsItsAmountsAndTheEndUserField() throws Exception {
        AccountListActivity screen = categories("AG001", "1234", R.id.menu166254);
        IsiPulsaGo2 form = form(screen, 0);
        assertNotNull(form.endUserText);
        // The amount grid stays hidden until a product is picked. Picking product 0 shows three
        // amounts and colours that product's code with selecttextopsitombol.
        assertEquals(View.GONE, form.amountGrid.getVisibility());
        form.productGrid.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, form.amountGrid.getVisibility());
        assertEquals(3, form.amounts.size());
        TextView code = form.productAdapter.getView(0, null, form.productGrid).findViewById(R.id.kodeproduk);
        assertEquals(form.getColor(R.color.selecttextopsitombol), code.getCurrentTextColor());

        // Sending before an amount is chosen must fail with the server's message. Only after
        // amount 1 is picked does the same number succeed.
        assertEquals("Gagal Nominal tidak dikenal", buy(form, "081200000001"));
        form.amountGrid.performItemClick(null, 1, 1);
        TextView chosen = form.amountAdapter.getView(1, null, form.amountGrid).findViewById(R.id.nominal);
        assertEquals(form.getColor(R.color.selecttextopsitombol), chosen.getCurrentTextColor());
        assertEquals("Sukses 081200000001", buy(form, "081200000001"));
        assertEquals("489500", stub.member("AG001").getString("saldo"));

        // An empty titlenoenduser extra must leave endUserText null, so this form has no end-user
        // field.
        Intent noEndUser = new Intent().putExtra("jenis", "PULSA").putExtra("kategori", "XL").putExtra("titlenoenduser", "");
        IsiPulsaGo2 plain = Robolectric.buildActivity(IsiPulsaGo2.class, noEndUser).setup().get();
        assertNull(plain.endUserText);
    }

    @Test
    public void aCategoryPictureIsAskedForByItsOwnAddress() throws Exception {
        AccountListActivity screen = categories("AG001", "1234", R.id.menu166251);
        gate = new Gate(null);
        // Points row 0's gambar at the gate and redraws. The test passes once the gate logs that
        // exact path, so the picture must be requested at the address given.
        screen.rows.get(0).put("gambar", gate.url + "images/hadiah/Saldo.png");
        screen.adapter.notifyDataSetChanged();
        idleUntil(() -> gate.paths.contains("/images/hadiah/Saldo.png"));
    }

    @Test
    public void failedPurchasesLeaveTheBalance() throws Exception {
        AccountListActivity screen = categories("AG002", "9876", R.id.menu166251);
        IsiPulsaGo2 form = form(screen, 0);
        // AG002 covers three failures: no product picked, an empty number, then product 2 with too
        // little saldo. Its 15000 must be unchanged afterwards.
        assertEquals("Gagal Produk tidak dikenal", buy(form, "081200000002"));
        form.productGrid.performItemClick(null, 2, 2);
        assertEquals("Gagal Nomor tujuan kosong", buy(form, ""));
        assertEquals("Gagal Saldo tidak cukup", buy(form, "081200000002"));
        assertEquals("15000", stub.member("AG002").getString("saldo"));
    }
}
