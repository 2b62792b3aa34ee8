/*
 * Checks appInfo's helpers: the streaming setting kept by saveConfig and readConfig, the cache
 * folder sized by dirSize and emptied by deleteCache, the text formatters, and that every
 * dataProvider query closes the cursor it opens. Each test first starts the main screen through
 * Taps.start, which gives the Context these helpers need.
 */
package com.app.englishidioms;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.Environment;

import com.app.Data.dataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Job 15: the settings and file helpers of appInfo, and the database that appInfo.db reads. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void theStreamingSettingIsKeptAndAnAbsentOneChangesNothing() {
        MainActivity main = Taps.start();
        // Nothing is saved yet, so readConfig must leave the true set here as it is.
        appInfo.USING_STREAMING_AUDIO = true;
        appInfo.readConfig(main);
        assertTrue(appInfo.USING_STREAMING_AUDIO);

        // Saving false and then setting true in memory means that false can only come back from
        // the saved config.
        appInfo.USING_STREAMING_AUDIO = false;
        appInfo.saveConfig(main);
        appInfo.USING_STREAMING_AUDIO = true;
        appInfo.readConfig(main);
        assertFalse(appInfo.USING_STREAMING_AUDIO);
    }

    @Test
    public void theCacheIsSizedAndDeleted() throws IOException {
        Taps.start();
        File dir = new File(Environment.getExternalStorageDirectory(), appInfo.EXTERNAL_PATH);
        // The folder holds 1000 bytes at the top and 536 in a subfolder, so dirSize must recurse
        // to reach 1536.
        write(new File(dir, "a.mp3"), 1000);
        File sub = new File(dir, "sub");
        sub.mkdirs();
        write(new File(sub, "b.mp3"), 536);
        assertEquals(1536, appInfo.dirSize(dir));
        // A folder that does not exist sizes as 0 rather than failing.
        assertEquals(0, appInfo.dirSize(new File(dir, "missing")));

        appInfo.deleteCache();
        assertFalse(new File(dir, "a.mp3").exists());
    }

    @Test
    public void textHelpers() {
        // Counts below one unit print as bytes. 1536 / 1024 gives 1.5 in binary units and 1500 /
        // 1000 gives 1.5 in SI units, each with one decimal place.
        assertEquals("999 B", appInfo.humanReadableByteCount(999, false));
        assertEquals("1.5 KiB", appInfo.humanReadableByteCount(1536, false));
        assertEquals("1.5 kB", appInfo.humanReadableByteCount(1500, true));
        assertEquals("2.0 MiB", appInfo.humanReadableByteCount(2 * 1024 * 1024, false));
        // standardiseTopText drops a leading number, its dot and the space after it. getFileName
        // keeps what follows the last slash, or the whole name when there is none.
        assertEquals("Break a leg", appInfo.standardiseTopText("12. Break a leg"));
        assertEquals("a.db", appInfo.getFileName("db/a.db"));
        assertEquals("a.db", appInfo.getFileName("a.db"));
    }

    @Test
    public void everyQueryClosesItsCursor() {
        MainActivity main = Taps.start();
        final List<Cursor> opened = new ArrayList<Cursor>();
        // The cursor factory records each cursor the provider creates, so each one can be checked
        // once the calls return.
        dataProvider db = new dataProvider(main, new File(main.getFilesDir(), appInfo.dbName).getPath(),
                (database, driver, table, query) -> {
                    Cursor c = new SQLiteCursor(driver, table, query);
                    opened.add(c);
                    return c;
                }, 1);
        db.getCategories_List(1);
        db.getIdioms_ByID(1);
        db.getIdioms_All();
        db.getIdioms_All_Favorite();
        db.getIdioms_byCategory(1);
        db.getIdioms_byCategory_Favorite(1);
        db.getIdioms_byCategory_Favorite();
        db.getQuiz(1);
        db.getQuizDetail("1");
        db.getSlang_list("American");
        db.getSlang_favorite("American");
        db.getVerb_list(3);
        db.getVerb_favorite(3);
        db.getProverbs_list();
        db.getProverbs_favorite();
        // Each of the fifteen calls opens one cursor, so 15 shows none was skipped or opened
        // twice, and each must be closed by the time its call returns.
        assertEquals(15, opened.size());
        for (Cursor c : opened)
            assertTrue(c.isClosed());
    }

    /**
     * Writes a file of the given number of zero bytes, creating its folders first, so dirSize has
     * known sizes to sum.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
