/*
 * Keeps at most one signed-in member in the "user" table of otoreport.db, as the row with id 1.
 * addUser overwrites that row, getUserDetails reads it as a column-to-text map, and deleteUsers
 * empties the table. getInstance hands out one helper per application context, so every caller
 * shares one database. A schema change must raise DATABASE_VERSION, and onUpgrade then drops the
 * stored member.
 */
package com.quasarix.otoreport.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in member, kept in the SQLite table "user" as the row with id 1.
 */
public class SessionManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "otoreport.db";
    private static final int DATABASE_VERSION = 1;
    private static SessionManager instance;
    private final Context appContext;

    private SessionManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    public static synchronized SessionManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The helper is rebuilt when called with a different application context, so the cached
        // helper always belongs to the current application.
        if (instance == null || instance.appContext != app) {
            instance = new SessionManager(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, idmem TEXT, kunci TEXT, nama TEXT,"
                + " saldo TEXT, komisi TEXT, poin TEXT, flashnews TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS user");
        onCreate(db);
    }

    /**
     * The member's columns by name; empty when nobody is signed in.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM user WHERE id=1", null)) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column, id included, goes in as text keyed by its column name, so
                    // callers read fields such as "kunci" or "idmem".
                    user.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        }
        return user;
    }

    /**
     * Runs "UPDATE table SET set WHERE id=?" with id as its parameter; set is the caller's SQL.
     */
    public void update(String table, String set, String id) {
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + set + " WHERE id=?", new Object[]{id});
    }

    /**
     * Stores the signed-in member, replacing any earlier one.
     */
    public void addUser(Map<String, String> member) {
        ContentValues values = new ContentValues();
        // The fixed id 1 makes replace overwrite the earlier member instead of adding a second
        // row. Keys missing from member are stored as null.
        values.put("id", 1);
        for (String column : new String[]{"idmem", "kunci", "nama", "saldo", "komisi", "poin", "flashnews"}) {
            values.put(column, member.get(column));
        }
        getWritableDatabase().replace("user", null, values);
    }

    public void deleteUsers() {
        getWritableDatabase().delete("user", null, null);
    }
}
