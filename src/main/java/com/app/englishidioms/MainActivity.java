/*
 * Serves as the app's start screen. On creation it loads the saved recent-category list into a
 * shared static field, makes an external folder, and copies the bundled database from assets into
 * app storage if it is absent. It then builds the menu list and starts loading the banner and
 * interstitial ads. A tapped row is mapped by its numeric ID to an intent for another screen, and
 * that intent passes through showInterstitialAds so an ad may appear first. Because the
 * interstitial is a static field, the public static showInterstitialAds depends on
 * initInterstitialAds having run here. The banner follows the activity's pause, resume and
 * destroy.
 */
package com.app.englishidioms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.Data.MenuItem;
import com.app.Data.advService;
import com.app.Data.recent_cate_DataList;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

	private AdView mAdView;
	private RelativeLayout adContainer;
	/**
	 * Static so other screens can call showInterstitialAds. It stays null until
	 * initInterstitialAds runs.
	 */
	public static InterstitialAd mInterstitialAd;
	/**
	 * Built from whatever readRecentCategory returns, which is null when nothing is stored or the
	 * stored JSON fails to parse.
	 */
	public static recent_cate_DataList ls_recIdioms;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

		ls_recIdioms = new recent_cate_DataList(appInfo.readRecentCategory(this, appInfo.prefNames.MS_IDIOMS));

		//create dir
		File dir = new File(Environment.getExternalStorageDirectory()+"/"+appInfo.EXTERNAL_PATH);
		// Same external folder that appInfo.deleteCache empties.
		if(!dir.exists()){
			dir.mkdirs();
		}

		//copy database
		Context context= getApplicationContext();
		// Same path appInfo.connectData opens, so the copy must exist before a dataProvider is
		// created on it.
		String outPath = context.getFilesDir().getPath()+File.separator+appInfo.dbName;
		File f=new File(outPath);
		// The asset database is copied only when no file of that name exists yet, so each dbName
		// is copied once. A different dbName yields a new file and a new copy. A failed copy is
		// logged and its partial file deleted, so the next start copies again; startup goes on.
		if(!f.exists()){
			try {
				CopyFromAssetsToStorage(context, "db/"+appInfo.dbName, outPath);
			} catch (IOException e) {
				e.printStackTrace();
				f.delete();
			}
		}

		createMenu();
		showFooterAds();
		// Runs during onCreate, so mInterstitialAd is set before any menu tap can reach
		// showInterstitialAds.
		initInterstitialAds();



	}

	private void createMenu(){
		// Any exception while building the list is swallowed. The screen then stays up without a
		// working menu instead of crashing.
		try{
			ListView lstList = (ListView) findViewById(R.id.lstList);
			lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
					// Records the tap with advService for every row, store links included, before
					// the target is chosen.
					advService.saveAdvAction(getApplicationContext());
					MenuItem selected = (MenuItem) p.getItemAtPosition(pos);
					showMenuItem(selected);
				}
			});


			MenuAdapter adapter = new MenuAdapter(this, R.layout.row_mainmenu, setupData());
			lstList.setAdapter(adapter);
		}catch(Exception e){

		}
	}

	/**
	 * Dispatches on menuID. 1 opens Activity_Category, and 2 or 3 open Activity_Idioms with
	 * tabSelect 1 or 2. 6 and 7 share Activity_Category_only, and 14 or 16 open Activity_Slang
	 * with Country American or British. 4 opens Activity_Proverb, and 13 opens Activity_Verb with
	 * Type 3. Each passes the item as "Menu" and goes through the interstitial. An ID matching no
	 * branch does nothing.
	 */
	private void showMenuItem(MenuItem item){
		if(item==null)return;
		
		if(item.menuID==1){
			Intent it = new Intent(MainActivity.this, Activity_Category.class);
			it.putExtra("Menu", item);
			showInterstitialAds(this, it);
		}else if(item.menuID==2){
			Intent it = new Intent(MainActivity.this, Activity_Idioms.class);
			it.putExtra("Menu", item);
			it.putExtra("tabSelect",1);
			showInterstitialAds(this, it);
		}else if(item.menuID==3){
			Intent it = new Intent(MainActivity.this, Activity_Idioms.class);
			it.putExtra("Menu", item);
			it.putExtra("tabSelect",2);
			showInterstitialAds(this, it);
		}else if(item.menuID==6 || item.menuID==7){
			Intent it = new Intent(MainActivity.this, Activity_Category_only.class);
			it.putExtra("Menu", item);
			showInterstitialAds(this, it);
		}else if(item.menuID==14){
			Intent it = new Intent(MainActivity.this, Activity_Slang.class);
			it.putExtra("Menu", item);
			it.putExtra("Country","American");
			showInterstitialAds(this, it);
		}else if(item.menuID==16){
			Intent it = new Intent(MainActivity.this, Activity_Slang.class);
			it.putExtra("Menu", item);
			it.putExtra("Country","British");
			showInterstitialAds(this, it);
		}else if(item.menuID==4){
			Intent it = new Intent(MainActivity.this, Activity_Proverb.class);
			it.putExtra("Menu", item);
			showInterstitialAds(this, it);
		}else if(item.menuID==13){
			Intent it = new Intent(MainActivity.this, Activity_Verb.class);
			it.putExtra("Menu", item);
			it.putExtra("Type",3);
			showInterstitialAds(this, it);
		}else if(item.menuID==98){
			// The two store rows skip the interstitial and start a market URI intent directly.
			Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.englishidioms"));
			startActivity(rate);
		}else if(item.menuID==99){
			Intent more_intent = new Intent(Intent.ACTION_VIEW);
			more_intent.setData(Uri.parse("market://search?q=pub:MS apps"));
			startActivity(more_intent);
		}
	}

	/**
	 * List order is display order, not ID order, so 13, 14 and 16 appear before 6 and 7. Each ID
	 * here must match a branch in showMenuItem, or its row does nothing. An empty description
	 * hides the row's bottom text in MenuAdapter.
	 */
	private ArrayList<MenuItem> setupData(){
		ArrayList<MenuItem> ls = new ArrayList<MenuItem>();

		ls.add(new MenuItem(1, "Popular English Idioms", "A list of English idioms, explanations and examples - idioms arranged in categories.",
				R.drawable.idiom, null));
		ls.add(new MenuItem(2, "English Idioms Dictionarys", "The largest dictionary of idioms. Over 9000 idioms",
				R.drawable.dictionarys, null));
		ls.add(new MenuItem(3, "Favorite English Idioms", "A list of your favorite English idioms.",
				R.drawable.idiomfavorite, null));
		ls.add(new MenuItem(4, "English proverbs with their meaning", "Proverbs and sayings are short statements of wisdom or advice that are transmitted from generation to generation and have passed into general use.",
				R.drawable.proverbs, null));
		ls.add(new MenuItem(13, "Most Common Phrasal Verbs", "A phrasal verb are usually two-word phrases consisting of preposition or adverb which creates a meaning different from the original verb.",
				R.drawable.verb_phrasal, null));
		ls.add(new MenuItem(14, "American Slang", "Slang is defined as a casual type of language that is playful or trendy. It consists both of coined words and phrases and of new or extended meanings attached to established terms.",
				R.drawable.slang_american, null));
		ls.add(new MenuItem(16, "British Slangs", "is English language slang used and originating in the United Kingdom and also used to a limited extent in Anglophone countries.",
				R.drawable.slang_british, null));
		
		ls.add(new MenuItem(6, "Idioms Quizzes", "", R.drawable.quizzes, null));
		ls.add(new MenuItem(7, "Phrasal Verb Quizzes", "", R.drawable.quizzes, null));
		
		ls.add(new MenuItem(98, "Rate me", "rate me 5 star if you like this App", R.drawable.rate, null));
		ls.add(new MenuItem(99, "More Free Apps", "", R.drawable.freeapps, null));
		
		
		return ls;
	}
	
	private void showFooterAds(){
		try{
			adContainer = (RelativeLayout)findViewById(R.id.adMobView);

			mAdView = new AdView(this);
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					adContainer.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					adContainer.setVisibility(View.GONE);
				}
			});

			// Shown up front, then hidden by onAdFailedToLoad or kept by onAdLoaded; the catch
			// also leaves it visible.
			adContainer.setVisibility(View.VISIBLE);

			mAdView.setAdSize(AdSize.BANNER);
			// advService.AdTest picks the test banner unit instead of the string resource.
			if(advService.AdTest){
				mAdView.setAdUnitId(advService.AdUnitId_Test_Banner);
			}else{
				mAdView.setAdUnitId(getResources().getString(R.string.BANNER_AD_UNIT_ID));
			}
			adContainer.addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);


		}catch(Exception e){
			adContainer.setVisibility(View.VISIBLE);
		}

	}
	
	
	private void initInterstitialAds(){
		mInterstitialAd = new InterstitialAd(MainActivity.this);
		if(advService.AdTest){
			mInterstitialAd.setAdUnitId(advService.AdUnitId_Test_Interstitial);
		}else{
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL_AD_UNIT_ID));
		}

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		// One load is requested here. isLoaded in showInterstitialAds tells whether it has
		// finished.
		mInterstitialAd.loadAd(adRequestBuilder.build());
	}

	/**
	 * When advService.showInterstitial says an ad is due, a listener is set so that closing the ad
	 * calls saveAdvFirst and reset and then starts the intent. If the ad has not loaded yet, the
	 * intent starts at once and those two calls are skipped. Setting the listener each time
	 * replaces the previous one, so only the latest intent opens on close.
	 */
	public static void showInterstitialAds(final Context context, final Intent intent){
		if(advService.showInterstitial(context)){
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdClosed() {
					advService.saveAdvFirst(context);
					advService.reset(context);
					context.startActivity(intent);
				}
			});

			if(mInterstitialAd.isLoaded()){
				mInterstitialAd.show();
			}else{
				context.startActivity(intent);
			}
		}else{
			context.startActivity(intent);
		}
	}
	
	private void CopyFromAssetsToStorage(Context context, String AssetsFilePath, String OutPath)throws IOException{
		// try-with-resources closes both streams even when the copy throws, so onCreate's catch
		// can delete the partial file.
		try (InputStream myInput = context.getAssets()
		.open(AssetsFilePath);
			 OutputStream myOutput = new FileOutputStream(OutPath)) {
			CopyStream(myInput, myOutput);
			myOutput.flush();
		}
	}
	
	private void CopyStream(InputStream Input,OutputStream Output)throws IOException
	{
		// Copies in 5120-byte chunks until read returns -1. For example, a 12000-byte asset is
		// written as 5120, 5120 and 1760 bytes.
		byte[] buffer = new byte[5120];
		int length = Input.read(buffer);
		while (length > 0)
		{
			Output.write(buffer, 0, length);
			length = Input.read(buffer);
		}
	}

	@Override
	public void onBackPressed(){
		// Back goes to the home screen with a CATEGORY_HOME intent instead of finishing, so this
		// activity stays in its task.
		Intent in = new Intent(Intent.ACTION_MAIN);
		in.addCategory(Intent.CATEGORY_HOME);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(in);
	}

	/**
	 * Keeps its own reference to the list for getView. Row views come from row_mainmenu and are
	 * reused through convertView.
	 */
	private class MenuAdapter extends ArrayAdapter<MenuItem>{
		
		private ArrayList<MenuItem> items;
		public MenuAdapter(Context context, int textViewResourceId, ArrayList<MenuItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row_mainmenu, null);
                }
                MenuItem o = items.get(position);
                if (o != null) {
                        TextView topText = (TextView) v.findViewById(R.id.toptext);
                        topText.setText(o.text);
                        TextView bottomText = (TextView) v.findViewById(R.id.bottomtext);
                        // desc must be non-null, and a blank or whitespace-only value hides the
                        // bottom line. Visibility is set in both branches because a reused row may
                        // carry the previous row's state.
                        if(!o.desc.trim().equalsIgnoreCase("")){
                        	bottomText.setText(o.desc);
                        	bottomText.setVisibility(RelativeLayout.VISIBLE);
                        }else{
                        	bottomText.setVisibility(RelativeLayout.GONE);
                        }
						ImageView imageView = (ImageView) v.findViewById(R.id.icon);
						imageView.setImageResource(o.iconResourceID);
                }
                return v;
        }
		
	}

	@Override
	public void onResume(){
		super.onResume();
		// mAdView is null if showFooterAds threw before creating it. Resume runs after super,
		// while pause and destroy below run before super.
		if(mAdView != null){
			mAdView.resume();
		}
	}

	@Override
	public void onPause(){
		if(mAdView != null){
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy(){
		if(mAdView != null){
			mAdView.destroy();
		}
		super.onDestroy();
	}

}
