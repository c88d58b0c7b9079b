/*
 * Runs a listening quiz over the favorite words. Each round speaks the current word, shows its
 * type in a label and the word itself as the toolbar subtitle, and puts four meanings on buttons,
 * one of them right. A right tap reveals every choice as "word - meaning", and nextWordHandler
 * then advances after five seconds through doNextWord, which wraps around the list and builds the
 * next round; a wrong tap only turns that button red. index, choices and answerOrder are the round
 * state: onCreate sets it up first and each later round replaces it. For non-pro users a banner ad
 * with an AdMob fallback is shown.
 */
package com.zentera.toeicword.practice;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.practice.tool.Speak;
import com.zentera.toeicword.practice.tool.Tools;

import java.util.ArrayList;
import java.util.Random;

public class LuyenNghePractice extends AppCompatActivity {

    /**
     * Position in favoriteWords of the word being asked; starts at 0 and changes only in
     * doNextWord, which wraps it by the list size.
     */
    int index = 0;
    private final int limit = 100;
    TextView typeLabel;
    ImageButton speakButton;
    /**
     * Loaded once in onCreate; doNextWord walks it in order, so the quiz starts over from the
     * first word after the last.
     */
    ArrayList<Word> favoriteWords;
    Button answerA;
    Button answerB;
    Button answerC;
    Button answerD;
    /**
     * Candidates for the current round: the words from getThreeWord followed by the current word,
     * which must sit at index 3 for AnswerClickListener to judge taps.
     */
    ArrayList<Word> choices;
    /**
     * answerOrder[k] is the choices index shown on button k (A is 0, D is 3); it is shuffled in
     * place each round, e.g. {2, 3, 0, 1} puts the right answer on button B.
     */
    int[] answerOrder;
    int randomColor;
    RelativeLayout mainLayout;
    /**
     * The what of the pending advance message, kept so nextWord, tiepTheoOnclick and onDestroy can
     * remove it.
     */
    int messageId = 0;
    /**
     * Bound to the thread that creates the activity, so doNextWord runs on the main thread; any
     * message, whatever its what, triggers one advance.
     */
    Handler nextWordHandler = new Handler() {
        public void handleMessage(Message msg) {
            doNextWord();
        }
    };

    AdView bannerAd;
    LinearLayout bannerContainer;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        randomColor = Tools.getRandomColor();
        setContentView(R.layout.activity_luyennghe_practice);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Luyện phát âm");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);


        // Ads are set up only for non-pro users; for pro users bannerAd stays null, which
        // onDestroy checks.
        if (!Tools.isPro(getApplicationContext())) {
            AdSettings.addTestDevice("4c66aea0-81bf-409f-839b-ba085c8b6c7e");

            bannerAd = new AdView(this, "IMG_16_9_APP_INSTALL#YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
            bannerContainer.addView(bannerAd);

            // Fallback view: it loads only after the Facebook banner fails, and its listener then
            // shows it on load and hides it on failure.
            final com.google.android.gms.ads.AdView demoAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView_demo);

            demoAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    demoAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    demoAdView.setVisibility(View.VISIBLE);
                }
            });
            // On a banner error the AdMob fallback starts loading and the banner's container is
            // hidden.
            bannerAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("ABA7386EB3A099766EFB12C482307338")
                            .build();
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

            bannerAd.loadAd();
        }

        answerOrder = new int[]{0, 1, 2, 3};
        typeLabel = (TextView) findViewById(R.id.number);
        speakButton = (ImageButton) findViewById(R.id.word);

        // The list must hold at least one word, since get(0) on an empty ArrayList throws
        // IndexOutOfBoundsException.
        favoriteWords = MyDBHelper.getInstance(getApplicationContext()).getFavoriteWords();
        typeLabel.setText(favoriteWords.get(index).type);
        // A new word is spoken unless the SILENT_MODE flag in the "mydata" preferences is true; it
        // defaults to false.
        SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        boolean silentMode = prefs.getBoolean(Constant.SILENT_MODE, false);
        if (!silentMode) {
            Speak.getInstance(getApplicationContext()).speak(favoriteWords.get(index));
        }

        // The speak button replays the word whatever the silent setting, and it reads index at tap
        // time, so it follows later rounds.
        speakButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Speak.getInstance(getApplicationContext()).speak(favoriteWords.get(index));
            }
        });

        answerA = (Button) findViewById(R.id.dapana);
        answerB = (Button) findViewById(R.id.dapanb);
        answerC = (Button) findViewById(R.id.dapanc);
        answerD = (Button) findViewById(R.id.dapand);

        // getThreeWord must return exactly three words so the current word, appended next, lands
        // at index 3; with another count the index-3 check in AnswerClickListener would point at a
        // different word.
        choices = MyDBHelper.getInstance(getApplicationContext()).getThreeWord(favoriteWords.get(index).id);
        choices.add(favoriteWords.get(index));

        getSupportActionBar().setSubtitle(favoriteWords.get(index).word);
        // Buttons get only meanings (sortmean) here, so which word each belongs to stays hidden
        // until nextWord adds the words.
        shuffle(answerOrder);
        answerA.setText(choices.get(answerOrder[0]).sortmean);
        answerB.setText(choices.get(answerOrder[1]).sortmean);
        answerC.setText(choices.get(answerOrder[2]).sortmean);
        answerD.setText(choices.get(answerOrder[3]).sortmean);

        answerA.setOnClickListener(new AnswerClickListener());
        answerB.setOnClickListener(new AnswerClickListener());
        answerC.setOnClickListener(new AnswerClickListener());
        answerD.setOnClickListener(new AnswerClickListener());

    }

    /**
     * Called after a right tap: labels every button with word and meaning so the user can compare
     * them, then schedules doNextWord five seconds later instead of advancing at once.
     */
    public void nextWord() {

        answerA.setText(choices.get(answerOrder[0]).word + " - " + choices.get(answerOrder[0]).sortmean);
        answerB.setText(choices.get(answerOrder[1]).word + " - " + choices.get(answerOrder[1]).sortmean);
        answerC.setText(choices.get(answerOrder[2]).word + " - " + choices.get(answerOrder[2]).sortmean);
        answerD.setText(choices.get(answerOrder[3]).word + " - " + choices.get(answerOrder[3]).sortmean);

        // The id is kept so that tiepTheoOnclick can cancel this pending advance before advancing
        // itself. A second correct tap while waiting replaces the pending advance.
        nextWordHandler.removeMessages(messageId);
        messageId = (int) System.currentTimeMillis() / 10000;
        nextWordHandler.sendEmptyMessageDelayed(messageId, 5000);

    }

    /**
     * Starts the next round: slides the content in at three times the slide_in_left duration,
     * resets the backgrounds changed by earlier taps, advances index, speaks the new word unless
     * silent, and rebuilds choices and their shuffled order as onCreate does.
     */
    @SuppressLint("NewApi")
    public void doNextWord() {
        LinearLayout subLayout = (LinearLayout) findViewById(R.id.content_layout);
        randomColor = Tools.getRandomColor();
        Animation animation = AnimationUtils
                .loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        animation.scaleCurrentDuration(3);
        subLayout.startAnimation(animation);

        answerA.setBackgroundResource(R.drawable.tn_button);
        answerB.setBackgroundResource(R.drawable.tn_button);
        answerC.setBackgroundResource(R.drawable.tn_button);
        answerD.setBackgroundResource(R.drawable.tn_button);

        // Wraps to the first word after the last: with 5 words, index 4 becomes (4 + 1) % 5 = 0.
        index = (index + 1) % favoriteWords.size();
        typeLabel.setText(favoriteWords.get(index).type);
        getSupportActionBar().setSubtitle(favoriteWords.get(index).word);
        SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        boolean silentMode = prefs.getBoolean(Constant.SILENT_MODE, false);
        if (!silentMode) {
            Speak.getInstance(getApplicationContext()).speak(favoriteWords.get(index));
        }

        // A fresh list replaces the previous choices, and the current word is again appended last,
        // at index 3.
        choices = MyDBHelper.getInstance(getApplicationContext()).getThreeWord(favoriteWords.get(index).id);
        choices.add(favoriteWords.get(index));
        shuffle(answerOrder);
        answerA.setText(choices.get(answerOrder[0]).sortmean);
        answerB.setText(choices.get(answerOrder[1]).sortmean);
        answerC.setText(choices.get(answerOrder[2]).sortmean);
        answerD.setText(choices.get(answerOrder[3]).sortmean);

        // The new listeners replace the earlier ones; each holds no state and reads answerOrder at
        // tap time.
        answerA.setOnClickListener(new AnswerClickListener());
        answerB.setOnClickListener(new AnswerClickListener());
        answerC.setOnClickListener(new AnswerClickListener());
        answerD.setOnClickListener(new AnswerClickListener());
    }

    /**
     * Fisher-Yates shuffle in place: for i from the last index down to 1 it swaps array[i] with
     * array[j], 0 <= j <= i, so all 24 orders of four items are equally likely given uniform
     * Random output. Reusing answerOrder means each round shuffles the previous order, which does
     * not change those odds.
     */
    private static void shuffle(int[] array) {
        int n = array.length;
        Random random = new Random();
        for (int i = n - 1; i > 0; i--) {
            // nextInt(i + 1) includes i itself, letting an element stay where it is; nextInt(i)
            // would rule that out and skew the orders.
            int j = random.nextInt(i + 1);
            int t = array[j];
            array[j] = array[i];
            array[i] = t;
        }
    }

    // The current word is appended last to choices, so choice index 3 is the correct answer.
    final class AnswerClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // Each case checks whether its button carries choice index 3, the current word: a
            // right tap marks the button and reveals the round, a wrong one only turns it red, so
            // the user can keep trying.
            switch (v.getId()) {
                case R.id.dapana:
                    if (answerOrder[0] == 3) {
                        v.setBackgroundResource(R.drawable.bg_button);
                        nextWord();
                    } else {
                        v.setBackgroundColor(Color.RED);
                    }
                    break;
                case R.id.dapanb:
                    if (answerOrder[1] == 3) {
                        v.setBackgroundResource(R.drawable.bg_button);
                        nextWord();
                    } else {
                        v.setBackgroundColor(Color.RED);
                    }
                    break;
                case R.id.dapanc:
                    if (answerOrder[2] == 3) {
                        v.setBackgroundResource(R.drawable.bg_button);
                        nextWord();
                    } else {
                        v.setBackgroundColor(Color.RED);
                    }
                    break;
                case R.id.dapand:
                    if (answerOrder[3] == 3) {
                        v.setBackgroundResource(R.drawable.bg_button);
                        nextWord();
                    } else {
                        v.setBackgroundColor(Color.RED);
                    }
                    break;
            }
        }

    }

    public void thoatOnclick(View view) {
        finish();
    }

    /**
     * Advances at once, removing the pending five-second advance first so the round does not
     * advance twice.
     */
    public void tiepTheoOnclick(View view) {
        nextWordHandler.removeMessages(messageId);
        doNextWord();

    }

    @Override
    protected void onDestroy() {
        // A pending advance must not run on the closed screen.
        nextWordHandler.removeMessages(messageId);
        // The ads exist only for non-pro users.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
