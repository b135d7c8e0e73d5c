/*
 * Opens the download database through DownloadDatabase, once as a new install and once over an
 * older file, and checks that both end with the same three download tables. It also checks that
 * sticker rows are kept one per sticker id.
 */
package com.belnetec.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Lists the names of tables ending in downloads, sorted, as one bracketed string, so a single
     * assertion checks the whole set.
     */
    private static String tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE '%downloads' ORDER BY name", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names.toString();
    }

    @Test
    public void freshInstallHasTheThreeTablesAndReplacesRowsOfOneSticker() {
        SQLiteDatabase db = new DownloadDatabase(context).getDatabase();
        assertEquals("[downloads, lottie_downloads, sticker_downloads]", tables(db));
        // Both rows share col_sticker_id 42 but differ in col_id; group_concat returning only b
        // shows that the second insert replaced the first.
        db.execSQL("INSERT INTO sticker_downloads (col_id, col_sticker_id, col_data) VALUES (?, ?, ?)", new Object[]{1, 42, "a"});
        db.execSQL("INSERT INTO sticker_downloads (col_id, col_sticker_id, col_data) VALUES (?, ?, ?)", new Object[]{2, 42, "b"});
        assertEquals("b", DatabaseUtils.stringForQuery(db, "SELECT group_concat(col_data) FROM sticker_downloads", null));
        db.close();
    }

    @Test
    public void upgradeFromVersionOneHasTheThreeTables() {
        // A database named StoryZdb left at version 1 makes DownloadDatabase start from that older
        // version, and it must end at version 4 with the same tables as a new install.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("StoryZdb"), null);
        old.setVersion(1);
        old.close();
        SQLiteDatabase db = new DownloadDatabase(context).getDatabase();
        assertEquals(4, db.getVersion());
        assertEquals("[downloads, lottie_downloads, sticker_downloads]", tables(db));
        db.close();
    }
}
