/*
 * Shows a screen of slang entries for one country as two tabbed pages, all entries and favorites,
 * with a search bar and a banner ad at the bottom. onCreate reads the menu item and country from
 * the launching intent, calls appInfo.connectData, and then loads both lists from appInfo.db. It
 * hands those lists to the two pages built in setupViewPager. Text typed in the search box is
 * trimmed and sent to every page's Search method, and switching tabs sends the current text again
 * to the page now shown. The banner is created in showFooterAds and is paused, resumed and
 * destroyed along with the activity.
 */
package com.app.englishidioms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.Data.MenuItem;
import com.app.Data.ViewPagerAdapter;
import com.app.Data.advService;
import com.app.Data.fragment_interface;
import com.app.Data.fragment_slang_favorite;
import com.app.Data.fragment_slang_list;
import com.app.Data.slang;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class Activity_Slang extends AppCompatActivity {
    private TabLayout tabLayout;
    private ImageButton imgb_search;
    private EditText txtSearch;
    private RelativeLayout r_home,r_search;

    /**
     * Menu entry passed in under "Menu"; only its text is used here, rendered as the HTML title.
     */
    private MenuItem pMenu;
    /**
     * Country passed in under "Country" and given to both list queries; it is null if the extra is
     * missing.
     */
    private String pCountry;

    /* Ad Mob Config */
    private RelativeLayout adContainer;
    private AdView mAdView;

    /**
     * Both lists are loaded once in onCreate, and the same list objects are passed to the page
     * constructors in setupViewPager.
     */
    public ArrayList<slang> slang_list ;
    public ArrayList<slang> slang_favorite ;

    /**
     * This screen's own pager; the listeners below and this screen's pages act on it.
     */
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slang);
        getSupportActionBar().hide();

        // The intent must carry a MenuItem under "Menu": the title line below dereferences it, so
        // a missing extra throws a NullPointerException.
        pMenu = (MenuItem)getIntent().getSerializableExtra("Menu");
        pCountry = getIntent().getStringExtra("Country");

        // connectData runs before appInfo.db is read. Both lists must be loaded before
        // setupViewPager, because the page constructors receive them.
        appInfo.connectData(this);
        slang_list = appInfo.db.getSlang_list(pCountry);
        slang_favorite= appInfo.db.getSlang_favorite(pCountry);

        /* binding data*/
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        // fromHtml renders markup in the menu text, so "<b>Slang</b>" shows as bold "Slang".
        txtTitle.setText(Html.fromHtml(pMenu.text));

        txtSearch= (EditText)findViewById(R.id.txtSearch);
        imgb_search = (ImageButton) findViewById(R.id.imgb_search);
        r_home = (RelativeLayout)findViewById(R.id.r_home);
        r_search = (RelativeLayout)findViewById(R.id.r_search);
        imgb_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Search_Click();
            }
        });
        ImageButton imgb_back = (ImageButton) findViewById(R.id.imgb_back);
        imgb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving search mode restores the title row, hides the search row and empties the
                // box. Emptying the box makes the text watcher send an empty search to every page.
                r_home.setVisibility(View.VISIBLE);
                r_search.setVisibility(View.GONE);
                clearSearch();
            }
        });
        ImageButton imgb_delete = (ImageButton) findViewById(R.id.imgb_delete);
        imgb_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearch();
            }
        });

        /* Create View Page */
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager below, because the tabs are built from
        // the pager's adapter at that call.
        setupViewPager(viewPager);


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit sends the search to every page, not just the visible one, so both tabs
                // follow the same query. The text is trimmed first: "  cool " searches for "cool",
                // and a box of only spaces searches for an empty string.
                ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                for(int i=0; i<adapter.getCount(); i++) {
                    final fragment_interface f = (fragment_interface) adapter.getItem(i);
                    f.Search(editable.toString().trim());
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                // Sends the box text again to the page at getCurrentItem, so a tab that was off
                // screen while the query was typed is brought up to date.
                final fragment_interface f = (fragment_interface) adapter.getItem(viewPager.getCurrentItem());
                f.Search(txtSearch.getText().toString().trim());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        /* Config Footer Ads */
        showFooterAds();
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new fragment_slang_list(this, this.slang_list),"All");
        adapter.addFragment(new fragment_slang_favorite(this, this.slang_favorite),"Favorite");
        viewPager.setAdapter(adapter);
    }

    /**
     * Swaps the title row for the search row, focuses the box and asks for the soft keyboard.
     * SHOW_IMPLICIT lets the system decline, so the keyboard may not appear.
     */
    private void Search_Click(){
        r_home.setVisibility(View.GONE);
        r_search.setVisibility(View.VISIBLE);
        EditText txtSearch = (EditText)findViewById(R.id.txtSearch);
        txtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(txtSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    private void clearSearch(){
        EditText txtSearch = (EditText)findViewById(R.id.txtSearch);
        // Setting "" fires the text watcher, so every page receives Search with an empty string.
        txtSearch.setText("");
    }

    /**
     * Starts MainActivity as a new activity without finishing this one, so this screen stays on
     * the back stack; the View argument is not read.
     */
    public void returnMain_Click(View view) {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    /* region : Show Ads */
    private void showFooterAds() {
        // Builds a banner at run time and adds it to the adMobView container. The container is
        // shown before the request, then the listener shows it on load and hides it on failure, so
        // a failed request collapses the footer.
        try {
            adContainer = findViewById(R.id.adMobView);
            // Initialize Banner Ad
            mAdView = new AdView(this);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    adContainer.setVisibility(View.GONE);
                }
            });
            adContainer.setVisibility(View.VISIBLE);
            mAdView.setAdSize(AdSize.BANNER);
            // AdTest chooses the unit id: the test banner id from advService when set, otherwise
            // the BANNER_AD_UNIT_ID string resource.
            if(advService.AdTest)
            {
                mAdView.setAdUnitId(advService.AdUnitId_Test_Banner);
            } else {
                mAdView.setAdUnitId(getResources().getString(R.string.BANNER_AD_UNIT_ID));
            }
            // Size and unit id are set before loadAd, which the ads library requires.
            adContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception ex) {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the ad when none was created.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // Pauses the ad before the activity's own pause.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroys the ad before super.onDestroy so it releases its resources while the activity
        // still exists.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    /* endregion */
}
