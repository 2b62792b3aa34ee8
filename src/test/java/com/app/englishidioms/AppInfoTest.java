package com.app.englishidioms;

import static org.junit.Assert.*;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Job 15: the settings and file helpers of appInfo. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void theStreamingSettingIsKeptAndAnAbsentOneChangesNothing() {
        MainActivity main = Taps.start();
        appInfo.USING_STREAMING_AUDIO = true;
        appInfo.readConfig(main);
        assertTrue(appInfo.USING_STREAMING_AUDIO);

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
        write(new File(dir, "a.mp3"), 1000);
        File sub = new File(dir, "sub");
        sub.mkdirs();
        write(new File(sub, "b.mp3"), 536);
        assertEquals(1536, appInfo.dirSize(dir));
        assertEquals(0, appInfo.dirSize(new File(dir, "missing")));

        appInfo.deleteCache();
        assertFalse(new File(dir, "a.mp3").exists());
    }

    @Test
    public void textHelpers() {
        assertEquals("999 B", appInfo.humanReadableByteCount(999, false));
        assertEquals("1.5 KiB", appInfo.humanReadableByteCount(1536, false));
        assertEquals("1.5 kB", appInfo.humanReadableByteCount(1500, true));
        assertEquals("2.0 MiB", appInfo.humanReadableByteCount(2 * 1024 * 1024, false));
        assertEquals("Break a leg", appInfo.standardiseTopText("12. Break a leg"));
        assertEquals("a.db", appInfo.getFileName("db/a.db"));
        assertEquals("a.db", appInfo.getFileName("a.db"));
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
