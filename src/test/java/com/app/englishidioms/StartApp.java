package com.app.englishidioms;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host part: Robolectric is the device here. It asks the package manager for
 * the app's launch intent, starts that activity and prints the rows its menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ListView menu = activity.findViewById(R.id.lstList);
        System.out.println("Started " + launcher.getSimpleName() + "; its menu shows:");
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            TextView desc = row.findViewById(R.id.bottomtext);
            System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R.id.toptext)).getText()
                    + (desc.getVisibility() == View.VISIBLE ? " - " + desc.getText() : ""));
        }
    }
}
