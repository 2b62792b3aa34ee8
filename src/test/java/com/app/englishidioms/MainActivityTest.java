/*
 * Checks the main screen: its menu rows and which of them show a second line, the database file
 * copied on the first start and kept on later ones, and the store links on the last two rows. It
 * also checks the counter that paces interstitial ads and the back and title-bar buttons.
 * advService.showInterstitial reads the advAction and AdvFirst values kept in the preferences
 * named appInfo.prefName.
 */
package com.app.englishidioms;

import static com.app.englishidioms.Taps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.app.Data.advService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Jobs 1, 12, 13 and 14: the start, the store links, interstitial pacing and navigation. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheMenuCopiesTheDatabaseAndHidesTheBanner() {
        MainActivity main = start();
        ListView menu = main.findViewById(R.id.lstList);

        assertEquals(Arrays.asList("Popular English Idioms", "English Idioms Dictionarys", "Favorite English Idioms",
                "English proverbs with their meaning", "Most Common Phrasal Verbs", "American Slang", "British Slangs",
                "Idioms Quizzes", "Phrasal Verb Quizzes", "Rate me", "More Free Apps"), rows(menu, R.id.toptext));
        // Row 0 shows its second line, while row 7, the first quiz entry, hides it.
        assertEquals(View.VISIBLE, row(menu, 0).findViewById(R.id.bottomtext).getVisibility());
        assertEquals(View.GONE, row(menu, 7).findViewById(R.id.bottomtext).getVisibility());
        // The first start copies the database into the app's files folder.
        assertTrue(new File(main.getFilesDir(), "EnglishIdioms_20181102.db").exists());
        // The ad banner stays hidden in this test.
        assertEquals(View.GONE, main.findViewById(R.id.adMobView).getVisibility());
    }

    @Test
    public void aSecondStartKeepsTheDatabaseItFinds() {
        // The first start copies the database, then a favourite is set through the detail screen.
        // The second start must keep that database instead of copying over it, so Favorite stays
        // 1.
        start();
        assertEquals(0, dbInt("SELECT Favorite FROM Idioms WHERE iID=3"));
        Activity_Idiom_Detail detail = Robolectric.buildActivity(Activity_Idiom_Detail.class,
                new Intent().putExtra("Idiom", 3)).setup().get();
        detail.findViewById(R.id.imgb_favorite).performClick();

        start();
        assertEquals(1, dbInt("SELECT Favorite FROM Idioms WHERE iID=3"));
    }

    @Test
    public void rateMeAndMoreAppsOpenTheStore() {
        MainActivity main = start();
        ListView menu = main.findViewById(R.id.lstList);

        // Row 9 opens the store page of this app, and row 10 opens a search by publisher.
        shadowOf(menu).performItemClick(9);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.app.englishidioms", rate.getDataString());

        shadowOf(menu).performItemClick(10);
        assertEquals("market://search?q=pub:MS apps", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapsAreCountedAndTheScreenOpensAtOnceWithNoInterstitialLoaded() {
        MainActivity main = start();
        ListView menu = main.findViewById(R.id.lstList);
        SharedPreferences prefs = main.getSharedPreferences(appInfo.prefName, Context.MODE_PRIVATE);

        // Each menu tap adds one to advAction. After this first tap, showInterstitial reports that
        // the first ad is due.
        tap(main, menu, 0, Activity_Category.class);
        assertEquals(1, prefs.getInt("advAction", 0));
        assertTrue("the first interstitial is due", advService.showInterstitial(main));

        // This marks the first ad as shown and sets the count to 10. The next tap makes 11, which
        // is not due; the one after makes 12, which is due.
        prefs.edit().putInt("AdvFirst", 1).putInt("advAction", 10).commit();
        tap(main, menu, 1, Activity_Idioms.class);
        assertEquals(11, prefs.getInt("advAction", 0));
        assertFalse(advService.showInterstitial(main));
        tap(main, menu, 2, Activity_Idioms.class);
        assertTrue("due again after twelve taps", advService.showInterstitial(main));
    }

    @Test
    public void backOnTheMenuGoesHomeAndTheTitleBarButtonsLeaveTheirScreens() {
        MainActivity main = start();
        // Back on the menu starts the home screen instead of only closing the app.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        ListView menu = main.findViewById(R.id.lstList);
        Activity_Category category = tap(main, menu, 0, Activity_Category.class);
        // Home on the category screen starts MainActivity, while on the idiom screen it finishes
        // that screen. Back on the detail screen finishes it too.
        category.findViewById(R.id.bttHome).performClick();
        next(category, MainActivity.class);

        Activity_Idioms idioms = tap(main, menu, 1, Activity_Idioms.class);
        idioms.findViewById(R.id.bttHome).performClick();
        assertTrue(idioms.isFinishing());

        Activity_Idiom_Detail detail = tap(idioms, list(page(idioms, 1)), 0, Activity_Idiom_Detail.class);
        detail.findViewById(R.id.bttBack).performClick();
        assertTrue(detail.isFinishing());
    }
}
