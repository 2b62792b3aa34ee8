/*
 * Drives the idiom screens with Robolectric, starting from the main menu: the category pager, the
 * dictionary with its search bar and mark filter, the detail screen's favourite and mark buttons,
 * the favourites page and the recent list with its day groups. The assertions on each tab show the
 * page order: 0 holds recents, 1 all idioms and 2 favourites, and on the category screen 1 holds
 * categories and 2 favourites. The detail screen writes its changes straight to the database and
 * to the lists already open, and the tests check both through dbInt and the open pages.
 */
package com.app.englishidioms;

import static com.app.englishidioms.Taps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.Data.recent_cate;
import com.app.Data.recent_cate_DataList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/** Jobs 2 to 7: popular idioms, the dictionary and its search, the mark filter, detail, favourites, recents. */
@RunWith(RobolectricTestRunner.class)
public class IdiomsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own main screen. The menu's
     * row order fixes which screen each index opens.
     */
    private final MainActivity main = start();
    private final ListView menu = main.findViewById(R.id.lstList);

    @Test
    public void popularIdiomsOpenOnCategoriesAndACategoryOpensItsIdioms() {
        // Row 0 opens the category pager on its middle page, index 1.
        Activity_Category category = tap(main, menu, 0, Activity_Category.class);
        assertEquals(1, ((ViewPager) category.findViewById(R.id.viewpager)).getCurrentItem());
        ListView categories = list(page(category, 1));
        assertEquals(Arrays.asList("Animals", "Weather", "Food"), rows(categories, R.id.textTitle));
        // Three idioms are favourites in all, as the favourites test shows, but only the two whose
        // categories are listed appear here; Once in a blue moon is left out.
        assertEquals("favourites of listed categories only", Arrays.asList("Let the cat out of the bag", "Break the ice"),
                rows(list(page(category, 2)), R.id.toptext));

        // The tapped category's name becomes the title. Page 1 shows only that category's three
        // idioms, and page 2 shows the one that is a favourite.
        Activity_Idioms idioms = tap(category, categories, 0, Activity_Idioms.class);
        assertEquals("Animals", ((TextView) idioms.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(1, ((ViewPager) idioms.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Arrays.asList("Let the cat out of the bag", "Hold your horses", "The elephant in the room"),
                rows(list(page(idioms, 1)), R.id.toptext));
        assertEquals(Collections.singletonList("Let the cat out of the bag"), rows(list(page(idioms, 2)), R.id.toptext));
    }

    @Test
    public void theDictionarySearchFiltersEveryTabAndIsCleared() {
        // Row 1 opens the dictionary on All. Opening one detail first puts Let the cat out of the
        // bag into recents, which the search of recents below needs.
        Activity_Idioms idioms = tap(main, menu, 1, Activity_Idioms.class);
        tap(idioms, list(page(idioms, 1)), 0, Activity_Idiom_Detail.class);
        ListView all = list(page(idioms, 1));
        assertEquals(8, all.getAdapter().getCount());

        // The search button swaps the home bar for the search bar.
        idioms.findViewById(R.id.imgb_search).performClick();
        assertEquals(View.VISIBLE, idioms.findViewById(R.id.r_search).getVisibility());
        assertEquals(View.GONE, idioms.findViewById(R.id.r_home).getVisibility());
        EditText search = idioms.findViewById(R.id.txtSearch);
        // Case is ignored: 'THE ' matches five of the eight titles on All, and the favourites tab
        // narrows to the two favourites among them.
        search.setText("THE ");
        assertEquals(Arrays.asList("Let the cat out of the bag", "The elephant in the room", "Under the weather",
                "Break the ice", "Spill the beans"), rows(list(page(idioms, 1)), R.id.toptext));
        assertEquals(Arrays.asList("Let the cat out of the bag", "Break the ice"), rows(list(page(idioms, 2)), R.id.toptext));
        // The recent page filters by the same text, and its one recent idiom contains 'bag'.
        search.setText("bag");
        assertEquals(1, recents(idioms).getChildrenCount(0));
        // With no recent match the page drops the group as well, instead of showing an empty
        // Today.
        search.setText("moon");
        assertEquals("no recent matches", 0, recents(idioms).getGroupCount());

        // The delete button empties the box, and All returns to all eight rows.
        idioms.findViewById(R.id.imgb_delete).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(8, list(page(idioms, 1)).getAdapter().getCount());
        // Leaving the search bar with back also restores the full list, even with text still
        // typed.
        search.setText("cake");
        idioms.findViewById(R.id.imgb_back).performClick();
        assertEquals(View.VISIBLE, idioms.findViewById(R.id.r_home).getVisibility());
        assertEquals(8, list(page(idioms, 1)).getAdapter().getCount());
    }

    @Test
    public void theMarkFilterNarrowsAllToMarkedOrUnmarkedIdioms() {
        Activity_Idioms idioms = tap(main, menu, 1, Activity_Idioms.class);
        // The popup lists the three mark states, with both states as the first entry.
        ListPopupWindow popup = markMenu(idioms);
        assertEquals(Arrays.asList("Mark and unMark", "Mark Read", "unMark Read"), rows(popup.getListView(), android.R.id.text1));

        // Picking an entry closes the popup. Mark Read keeps only the two marked idioms.
        popup.performItemClick(1);
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("Hold your horses", "Under the weather"), rows(list(page(idioms, 1)), R.id.toptext));
        // unMark Read keeps the other six of the eight, so a marked title such as Hold your horses
        // is gone.
        markMenu(idioms).performItemClick(2);
        assertEquals(6, list(page(idioms, 1)).getAdapter().getCount());
        assertFalse(rows(list(page(idioms, 1)), R.id.toptext).contains("Hold your horses"));
        // Picking the first entry again shows all eight.
        markMenu(idioms).performItemClick(0);
        assertEquals(8, list(page(idioms, 1)).getAdapter().getCount());
    }

    /**
     * The more button on the All page opens the filter popup, and the Robolectric shadow of the
     * application returns the ListPopupWindow shown most recently, which is the one just opened.
     */
    private static ListPopupWindow markMenu(Activity_Idioms idioms) {
        page(idioms, 1).getView().findViewById(R.id.imgb_more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
    }

    @Test
    public void theDetailFlipsFavouriteAndMarkSavesThemAndUpdatesTheOpenLists() {
        Activity_Idioms idioms = tap(main, menu, 1, Activity_Idioms.class);
        ListView all = list(page(idioms, 1));
        // Row 2 of All is the idiom with iID 3. The icons asserted next show it starts as neither
        // a favourite nor marked.
        Activity_Idiom_Detail detail = tap(idioms, all, 2, Activity_Idiom_Detail.class);
        assertEquals("The elephant in the room", text(detail, R.id.toptext));
        // The bottom text is the definition and the example, joined by a blank line.
        assertEquals("A clear problem that nobody talks about.\n\nThe cost was the elephant in the room.",
                text(detail, R.id.bottomtext));
        assertEquals(R.drawable.infavorite, icon(detail.findViewById(R.id.imgb_favorite)));
        assertEquals(R.drawable.app_mark_un, icon(detail.findViewById(R.id.imgb_mark)));

        // Each button flips its flag, swaps its icon and writes the flag to the Idioms row at
        // once, as the two queries show.
        detail.findViewById(R.id.imgb_favorite).performClick();
        detail.findViewById(R.id.imgb_mark).performClick();
        assertEquals(R.drawable.favorite, icon(detail.findViewById(R.id.imgb_favorite)));
        assertEquals(R.drawable.app_mark, icon(detail.findViewById(R.id.imgb_mark)));
        assertEquals(1, dbInt("SELECT Favorite FROM Idioms WHERE iID=3"));
        assertEquals(1, dbInt("SELECT Mark FROM Idioms WHERE iID=3"));
        // The open dictionary updates without a reload: the favourites tab gains the idiom, and
        // its All row gets the favourite detail icon and shows its mark.
        assertTrue(rows(list(page(idioms, 2)), R.id.toptext).contains("The elephant in the room"));
        View row = row(all, 2);
        assertEquals(R.drawable.showdetail_f, icon(row.findViewById(R.id.icon)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.mark).getVisibility());

        // A second favourite tap writes 0 and removes the idiom from the favourites tab, while the
        // mark stays set.
        detail.findViewById(R.id.imgb_favorite).performClick();
        assertEquals(0, dbInt("SELECT Favorite FROM Idioms WHERE iID=3"));
        assertFalse(rows(list(page(idioms, 2)), R.id.toptext).contains("The elephant in the room"));
        // Opening the idiom again shows the saved state: not a favourite, still marked. After
        // these two openings the recent list in MainActivity holds two entries.
        Activity_Idiom_Detail again = tap(idioms, all, 2, Activity_Idiom_Detail.class);
        assertEquals(R.drawable.infavorite, icon(again.findViewById(R.id.imgb_favorite)));
        assertEquals(R.drawable.app_mark, icon(again.findViewById(R.id.imgb_mark)));
        assertEquals(2, MainActivity.ls_recIdioms.list.size());
    }

    @Test
    public void aDetailWithNoIdiomRecordsNothingAndItsButtonsDoNothing() {
        // An Idiom extra that matches no row still builds the screen. The favourite and mark
        // clicks must not throw, and no recent is recorded.
        Activity_Idiom_Detail detail = Robolectric.buildActivity(Activity_Idiom_Detail.class,
                new Intent().putExtra("Idiom", 99)).setup().get();
        detail.findViewById(R.id.imgb_favorite).performClick();
        detail.findViewById(R.id.imgb_mark).performClick();
        assertEquals(0, MainActivity.ls_recIdioms.list.size());
    }

    @Test
    public void theIdiomScreensKeepTheirListsWhenRotated() {
        // ViewPagerAdapter removes the pages restored after the rotation, so the lists checked
        // here come from pages the screen builds again.
        Activity_Category category = tapAndRotate(main, menu, 0, Activity_Category.class);
        assertEquals(Arrays.asList("Animals", "Weather", "Food"), rows(list(page(category, 1)), R.id.textTitle));
        assertEquals(2, list(page(category, 2)).getAdapter().getCount());
        Activity_Idioms idioms = tapAndRotate(main, menu, 1, Activity_Idioms.class);
        // The mark filter still works on the rebuilt All page.
        markMenu(idioms).performItemClick(1);
        assertEquals(Arrays.asList("Hold your horses", "Under the weather"), rows(list(page(idioms, 1)), R.id.toptext));
    }

    @Test
    public void favouriteIdiomsOpenOnFavoriteAndTheDeleteIconDropsOne() {
        // Row 2 opens the same idiom screen, but straight on Favorite, page 2.
        Activity_Idioms idioms = tap(main, menu, 2, Activity_Idioms.class);
        assertEquals(2, ((ViewPager) idioms.findViewById(R.id.viewpager)).getCurrentItem());
        ListView favourites = list(page(idioms, 2));
        assertEquals(Arrays.asList("Let the cat out of the bag", "Break the ice", "Once in a blue moon"),
                rows(favourites, R.id.toptext));

        // The delete icon on a favourite row writes 0 to Favorite, drops the row at once, and
        // turns the matching All row's icon back to the plain detail icon.
        row(favourites, 0).findViewById(R.id.icon).performClick();
        assertEquals(Arrays.asList("Break the ice", "Once in a blue moon"), rows(favourites, R.id.toptext));
        assertEquals(0, dbInt("SELECT Favorite FROM Idioms WHERE iID=1"));
        assertEquals(R.drawable.showdetail, icon(row(list(page(idioms, 1)), 0).findViewById(R.id.icon)));
    }

    @Test
    public void recentsGroupTodayNewestFirstAndADeleteOutlivesARestart() {
        // Rows 3, 5 and 0 are Under the weather, A piece of cake and Let the cat out of the bag.
        // Recents list them newest first, so they read in the reverse order.
        Activity_Idioms idioms = tap(main, menu, 1, Activity_Idioms.class);
        tap(idioms, list(page(idioms, 1)), 3, Activity_Idiom_Detail.class);
        tap(idioms, list(page(idioms, 1)), 5, Activity_Idiom_Detail.class);
        tap(idioms, list(page(idioms, 1)), 0, Activity_Idiom_Detail.class);

        ((ViewPager) idioms.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Idling the main looper lets the work left by the page switch run before the recent
        // page's adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListAdapter recents = recents(idioms);
        assertEquals("Today", recents.getGroup(0));
        assertEquals(Arrays.asList("Let the cat out of the bag", "A piece of cake", "Under the weather"), recentTitles(recents));

        ExpandableListView view = page(idioms, 0).getView().findViewById(R.id.lvExp);
        // The command button of the middle child removes A piece of cake.
        recents.getChildView(0, 1, false, null, view).findViewById(R.id.img_cmd).performClick();
        assertEquals(Arrays.asList("Let the cat out of the bag", "Under the weather"), recentTitles(recents));

        // A new main screen reads the recents back as they were saved, so the removal must already
        // have been saved.
        MainActivity restarted = start();
        Activity_Idioms after = tap(restarted, restarted.findViewById(R.id.lstList), 1, Activity_Idioms.class);
        ExpandableListView kept = page(after, 0).getView().findViewById(R.id.lvExp);
        assertEquals(Arrays.asList("Let the cat out of the bag", "Under the weather"), recentTitles(kept.getExpandableListAdapter()));
        // Flat position 0 is the Today header, so position 2 is the second child, Under the
        // weather, and the tap opens its detail.
        kept.performItemClick(null, 2, 0);
        assertEquals("Under the weather", text(next(after, Activity_Idiom_Detail.class), R.id.toptext));
    }

    @Test
    public void recentsGroupByDayNewestDayFirstAndKeepTheLast30() {
        // The stored list keeps the oldest first. The 31st add drops id 1, leaving ids 2 to 31, so
        // the list holds 30 and begins at id 2.
        recent_cate_DataList recent = new recent_cate_DataList(null);
        for (int id = 1; id <= 31; id++)
            recent.addItem(new recent_cate(id, "Idiom " + id, "", "", appInfo.prefNames.MS_IDIOMS));
        assertEquals(30, recent.list.size());
        assertEquals(2, recent.list.get(0).keyID);
        long day = 24 * 60 * 60 * 1000L;
        // Only the first two entries get older dates, so the other 28 stay in Today.
        recent.list.get(0).ReadDate = new Date(1772366400000L); // 2026-03-01 12:00 UTC
        recent.list.get(1).ReadDate = new Date(System.currentTimeMillis() - day);
        // Saving straight away means the next start loads these dated entries.
        appInfo.saveRecentCategory(main, appInfo.prefNames.MS_IDIOMS, recent.list);

        MainActivity restarted = start();
        Activity_Idioms idioms = tap(restarted, restarted.findViewById(R.id.lstList), 1, Activity_Idioms.class);
        ExpandableListAdapter groups = recents(idioms);
        // Groups run newest day first: Today, Yesterday, then the fixed past day written as month,
        // day and year.
        assertEquals(Arrays.asList("Today", "Yesterday", "Mar 01,2026"),
                Arrays.asList(groups.getGroup(0), groups.getGroup(1), groups.getGroup(2)));
        assertEquals(28, groups.getChildrenCount(0));
        // Within a group the newest entry comes first, so the last one added, Idiom 31, heads
        // Today.
        assertEquals("Idiom 31", ((recent_cate) groups.getChild(0, 0)).sTitle);
    }

    /**
     * The recent list on page 0 of the dictionary.
     */
    private static ExpandableListAdapter recents(Activity_Idioms idioms) {
        return ((ExpandableListView) page(idioms, 0).getView().findViewById(R.id.lvExp)).getExpandableListAdapter();
    }

    /**
     * Titles of the first group only, in display order.
     */
    private static java.util.List<String> recentTitles(ExpandableListAdapter recents) {
        java.util.List<String> titles = new java.util.ArrayList<String>();
        for (int i = 0; i < recents.getChildrenCount(0); i++)
            titles.add(((recent_cate) recents.getChild(0, i)).sTitle);
        return titles;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The resource id the ImageView's drawable was created from, which is how these tests tell
     * icons apart.
     */
    private static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
