/*
 * Flash-card drill over the user's favorite words from MyDBHelper. The button first shows the word
 * and the label shows its type. Flipping swaps the button text to the short meaning, and next
 * advances through the list in a loop with a slide-in animation. Every change speaks the word
 * unless silent mode is set in the "mydata" preferences. Non-pro users also get a Facebook banner
 * that falls back to a Google banner when Facebook reports an error. currentIndex is the state the
 * click handlers share.
 */
package com.zentera.toeicword.practice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.practice.tool.Speak;
import com.zentera.toeicword.practice.tool.Tools;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class FlipPractice extends AppCompatActivity {
    RelativeLayout mainLayout;
    TextView typeLabel;
    Button wordButton;
    /**
     * Index into favoriteWords, kept within 0..size-1 by the modulo in nextOnclick.
     */
    int currentIndex=0;
    ArrayList<Word> favoriteWords;
    int randomColor;
    SharedPreferences prefs;
    AdView adView;
    LinearLayout bannerContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        randomColor=Tools.getRandomColor();
        setContentView(R.layout.activity_flip_practice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Lật từ để xem nghĩa");
        // Khi khams vao nut thi finish activity
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mainLayout=(RelativeLayout)findViewById(R.id.mainLayout);
        if(!Tools.isPro(getApplicationContext())){
            AdSettings.addTestDevice("4c66aea0-81bf-409f-839b-ba085c8b6c7e");
            adView = new AdView(this, "IMG_16_9_APP_INSTALL#YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);


            // Find the Ad Container
            bannerContainer = (LinearLayout) findViewById(R.id.banner_container);

            // Add the ad view to your activity layout
            bannerContainer.addView(adView);

            // The Google banner is the fallback, requested only from the Facebook banner's
            // onError. Its listener hides it on failure and shows it once loaded.
            final com.google.android.gms.ads.AdView gg_adView=(com.google.android.gms.ads.AdView)findViewById(R.id.adView_demo) ;
            gg_adView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    gg_adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    gg_adView.setVisibility(View.VISIBLE);
                }
            });

            adView.setAdListener(new com.facebook.ads.AdListener(){

                @Override
                public void onError(Ad ad, AdError adError) {
                    // If the Facebook banner fails, the Google banner is requested and the
                    // Facebook container is hidden.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("ABA7386EB3A099766EFB12C482307338")
                            .build();
                    gg_adView.loadAd(adRequest);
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
            adView.loadAd();
        }
        typeLabel=(TextView)findViewById(R.id.number);
        wordButton=(Button)findViewById(R.id.word);
        // The list is read once per activity. The lines below read index 0, so the screen needs at
        // least one favorite word to open.
        favoriteWords=MyDBHelper.getInstance(getApplicationContext()).getFavoriteWords();
        typeLabel.setText(favoriteWords.get(currentIndex).type);
        wordButton.setText(favoriteWords.get(currentIndex).word);
        getSupportActionBar().setSubtitle(favoriteWords.get(currentIndex).word);
        prefs=getSharedPreferences("mydata", Context.MODE_PRIVATE);
        // Silent mode is read from preferences at every speak, so a change applies from the next
        // word on.
        if(!prefs.getBoolean(Constant.SILENT_MODE,false)){
            Speak.getInstance(getApplicationContext()).speak(favoriteWords.get(currentIndex));
        }

    }
    /**
     * Flipping is one-way: the meaning replaces the word in the same button and stays until
     * nextOnclick restores a word. The word is spoken again on each flip.
     */
    public void flipOnclick(View view) {
        wordButton.setText(favoriteWords.get(currentIndex).sortmean);
        if(!prefs.getBoolean(Constant.SILENT_MODE,false)){
            Speak.getInstance(getApplicationContext()).speak(favoriteWords.get(currentIndex));
        }

    }

    public void nextOnclick(View view) {
        randomColor=Tools.getRandomColor();
        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),android.R.anim.slide_in_left);
        // scaleCurrentDuration(3) makes the system slide-in three times its normal length.
        animation.scaleCurrentDuration(3);
        wordButton.startAnimation(animation);
        // Wraps to the start: with 5 favorites, index 4 becomes (4+1)%5 = 0.
        currentIndex=(currentIndex+1)%favoriteWords.size();
        wordButton.setText(favoriteWords.get(currentIndex).word);
        getSupportActionBar().setSubtitle(favoriteWords.get(currentIndex).word);
        typeLabel.setText(favoriteWords.get(currentIndex).type);
        if(!prefs.getBoolean(Constant.SILENT_MODE,false)){
            Speak.getInstance(getApplicationContext()).speak(favoriteWords.get(currentIndex));
        }

    }

    /**
     * Same effect as the toolbar's up arrow: closes the drill.
     */
    public void thoatOnclick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ads exist only for non-pro users.
        if (adView != null) {
            adView.destroy();
        }
        // The Facebook banner is released before the superclass tears the activity down.
        super.onDestroy();
    }
}
