/*
 * Shows the category list for the MenuItem passed as "Menu" in a single container, with a banner
 * ad below. Unlike Activity_Category, it has no tabs or static pager and does not connect to the
 * database itself. Without the extra, only the ad is set up.
 */
package com.app.englishidioms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.Data.MenuItem;
import com.app.Data.advService;
import com.app.Data.fragment_category_list;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class Activity_Category_only extends AppCompatActivity {
    private MenuItem pMenu;
    private RelativeLayout adContainer;
    private AdView adAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_only);
        getSupportActionBar().hide();

        pMenu = (MenuItem)getIntent().getSerializableExtra("Menu");
        if (pMenu != null){
            ((TextView)findViewById(R.id.txtTitle)).setText(pMenu.text);
            // replace swaps out any fragment already in v_Layout, including one restored after
            // recreation, so only one list is ever shown.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.v_Layout, new fragment_category_list(this,pMenu), "fragment_category_list")
                    .commit();
        }
        showFooterAds();
    }
    /**
     * Starts MainActivity without finishing this activity or setting Intent flags.
     */
    public void returnMain_Click(View v) {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }
    /**
     * Builds the banner in code and adds it to the adMobView container, which is hidden only when
     * loading fails.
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

            // Shown before loading; the listener hides it again if the ad fails.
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
        super.onDestroy();
    }
}
