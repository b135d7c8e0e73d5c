/*
 * SQLite helper for the database "StoryZdb" at schema version 4, which holds three download tables
 * with an identical layout: downloads, sticker_downloads and lottie_downloads. getDatabase hands
 * out one writable connection cached in a static field, and opens a new one only when none exists
 * or the cached one is closed. onCreate builds all three tables, and onUpgrade either adds missing
 * tables or rebuilds two of them, depending on the old and new versions.
 */
package com.belnetec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabase extends SQLiteOpenHelper {
    private static SQLiteDatabase database = null;

    private void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    private void createDownloadsTable(SQLiteDatabase db) {
        // Both ON CONFLICT REPLACE clauses mean that an insert whose col_sticker_id or col_id
        // matches an existing row deletes that row first, so each sticker id appears at most once.
        String query = "CREATE TABLE IF NOT EXISTS downloads (col_id INTEGER , col_sticker_id INTEGER UNIQUE ON CONFLICT REPLACE, col_parent_id INTEGER , col_data TEXT , col_timestamp TIMESTAMP DEFAULT CURRENT_TIMESTAMP , col_status INTEGER DEFAULT 0, PRIMARY KEY('col_id') ON CONFLICT REPLACE)";
        db.execSQL(query);
    }

    private void createStickerDownloadsTable(SQLiteDatabase db) {
        String stickerDownloads = "CREATE TABLE IF NOT EXISTS sticker_downloads (col_id INTEGER , col_sticker_id INTEGER UNIQUE ON CONFLICT REPLACE, col_parent_id INTEGER , col_data TEXT , col_timestamp TIMESTAMP DEFAULT CURRENT_TIMESTAMP , col_status INTEGER DEFAULT 0, PRIMARY KEY('col_id') ON CONFLICT REPLACE)";
        db.execSQL(stickerDownloads);
    }

    private void createLottieDownloadsTable(SQLiteDatabase db) {
        String lottieDownloads = "CREATE TABLE IF NOT EXISTS lottie_downloads (col_id INTEGER , col_sticker_id INTEGER UNIQUE ON CONFLICT REPLACE, col_parent_id INTEGER , col_data TEXT , col_timestamp TIMESTAMP DEFAULT CURRENT_TIMESTAMP , col_status INTEGER DEFAULT 0, PRIMARY KEY('col_id') ON CONFLICT REPLACE)";
        db.execSQL(lottieDownloads);
    }

    public DownloadDatabase(Context context) {
        super(context, "StoryZdb", null, 4);
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen())
            database = getWritableDatabase();
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDownloadsTable(db);
        createStickerDownloadsTable(db);
        createLottieDownloadsTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // From version 1 the three tables are created, and existing rows stay.
        if (oldVersion == 1) {
            createDownloadsTable(db);
            createStickerDownloadsTable(db);
            createLottieDownloadsTable(db);
        } else if(newVersion == 4){
            dropTable(db, "downloads");
            dropTable(db, "sticker_downloads");
            createDownloadsTable(db);
            createStickerDownloadsTable(db);
            createLottieDownloadsTable(db);
        }
    }
}
