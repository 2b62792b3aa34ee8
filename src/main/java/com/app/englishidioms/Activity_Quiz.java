/*
 * Runs a multiple-choice quiz for the category passed in the intent: each question is a list row
 * whose radio buttons are built from its stored options. Choices are kept in listAnswer, one per
 * question, and each is marked right or wrong when picked by comparing the option code with the
 * question's answer. Submitting sets submitScore and rebuilds the adapter, so every row is redrawn
 * with explanations and green or red colours; it then counts the right answers into a score shown
 * at the bottom. A banner ad follows the activity lifecycle.
 */
package com.app.englishidioms;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.Data.advService;
import com.app.Data.category;
import com.app.Data.quiz;
import com.app.Data.quizdetail;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class Activity_Quiz extends AppCompatActivity {

	private category mCategory;
	private TextView txtBottomInfo;
	private ArrayList<quiz> dtQuiz;
	private ListView lstList;
	/**
	 * Null until the first choice or submit; it holds at most one Answer per QuizID, because a new
	 * choice replaces the old one.
	 */
	private List<Answer> listAnswer = null;

	private RelativeLayout adContainer;
	private AdView mAdView;

	private int totalQuestion = 0;
	int totalScore = 0;
	/**
	 * Once true, rows show explanations and colour their options.
	 */
	private boolean submitScore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);
		getSupportActionBar().hide();

		appInfo.connectData(this);
		mCategory = (category) getIntent().getSerializableExtra("Category");
		TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtTitle.setText(Html.fromHtml(mCategory.CatName));

		dtQuiz = appInfo.db.getQuiz(mCategory.CatID);
		// Every question counts toward the total, answered or not.
		totalQuestion  = dtQuiz.size();

		lstList = (ListView) findViewById(R.id.lstList);
		View footer = getLayoutInflater().inflate(R.layout.quiz_footer, null);
		// The footer is added before the adapter is set, the order ListView requires on older
		// Android versions.
		lstList.addFooterView(footer);
		loadData();
		showFooterAds();
	}
	private void loadData()
	{
		try
		{
			// A new adapter on each call makes every row rebuild from listAnswer and submitScore;
			// an exception leaves the list as it was.
			QuizAdapter mListAdapter = new QuizAdapter( this, R.layout.activity_quiz_row, dtQuiz);
			lstList.setAdapter(mListAdapter);
		}
		catch (Exception ex){}
	}
	public void submitAnswer_Click(View p){
		advService.saveAdvAction(this);
		submitScore = true;
		// Created here too, so submitting with no choice made still scores 0.
		if (listAnswer == null)
			listAnswer = new ArrayList<Answer>();
		loadData();
		totalScore = 0;
		// Counts the answers flagged right when they were picked; for example, 7 right out of 10
		// questions shows "Final Score: 7/10".
		for (Answer ans : listAnswer){
			if (ans.Right)
				totalScore++;
		}
		txtBottomInfo = (TextView)findViewById(R.id.txtBottomInfo);
		txtBottomInfo.setText(Html.fromHtml("Final Score: " + Integer.toString(totalScore) + "/" + Integer.toString(totalQuestion)));

		// Hides the view that was clicked, leaving the score on screen.
		p.setVisibility(View.GONE);
	}
	public void returnMain_Click(View view) {
		super.onBackPressed();
	}

	private class QuizAdapter extends ArrayAdapter<quiz> {
		/**
		 * Holder of the row most recently bound, reassigned on each getView call.
		 */
		ViewHolder holder = null;
		Context mContext;
		private ArrayList<quiz> items;
		private ArrayList<quizdetail> quizD;
		public QuizAdapter(Context context, int textViewResourceId, ArrayList<quiz> objects) {
			super(context, textViewResourceId, objects);
			mContext = context;
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final quiz item = items.get(position);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.activity_quiz_row, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);

				// Attached once per inflated row; because rows are reused, it reads the current
				// question from the group's tag instead of capturing it.
				holder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (listAnswer == null)
							listAnswer = new ArrayList<Answer>();
						quiz q = (quiz)group.getTag();
						int p = group.getChildCount();
						for(int i = 0;i <p; i++){
							if (((RadioButton) group.getChildAt(i)).getId() == checkedId){
								// Options are fetched again in the same order getView used to
								// create the buttons, so child index i matches option i.
								ArrayList<quizdetail> qD = appInfo.db.getQuizDetail(Integer.toString(q.QuizID));
								// Replace any earlier answer to this question
								for (Answer a : listAnswer)
								{
									// The break is needed because continuing the for-each after
									// removing from listAnswer would throw
									// ConcurrentModificationException.
									if (a.QuestionNo == q.QuizID){
										listAnswer.remove(a);
										break;
									}
								}
								// Codes match after trim and upper-casing, so " b" against "B"
								// counts as right.
								if (qD.get(i).Code.trim().toUpperCase().equals(q.Answer.trim().toUpperCase())) {
									listAnswer.add(new Answer(q.QuizID, qD.get(i).QuizDetailID, qD.get(i).Code, true));
								} else {
									listAnswer.add(new Answer(q.QuizID, qD.get(i).QuizDetailID, qD.get(i).Code, false));
								}
							}
						}
					}
				});


			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Must be set on every bind so the shared listener sees this row's question.
			holder.group.setTag(item);
			holder.txtTitle.setText(Html.fromHtml(item.Content));

			// Explanations appear only after submit, and only when they are not blank.
			if (submitScore && !item.Explanation.trim().isEmpty()){
				holder.txtNote.setText(Html.fromHtml(item.Explanation.trim()));
				holder.txtNote.setVisibility(View.VISIBLE);
			}
			else
				holder.txtNote.setVisibility(View.GONE);

			//Show answers
			quizD = appInfo.db.getQuizDetail(Integer.toString(item.QuizID));
			if (quizD.size() > 0){
				// Old buttons from a reused row are dropped before this question's options are
				// added.
				holder.group.removeAllViews();
				RadioButton rb;
				for(quizdetail p : quizD){
					rb = new RadioButton(mContext);
					rb.setTextColor(Color.BLACK);
					rb.setTextSize(16.5f);
					rb.setText(Html.fromHtml(p.Content));
					if (listAnswer != null){
						// After submit, the correct option is green whether or not it was chosen.
						if (p.Code.trim().toUpperCase().equals(item.Answer.trim().toUpperCase()) && submitScore) {
							rb.setTextColor(Color.GREEN);
						}
						for (Answer a : listAnswer)
						{
							// Restores the saved choice; after submit, a chosen right option is
							// green and a chosen wrong one is red.
							if (a.QuestionNo == item.QuizID && a.AnswerNo == p.QuizDetailID)
							{
								rb.setChecked(true);
								if (submitScore){
									if (a.Code.trim().toUpperCase().equals(item.Answer.trim().toUpperCase())) {
										rb.setTextColor(Color.GREEN);
									} else {
										rb.setTextColor(Color.RED);
									}
								}
							}
						}
					}
					holder.group.addView(rb );
				}
			}
			return convertView;
		}
	}
	public class ViewHolder  {
		TextView txtTitle;
		RadioGroup group;
		TextView txtNote;
		int position;
		ViewHolder( View row ) {
			txtTitle = (TextView) row.findViewById(R.id.toptext);
			group = (RadioGroup) row.findViewById(R.id.mRadioGroup);
			txtNote = (TextView) row.findViewById(R.id.bottomtext);
		}
	}
	/**
	 * One recorded choice: the question ID, option ID, option code and whether it matched the
	 * answer.
	 */
	public class Answer {
		public int QuestionNo;
		public int AnswerNo;
		public String Code;
		public boolean Right;

		public Answer(int q, int a, String c, boolean r )
		{
			this.QuestionNo = q;
			this.AnswerNo = a;
			this.Code = c;
			this.Right = r;
		}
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

			// Visible while loading; the listener hides it if loading fails.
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
		// Frees the ad view before the activity is destroyed.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

}
