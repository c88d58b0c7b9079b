/*
 * Shows the words of one alphabet group, chosen by the "Subject" intent extra, in a list where
 * each row can be starred as a favorite, sent to BackgroundSound, or deleted after a confirmation
 * dialog, and each change is written through MyDBHelper. Tapping a row opens WordActivity with
 * that word's id, but when an interstitial is due and ready it is shown first and the id is parked
 * in selectedWordId so the ad's dismiss or close callback opens the word afterwards. For non-pro
 * users a Facebook banner is loaded with an AdMob banner as the fallback on error, and
 * loadInterstitialAd keeps a Facebook interstitial loading, switching to AdMob when that fails.
 * Every favorite or delete change also resets the stored test position and turn in the "mydata"
 * preferences.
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
public class ListWordABC extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this activity and replaced on each onCreate;
     * the adapter, the row click listener and the menu actions all read words from it by position.
     */
    static ArrayList<Word> wordList;
    ListView wordListView;
    /**
     * Editor over the "mydata" preferences, opened once in onCreate and reused by the menu actions
     * and every row listener to reset the test state.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * AdMob interstitial, created only inside the Facebook interstitial's onError; it stays null
     * until a Facebook load has failed.
     */
    InterstitialAd interstitialAd;
    /**
     * Facebook interstitial, replaced by loadInterstitialAd after each dismissal; it stays null
     * for pro users, so the click listener checks for null before using it.
     */
    com.facebook.ads.InterstitialAd facebookInterstitialAd;
    AdView bannerAdView;
    LinearLayout bannerContainer;
    /**
     * Id of the word whose tap led to an interstitial; the dismiss and close callbacks read it to
     * open that word once the ad is gone.
     */
    int selectedWordId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colour calls exist only from Lollipop (API 21) on, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.practice_notificationbar));
        }
        setContentView(R.layout.activity_listword);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Same preferences file that ListenPractice reads for its silent mode flag.
        SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, since getSupportActionBar returns null until a toolbar
        // has been set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Nhấn vào từ để xem");
        getSupportActionBar().setSubtitle("Nhấn vào dấu sao để thêm vào đánh dấu");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Pro users skip every ad setup step, which leaves bannerAdView null; onDestroy relies on
        // that null check.
        if (!Tools.isPro(getApplicationContext())) {
            AdSettings.addTestDevice("4c66aea0-81bf-409f-839b-ba085c8b6c7e");
            // The Facebook banner is built in code and added to the layout's container, while the
            // AdMob fallback view comes from the layout itself.
            bannerAdView = new com.facebook.ads.AdView(this, "FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
            bannerContainer.addView(bannerAdView);
            final com.google.android.gms.ads.AdView demoAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView_demo);

            // The fallback view becomes visible only after its own ad loads and is hidden again if
            // its request fails.
            demoAdView.setAdListener(new com.google.android.gms.ads.AdListener(){
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    demoAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    demoAdView.setVisibility(View.VISIBLE);
                }
            });
            // On a Facebook banner error the AdMob view is requested and the Facebook container
            // hidden, so the fallback takes its place; the fallback is never requested otherwise.
            bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("ABA7386EB3A099766EFB12C482307338").build();
                    demoAdView.loadAd(adRequest);
                    bannerContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            bannerAdView.loadAd();
        }
        wordListView = (ListView) findViewById(R.id.word_list);
        // The returned list is handed straight to the adapter, so the adapter and wordList hold
        // the same list object.
        wordList = MyDBHelper.getInstance(getApplicationContext()).getWordsByAlphabet(getIntent().getStringExtra("Subject"));
        WordListAdapter wordAdapter = new WordListAdapter(this, wordList);
        wordListView.setAdapter(wordAdapter);

        wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // An ad is tried only when the current millisecond count is divisible by 3, e.g. a
                // tap at a time ending in 1002 ms qualifies (1002 = 3 × 334) while 1003 does not;
                // otherwise the word opens directly.
                if (System.currentTimeMillis() % 3 == 0)
                    if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        selectedWordId = wordList.get(position).id;
                    } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        selectedWordId = wordList.get(position).id;
                    } else {
                        Intent intent = new Intent(getApplicationContext(), WordActivity.class);
                        intent.putExtra("Word_ID", wordList.get(position).id);
                        // CLEAR_TOP closes an existing WordActivity in the task and all above it,
                        // and starts a new one instead of stacking another copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                else {
                    Intent intent = new Intent(getApplicationContext(), WordActivity.class);
                    intent.putExtra("Word_ID", wordList.get(position).id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        // Pro users never load an interstitial, so both ad fields stay null and every tap falls
        // through to opening the word.
        if (!Tools.isPro(getApplicationContext()))
            loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subject, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Add and remove first restyle the visible star buttons, then set and save the flag on
        // every word in the list.
        switch (item.getItemId()) {
            case R.id.action_add:
                // getChildCount covers only rows currently on screen; rows scrolled off show the
                // new star when getView rebuilds them from word.favorite.
                for (int i = 0; i < wordListView.getChildCount(); i++) {
                    View childView = wordListView.getChildAt(i);
                    Button starButton = (Button) childView.findViewById(R.id.btn_star);
                    starButton.setBackgroundResource(R.drawable.ic_star_mark);
                }
                // Each word is saved with its own updateWord call, so a list of n words means n
                // database writes.
                for (int i = 0; i < wordList.size(); i++) {
                    wordList.get(i).favorite = 1;
                    MyDBHelper.getInstance(getApplicationContext()).updateWord(wordList.get(i));
                }
                // Clears the stored test position to -1 and turn to 0 whenever the favorite set
                // changes; commit writes synchronously on the UI thread.
                prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1).commit();
                prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0).commit();
                break;
            case R.id.action_remove:
                for (int i = 0; i < wordListView.getChildCount(); i++) {
                    View childView = wordListView.getChildAt(i);
                    Button starButton = (Button) childView.findViewById(R.id.btn_star);
                    starButton.setBackgroundResource(R.drawable.ic_star);
                }
                for (int i = 0; i < wordList.size(); i++) {
                    wordList.get(i).favorite = 0;
                    MyDBHelper.getInstance(getApplicationContext()).updateWord(wordList.get(i));
                }
                prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1).commit();
                prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0).commit();
                break;
            case R.id.action_help:
                Toast.makeText(getApplicationContext(), "* Chạm vào 1 từ để xem chi tiết" + "* Chạm vào dấu sao để thêm đánh dấu", Toast.LENGTH_LONG).show();
                break;
            // Opens ListFavoWord, then onBackPressed closes this activity so going back from the
            // new screen skips it.
            case R.id.action_add_random:
                Intent intent = new Intent(getApplicationContext(), ListFavoWord.class);
                startActivity(intent);
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only closes this screen; the View parameter is not used.
     */
    public void goToHome(View v) {
        finish();
    }

    /**
     * Builds each row from scratch, reading its Word from wordList by position and wiring star,
     * listen and delete listeners that capture that Word.
     */
    final class WordListAdapter extends ArrayAdapter<Word> {
        int layoutId = R.layout.word_list_item;
        int subjectId;

        public WordListAdapter(Activity context, ArrayList<Word> words) {
            // The same list object goes to ArrayAdapter, so remove() below also removes from
            // wordList and keeps click positions aligned with the rows.
            super(context, R.layout.word_list_item, words);
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.e("V", "subjetID" + subjectId);
            // A new row is inflated on every call instead of reusing convertView, so no listener
            // or icon state carries over from another word.
            View rowView = getLayoutInflater().inflate(layoutId, null);
            final Word word = wordList.get(position);
            TextView txtWord = (TextView) rowView.findViewById(R.id.subject);
            TextView txtWordMean = (TextView) rowView.findViewById(R.id.subject_mean);
            LinearLayout star = (LinearLayout) rowView.findViewById(R.id.ll_star_bound);
            LinearLayout llListen = (LinearLayout) rowView.findViewById(R.id.ll_listen_bound);
            final Button btnStar = (Button) rowView.findViewById(R.id.btn_star);
            txtWord.setText(word.word);
            txtWordMean.setText(word.sortmean);
            // A flag of 1 shows the marked star; any other value shows the plain one.
            if (word.favorite == 1) {
                btnStar.setBackgroundResource(R.drawable.ic_star_mark);
            } else {
                btnStar.setBackgroundResource(R.drawable.ic_star);
            }
            // The button and its surrounding layout toggle identically: flip flag and icon, save
            // the word, then reset the test state.
            btnStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (word.favorite == 1) {
                        btnStar.setBackgroundResource(R.drawable.ic_star);
                        word.favorite = 0;
                    } else {
                        btnStar.setBackgroundResource(R.drawable.ic_star_mark);
                        word.favorite = 1;
                    }
                    MyDBHelper.getInstance(getApplicationContext()).updateWord(word);
                    prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1).commit();
                    prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0).commit();
                }
            });
            // Gives the star a larger tap target with the same toggle as the button.
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (word.favorite == 1) {
                        btnStar.setBackgroundResource(R.drawable.ic_star);
                        word.favorite = 0;
                    } else {
                        btnStar.setBackgroundResource(R.drawable.ic_star_mark);
                        word.favorite = 1;
                    }
                    MyDBHelper.getInstance(getApplicationContext()).updateWord(word);
                    prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1).commit();
                    prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0).commit();
                }
            });
            final ImageButton btnListen = (ImageButton) rowView.findViewById(R.id.btn_listen);
            btnListen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new BackgroundSound is made per tap because an AsyncTask instance can run
                    // only once.
                    BackgroundSound backgroundSound = new BackgroundSound(getApplicationContext(), btnListen, word);
                    backgroundSound.execute();
                }
            });
            llListen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BackgroundSound backgroundSound = new BackgroundSound(getApplicationContext(), btnListen, word);
                    backgroundSound.execute();
                }
            });
            // The word is removed from the database and the list only after the user confirms.
            ImageView deleteButton = (ImageView) rowView.findViewById(R.id.delete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ListWordABC.this);
                    builder.setTitle("Bạn có chắc chắn đã thuộc từ này")
                            .setPositiveButton("Đồng Ý", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Deletes the database row first, then removes the same item
                                    // from the adapter and thus from wordList.
                                    MyDBHelper.getInstance(getApplicationContext()).deleteWord(getItem(position));
                                    remove(getItem(position));
                                    // Redraws the list so rows after the removed one rebind to
                                    // their shifted positions.
                                    notifyDataSetChanged();
                                    prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1).commit();
                                    prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0).commit();
                                }
                            })
                            .setNegativeButton("Hủy bỏ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();

                }
            });
            return rowView;
        }
    }

    /**
     * Creates and starts loading a Facebook interstitial; if it fails, an AdMob interstitial is
     * built instead. Both close paths open WordActivity for selectedWordId and call this method
     * again, so another ad starts loading after each one shown.
     */
    final void loadInterstitialAd() {
        // The ad this one replaces is destroyed first.
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), "FB_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FAN", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FAN", "Interstitial ad dismissed.");
                // Opens the word that was tapped before the ad, using the id saved in the click
                // listener.
                Intent intent = new Intent(getApplicationContext(), WordActivity.class);
                intent.putExtra("Word_ID", selectedWordId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Starts the next load cycle for a later tap, beginning again with a fresh
                // Facebook ad.
                loadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FAN", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Fall back to an AdMob interstitial
                interstitialAd = new InterstitialAd(getApplicationContext());
                // The AdMob unit id comes from a string resource rather than code.
                interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("63AC5FF956D1DD5A81C9AC7F606CBA24").build();
                // Mirrors the Facebook listener: closing the ad opens the saved word and restarts
                // the load cycle.
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("QC", " dang laodload");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e("QC", " dong qc");
                        Intent intent = new Intent(getApplicationContext(), WordActivity.class);
                        intent.putExtra("Word_ID", selectedWordId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // The cycle restarts with Facebook, not AdMob, so each round tries
                        // Facebook first.
                        loadInterstitialAd();
                    }
                });
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FAN", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad was clicked.
                Log.d("FAN", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression is logged!
                Log.d("FAN", "Interstitial ad impression logged!");
            }
        });

        // Loading is asynchronous; isAdLoaded in the click listener stays false until the ad
        // finishes loading.
        facebookInterstitialAd.loadAd();
    }

    /**
     * Releases the Facebook banner and interstitial before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // The ads exist only for non-pro users.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
