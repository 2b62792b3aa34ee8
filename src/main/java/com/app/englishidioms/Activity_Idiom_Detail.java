/*
 * Shows one idiom looked up by the int extra "Idiom", adds it to the recent-idioms history and
 * saves that history. The favorite and mark buttons each flip their flag, swap the icon and save
 * the idiom. After saving, they call refresh on every page of both Activity_Idioms.viewPager and
 * Activity_Category.viewPager, so those list screens pick up the change. A banner ad follows the
 * activity's lifecycle.
 */
package com.app.englishidioms;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.Data.ViewPagerAdapter;
import com.app.Data.advService;
import com.app.Data.fragment_interface;
import com.app.Data.idiom;
import com.app.Data.recent_cate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class Activity_Idiom_Detail extends AppCompatActivity {
    /**
     * Null when no row matches the ID, in which case both button handlers return at once.
     */
    private idiom mIdiom;
    private ImageButton imgb_favorite;
    private ImageButton imgb_mark;
    private RelativeLayout adContainer;
    private AdView adAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiom_detail);
        getSupportActionBar().hide();

        appInfo.connectData(this);
        // A missing extra looks up ID 0. When no row matches, nothing is recorded and the buttons
        // do nothing.
        mIdiom = appInfo.db.getIdioms_ByID(getIntent().getIntExtra("Idiom", 0));
        if (mIdiom != null) {
            // Detail and URL are empty and the kind is MS_IDIOMS. addItem does not check for
            // existing entries, so opening the same idiom twice adds two entries; at 30 the oldest
            // is dropped. The whole list is then saved.
            recent_cate item = new recent_cate(mIdiom.Idiom_ID,mIdiom.Idiom,"","", appInfo.prefNames.MS_IDIOMS);
            MainActivity.ls_recIdioms.addItem(item);
            appInfo.saveRecentCategory(this, appInfo.prefNames.MS_IDIOMS, MainActivity.ls_recIdioms.list);
        }

        imgb_favorite = (ImageButton)findViewById(R.id.imgb_favorite);
        imgb_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mIdiom == null) return;
                // Only the value 1 counts as favorited; any other value is set to 1.
                if (mIdiom.Favorite==1) {
                    mIdiom.Favorite=0;
                    imgb_favorite.setImageResource(R.drawable.infavorite);
                } else {
                    mIdiom.Favorite=1;
                    imgb_favorite.setImageResource(R.drawable.favorite);
                }
                // Saved before the pages are refreshed, so the stored value changes even if no
                // pager exists.
                appInfo.db.updateIdiom(getApplicationContext(),mIdiom);

                // Each pager has its own try, so a missing Activity_Idioms pager does not stop the
                // Activity_Category refresh.
                try {
                    ViewPagerAdapter adapter = (ViewPagerAdapter)Activity_Idioms.viewPager.getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++)
                        ((fragment_interface) adapter.getItem(i)).refresh(mIdiom);
                } catch (Exception e) {}
                try {
                    // Activity_Category clears this static when it is destroyed; the resulting
                    // NullPointerException is swallowed.
                    ViewPagerAdapter adapter = (ViewPagerAdapter)Activity_Category.viewPager.getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++)
                        ((fragment_interface) adapter.getItem(i)).refresh(mIdiom);
                } catch (Exception e) {}
            }
        });
        imgb_mark = (ImageButton)findViewById(R.id.imgb_mark);
        imgb_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mIdiom == null) return;
                // Mark follows the same scheme: 1 becomes 0 and any other value becomes 1.
                if (mIdiom.Mark==1) {
                    mIdiom.Mark=0;
                    imgb_mark.setImageResource(R.drawable.app_mark_un);
                } else {
                    mIdiom.Mark=1;
                    imgb_mark.setImageResource(R.drawable.app_mark);
                }
                // Saves the whole idiom, so any change to Favorite made earlier in the same
                // session is written again too.
                appInfo.db.updateIdiom(getApplicationContext(),mIdiom);
                try {
                    ViewPagerAdapter adapter = (ViewPagerAdapter)Activity_Idioms.viewPager.getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++)
                        ((fragment_interface) adapter.getItem(i)).refresh(mIdiom);
                } catch (Exception e) {}
                try {
                    ViewPagerAdapter adapter = (ViewPagerAdapter)Activity_Category.viewPager.getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++)
                        ((fragment_interface) adapter.getItem(i)).refresh(mIdiom);
                } catch (Exception e) {}
            }
        });
        // Title and text go through Html.fromHtml; Define and Example are joined with two line
        // breaks.
        if (mIdiom != null){
            ((TextView)findViewById(R.id.txtTitle)).setText(Html.fromHtml(mIdiom.Idiom));
            ((TextView)findViewById(R.id.toptext)).setText(Html.fromHtml(mIdiom.Idiom));
            ((TextView)findViewById(R.id.bottomtext)).setText(Html.fromHtml(mIdiom.Define +"<br><br>"+mIdiom.Example));
            // The initial icons match the stored flags. When mIdiom is null, the layout's default
            // icons stay.
            if (mIdiom.Favorite==1)
                imgb_favorite.setImageResource(R.drawable.favorite);
            else
                imgb_favorite.setImageResource(R.drawable.infavorite);

            if (mIdiom.Mark==1)
                imgb_mark.setImageResource(R.drawable.app_mark);
            else
                imgb_mark.setImageResource(R.drawable.app_mark_un);
        }
        showFooterAds();
    }
    public void BackPressed(View v){
        super.onBackPressed();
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
