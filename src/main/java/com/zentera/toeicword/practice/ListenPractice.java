/*
 * Cycles through the favorite words in a loop, showing each word's type, pronunciation, word and
 * short meaning with a slide-in animation and, unless silent mode is set in the "mydata"
 * preferences, passing the word to AudioPlayer twice. PracticeTask runs the loop on a background
 * thread and publishes the current index to the UI thread, where onProgressUpdate fills the views.
 * The loop runs until the volatile isPaused flag is set by onPause or the exit handler, and
 * onResume clears it and starts a new task. For non-pro users a Facebook banner is shown, with an
 * AdMob banner requested when it errors.
 */
package com.zentera.toeicword.practice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.tool.AudioPlayer;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.practice.tool.Tools;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ListenPractice extends AppCompatActivity {
    TextView typeView, phoneticView;
    Button meaningButton, wordButton;
    PracticeTask practiceTask;
    RelativeLayout mainLayout;
    /**
     * Loaded once in onCreate; the task picks entries by index modulo its size.
     */
    ArrayList<Word> favoriteWords;
    int backgroundColor;
    /**
     * Volatile because the UI thread writes it and the background loop reads it on every pass; it
     * is the loop's only stop signal.
     */
    volatile boolean isPaused = false;
    AdView bannerAdView;
    LinearLayout bannerContainer;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_practice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Nghe lặp");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

        if (!Tools.isPro(getApplicationContext())) {
            AdSettings.addTestDevice("4c66aea0-81bf-409f-839b-ba085c8b6c7e");
            bannerAdView = new com.facebook.ads.AdView(this, "IMG_16_9_APP_INSTALL#FB_LISTEN_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
            bannerContainer.addView(bannerAdView);
            final com.google.android.gms.ads.AdView demoAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView_demo);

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

            bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("ABA7386EB3A099766EFB12C482307338").build();
                    demoAdView.loadAd(adRequest);
                    bannerContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });
            bannerAdView.loadAd();
        }

        typeView = (TextView) findViewById(R.id.number);
        phoneticView = (TextView) findViewById(R.id.phatam);
        wordButton = (Button) findViewById(R.id.word);
        meaningButton = (Button) findViewById(R.id.mean);
        // Read only here, so favorites changed elsewhere are not picked up when the activity
        // resumes.
        favoriteWords = MyDBHelper.getInstance(getApplicationContext()).getFavoriteWords();
        practiceTask = new PracticeTask();
        practiceTask.execute();
    }

    @Override
    protected void onPause() {
        // The loop sees this only at its next check, which can be up to 6 seconds away because of
        // the sleeps.
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isPaused = false;
        // A finished AsyncTask cannot run again, so each resume creates a new one.
        practiceTask = new PracticeTask();
        practiceTask.execute();
        super.onResume();
    }

    /**
     * Sets the stop flag before finishing so the loop ends even before onPause runs.
     */
    public void thoatOnclick(View view) {
        isPaused = true;
        finish();
    }

    final class PracticeTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Nothing to cycle through without favorite words
            if (favoriteWords.isEmpty()) {
                return null;
            }
            // k only grows; k % size picks the word, e.g. with 4 favorites k = 0..5 gives indexes
            // 0, 1, 2, 3, 0, 1.
            int k = 0;
            while (!isPaused) {
                // Hands the index to onProgressUpdate on the UI thread, since views must not be
                // touched from this thread.
                publishProgress(new Integer[]{k % favoriteWords.size()});
                // Silent mode is re-read on every pass, so changing it applies from the next word.
                if (!getSharedPreferences("mydata", Context.MODE_PRIVATE).getBoolean(Constant.SILENT_MODE, false)) {
                    // An AudioPlayer is made for the word, then again after 3 seconds; with the
                    // 3-second wait below, each word stays 6 seconds with sound and 3 seconds in
                    // silent mode.
                    AudioPlayer audioPlayer = new AudioPlayer(favoriteWords.get(k % favoriteWords.size()).word, getApplicationContext());
                    SystemClock.sleep(3000);
                    audioPlayer = new AudioPlayer(favoriteWords.get(k % favoriteWords.size()).word, getApplicationContext());
                }
                SystemClock.sleep(3000);
                k++;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            LinearLayout layout = (LinearLayout) findViewById(R.id.content_layout);
            backgroundColor = Tools.getRandomColor();
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
            // Stretches the slide-in to three times its normal length.
            animation.scaleCurrentDuration(3f);
            layout.startAnimation(animation);
            // The raw AsyncTask passes Object[], but the array published in doInBackground is an
            // Integer[], so the cast holds.
            Integer n[] = (Integer[]) values;
            Word word = favoriteWords.get(n[0]);
            typeView.setText(word.type);
            phoneticView.setText(word.sound);
            getSupportActionBar().setSubtitle(word.word);
            wordButton.setText(word.word);
            meaningButton.setText(word.sortmean);
        }
    }

    /**
     * Only the banner needs releasing here, since this screen creates no interstitial.
     */
    @Override
    protected void onDestroy() {
        // The ads exist only for non-pro users.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }
}
