package com.app.englishidioms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.Data.ViewPagerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What a user does in the tests: start the app, tap a row or a button, open the next screen. */
class Taps {
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the row at position of the list and opens the screen that the tap started. */
    static <T extends Activity> T tap(Activity from, ListView list, int position, Class<T> screen) {
        shadowOf(list).performItemClick(position);
        return next(from, screen);
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return opened(from, screen).get();
    }

    /** Taps the row and turns the screen that the tap opened, which recreates it as a rotation does. */
    static <T extends Activity> T tapAndRotate(Activity from, ListView list, int position, Class<T> screen) {
        shadowOf(list).performItemClick(position);
        return opened(from, screen).recreate().get();
    }

    private static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    static Fragment page(Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.lstList);
    }

    /** The text of the view id in each row that the list shows. */
    static List<String> rows(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.findViewById(id) != null)
                texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** An integer that the copied database answers now. */
    static int dbInt(String sql, String... args) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), appInfo.dbName);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }
}
