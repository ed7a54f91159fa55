package com.quasarix.otoreport;

/**
 * The member's transactions, as History Transaksi lists them, to look up a receipt.
 */
public class StrukActivity extends HistoryTrxActivity {
}
