/*
 * Wraps a one-table SQLite database keyed by news id: save inserts or replaces a row stamped with
 * the current time, getFavorites reads every row ordered by that stamp, and delete removes one id.
 * Each method closes the helper when done, so every call opens the database again.
 */
package com.fx678.shenyin5.finace.m1010.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fx678.shenyin5.finace.m1010.data.NewsResponse.News;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite (saved) news, kept in a local database, newest first. An article saved without an
 * oid of its own keeps the oid this store was opened with.
 */
public class NewsDataStore extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";
    /**
     * getFavorites reads cursor columns by index into the News constructor, so this order must
     * match that constructor's parameters.
     */
    private static final String[] COLUMNS = {"newsID", "newsTitle", "newsTime", "firstColImage", "newsColumn",
            "pid", "oid"};

    private final String oid;

    public NewsDataStore(Context context, String oid) {
        // The helper keeps the application context rather than the caller's; version 1 means
        // onUpgrade is not called until the version number is raised.
        super(context.getApplicationContext(), "news_favorites.db", null, 1);
        this.oid = oid;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // saved holds the save time in milliseconds and is left out of COLUMNS, so it serves only
        // for ordering.
        db.execSQL("CREATE TABLE " + TABLE + " (newsID TEXT PRIMARY KEY, newsTitle TEXT, newsTime TEXT,"
                + " firstColImage TEXT, newsColumn TEXT, pid TEXT, oid TEXT, saved INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<News> getFavorites() {
        List<News> favorites = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "saved DESC");
        try {
            while (cursor.moveToNext()) {
                favorites.add(new News(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        } finally {
            cursor.close();
            close();
        }
        return favorites;
    }

    public void save(News news) {
        ContentValues values = new ContentValues();
        values.put("newsID", news.getNewsID());
        values.put("newsTitle", news.getNewsTitle());
        values.put("newsTime", news.getNewsTime());
        values.put("firstColImage", news.getFirstColImage());
        values.put("newsColumn", news.getNewsColumn());
        values.put("pid", news.getPid());
        values.put("oid", news.getOid() != null ? news.getOid() : oid);
        values.put("saved", System.currentTimeMillis());
        // Replacing on a duplicate id keeps one row per article and refreshes its saved time, so a
        // re-saved article moves to the top.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    public void delete(String newsId) {
        getWritableDatabase().delete(TABLE, "newsID = ?", new String[]{newsId});
        close();
    }
}
