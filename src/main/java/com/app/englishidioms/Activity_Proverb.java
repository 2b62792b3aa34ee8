/*
 * Shows all proverbs in two tabs, the full list and the favorites, with a search bar and a bottom
 * banner ad. Both lists are read from appInfo.db in onCreate after connectData and before the
 * pager is built, since the fragments receive them when constructed. The search text is the single
 * filter shared by the pages: every edit is sent to both, and the page brought into view gets the
 * current text again. The banner ad is paused, resumed and destroyed along with the activity.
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
import com.app.Data.fragment_proverb_favorite;
import com.app.Data.fragment_proverb_list;
import com.app.Data.proverb;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class Activity_Proverb extends AppCompatActivity {

	private EditText txtSearch;
	private ImageButton imgb_search;
	private RelativeLayout r_home,r_search;
	// View Pager
	public ViewPager viewPager;
	private TabLayout tabLayout;
	//Menu
	private MenuItem pMenu;
	public ArrayList<proverb> proverb_favorite, proverb_list;

	private RelativeLayout adContainer;
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verb);
		getSupportActionBar().hide();

		pMenu = (MenuItem) getIntent().getSerializableExtra("Menu");
		// Opens the data connection that the two queries below use.
		appInfo.connectData(this);
		proverb_list  = appInfo.db.getProverbs_list();
		proverb_favorite = appInfo.db.getProverbs_favorite();
		TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
		// The title comes from the menu entry that launched this screen and may hold HTML markup.
		txtTitle.setText(Html.fromHtml(pMenu.text));

		txtSearch = (EditText)findViewById(R.id.txtSearch);
		imgb_search = (ImageButton)findViewById(R.id.imgb_search);
		r_home = (RelativeLayout)findViewById(R.id.r_home);
		r_search = (RelativeLayout)findViewById(R.id.r_search);

		imgb_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Search_Click();
			}
		});

		ImageButton bttClose = (ImageButton)findViewById(R.id.imgb_back);
		bttClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Leaving search mode shows the header again; clearing the text fires the watcher,
				// so both pages drop their filter.
				r_home.setVisibility(View.VISIBLE);
				r_search.setVisibility(View.GONE);
				clearSearch();
			}
		});

		ImageButton bttDelete = (ImageButton)findViewById(R.id.imgb_delete);
		bttDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearSearch();
			}
		});

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupViewPager(viewPager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		// One tab per page, titled from the adapter: index 0 is All, index 1 is Favorite.
		tabLayout.setupWithViewPager(viewPager);

		txtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit; the trimmed text goes to both fragments, so "a bird "
				// becomes "a bird".
				ViewPagerAdapter adapter = (ViewPagerAdapter)viewPager.getAdapter();
				for (int i=0;i<adapter.getCount();i++){
					fragment_interface fragment = (fragment_interface) adapter.getItem(i);
					fragment.Search(s.toString().trim());
				}
			}
		});
		viewPager.addOnPageChangeListener(
				new ViewPager.OnPageChangeListener() {
					// Only the newly shown page is refreshed here, with the same trimmed text the
					// watcher uses.
					@Override public void onPageSelected(int position) {
						ViewPagerAdapter adapter = (ViewPagerAdapter)viewPager.getAdapter();
						fragment_interface fragment = (fragment_interface) adapter.getItem(viewPager.getCurrentItem());
						fragment.Search(txtSearch.getText().toString().trim());
					}
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
					@Override
					public void onPageScrollStateChanged(int state) {}
				});

		showFooterAds();

	}
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new fragment_proverb_list(this, proverb_list), "All");
		adapter.addFragment(new fragment_proverb_favorite(this, proverb_favorite), "Favorite");
		viewPager.setAdapter(adapter);
	}
	/**
	 * Hides the header row, shows the search row, focuses the field and requests the soft keyboard
	 * for it.
	 */
	private void Search_Click() {
		r_home.setVisibility(View.GONE);
		r_search.setVisibility(View.VISIBLE);

		final EditText editText = (EditText) findViewById(R.id.txtSearch);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
	private void clearSearch(){
		EditText txtSearch = (EditText)findViewById(R.id.txtSearch);
		txtSearch.setText("");
	}
	/**
	 * Opens MainActivity through a new intent instead of going back as the idioms screen does.
	 */
	public void returnMain_Click(View view) {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
	}
	private void showFooterAds() {
		try {
			adContainer = (RelativeLayout) findViewById(R.id.adMobView);
			mAdView = new AdView(this);
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Code to be executed when an ad finishes loading.
					adContainer.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdFailedToLoad(LoadAdError adError) {
					// Code to be executed when an ad request fails.
					adContainer.setVisibility(View.GONE);
				}
			});

			// Shown before loading; onAdFailedToLoad hides it again, and onAdLoaded keeps it
			// visible.
			adContainer.setVisibility(View.VISIBLE);
			mAdView.setAdSize(AdSize.BANNER);
			if (advService.AdTest)
				mAdView.setAdUnitId(advService.AdUnitId_Test_Banner);
			else
				mAdView.setAdUnitId(getResources().getString(R.string.BANNER_AD_UNIT_ID));

			adContainer.addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}catch (Exception ex){
			adContainer.setVisibility(View.VISIBLE);
		}
	}
	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();

	}

	/** Called when the activity is finished */
	@Override
	public void onDestroy() {
		// Releases the ad view before the activity is torn down.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

}
