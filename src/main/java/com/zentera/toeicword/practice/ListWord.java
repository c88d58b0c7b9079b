/*
 * Shows the words of one category as a list where each row can be opened, starred or unstarred,
 * played aloud or deleted after confirmation, and shows ads to non-pro users. onCreate sets up the
 * toolbar and the banners, fills WordAdapter from the database and preloads an interstitial. A
 * tapped word sometimes waits behind an interstitial: its id is kept in pendingWordId, and the
 * ad's close callback then opens WordActivity with that id and loads the next ad. Each star
 * change, bulk star action or deletion writes through MyDBHelper and then sets the test-progress
 * preferences back to current -1 and turn 0. The row listeners, the item-click listener and the
 * menu actions all read the shared static wordList.
 */
package com.zentera.toeicword.practice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.tool.BackgroundSound;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.practice.tool.Tools;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ListWord extends AppCompatActivity {
	ListView wordListView;
	/**
	 * Static list shared by the row views, the item-click listener and the menu actions, and
	 * replaced on each onCreate. The adapter is built over this same list, so the adapter's
	 * remove() also removes the word from here.
	 */
	static ArrayList<Word> wordList;
	InterstitialAd adMobInterstitial;
	com.facebook.ads.InterstitialAd fbInterstitialAd;
	/**
	 * Id of the word whose opening was put off by an interstitial. The ad close callbacks read it
	 * to open that word.
	 */
	int pendingWordId = 0;
	/**
	 * Editor for the private "mydata" preferences, used only to reset the test-progress keys after
	 * the word set changes.
	 */
	SharedPreferences.Editor prefsEditor;
	
	AdView bannerAdView;
	LinearLayout bannerContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor only works from API 21, and only if the translucent flag is cleared
		// and the system-bar-background flag is added.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = this.getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(this.getResources().getColor(R.color.practice_notificationbar));
		}
		setContentView(R.layout.activity_listword);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		prefsEditor = getSharedPreferences("mydata", MODE_PRIVATE).edit();

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Nhấn vào từ để xem");
		getSupportActionBar().setSubtitle("Nhấn vào dấu sao để thêm vào đánh dấu");

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Both banners are set up only for non-pro users, so bannerAdView stays null otherwise,
		// and onDestroy checks for that.
		if (!Tools.isPro(getApplicationContext())) {
			// Banner Facebook
			AdSettings.addTestDevice("4c66aea0-81bf-409f-839b-ba085c8b6c7e");
			bannerAdView = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

			bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
			bannerContainer.addView(bannerAdView);
			// The AdMob banner is only requested after the Facebook banner fails. Its listener
			// hides it when loading fails and shows it when an ad arrives.
			final com.google.android.gms.ads.AdView adMobBanner = (com.google.android.gms.ads.AdView) findViewById(R.id.adView_demo);
			adMobBanner.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					adMobBanner.setVisibility(View.GONE);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adMobBanner.setVisibility(View.VISIBLE);
				}
			});
			bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
					// Fallback path: request an AdMob banner and hide the Facebook container so
					// only one banner takes space.
					AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
														  .addTestDevice("ABA7386EB3A099766EFB12C482307338")
														  .build();
					adMobBanner.loadAd(adRequest);
					bannerContainer.setVisibility(View.GONE);
				}

				@Override
				public void onAdLoaded(Ad ad) {
					bannerContainer.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdClicked(Ad ad) {}

				@Override
				public void onLoggingImpression(Ad ad) {}
			});
			bannerAdView.loadAd();
		}

		wordListView = (ListView) findViewById(R.id.word_list);
		// The category in the "Subject" extra here, the starred words in ListFavoWord.
		wordList = loadWords();
		WordAdapter wordAdapter = new WordAdapter(this, wordList);
		wordListView.setAdapter(wordAdapter);
		wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// About one tap in three tries an ad. For example, a clock of 1000 ms gives 1000 %
				// 3 = 1, so the word opens at once, while 1002 gives 0, so an ad is tried. If
				// neither interstitial is loaded, control falls through and the word opens
				// directly.
				if (System.currentTimeMillis() % 3 == 0) {
					if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) { // Facebook interstitial ready
						fbInterstitialAd.show();
						// Stored for the dismissal callback, which opens the word after the user
						// closes the ad.
						pendingWordId = wordList.get(position).id;
						return;
					} else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) { // Admob interstitial ready
						adMobInterstitial.show();
						pendingWordId = wordList.get(position).id;
						return;
					}
				}
				Intent intent = new Intent(getApplicationContext(), WordActivity.class);
				intent.putExtra("Word_ID", wordList.get(position).id);
				// CLEAR_TOP closes an existing WordActivity and all above it, this screen too, before
				// the new one starts, rather than stacking another.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		// Preloaded here so an interstitial can be ready by the first tap.
		if (!Tools.isPro(getApplicationContext())) {
			loadInterstitialAd();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_subject, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_add:
				// getChildCount covers only the rows on screen, so those are restyled directly.
				// Rows scrolled out of view pick up favorite = 1 when getView binds them again.
				for (int i = 0; i < wordListView.getChildCount();i++) {
					View child = wordListView.getChildAt(i);
					Button starBtn = (Button) child.findViewById(R.id.btn_star);
					starBtn.setBackgroundResource(R.drawable.ic_star_mark);
				}
				// Every word of the category is marked starred and saved one at a time.
				for (int i = 0; i < wordList.size(); i++) {
					wordList.get(i).favorite = 1;
					MyDBHelper.getInstance(getApplicationContext()).updateWord(wordList.get(i));
				}
				// Clears saved test progress: current goes to -1 and turn to 0, as after every
				// other favorite change here.
				prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1).commit();
				prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0).commit();
				break;
			case R.id.action_add_random:
				startActivity(new Intent(getApplicationContext(), ListFavoWord.class));
				// Closes this screen after starting ListFavoWord, so going back from the starred
				// list does not return here.
				onBackPressed();
				break;
			case R.id.action_remove:
				// Same steps as action_add, but unstarring: visible rows are restyled, every word
				// gets favorite 0 and is saved, and test progress is reset.
				for (int i = 0; i < wordListView.getChildCount();i++) {
					View child = wordListView.getChildAt(i);
					Button starBtn = (Button) child.findViewById(R.id.btn_star);
					starBtn.setBackgroundResource(R.drawable.ic_star);
				}
				for (int i = 0; i < wordList.size(); i++) {
					wordList.get(i).favorite = 0;
					MyDBHelper.getInstance(getApplicationContext()).updateWord(wordList.get(i));
				}
				prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1).commit();
				prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0).commit();
				break;
			case R.id.action_help:
				Toast.makeText(getApplicationContext(), "* Chạm vào 1 từ để xem chi tiết" +
				               "* Chạm vào dấu sao để thêm đánh dấu", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
		// Every case falls through to the superclass, which returns its own result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The words of the category in the "Subject" extra; ListFavoWord lists the starred words instead.
	 */
	ArrayList<Word> loadWords() {
		return MyDBHelper.getInstance(getApplicationContext()).getWordsByCategory_id(getIntent().getStringExtra("Subject"));
	}

	/**
	 * Closes this screen, the same as the toolbar's navigation button.
	 */
	public void goToHome(View view) {
		finish();
	}

	/**
	 * Called from onCreate and again after each interstitial closes, so a fresh Facebook ad is
	 * requested for the next deferred tap.
	 */
	void loadInterstitialAd() {
		// The ad this one replaces is destroyed first.
		if (fbInterstitialAd != null) {
			fbInterstitialAd.destroy();
		}
		fbInterstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
		fbInterstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Log.e("FAN", "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Log.e("FAN", "Interstitial ad dismissed.");
				// Opens the word whose tap was put off by this ad, then starts loading the next
				// interstitial.
				Intent intent = new Intent(getApplicationContext(), WordActivity.class);
				intent.putExtra("Word_ID", pendingWordId);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				loadInterstitialAd();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("FAN", "Interstitial ad failed to load: " + adError.getErrorMessage());
				// Fall back to an AdMob interstitial
				adMobInterstitial = new InterstitialAd(getApplicationContext());
				adMobInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				                                             .addTestDevice("63AC5FF956D1DD5A81C9AC7F606CBA24")
				                                             .build();
				adMobInterstitial.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
						Log.e("QC", " dang laodload");
					}

					@Override
					public void onAdClosed() {
						Log.e("QC", " dong qc");
						// Same path as the Facebook dismissal. The reload starts again with
						// Facebook, not AdMob.
						Intent intent = new Intent(getApplicationContext(), WordActivity.class);
						intent.putExtra("Word_ID", pendingWordId);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						loadInterstitialAd();
					}
				});
				adMobInterstitial.loadAd(adRequest);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d("FAN", "Interstitial ad is loaded and ready to be displayed!");
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.d("FAN", "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.d("FAN", "Interstitial ad impression logged!");
			}
		});
		fbInterstitialAd.loadAd();
	}
	
	final class WordAdapter extends ArrayAdapter<Word> {

		int layoutResId = R.layout.word_list_item;
		int subjectId;

		/**
		 * The word list goes to ArrayAdapter, so getItem and remove work on the same list as
		 * wordList.
		 */
		public WordAdapter(Activity activity, ArrayList<Word> words) {
			super(activity, R.layout.word_list_item, words);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.e("V", "subjetID" + subjectId);
			View listItem = getLayoutInflater().inflate(layoutResId, null);
			// Final so the row's listeners keep this row's word. Each listener changes this object
			// and saves it.
			final Word word = wordList.get(position);

			TextView wordTextView = (TextView) listItem.findViewById(R.id.subject);
			TextView meanTextView = (TextView) listItem.findViewById(R.id.subject_mean);
			LinearLayout starLinearLayout = (LinearLayout) listItem.findViewById(R.id.ll_star_bound);
			final Button starButton = (Button) listItem.findViewById(R.id.btn_star);
			wordTextView.setText(word.word);
			meanTextView.setText(word.sortmean);
			// A favorite value of 1 means starred. Any other value shows the plain star.
			if (word.favorite == 1) {
				starButton.setBackgroundResource(R.drawable.ic_star_mark);
			} else {
				starButton.setBackgroundResource(R.drawable.ic_star);
			}
			// Flips the star state, saves the word and resets test progress. The surrounding
			// layout below does the same, so a tap on either one toggles the star.
			starButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (word.favorite == 1) {
						starButton.setBackgroundResource(R.drawable.ic_star);
						word.favorite = 0;
					} else {
						starButton.setBackgroundResource(R.drawable.ic_star_mark);
						word.favorite = 1;
					}
					MyDBHelper.getInstance(getApplicationContext()).updateWord(word);
					prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1).commit();
					prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0).commit();
				}
			});
			// Makes the larger area around the star button act like the button itself.
			starLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (word.favorite == 1) {
						starButton.setBackgroundResource(R.drawable.ic_star);
						word.favorite = 0;
					} else {
						starButton.setBackgroundResource(R.drawable.ic_star_mark);
						word.favorite = 1;
					}
					MyDBHelper.getInstance(getApplicationContext()).updateWord(word);
					prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1).commit();
					prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0).commit();
				}
			});
			LinearLayout listenLinearLayout = (LinearLayout) listItem.findViewById(R.id.ll_listen_bound);
			final ImageButton listenButton = (ImageButton) listItem.findViewById(R.id.btn_listen);
			// Each tap starts a new BackgroundSound task for this word and passes it the button.
			listenButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new BackgroundSound(getApplicationContext(), listenButton, word).execute();
				}
			});
			// Gives the area around the listen button the same action as the button.
			listenLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new BackgroundSound(getApplicationContext(), listenButton, word).execute();
				}
			});
			ImageView deleteButton = (ImageView) listItem.findViewById(R.id.delete);
			deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Asks for confirmation before the word is removed for good.
					AlertDialog.Builder builder = new AlertDialog.Builder(ListWord.this);
					builder.setTitle("Bạn có chắc chắn đã thuộc từ này")
							.setPositiveButton("Đồng Ý", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int id) {
									// Deletes the word from the database, removes it from the
									// adapter's list (which is also wordList), then refreshes.
									// Rows after it move up one position.
									MyDBHelper.getInstance(getApplicationContext()).deleteWord(getItem(position));
									remove(getItem(position));				
									notifyDataSetChanged();
									prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1).commit();
									prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0).commit();

								}
							})
							.setNegativeButton("Hủy bỏ", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					builder.show();
				}
			});

			return listItem;
		}
	}

	@Override
	protected void onDestroy() {
		// The ads exist only for non-pro users.
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		// The interstitial is replaced on each reload, so only the current one is left to release
		// here.
		if (fbInterstitialAd != null) {
			fbInterstitialAd.destroy();
		}
		super.onDestroy();
	}
}
