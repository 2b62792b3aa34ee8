/*
 * Shows a searchable, tabbed list of idioms, either for one category passed in the launching
 * intent or for the whole dictionary, with a banner ad at the bottom. onCreate loads the idiom and
 * favorite lists from appInfo.db before building the pager, because setupViewPager hands those
 * lists to the fragments. The search field and the pager share one query: each text change is sent
 * to every page, and each page switch re-sends the current text to the page just shown. The ad
 * view follows the activity's resume, pause and destroy calls.
 */
package com.app.englishidioms;

import android.content.Context;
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
import com.app.Data.category;
import com.app.Data.fragment_idioms_favorite;
import com.app.Data.fragment_idioms_list;
import com.app.Data.fragment_idioms_recents;
import com.app.Data.fragment_interface;
import com.app.Data.idiom;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class Activity_Idioms extends AppCompatActivity{
	private category mCategory;
	private EditText txtSearch;
	private ImageButton imgb_search;
	private RelativeLayout r_home,r_search;
	/**
	 * Static, so it is shared by every instance of this activity; onDestroy clears it only when it
	 * still points at this instance's pager.
	 */
	public static ViewPager viewPager;
	private TabLayout tabLayout;
	private MenuItem pMenuItem;
	private ArrayList<idiom> idiom_list, idiom_favorite;

	private RelativeLayout adContainer;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idioms);
		getSupportActionBar().hide();
		// Must run before any appInfo.db query below.
		appInfo.connectData(this);
		TextView txtTitle = (TextView)findViewById(R.id.txtTitle);

		pMenuItem = (MenuItem) getIntent().getSerializableExtra("Menu");
		mCategory = (category)getIntent().getSerializableExtra("Category");

		// With a category, both lists are limited to its CatID; without one, the full list is
		// loaded, and menuID 1 picks the no-argument category-favorite query instead of the
		// all-favorites query.
		if (mCategory != null) {
			txtTitle.setText(Html.fromHtml(mCategory.CatName));
			idiom_list = appInfo.db.getIdioms_byCategory(mCategory.CatID);
			idiom_favorite = appInfo.db.getIdioms_byCategory_Favorite(mCategory.CatID);
		} else {
			txtTitle.setText(Html.fromHtml("English Idioms Dictionarys"));
			idiom_list = appInfo.db.getIdioms_All();
			if (pMenuItem.menuID == 1)
				idiom_favorite = appInfo.db.getIdioms_byCategory_Favorite();
			else
				idiom_favorite = appInfo.db.getIdioms_All_Favorite();
		}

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
				// Leaving search mode restores the header; clearing the text fires the text
				// watcher, so every page's filter is reset too.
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
		// setupWithViewPager builds one tab per page, titled from the adapter set just above.
		tabLayout.setupWithViewPager(viewPager);
		try{
			// tabSelect picks the starting tab by page index (0 Recents, 1 All, 2 Favorite); for
			// an index with no tab, getTabAt returns null and the exception is swallowed, so the
			// first tab stays selected.
			tabLayout.getTabAt(getIntent().getIntExtra("tabSelect", 0)).select();
		}catch(Exception ex){}

		txtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit is trimmed and sent to all three pages, so typing "  break " filters
				// every page by "break".
				ViewPagerAdapter adapter = (ViewPagerAdapter)viewPager.getAdapter();
				//Filter all fragment.
				for (int i=0;i<adapter.getCount();i++){
					fragment_interface fragment = (fragment_interface) adapter.getItem(i);
					fragment.Search(s.toString().trim());
				}
			}
		});
		viewPager.addOnPageChangeListener(
				new ViewPager.OnPageChangeListener() {
					// Re-applies the current trimmed query to the page just selected, so it
					// matches the search box.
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
		// The order of these calls fixes the tab indexes that the tabSelect extra refers to.
		adapter.addFragment(new fragment_idioms_recents(this), "Recents");
		adapter.addFragment(new fragment_idioms_list(this, idiom_list), "All");
		adapter.addFragment(new fragment_idioms_favorite(this, idiom_favorite), "Favorite");
		viewPager.setAdapter(adapter);
	}
	/**
	 * Swaps the header for the search bar, focuses the field and asks for the soft keyboard;
	 * SHOW_IMPLICIT leaves the final decision to the system.
	 */
	private void Search_Click() {
		r_home.setVisibility(View.GONE);
		r_search.setVisibility(View.VISIBLE);

		final EditText edittext = (EditText) findViewById(R.id.txtSearch);
		edittext.requestFocus();
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
	}
	private void clearSearch(){
		EditText txtSearch = (EditText)findViewById(R.id.txtSearch);
		txtSearch.setText("");
	}
	/**
	 * Public with a View parameter, the form a layout's android:onClick handler needs; it behaves
	 * like the back key.
	 */
	public void returnMain_Click(View view) {
		super.onBackPressed();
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

			// The container is shown before the request and hidden by the listener if loading
			// fails; in test mode the test banner unit replaces the string resource.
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
		// Pauses the ad before the activity itself pauses.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();

	}

	/** Called when the activity is finished */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		// Compares by reference, so a newer instance that has already replaced the static pager
		// keeps it.
		if (viewPager == findViewById(R.id.viewpager)) viewPager = null;
		super.onDestroy();
	}

}
