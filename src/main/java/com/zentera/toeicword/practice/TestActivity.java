/*
 * Runs a repeating vocabulary drill over the user's favorite words, one question at a time on a
 * single screen. onCreate loads the favorites from MyDBHelper, restores the saved index and turn
 * from the "mydata" preferences, binds the panels, sets up ads for non-pro users and calls
 * showNextQuestion. The Next, Stop and speaking-panel next buttons all call showNextQuestion again
 * to move on. Each word is asked once per turn over four turns, and the question type comes from
 * index plus turn, so every word meets all four types in a round. Multiple-choice answers live in
 * choices, order and selectedOption until the check button reads them, while the speaking question
 * hands a SpeechRecognizer to SpeechListener, which matches its results against the current word.
 */
package com.zentera.toeicword.practice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.tool.BackgroundSound;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.practice.tool.Tools;
import com.zentera.toeicword.NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class TestActivity extends AppCompatActivity {

    String logTag = "TestActivity";
    String subject = null;
    AdView bannerAdView;
    InterstitialAd interstitialAd;
    com.facebook.ads.InterstitialAd facebookInterstitialAd;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    LinearLayout bannerContainer;

    Intent recognizerIntent;
    SpeechRecognizer speechRecognizer;
    /**
     * Loaded once in onCreate. The result texts and SpeechListener later index it with
     * currentIndex, so it has to stay the list the current question was built from.
     */
    ArrayList<Word> favoriteWords;
    /**
     * Answer words for the current multiple-choice question, with the asked word appended last.
     */
    ArrayList<Word> choices;
    /**
     * Shuffled permutation of 0..3 where button A..D shows choices.get(order[0..3]). Because the
     * asked word is appended last, the button whose order value is 3 holds the right answer.
     */
    int[] order;
    /**
     * Cached size of favoriteWords, used for the wrap test, the progress scale and the
     * interstitial midpoint.
     */
    int wordCount = 0;
    /**
     * Index of the tapped option button (A=0 to D=3), set by OptionClickListener. It keeps the
     * previous question's value until a new tap, but the check button stays disabled until then,
     * so a stale value is never checked.
     */
    int selectedOption = 0;
    /**
     * Index in favoriteWords of the word on screen. -1 means nothing has been asked yet, so the
     * next showNextQuestion starts at word 0.
     */
    int currentIndex = 0;
    /**
     * Pass number over the whole list, from 0 to 3. A round ends when the fourth pass finishes.
     */
    int turn = 0;

    ProgressBar progressBar;
    TextView titleText;
    ImageButton listenButton;
    TextView questionText;
    Button backButton, stopButton;

    RelativeLayout multipleChoiceLayout;
    Button optionA, optionB, optionC, optionD;
    Button checkButton;

    RelativeLayout fillLayout;
    EditText fillInput;
    Button fillCheckButton;

    Button helpButton;
    TextView helpText;

    RelativeLayout resultLayout;
    TextView resultTitle;
    TextView resultFirst;
    TextView resultSecond;
    Button nextButton;

    RelativeLayout speakLayout;
    CircleProgress speakProgress;
    TextView responseText;
    Button speakNextButton;
    ImageView micIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. The window must draw system bar backgrounds
        // and must not be translucent for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.notify_actionbar));
        }
        setContentView(R.layout.activity_test);
        subject = getIntent().getExtras().getString("subject");
        favoriteWords = MyDBHelper.getInstance(getApplicationContext()).getFavoriteWords();

        // The same editor is reused for every save in showNextQuestion.
        prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // showNextQuestion stores the index before advancing, so the saved value is one less than
        // the question on screen. Resuming advances it again and shows that same question. With
        // wordCount 5 and word 2 on screen, 1 is saved, and on reopening 1 becomes 2. The default
        // -1 starts at word 0.
        currentIndex = prefs.getInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, -1);
        turn = prefs.getInt(Constant.TEST_PREFS + Constant.TEST_TURN, 0);

        wordCount = favoriteWords.size();
        // A saved index at or past the end of the current favorites list cannot be resumed, so
        // both counters are reset and the next question is word 0.
        if (currentIndex >= wordCount) {
            currentIndex = -1;
            turn = 0;
        }
        setUpMainLayout();
        setUpTracNghiemLayout();
        setUpFillLayout();
        setUpResultLayout();
        setUpSpeakLayout();
        // The ad objects are created only for non-pro users and stay null otherwise, which is why
        // showNextQuestion and onDestroy test them before use.
        if (!Tools.isPro(getApplicationContext())) {
            AdSettings.addTestDevice("4c66aea0-81bf-409f-839b-ba085c8b6c7e");
            loadFacebookInterstitial();
            // Instantiate an AdView view
            bannerAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
            bannerContainer.addView(bannerAdView);
            // The AdMob banner is the fallback. It gets no request until the Facebook banner
            // reports an error, and it hides itself if its own load fails too.
            final com.google.android.gms.ads.AdView adMobView= (com.google.android.gms.ads.AdView) findViewById(R.id.adView_demo);
            adMobView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adMobView.setVisibility(View.GONE);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adMobView.setVisibility(View.VISIBLE);
                }
            });

            // A Facebook banner error hides its container and starts the AdMob banner request. A
            // successful load shows the container again.
            bannerAdView.setAdListener(new com.facebook.ads.AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("ABA7386EB3A099766EFB12C482307338")
                            .build();
                    adMobView.loadAd(adRequest);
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

            // Load the banner ad
            bannerAdView.loadAd();

        }
        // Runs after every panel is bound, because showNextQuestion writes to the views the setUp
        // methods look up.
        showNextQuestion();
    }

    public void setUpMainLayout() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Four passes over the list give the bar one step per question per turn. With 5 words the
        // max is 20.
        progressBar.setMax(wordCount * 4);
        titleText = (TextView) findViewById(R.id.tv_title);
        listenButton = (ImageButton) findViewById(R.id.ib_listen);
        questionText = (TextView) findViewById(R.id.tv_question);
        backButton = (Button) findViewById(R.id.bt_back);
        stopButton = (Button) findViewById(R.id.bt_stop);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestActivity.this.finish();
            }
        });
        // Restarts the round from word 0 of turn 0. showNextQuestion saves -1 and 0 before
        // advancing, so the restart also survives reopening the screen.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = -1;
                turn = 0;
                showNextQuestion();
            }
        });
    }

    public void setUpTracNghiemLayout() {
        multipleChoiceLayout = (RelativeLayout) findViewById(R.id.rl_tracnghiem_layout);
        optionA = (Button) findViewById(R.id.bt_dapan_a);
        optionB = (Button) findViewById(R.id.bt_dapan_b);
        optionC = (Button) findViewById(R.id.bt_dapan_c);
        optionD = (Button) findViewById(R.id.bt_dapan_d);
        checkButton = (Button) findViewById(R.id.bt_tracnghiem_check);
    }

    public void setUpFillLayout() {
        fillLayout = (RelativeLayout) findViewById(R.id.rl_fill_layout);
        fillInput = (EditText) findViewById(R.id.et_fill);
        fillCheckButton = (Button) findViewById(R.id.bt_fill_check);
        helpText = (TextView) findViewById(R.id.tv_help);
        helpButton = (Button) findViewById(R.id.bt_help);
    }


    public void setUpSpeakLayout() {
        speakLayout = (RelativeLayout) findViewById(R.id.rl_speak_layout);
        speakProgress = (CircleProgress) findViewById(R.id.pb_speak);
        responseText = (TextView) findViewById(R.id.tv_response);
        speakNextButton = (Button) findViewById(R.id.bt_speak_next);
        micIcon = (ImageView) findViewById(R.id.iv_micro);

        // onRmsChanged feeds whole-decibel levels on this 0 to 10 scale.
        speakProgress.setMax(10);
        speakNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextQuestion();
            }
        });
    }

    public void setUpResultLayout() {
        resultLayout = (RelativeLayout) findViewById(R.id.rl_result_layout);
        resultTitle = (TextView) findViewById(R.id.tv_result);
        resultFirst = (TextView) findViewById(R.id.tv_result_first);
        resultSecond = (TextView) findViewById(R.id.tv_result_second);
        nextButton = (Button) findViewById(R.id.bt_next);

        // Hides the result panel and advances. This is the only way forward after a
        // multiple-choice check and after the end-of-round message.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultLayout.setVisibility(View.GONE);
                showNextQuestion();
            }
        });
    }

    /**
     * Advances to the next question and rebuilds the visible panel for it. It saves the current
     * position, steps currentIndex, wraps into the next turn at the end of the list, and finishes
     * the round after four turns. The question type is picked from (currentIndex + turn) % 4, and
     * each case installs fresh listeners that capture the new word.
     */
    private void showNextQuestion() {
        // Loops again when the speaking question cannot be shown
        while (true) {
            // A recognizer left over from a speaking question is torn down first, so its callbacks
            // cannot read favoriteWords with the new index.
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
            // The pair is saved before the increment, which is what lets onCreate resume on the
            // question about to be shown. Each commit writes synchronously.
            prefsEditor.putInt(Constant.TEST_PREFS + Constant.TEST_CURRENT, currentIndex).commit();
            prefsEditor.putInt(Constant.TEST_PREFS+Constant.TEST_TURN, turn).commit();
            currentIndex++;
            // For non-pro users with more than 3 words, an interstitial is offered when the index
            // reaches half the list on every turn. With 10 words that is word 5, up to four times
            // per round. A loaded Facebook ad is preferred, and the AdMob fallback is used only if
            // it exists and is loaded.
            if (!Tools.isPro(getApplicationContext())) {
                if (wordCount > 3) {
                    if (currentIndex == wordCount/2) {
                        if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                            facebookInterstitialAd.show();
                        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
            }
            // Stepping past the last word wraps to word 0 of the next turn. With 5 words, index 4
            // of turn 1 becomes index 0 of turn 2.
            if (currentIndex == wordCount) {
                currentIndex = 0;
                turn++;
                // Completing turn 3 ends the round. The counters reset in memory only and are
                // written by the next showNextQuestion call, so reopening on this screen replays
                // the same wrap and shows the end message again.
                if (turn == 4) {
                    turn = 0;
                    currentIndex = -1;
                    resultLayout.setVisibility(View.VISIBLE);
                    resultTitle.setText("Kết thúc");
                    resultTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.check_button));
                    resultFirst.setText("Chúc mừng bạn đã hoàn thành bài phần luyện tập");
                    resultSecond.setText("Nhấn tiếp tục để làm lại");
                    return;
                }
            }
            final Word word = favoriteWords.get(currentIndex);
            new BackgroundSound(getApplicationContext(), listenButton, word).execute();
            // With 5 words, turn 2 and index 3, the bar reads 13 of 20.
            progressBar.setProgress((turn * wordCount) + currentIndex);

            // Adding the turn rotates the type for each word. With 5 words, word 2 gets type 2 in
            // turn 0, type 3 in turn 1, type 0 in turn 2 and type 1 in turn 3.
            switch ((currentIndex + turn) % 4) {
                case 0:
                    //option format word name--- answer mean --
                    fillLayout.setVisibility(View.GONE);
                    multipleChoiceLayout.setVisibility(View.VISIBLE);
                    speakLayout.setVisibility(View.GONE);

                    titleText.setText("Chọn nghĩa đúng của từ này");
                    questionText.setText(word.word);
                    listenButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new BackgroundSound(getApplicationContext(), listenButton, word).execute();
                        }
                    });

                    // The check treats choices index 3 as the asked word, so getThreeWord has to
                    // return exactly three other words before the append.
                    choices = MyDBHelper.getInstance(getApplicationContext()).getThreeWord(word.id);
                    choices.add(word);
                    // The shuffle is redone on a fresh array for each question, so the right
                    // answer's button position changes every time.
                    order = new int[]{0, 1, 2, 3};
                    shuffle(order);
                    optionA.setText("   " + choices.get(order[0]).sortmean);
                    optionB.setText("   " + choices.get(order[1]).sortmean);
                    optionC.setText("   " + choices.get(order[2]).sortmean);
                    optionD.setText("   " + choices.get(order[3]).sortmean);

                    optionA.setBackgroundResource(R.drawable.tracnghiem);
                    optionB.setBackgroundResource(R.drawable.tracnghiem);
                    optionC.setBackgroundResource(R.drawable.tracnghiem);
                    optionD.setBackgroundResource(R.drawable.tracnghiem);

                    optionA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    optionC.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    optionD.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    optionB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));

                    optionA.setOnClickListener(new OptionClickListener());
                    optionB.setOnClickListener(new OptionClickListener());
                    optionC.setOnClickListener(new OptionClickListener());
                    optionD.setOnClickListener(new OptionClickListener());

                    // The check button starts disabled and is enabled only by OptionClickListener,
                    // so it cannot run before a choice is made.
                    checkButton.setBackgroundResource(R.drawable.bg_button_check_disable);
                    checkButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    checkButton.setEnabled(false);
                    checkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultLayout.setVisibility(View.VISIBLE);
                            // Example: order {2,3,0,1} puts the asked word on button B. Tapping B
                            // sets selectedOption to 1, and order[1] is 3, so the answer counts as
                            // correct.
                            if (order[selectedOption] == 3) {
                                new BackgroundSound(getApplicationContext(), listenButton, null).execute();
                                resultTitle.setText("Chính xác");
                                resultTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.check_button));
                                resultFirst.setText(favoriteWords.get(currentIndex).word);
                                resultSecond.setText(favoriteWords.get(currentIndex).sortmean);
                            } else {
                                new BackgroundSound(getApplicationContext(), null, null).execute();
                                resultTitle.setText("Không chính xác");
                                resultFirst.setText("Đáp án đúng là: " + favoriteWords.get(currentIndex).sortmean);
                                resultTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_second));
                                // Shows the meaning of the wrong pick next to the right meaning.
                                resultSecond.setText("Không phải: " + choices.get(order[selectedOption]).sortmean);
                            }
                        }
                    });
                    break;
                // OPTION: GIAI THICH -> choose WORD NAME--------------
                case 1:
                    fillLayout.setVisibility(View.GONE);
                    multipleChoiceLayout.setVisibility(View.VISIBLE);
                    speakLayout.setVisibility(View.GONE);

                    titleText.setText("Chọn nghĩa đúng của từ sau");
                    // The reverse of case 0: the meaning is shown and the options list words.
                    questionText.setText(word.sortmean);
                    listenButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new BackgroundSound(getApplicationContext(), listenButton, word).execute();
                        }
                    });

                    choices = MyDBHelper.getInstance(getApplicationContext()).getThreeWord(word.id);
                    choices.add(word);
                    order = new int[]{0, 1, 2, 3};
                    shuffle(order);
                    optionA.setText("   " + choices.get(order[0]).word);
                    optionB.setText("   " + choices.get(order[1]).word);
                    optionC.setText("   " + choices.get(order[2]).word);
                    optionD.setText("   " + choices.get(order[3]).word);

                    optionA.setBackgroundResource(R.drawable.tracnghiem);
                    optionB.setBackgroundResource(R.drawable.tracnghiem);
                    optionC.setBackgroundResource(R.drawable.tracnghiem);
                    optionD.setBackgroundResource(R.drawable.tracnghiem);

                    optionA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    optionC.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    optionD.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    optionB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));

                    optionA.setOnClickListener(new OptionClickListener());
                    optionB.setOnClickListener(new OptionClickListener());
                    optionC.setOnClickListener(new OptionClickListener());
                    optionD.setOnClickListener(new OptionClickListener());

                    checkButton.setBackgroundResource(R.drawable.bg_button_check_disable);
                    checkButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    checkButton.setEnabled(false);
                    checkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultLayout.setVisibility(View.VISIBLE);
                            if (order[selectedOption] == 3) {
                                new BackgroundSound(getApplicationContext(), listenButton, null).execute();
                                resultTitle.setText("Chính xác");
                                resultTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.check_button));
                                resultFirst.setText(favoriteWords.get(currentIndex).word);
                                resultSecond.setText(favoriteWords.get(currentIndex).sortmean);
                            } else {
                                resultTitle.setText("Không chính xác");
                                new BackgroundSound(getApplicationContext(), null, null).execute();
                                resultTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_second));
                                resultFirst.setText("Đáp án chính xác là: " + favoriteWords.get(currentIndex).word);
                                // The wrong pick is reported by its meaning, even though the
                                // buttons showed words.
                                resultSecond.setText("Không phải: " + choices.get(order[selectedOption]).sortmean);
                            }
                        }
                    });
                    break;
                //OPTION: LISTEN TO WORD NAME  - CHOOSE WORD NAME
                case 2:
                    fillLayout.setVisibility(View.GONE);
                    multipleChoiceLayout.setVisibility(View.VISIBLE);
                    speakLayout.setVisibility(View.GONE);

                    titleText.setText("Nghe và chọn đáp án đúng");
                    // The text is blanked, so the learner has only the sound started above and the
                    // listen button to go on.
                    questionText.setText("");
                    listenButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new BackgroundSound(getApplicationContext(), listenButton, word).execute();
                        }
                    });

                    choices = MyDBHelper.getInstance(getApplicationContext()).getThreeWord(word.id);
                    choices.add(word);
                    order = new int[]{0, 1, 2, 3};
                    shuffle(order);
                    optionA.setText("   " + choices.get(order[0]).word);
                    optionB.setText("   " + choices.get(order[1]).word);
                    optionC.setText("   " + choices.get(order[2]).word);
                    optionD.setText("   " + choices.get(order[3]).word);

                    optionA.setBackgroundResource(R.drawable.tracnghiem);
                    optionB.setBackgroundResource(R.drawable.tracnghiem);
                    optionC.setBackgroundResource(R.drawable.tracnghiem);
                    optionD.setBackgroundResource(R.drawable.tracnghiem);

                    optionA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    optionC.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    optionD.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    optionB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));

                    optionA.setOnClickListener(new OptionClickListener());
                    optionB.setOnClickListener(new OptionClickListener());
                    optionC.setOnClickListener(new OptionClickListener());
                    optionD.setOnClickListener(new OptionClickListener());

                    checkButton.setBackgroundResource(R.drawable.bg_button_check_disable);
                    checkButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                    checkButton.setEnabled(false);
                    checkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultLayout.setVisibility(View.VISIBLE);
                            if (order[selectedOption] == 3) {
                                new BackgroundSound(getApplicationContext(), listenButton, null).execute();
                                resultTitle.setText("Chính xác");
                                resultTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.check_button));
                                resultFirst.setText(favoriteWords.get(currentIndex).word);
                                resultSecond.setText(favoriteWords.get(currentIndex).sortmean);
                            } else {
                                new BackgroundSound(getApplicationContext(), null, null).execute();
                                resultTitle.setText("Không chính xác");
                                resultTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_second));
                                resultFirst.setText("Đáp án đúng là: " + favoriteWords.get(currentIndex).word);
                                // On a wrong pick the right word and its meaning are shown, not
                                // the chosen option.
                                resultSecond.setText(favoriteWords.get(currentIndex).sortmean);
                            }
                        }
                    });
                    break;
                //OPTION: LISTEN VA REPEAT
                case 3:
                    // Below ICE_CREAM_SANDWICH, or if building the panel throws, continue restarts
                    // the loop. That pass saves and steps the index again, so the speaking
                    // question is dropped and the next word's question appears.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        try {
                            fillLayout.setVisibility(View.GONE);
                            multipleChoiceLayout.setVisibility(View.GONE);
                            speakLayout.setVisibility(View.VISIBLE);

                            titleText.setText("Phát âm chính xác từ sau");
                            // Word, its sound field and its meaning are stacked so the learner
                            // sees what to say.
                            questionText.setText(word.word + " " + word.sound + "\n(" + word.sortmean + ")");
                            responseText.setText("Chạm vào micro để bắt đầu");
                            listenButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    new BackgroundSound(getApplicationContext(), listenButton, word).execute();
                                }
                            });
                            // Next stays disabled until speech begins, or until the microphone tap
                            // finds no network.
                            speakNextButton.setBackgroundResource(R.drawable.bg_button_check_disable);
                            speakNextButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
                            speakNextButton.setEnabled(false);
                            speakProgress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without a network no recognizer is started. Next is enabled
                                    // instead, so the learner can move past the question.
                                    if (!NetworkChangeReceiver.isNetworkAvailable(getApplicationContext())) {
                                        speakNextButton.setBackgroundResource(R.drawable.bg_button_check);
                                        speakNextButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                                        speakNextButton.setEnabled(true);
                                        responseText.setText("Không có mạng");
                                    } else {
                                        speakProgress.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_click));
                                        micIcon.setBackgroundResource(R.drawable.ic_micro_white);

                                        // A second tap replaces any running recognizer, so only
                                        // one session at a time reports to SpeechListener.
                                        if (speechRecognizer != null) {
                                            speechRecognizer.destroy();
                                            speechRecognizer = null;
                                        }
                                        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(TestActivity.this);
                                        SpeechListener listener = new SpeechListener();
                                        speechRecognizer.setRecognitionListener(listener);
                                        // Recognition asks for English, at most 5 candidate texts
                                        // and partial results. Partial results drive the checking
                                        // message in onPartialResults.
                                        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                                        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                                                TestActivity.this.getPackageName());
                                        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                                        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH.getLanguage());
                                        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                                        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                                        speechRecognizer.startListening(recognizerIntent);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            continue;
                        }
                    } else
                        continue;

                    break;

            }
            // A question is shown once per call. The loop repeats only through the continue
            // branches of the speaking case.
            return;
        }
    }

    @Override
    protected void onPause() {
        // Stops any listening session when the screen leaves the foreground. A new recognizer is
        // created on the next microphone tap.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onPause();
    }

    /**
     * Highlights only the tapped option, records its position in selectedOption and enables the
     * check button. Only the four option buttons get this listener, so v is always a Button.
     */
    final class OptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // All four buttons are reset first, so moving from one pick to another leaves only the
            // newest one highlighted.
            optionA.setBackgroundResource(R.drawable.tracnghiem);
            optionB.setBackgroundResource(R.drawable.tracnghiem);
            optionC.setBackgroundResource(R.drawable.tracnghiem);
            optionD.setBackgroundResource(R.drawable.tracnghiem);

            optionA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
            optionC.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
            optionD.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
            optionB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));

            v.setBackgroundResource(R.drawable.tracnghiem_check);
            ((Button) v).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

            checkButton.setBackgroundResource(R.drawable.bg_button_check);
            checkButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

            if (v.getId() == R.id.bt_dapan_a) {
                selectedOption = 0;
            }
            if (v.getId() == R.id.bt_dapan_b) {
                selectedOption = 1;
            }
            if (v.getId() == R.id.bt_dapan_c) {
                selectedOption = 2;
            }
            if (v.getId() == R.id.bt_dapan_d) {
                selectedOption = 3;
            }
            // Enabling here is what lets the check button read selectedOption.
            checkButton.setEnabled(true);
        }
    }

    // Implementing the recognizer listener
    final class SpeechListener implements RecognitionListener {

        /**
         * The recognizer is listening: the prompt changes and the ring takes the ready color.
         */
        public void onReadyForSpeech(Bundle params) {
            Log.d(logTag, "on ready for speech");
            responseText.setText(R.string.please_speaking);
            speakProgress.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_reaady));
        }

        /**
         * Once speech starts, Next becomes available, so the learner can skip without waiting for
         * a result.
         */
        public void onBeginningOfSpeech() {
            Log.d(logTag, "speach begining");
            responseText.setText(getString(R.string.please_speaking));
            speakProgress.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_reaady));
            speakNextButton.setBackgroundResource(R.drawable.bg_button_check);
            speakNextButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            speakNextButton.setEnabled(true);
        }

        /**
         * Setting 100 against a max of 10 fills the ring while the audio is processed, and the mic
         * icon goes back to its idle image.
         */
        public void onEndOfSpeech() {
            Log.d(logTag, "speach done");
            speakProgress.setProgress(100);
            speakProgress.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
            micIcon.setBackgroundResource(R.drawable.ic_micro);
        }

        /**
         * Client, permission and busy errors end the session and ask for a new tap. Any other
         * code, such as no match or speech timeout, restarts listening with the same intent.
         */
        public void onError(int error) {

            if ((error == SpeechRecognizer.ERROR_CLIENT) || (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) ||
                    (error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY)) {
                Log.d(logTag, "client error");
                speakProgress.setProgress(0);
                speakProgress.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
                micIcon.setBackgroundResource(R.drawable.ic_micro);
                if (speechRecognizer != null) {
                    speechRecognizer.destroy();
                    speechRecognizer = null;
                }
                responseText.setText(getString(R.string.press_micor));
            } else {
                Log.d(logTag, "other error" + error);
                // Reuses recognizerIntent from the tap that started this session, so the retry
                // keeps the same language and result settings.
                speechRecognizer.startListening(recognizerIntent);
                speakProgress.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_reaady));
            }
        }

        /**
         * Checks every candidate text against the current word, shows the outcome and ends the
         * session. A null bundle only resets the prompt.
         */
        public void onResults(Bundle results) {
            Log.d(logTag, "on results");
            if (results != null) {
                ArrayList<String> matches = results
                        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (matches != null) {
                    // Both the word and each candidate go through Tools.chuanHoaXau before equals,
                    // so whether they match depends only on what that method keeps.
                    String required = Tools.chuanHoaXau(favoriteWords.get(currentIndex).word);
                    boolean foundResult = false;
                    for (String result : matches) {
                        String candidate = Tools.chuanHoaXau(result);
                        // The first equal candidate wins. With candidates ["cat", "cap"] and the
                        // word cap, the second one matches and the loop stops.
                        if (required.equals(candidate)) {
                            foundResult = true;
                            responseText.setText(getString(R.string.correct) + ":" + required);
                            break;
                        }
                    }
                    if (!foundResult) {
                        // With no match, the top candidate is shown unnormalized so the learner
                        // sees what was heard.
                        responseText.setText(getString(R.string.not) + ":" + matches.get(0));
                    }

                    speakProgress.setProgress(0);
                    speakProgress.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
                    micIcon.setBackgroundResource(R.drawable.ic_micro);
                    // The session is released after each result. Another attempt needs another
                    // microphone tap, which builds a new recognizer.
                    if (speechRecognizer != null) {
                        speechRecognizer.destroy();
                        speechRecognizer = null;
                    }
                }
            } else
                responseText.setText(getString(R.string.press_micor));
        }

        /**
         * The level is truncated toward zero and negative values are floored. -2.3 shows 0 and 6.7
         * shows 6 on the 0 to 10 ring.
         */
        public void onRmsChanged(float rmsdB) {
            int rms = (int) rmsdB;
            if (rms < 0)
                rms = 0;
            speakProgress.setProgress(rms);
        }

        public void onBufferReceived(byte[] buffer) {
            Log.d(logTag, "buffer recieved ");
        }

        /**
         * Partial hits only switch the prompt to the checking text. The comparison waits for
         * onResults.
         */
        public void onPartialResults(Bundle partialResults) {
            Log.d(logTag, "partial results");
            responseText.setText(getString(R.string.is_checking));
        }

        public void onEvent(int eventType, Bundle params) {
            Log.d(logTag, "onEvent");
        }
    }

    // Fisher-Yates shuffle
    private static void shuffle(int[] ar) {
        final Random rnd = new Random();
        // nextInt(i + 1) draws from 0 to i inclusive, so an element may stay in place. That keeps
        // all 24 orders of four items equally likely.
        for (int i = ar.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int temp = ar[index];
            ar[index] = ar[i];
            ar[i] = temp;
        }
    }

    /**
     * Builds and starts loading a Facebook interstitial. Its listener reloads a new one after each
     * dismissal and, on an error, builds and loads an AdMob interstitial, which showNextQuestion
     * uses only when the Facebook ad is not loaded.
     */
    private void loadFacebookInterstitial() {
        // The ad this one replaces is destroyed first.
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this.getApplicationContext(), "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        // Set the listener

        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FAN", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FAN", "Interstitial ad dismissed.");
                // Loads a replacement right away, so the next midpoint of a turn can show a fresh
                // ad.
                loadFacebookInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: fall back to an AdMob interstitial
                Log.e("FAN", "Interstitial ad failed to load: " + adError.getErrorMessage());
                interstitialAd = new InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("63AC5FF956D1DD5A81C9AC7F606CBA24")
                        .build();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        Log.e("QC", " dang laodload");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e("QC", " dong qc");
                        // Dropping the reference after it closes keeps it from being shown again.
                        // A new one is built only by a later Facebook error.
                        interstitialAd = null;
                    }
                });
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FAN", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FAN", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FAN", "Interstitial ad impression logged!");
            }
        });

        // Loading is asynchronous. showNextQuestion checks isAdLoaded at show time rather than
        // waiting for it here.
        facebookInterstitialAd.loadAd();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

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
