/*
 * Runs the proverb, phrasal verb and slang screens, opened from main menu rows 3 to 6. Each is a
 * two-page pager with All on page 0 and Favorite on page 1. Two helpers check what the screens
 * share: search types text and expects both pages to narrow before delete clears the box, and
 * favouriteAndDrop adds a row from All and removes it from Favorite. Along the way
 * favouriteAndDrop checks the icons, the toast and the Favorite value saved in the database.
 */
package com.app.englishidioms;

import static com.app.englishidioms.Taps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Jobs 8, 9 and 10: proverbs, phrasal verbs and slang, each with All, Favorite and search. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final MainActivity main = start();
    private final ListView menu = main.findViewById(R.id.lstList);

    @Test
    public void proverbs() {
        Activity_Proverb proverbs = tap(main, menu, 3, Activity_Proverb.class);
        // Row 3 is tapped a second time, but the assertions still read the screen from the first
        // tap.
        tap(main, menu, 3, Activity_Proverb.class);
        assertEquals(4, list(page(proverbs, 0)).getAdapter().getCount());
        assertEquals(Collections.singletonList("Better late than never"), rows(list(page(proverbs, 1)), R.id.toptext));
        // Case is ignored: 'PERFECT' finds the one matching proverb.
        search(proverbs, "PERFECT", Collections.singletonList("Practice makes perfect"));

        favouriteAndDrop(proverbs, 0, "Actions speak louder than words", "SELECT Favorite FROM Proverbs WHERE PVID=1");
    }

    @Test
    public void phrasalVerbsOfType3() {
        // The All page lists only the three phrasal verbs shown below, and one of them is already
        // a favourite.
        Activity_Verb verbs = tap(main, menu, 4, Activity_Verb.class);
        tap(main, menu, 4, Activity_Verb.class);
        assertEquals(Arrays.asList("Give up", "Look after", "Run out of"), rows(list(page(verbs, 0)), R.id.toptext));
        assertEquals(Collections.singletonList("Look after"), rows(list(page(verbs, 1)), R.id.toptext));
        search(verbs, "out", Collections.singletonList("Run out of"));

        favouriteAndDrop(verbs, 0, "Give up", "SELECT Favorite FROM Verbs WHERE VerbID=1");
    }

    @Test
    public void americanAndBritishSlangShowOnlyTheirNonEmptyParts() {
        Activity_Slang american = tap(main, menu, 5, Activity_Slang.class);
        Activity_Slang british = tap(main, menu, 6, Activity_Slang.class);
        ListView all = list(page(american, 0));
        assertEquals(Arrays.asList("Awesome", "Bucks", "Hang out"), rows(all, R.id.toptext));
        // The bottom text shows only the parts that are not empty, each under its heading, with a
        // blank line between them.
        assertEquals("Definition: To spend time with friends.\n\nSynonyms:\nchill", rows(all, R.id.bottomtext).get(2));
        search(american, "awe", Collections.singletonList("Awesome"));
        // Row 2 of the American All page is Hang out, whose saved row has SlangID 3.
        favouriteAndDrop(american, 2, "Hang out", "SELECT Favorite FROM Slangs WHERE SlangID=3");

        // Row 6 opens British slang, and none of the American rows appear in it.
        assertEquals(Arrays.asList("Cheers", "Knackered"), rows(list(page(british, 0)), R.id.toptext));
        assertEquals(Collections.singletonList("Knackered"), rows(list(page(british, 1)), R.id.toptext));
    }

    @Test
    public void proverbsVerbsAndSlangKeepTheirListsWhenRotated() {
        // Each Favorite page is rebuilt after rotation and still lists its one favourite.
        Activity_Proverb proverbs = tapAndRotate(main, menu, 3, Activity_Proverb.class);
        assertEquals(Collections.singletonList("Better late than never"), rows(list(page(proverbs, 1)), R.id.toptext));
        Activity_Verb verbs = tapAndRotate(main, menu, 4, Activity_Verb.class);
        assertEquals(Collections.singletonList("Look after"), rows(list(page(verbs, 1)), R.id.toptext));
        Activity_Slang slang = tapAndRotate(main, menu, 6, Activity_Slang.class);
        assertEquals(Collections.singletonList("Knackered"), rows(list(page(slang, 1)), R.id.toptext));
    }

    /** Types text in the search bar: both tabs narrow to it; then the delete button clears it. */
    private static void search(Activity screen, String text, java.util.List<String> expected) {
        screen.findViewById(R.id.imgb_search).performClick();
        EditText box = screen.findViewById(R.id.txtSearch);
        box.setText(text);
        // All must match the expected titles in order. Favorite may hold any subset of them, even
        // none.
        assertEquals(expected, rows(list(page(screen, 0)), R.id.toptext));
        for (String title : rows(list(page(screen, 1)), R.id.toptext))
            assertTrue(expected.contains(title));
        screen.findViewById(R.id.imgb_delete).performClick();
        assertEquals("", box.getText().toString());
    }

    /**
     * Favourites the row of All with its icon, then drops it again with the delete icon on Favorite;
     * saved reads the row's Favorite from the database.
     */
    private static void favouriteAndDrop(Activity screen, int position, String title, String saved) {
        // icon_f is the favourite button on an All row. After one click it shows the plus icon.
        ImageView star = row(list(page(screen, 0)), position).findViewById(R.id.icon_f);
        star.performClick();
        assertEquals(R.drawable.app_favorite_plus, shadowOf(star.getDrawable()).getCreatedFromResId());
        // Only the end of the toast text is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("had add to favorite list."));
        assertEquals(1, dbInt(saved));
        ListView favourites = list(page(screen, 1));
        // Finds the new favourite wherever it falls among the existing ones.
        int at = rows(favourites, R.id.toptext).indexOf(title);
        assertTrue(at >= 0);

        // icon_d on a Favorite row removes it. That writes 0 back and turns the All row's icon
        // back to app_favorite_mi.
        row(favourites, at).findViewById(R.id.icon_d).performClick();
        assertFalse(rows(favourites, R.id.toptext).contains(title));
        assertEquals(0, dbInt(saved));
        ImageView again = row(list(page(screen, 0)), position).findViewById(R.id.icon_f);
        assertEquals(R.drawable.app_favorite_mi, shadowOf(again.getDrawable()).getCreatedFromResId());
    }
}
