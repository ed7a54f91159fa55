/*
 * Turns menu code strings into screen launches and guards the settings screen behind an optional
 * password prompt. openMenuByCode compares the code against fixed strings in one if/else chain. A
 * match builds an explicit Intent, fills it with string extras and starts it from the stored
 * Activity; an empty or unmatched code does nothing. Code 165378 alone reads shared preferences
 * first, and either opens settings directly or calls showPasswordDialog. That prompt,
 * checkPassword and the error dialog call one another through button callbacks, looping on retry
 * until the typed text equals the stored password or a Cancel button restarts the main activity in
 * a cleared task.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.otoreport.egiserver.R;

import java.util.HashMap;

/**
 * Keeps one Activity and uses it as the Context for every Intent, preference lookup, layout
 * inflation and dialog it creates, so an instance is bound to that Activity. Dialogs shown through
 * it need that Activity's window to be alive when show() runs.
 */
public class MenuNavigator {
    /**
     * Source Context for every Intent, preference read and dialog in this class; it is set once in
     * the constructor and never reassigned, and a null value fails at the first Intent or dialog
     * built from it.
     */
    Activity activity;
    HashMap extras;

    /**
     * Stores both references as given, with no copying and no checks, so a null activity only
     * shows up when a later method uses it.
     */
    public MenuNavigator(Activity activity, HashMap extras){
        this.activity = activity;
        this.extras = extras;
    }

    /**
     * Click handler for the error dialog's Cancel button. It dismisses that dialog, then
     * relaunches MainActivity as the root of a cleared task, so the user never reaches
     * SettingsActivity on this path. The which argument i is taken only to fit the
     * DialogInterface.OnClickListener shape and is not read.
     */
    private void returnToMainActivity(DialogInterface dialog, int i) {
        dialog.dismiss();
        // makeRestartActivityTask builds a main-action launcher Intent for MainActivity's
        // component with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK already set, so the
        // task holding that component is emptied before MainActivity starts again.
        Intent intent = Intent.makeRestartActivityTask(new Intent(this.activity,
                MainActivity.class).getComponent());
        // addFlags ORs these bits onto those already set rather than replacing them, so CLEAR_TASK
        // from makeRestartActivityTask stays in force next to CLEAR_TOP.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With NO_HISTORY the relaunched MainActivity is not kept in the activity stack once the
        // user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // closeAndReturnToMain puts the same boolean extra with the same flags, so the Intents
        // from the two Cancel paths carry identical data whichever dialog was cancelled.
        intent.putExtra("keluar", true);
        // Started from the stored Activity, not from the dialog, which has already been dismissed
        // at this point.
        activity.startActivity(intent);
    }

    /**
     * Retry handler of the error dialog. It builds and shows a new password dialog with a newly
     * inflated layout, so nothing typed in the previous attempt carries over. AlertDialog closes
     * the error dialog itself when one of its buttons is clicked, so no dismiss call is made here.
     */
    private void retryPassword(DialogInterface dialog, int i) {
        showPasswordDialog();
    }

    /**
     * Checks the text in the password dialog's field against the stored setpassword preference. On
     * a match it closes the prompt and opens SettingsActivity. Otherwise it shows an error dialog
     * whose two buttons either restart the main activity or reopen the prompt, which can lead back
     * here. It is reached from the negative button of showPasswordDialog, with the EditText from
     * that same dialog's layout.
     */
    private void checkPassword(EditText password, DialogInterface dialog, int i) {
        // The typed text is used exactly as entered, with no trimming and no case folding.
        String pass = password.getText().toString();
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(activity);
        // Read again on every check rather than cached, so the value saved at the moment of the
        // click is the one compared; a missing key gives null.
        String setpassword = sp.getString("setpassword", null);

        // All three tests must hold: a stored password exists, it is not empty, and it equals the
        // typed text character for character. Example: stored abc and typed abc opens settings;
        // typed "abc " with a trailing space or ABC goes to the error branch. A null or empty
        // stored value sends every attempt to the error branch.
        if (setpassword != null && !setpassword.isEmpty() && pass.equals(setpassword)) {
            // Closes the prompt before SettingsActivity is started on top of the calling Activity.
            dialog.dismiss();
            //Kalau password benar, buka pengaturan
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        } else {
            // The error message comes from the passwordsalah string resource, while the title
            // Error and the Cancel label are fixed strings.
            String msgPass = activity.getString(R.string.passwordsalah);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Error");
            builder.setMessage(msgPass);
            // The positive button leaves the flow entirely: returnToMainActivity clears the task
            // and relaunches MainActivity instead of returning to the calling screen.
            builder.setPositiveButton(
                    "Cancel", (errorDialog, which) -> returnToMainActivity(errorDialog, which));
            // The negative button, labelled from the ulangi resource, goes through retryPassword
            // to a new prompt; each further wrong entry comes back to this error branch and builds
            // another error dialog.
            builder.setNegativeButton(
                    activity.getString(R.string.ulangi), (errorDialog, which) ->
                            retryPassword(errorDialog, which));
            // The builder keeps AlertDialog's default cancelable setting, so back or an outside
            // tap closes this error dialog without running either callback, which leaves the user
            // on the calling Activity with no prompt open.
            builder.create().show();
        }
    }

    /**
     * Cancel handler of the password prompt itself. It builds the same restart Intent as
     * returnToMainActivity, with the same component, flags and keluar extra, so cancelling at the
     * prompt and cancelling at the error dialog end on the same screen.
     */
    private void closeAndReturnToMain(DialogInterface dialog, int i) {
        dialog.dismiss();
        // Flags add up as in returnToMainActivity: NEW_TASK and CLEAR_TASK from the helper, then
        // CLEAR_TOP and NO_HISTORY added below.
        Intent intent = Intent.makeRestartActivityTask(new Intent(this.activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }

    /**
     * Sends one menu code to its screen. kodemenu is compared with equals against each literal
     * from top to bottom and the first match runs; a code that matches no literal falls through
     * every test, and nothing happens, with no message. Example: "165388" passes the empty test,
     * fails each earlier comparison, then starts HistoryMutasiActivity with jenis tambahsaldo.
     * kodemenu must not be null, because equals is called on it directly.
     */
    public void openMenuByCode(String kodemenu){
        // An empty code is turned away here. No branch below uses an empty literal, so without
        // this test it would still match nothing; the check only skips the comparisons.
        if (!kodemenu.equals("")) {
            // Codes are matched as whole strings: "166253 " with a trailing space, or the same
            // digits with a leading zero, matches no branch.
            if (kodemenu.equals("166253")) {
                //-------------Token-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Every branch that targets IsiPulsaActivity sends the same thirteen string keys.
                // Only jenis, title, descnotujuan, the end-user and quantity prompt texts and
                // flowmenu change between branches, and styleinput, styleinputenduser,
                // styleinputqty and subkategori are "0" in each. This branch sends flowmenu "5".
                i.putExtra("jenis", "TOKEN");
                i.putExtra("title", "TOKEN PLN");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                // flowmenu travels as a String extra, not an int, so the receiver reads it with
                // getStringExtra; here it is "5", as in the 166251, 166252, 166255, 166271 and
                // 166272 branches, and "1" in every other IsiPulsaActivity branch.
                i.putExtra("flowmenu", "5");
                i.putExtra("subkategori", "0");
                // tujuan is sent as an empty string in every IsiPulsaActivity branch, never left
                // out, so getStringExtra on the receiving side returns "" rather than null.
                i.putExtra("tujuan", "");
                // startActivity is called with no extra flags, so the new screen is pushed on top
                // of the calling Activity and back returns to it.
                activity.startActivity(i);
            } else if (kodemenu.equals("166251")) {
                //-------------Pulsa-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166253 branch apart from jenis and title, flowmenu "5"
                // included.
                i.putExtra("jenis", "PULSA");
                i.putExtra("title", "PULSA");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "5");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166252")) {
                //-------------Paket-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same shape as the two branches above: the destination-number prompt, the
                // end-user phone and quantity texts, and flowmenu "5".
                i.putExtra("jenis", "PAKETDATA");
                i.putExtra("title", "PAKET DATA");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "5");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166254")) {
                //-------------Pulsa Bagi Pulsa-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // The prompt texts match the branches above, but flowmenu is "1" here instead of
                // "5".
                i.putExtra("jenis", "BAGIPULSA");
                i.putExtra("title", "BAGI PULSA");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                // One of the branches near the top of the chain that sends flowmenu "1", together
                // with 166256, 166257 and 166270.
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166255")) {
                //-------------Voucer Data-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Back to flowmenu "5", like the 166251 to 166253 branches, with the shared
                // destination, end-user and quantity texts.
                i.putExtra("jenis", "VOUCERDATA");
                i.putExtra("title", "VOUCER DATA");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "5");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166256")) {
                //-------------Paket TLP-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Shared destination, end-user and quantity texts with flowmenu "1"; only jenis
                // and title tell this branch apart from 166254.
                i.putExtra("jenis", "PAKETTLP");
                i.putExtra("title", "PAKET TLP");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166257")) {
                //-------------Paket SMS-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166256 branch except for jenis and title.
                i.putExtra("jenis", "PAKETSMS");
                i.putExtra("title", "PAKET SMS");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166270")) {
                //-------------Promo-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Keeps the destination-number prompt of the earlier branches with flowmenu "1";
                // jenis and title differ.
                i.putExtra("jenis", "PROMO");
                i.putExtra("title", "PROMO MURAH");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166271")) {
                //-------------Paket Simpati Bali-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Sends flowmenu "5" again, like 166272 directly below; every other extra except
                // jenis and title matches the 166253 branch.
                i.putExtra("jenis", "SBB");
                i.putExtra("title", "PAKET SIMPATI BALI");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "5");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166272")) {
                //-------------Paket Simpati Nasional-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // The last branch in the chain with flowmenu "5"; from here on each
                // IsiPulsaActivity branch sends "1".
                i.putExtra("jenis", "SBZ");
                i.putExtra("title", "PAKET SIMPATI NASIONAL");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "5");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166266")) {
                //-------------OVO-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // From this branch to the 166263 branch, the extras match the 166254 branch except
                // for jenis and title: destination-number prompt, end-user phone and quantity
                // texts, flowmenu "1".
                i.putExtra("jenis", "OVO");
                i.putExtra("title", "OVO");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166267")) {
                //-------------DANA-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166266 branch above except for jenis and title.
                i.putExtra("jenis", "DANA");
                i.putExtra("title", "DANA");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166264")) {
                //-------------LINK-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis and title differ here: jenis is LINK while the title has a hyphenated
                // suffix, so the receiver gets two different strings for the same entry.
                i.putExtra("jenis", "LINK");
                i.putExtra("title", "LINK-AJA");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166268")) {
                //-------------ETOLL MANDIRI-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis MONEY and the displayed title are different strings; the receiver gets
                // both, so a change to one does not change the other.
                i.putExtra("jenis", "MONEY");
                i.putExtra("title", "ETOLL-MONEY MANDIRI");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166260")) {
                //-------------GO-JEK DRIVER-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same shared prompts with flowmenu "1"; only jenis and title change.
                i.putExtra("jenis", "GOJEKDRIVER");
                i.putExtra("title", "GO-JEK DRIVER");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166261")) {
                //-------------GO-JEK PENUMPANG-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166260 branch above except for jenis and title.
                i.putExtra("jenis", "GOJEKPENUMPANG");
                i.putExtra("title", "GO-JEK PENUMPANG");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166262")) {
                //-------------GRAB DRIVER-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same shared prompts and flowmenu "1"; jenis and title differ.
                i.putExtra("jenis", "GRABDRIVER");
                i.putExtra("title", "GRAB DRIVER");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166263")) {
                //-------------SHOPPEY-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Last branch of the destination-number group; the branches after it switch
                // descnotujuan to the customer-ID prompt.
                i.putExtra("jenis", "SHOPPEY");
                i.putExtra("title", "SHOPPEY");
                i.putExtra("descnotujuan", "Masukan Nomor Tujuan yg Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165361")) {
                //-------------TPLN-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // descnotujuan asks for a customer ID, and the end-user and quantity prompt texts
                // are empty strings. They are still put, so the receiver finds the keys present
                // with "" values rather than missing.
                i.putExtra("jenis", "TPl");
                i.putExtra("title", "Tagihan PLN");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                // Empty titles and texts here mark the step apart from branches that fill them;
                // 165363, 165365 and 165364 send the same blanks.
                i.putExtra("titlenoenduser", "");
                i.putExtra("textnoenduser", "");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "");
                i.putExtra("textqty", "");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165363")) {
                //-------------Telkom-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same blank end-user and quantity texts as the 165361 branch above; jenis is the
                // single letter T.
                i.putExtra("jenis", "T");
                i.putExtra("title", "Telkom");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "");
                i.putExtra("textnoenduser", "");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "");
                i.putExtra("textqty", "");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165365")) {
                //-------------BPJS-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Third of the branches with blank end-user and quantity texts; jenis is the
                // single letter B.
                i.putExtra("jenis", "B");
                i.putExtra("title", "BPJS");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "");
                i.putExtra("textnoenduser", "");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "");
                i.putExtra("textqty", "");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166127")) {
                //-------------PDAMSUMATERA-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Uses the customer-ID prompt like the three branches above, but fills the
                // end-user phone and quantity texts instead of leaving them empty.
                i.putExtra("jenis", "PSM");
                i.putExtra("title", "PDAM SUMATRA");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166106")) {
                //-------------PDAMJAKARTA-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166127 branch above except for jenis and title.
                i.putExtra("jenis", "PJK");
                i.putExtra("title", "PDAM JAKARTA");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166105")) {
                //-------------PDAMJABAR-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Customer-ID prompt with filled end-user and quantity texts, flowmenu "1"; jenis
                // PJB.
                i.putExtra("jenis", "PJB");
                i.putExtra("title", "PDAM JABAR");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166067")) {
                //-------------PDAMJATIM-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166105 branch above except for jenis and title.
                i.putExtra("jenis", "PJM");
                i.putExtra("title", "PDAM JATIM");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166107")) {
                //-------------PDAMJATENG-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // descnotujuan here is the short text Nomor Tujuan: instead of the customer-ID
                // prompt its neighbours use; the other extras follow the 166067 branch.
                i.putExtra("jenis", "PJT");
                i.putExtra("title", "PDAM JATENG");
                i.putExtra("descnotujuan", "Nomor Tujuan:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166320")) {
                //-------------PKL-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Back to the customer-ID prompt with filled end-user and quantity texts and
                // flowmenu "1".
                i.putExtra("jenis", "PKL");
                i.putExtra("title", "PADAM KOTA LAIN");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166136")) {
                //-------------A-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis and title are different strings here; the title is the single letter A
                // while jenis is a longer word.
                i.putExtra("jenis", "ADIRA");
                i.putExtra("title", "A");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166132")) {
                //-------------WOW-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the branches around it: customer-ID prompt, filled end-user and
                // quantity texts, flowmenu "1".
                i.putExtra("jenis", "WOW");
                i.putExtra("title", "WOW");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166131")) {
                //-------------OTO-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // descnotujuan is a variant without the word ID, unlike the branches on either
                // side; everything else follows the shared pattern.
                i.putExtra("jenis", "OTO");
                i.putExtra("title", "OTO");
                i.putExtra("descnotujuan", "Masukan Nomor Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166133")) {
                //-------------BAF-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Customer-ID prompt again, with the shared end-user and quantity texts and
                // flowmenu "1".
                i.putExtra("jenis", "BAF");
                i.putExtra("title", "BAF");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166134")) {
                //-------------FIF-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166133 branch above except for jenis and title.
                i.putExtra("jenis", "FIF");
                i.putExtra("title", "FIF");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166135")) {
                //-------------COLOMBIA-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis is spelled COLUMBIA while title reads COLOMBIA; the receiver gets both
                // strings as written.
                i.putExtra("jenis", "COLUMBIA");
                i.putExtra("title", "COLOMBIA");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166128")) {
                //-------------MEGA-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same shared pattern as the branches above; jenis MEGA.
                i.putExtra("jenis", "MEGA");
                i.putExtra("title", "MEGA");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166137")) {
                //-------------MEGAMAF-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis MEGAMAF is one word while the title splits it in two.
                i.putExtra("jenis", "MEGAMAF");
                i.putExtra("title", "MEGA MAF");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166327")) {
                //-------------ORANGE TV-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // This branch and the ones below to 166328 share the customer-ID prompt, filled
                // end-user and quantity texts and flowmenu "1".
                i.putExtra("jenis", "ORANGE");
                i.putExtra("title", "ORANGE TV");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166143")) {
                //-------------K-VISION-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis and title are the same hyphenated string here.
                i.putExtra("jenis", "K-VISION");
                i.putExtra("title", "K-VISION");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166140")) {
                //-------------BIG TV-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis is the short code BT while the title is spelled out.
                i.putExtra("jenis", "BT");
                i.putExtra("title", "BIG TV");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166141")) {
                //-------------TELKOM TV-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis TVT is a short code distinct from the spelled-out title.
                i.putExtra("jenis", "TVT");
                i.putExtra("title", "TELKOM TV");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166142")) {
                //-------------AORA TV-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis TVA is a short code distinct from the title.
                i.putExtra("jenis", "TVA");
                i.putExtra("title", "AORA TV");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166326")) {
                //-------------MMC GROP-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis TVM, same extras as the 166142 branch otherwise.
                i.putExtra("jenis", "TVM");
                i.putExtra("title", "MMC GROP");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166328")) {
                //-------------VOUCHER ORANGE-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis VORANGE sits next to a longer title; the other extras follow the shared
                // pattern.
                i.putExtra("jenis", "VORANGE");
                i.putExtra("title", "TV KABEL VOUCER ORANGE");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166316")) {
                //-------------PASCA TELKOMSEL-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis HPT with the customer-ID prompt and flowmenu "1".
                i.putExtra("jenis", "HPT");
                i.putExtra("title", "PASCABAYAR TELKOMSEL");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166317")) {
                //-------------PASCA XL-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166316 branch above except for jenis and title.
                i.putExtra("jenis", "HPX");
                i.putExtra("title", "PASCABAYAR XL");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166244")) {
                //-------------FREE FIRE-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis is the short code FF; the rest follows the shared customer-ID pattern.
                i.putExtra("jenis", "FF");
                i.putExtra("title", "FREE FIRE");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166245")) {
                //-------------MOBIL LEGEND-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis is the short code ML, with otherwise the same extras as the 166244 branch.
                i.putExtra("jenis", "ML");
                i.putExtra("title", "MOBIL LEGEND");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166246")) {
                //-------------GARENA-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis and title are the same string here.
                i.putExtra("jenis", "GARENA");
                i.putExtra("title", "GARENA");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166247")) {
                //-------------LYTO-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166246 branch above except for jenis and title.
                i.putExtra("jenis", "LYTO");
                i.putExtra("title", "LYTO");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166237")) {
                //-------------BCA-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis and title are the same string; customer-ID prompt with flowmenu "1".
                i.putExtra("jenis", "BCA");
                i.putExtra("title", "BCA");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166240")) {
                //-------------BRI-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166237 branch above except for jenis and title.
                i.putExtra("jenis", "BRI");
                i.putExtra("title", "BRI");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166238")) {
                //-------------BNI-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Same extras as the 166237 branch above except for jenis and title.
                i.putExtra("jenis", "BNI");
                i.putExtra("title", "BNI");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("166239")) {
                //-------------MANDIRI-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // jenis is the short code MDR while the title is spelled out.
                i.putExtra("jenis", "MDR");
                i.putExtra("title", "MANDIRI");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "Tentukan Jumlah");
                i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165364")) {
                //-------------PDAMBALI-------------
                Intent i = new Intent(activity, IsiPulsaActivity.class);
                // Like the 165361 branch: customer-ID prompt with the end-user and quantity texts
                // left as empty strings.
                i.putExtra("jenis", "PBI");
                i.putExtra("title", "PDAM BALI");
                i.putExtra("descnotujuan", "Masukan Nomor ID Pelanggan Benar:");
                i.putExtra("styleinput", "0");
                i.putExtra("titlenoenduser", "");
                i.putExtra("textnoenduser", "");
                i.putExtra("styleinputenduser", "0");
                i.putExtra("titleqty", "");
                i.putExtra("textqty", "");
                i.putExtra("styleinputqty", "0");
                i.putExtra("flowmenu", "1");
                i.putExtra("subkategori", "0");
                i.putExtra("tujuan", "");
                activity.startActivity(i);

            } else if (kodemenu.equals("165370")) {
                //-------------Cek Saldo-------------
                Intent i = new Intent(activity, CekSaldoActivity.class);
                // Screens other than IsiPulsaActivity get only title and jenis. jenis is empty for
                // all of them except the three HistoryMutasiActivity branches, where it selects
                // what that screen shows.
                i.putExtra("title", "Info Akun");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165372")) {
                //-------------Tambah Saldo-------------
                Intent i = new Intent(activity, TiketDepositActivity.class);
                // TiketDepositActivity gets a fixed title and an empty jenis.
                i.putExtra("title", "Tambah Saldo");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165373")) {
                //-------------Transfer Saldo-------------
                Intent i = new Intent(activity, TransferSaldoActivity.class);
                // TransferSaldoActivity gets a fixed title and an empty jenis.
                i.putExtra("title", "Transfer Saldo");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165374")) {
                //-------------Daftarkan Agen-------------
                Intent i = new Intent(activity, DaftarkanAgenActivity.class);
                // DaftarkanAgenActivity gets a fixed title and an empty jenis.
                i.putExtra("title", "Daftarkan Agen");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165375")) {
                //-------------Messenger-------------
                Intent i = new Intent(activity, HistoryInboxActivity.class);
                // HistoryInboxActivity is opened with the title Messenger and an empty jenis.
                i.putExtra("title", "Messenger");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165385")) {
                //-------------Price List-------------
                Intent i = new Intent(activity, PriceListActivity.class);
                // PriceListActivity gets a fixed title and an empty jenis.
                i.putExtra("title", "Price List");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165387")) {
                //-------------History Transaksi-------------
                Intent i = new Intent(activity, HistoryTrxActivity.class);
                // title is sent as an empty string here, as in the three HistoryMutasiActivity
                // branches below.
                i.putExtra("title", "");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165388")) {
                //-------------History Tambah Saldo-------------
                Intent i = new Intent(activity, HistoryMutasiActivity.class);
                // HistoryMutasiActivity is opened from three branches; only jenis differs between
                // them, tambahsaldo here.
                i.putExtra("title", "");
                i.putExtra("jenis", "tambahsaldo");
                activity.startActivity(i);
            } else if (kodemenu.equals("165382")) {
                //-------------History Transfer Saldo-------------
                Intent i = new Intent(activity, HistoryMutasiActivity.class);
                // Same target and empty title as the branch above, with jenis transfersaldo.
                i.putExtra("title", "");
                i.putExtra("jenis", "transfersaldo");
                activity.startActivity(i);
            } else if (kodemenu.equals("165383")) {
                //-------------History Tukar Komisi-------------
                Intent i = new Intent(activity, HistoryMutasiActivity.class);
                // Third HistoryMutasiActivity branch, with jenis tukarkomisi.
                i.putExtra("title", "");
                i.putExtra("jenis", "tukarkomisi");
                activity.startActivity(i);
            } else if (kodemenu.equals("165380")) {
                //-------------List Pengirim-------------
                Intent i = new Intent(activity, ListPengirim.class);
                // ListPengirim is given the title List Paralel, which differs from the section
                // header above.
                i.putExtra("title", "List Paralel");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165376")) {
                //-------------Cetak Struk-------------
                Intent i = new Intent(activity, StrukActivity.class);
                // StrukActivity gets a fixed title and an empty jenis.
                i.putExtra("title", "Cetak Struk");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165377")) {
                //-------------List Downline-------------
                Intent i = new Intent(activity, ListDownlineActivity.class);
                // ListDownlineActivity gets a fixed title and an empty jenis.
                i.putExtra("title", "List Downline");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165378")) {
                //-------------Pengaturan (dengan applock bila aktif)-------------
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(activity);
                // getBoolean returns a primitive that is autoboxed into Boolean; the default false
                // means that if the setting was never saved, settings open without a prompt.
                Boolean applock = sp.getBoolean("gunakanapplock", false);
                // Read here as well as in checkPassword, so the prompt is skipped when no password
                // is stored.
                String setpassword = sp.getString("setpassword", null);
                // Both conditions are needed. With the lock on but a null or empty password,
                // checkPassword could never accept an entry and every attempt would end in the
                // error dialog. Example: gunakanapplock true with setpassword "" takes the else
                // branch and opens settings directly.
                if (applock && setpassword != null && !setpassword.isEmpty()) {
                    // Returns right after showing the dialog; SettingsActivity is started later
                    // from the button callback, and only after checkPassword finds a match.
                    showPasswordDialog();
                } else {
                    // No extras are put for SettingsActivity, on this path or after a successful
                    // password check.
                    Intent i = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(i);
                }
            } else if (kodemenu.equals("165379")) {
                //-------------CSO-------------
                Intent i = new Intent(activity, CsoActivity.class);
                // CsoActivity gets a fixed title and an empty jenis.
                i.putExtra("title", "Hubungi CS");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            } else if (kodemenu.equals("165381")) {
                //-------------Jumlah Transaksi Downline-------------
                Intent i = new Intent(activity, TransaksiDownlineActivity.class);
                // TransaksiDownlineActivity gets a fixed title and an empty jenis; this is the
                // last branch, and any other code falls through.
                i.putExtra("title", "Jml Transaksi Downline");
                i.putExtra("jenis", "");
                activity.startActivity(i);
            }
        }
    }
    /**
     * Builds and shows a prompt that cannot be cancelled, around the applockpassword layout. The
     * sign-in button's lambda captures the EditText from this inflation, so each call pairs a new
     * field with new callbacks and starts nothing itself. The method is public and can be called
     * from outside this class as well as from openMenuByCode and retryPassword.
     */
    public void showPasswordDialog() {
        // Inflated with a null parent because the AlertDialog provides the container; layout
        // parameters on the XML root are therefore not applied.
        View myPassView = LayoutInflater.from(activity).inflate(R.layout.applockpassword, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setView(myPassView);

        // Looked up once and captured by the lambda below; the layout must hold a view with id
        // password, or checkPassword receives null and fails when it reads the text.
        EditText password = myPassView.findViewById(R.id.password);
        // setCancelable(false) blocks back presses and outside taps, so the dialog closes only
        // through one of its two buttons; the negative slot carries the sign-in action labelled
        // from the masuk resource.
        alertDialog.setCancelable(false)
                .setNegativeButton(activity.getString(R.string.masuk), (dialog, i) -> checkPassword(password, dialog, i));
        // Cancel sits in the positive slot and leaves through closeAndReturnToMain, which
        // relaunches MainActivity in a cleared task instead of returning to the calling screen.
        alertDialog.setPositiveButton("Cancel",
                (dialog, i) -> closeAndReturnToMain(dialog, i));
        // show() attaches the dialog to the stored Activity's window, so that Activity must still
        // be showing; the method returns at once and the result arrives only through the button
        // callbacks.
        alertDialog.create().show();
    }
}
