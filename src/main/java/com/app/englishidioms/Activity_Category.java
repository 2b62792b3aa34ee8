/*
 * Shows Recents, Categories and Favorite tabs over a ViewPager, with a banner ad below. onCreate
 * reads the MenuItem passed as "Menu" and opens the database. When menuID is 1 it loads the
 * by-category favorites; otherwise it loads all favorites. It then builds the pager and selects
 * Categories. The static viewPager lets Activity_Idiom_Detail push favorite changes into these
 * pages, and the ad's lifecycle follows the activity's.
 */
package com.app.englishidioms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.Data.MenuItem;
import com.app.Data.ViewPagerAdapter;
import com.app.Data.advService;
import com.app.Data.category;
import com.app.Data.fragment_category_list;
import com.app.Data.fragment_idioms_favorite;
import com.app.Data.fragment_idioms_recents;
import com.app.Data.idiom;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class Activity_Category extends AppCompatActivity {
    /**
     * Static so Activity_Idiom_Detail can refresh this pager's pages after a favorite or mark
     * change. It holds the pager of the most recently created instance until that instance is
     * destroyed.
     */
    public static ViewPager viewPager;
    private TabLayout tabLayout;
    private MenuItem pMenu;
    /**
     * Stays null when no Menu extra was passed, and is then handed to the Favorite fragment as
     * null.
     */
    private ArrayList<idiom>           idiom_favorite;
    private ArrayList<category>        data;
    private RelativeLayout             adContainer;
    private AdView adAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        getSupportActionBar().hide();

        // Without this extra the database is not connected and the title is left unchanged, yet
        // all three fragments are still built, with pMenu null.
        pMenu = (MenuItem)getIntent().getSerializableExtra("Menu");
        if (pMenu != null){
            appInfo.connectData(this);
            ((TextView)findViewById(R.id.txtTitle)).setText(pMenu.text);
            if (pMenu.menuID == 1)
                idiom_favorite = appInfo.db.getIdioms_byCategory_Favorite();
            else
                idiom_favorite = appInfo.db.getIdioms_All_Favorite();
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 is Categories because setupViewPager adds Recents, Categories and Favorite in
        // that order.
        tabLayout.getTabAt(1).select();

        showFooterAds();
    }
    /**
     * The order of the addFragment calls sets the tab order and the index selected in onCreate.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new fragment_idioms_recents(this), "Recents");
        adapter.addFragment(new fragment_category_list(this,pMenu), "Categories");
        adapter.addFragment(new fragment_idioms_favorite(this,idiom_favorite), "Favorite");
        viewPager.setAdapter(adapter);
    }
    /**
     * Starts MainActivity without finishing this activity or setting Intent flags.
     */
    public void returnMain_Click(View v) {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    /**
     * Creates the banner in code and adds it to the adMobView container. The container is shown at
     * once and is hidden only if loading fails.
     */
    private void showFooterAds() {
        try {
            adContainer = (RelativeLayout)findViewById(R.id.adMobView);
            adAdView = new AdView(this);
            adAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adContainer.setVisibility(View.VISIBLE); //show the AdMob Banner
                }
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    adContainer.setVisibility(View.GONE); //hide the ad
                }
            });

            adContainer.setVisibility(View.VISIBLE);
            adAdView.setAdSize(AdSize.BANNER);
            // AdTest selects the test unit ID; otherwise the ID comes from string resources.
            if (advService.AdTest)
                adAdView.setAdUnitId(advService.AdUnitId_Test_Banner);
            else
                adAdView.setAdUnitId(getResources().getString(R.string.BANNER_AD_UNIT_ID));

            adContainer.addView(adAdView);

            // Size and unit ID are set before loadAd, as AdView requires.
            AdRequest adRequestToLoad = new AdRequest.Builder().build();
            adAdView.loadAd(adRequestToLoad);
        } catch (Exception e) {
            adContainer.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The banner resumes after super.onResume, and pauses and is destroyed before the matching
        // super calls.
        if (adAdView != null) 	        adAdView.resume();
    }
    @Override
    public void onPause() {
        if (adAdView != null) 		   	adAdView.pause();
        super.onPause();
    }
    @Override
    public void onDestroy() {
        if (adAdView != null) 		    adAdView.destroy();
        // Clears the static only if it still points to this instance's pager, so a newer
        // instance's pager is left in place.
        if (viewPager == findViewById(R.id.viewpager)) viewPager = null;
        super.onDestroy();
    }
}
