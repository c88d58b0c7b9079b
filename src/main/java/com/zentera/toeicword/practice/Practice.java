/*
 * Lists the letters a to z in a grid; picking one opens ListWordABC with that letter as the
 * "Subject" extra, for non-pro users sometimes behind an interstitial ad. A search box queries the
 * database on each text change and shows the matches through WordAdapter, whose rows open
 * WordActivity by word id, toggle the favorite flag, or delete the word after confirmation.
 * selectedSubject carries the picked letter from the grid tap to the interstitial close callbacks,
 * which open the list and then call loadInterstitial to prepare the next ad. The interstitial
 * chain tries a Facebook ad first and creates an AdMob one only when that fails to load.
 */
package com.zentera.toeicword.practice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dradedex.toeicword.R;
import com.zentera.toeicword.MainActivity;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.tool.Tools;

import java.util.ArrayList;

public class Practice extends AppCompatActivity {

    GridView subjectGrid;
    ListView searchResults;
    EditText searchInput;
    Button clearButton;
    String[] subjects;
    InterstitialAd interstitialAd;

    AdView bannerAd;
    LinearLayout bannerContainer;
    com.facebook.ads.InterstitialAd fbInterstitialAd;

    /**
     * Letter picked when an interstitial was shown instead of opening the list; the ad close
     * callbacks read it to open that list. Set only on that path.
     */
    String selectedSubject = "";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar coloring needs API 21 (Lollipop) or later; older devices keep the theme's
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.practice_notificationbar));
        }

        setContentView(R.layout.activity_practice);

        // Banner setup runs only for non-pro users, so bannerAd stays null otherwise, which
        // onDestroy checks. A banner error hides its container and loads the AdMob view, which
        // shows itself only once loaded.
        if (!Tools.isPro(getApplicationContext())) {
            AdSettings.addTestDevice("4c66aea0-81bf-409f-839b-ba085c8b6c7e");

            bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
            bannerContainer.addView(bannerAd);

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

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Danh sách từ vựng");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        subjectGrid = (GridView) findViewById(R.id.subject_list);

        // The grid's entries are the 26 lowercase letters; a letter's index here is the grid
        // position passed to onItemClick.
        subjects = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
                "t", "u", "v", "w", "x", "y", "z"};
        SubjectAdapter subjectAdapter = new SubjectAdapter(Practice.this, subjects);

        subjectGrid.setAdapter(subjectAdapter);
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clock acts as a rough random gate: an interstitial is tried only when the
                // millisecond count is divisible by 3, e.g. at 1002 but not at 1000, about one
                // pick in three.
                if (System.currentTimeMillis() % 3 == 0) {

                    // The Facebook ad is preferred when loaded, and the AdMob one is tried only
                    // otherwise. When either is shown the method returns and the list opens from
                    // that ad's close callback using selectedSubject; if neither is ready, the
                    // list opens right away below.
                    if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                        selectedSubject = subjects[position];
                        return;
                    } else {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            selectedSubject = subjects[position];
                            return;
                        }
                    }
                }
                Log.e("itemlick", "df");
                // Direct path when no ad is shown: the letter goes as the "Subject" extra.
                Intent intent = new Intent(getApplicationContext(), ListWordABC.class);
                intent.putExtra("Subject", subjects[position]);
                startActivity(intent);
            }
        });

        searchInput = (EditText) findViewById(R.id.ed_search);
        searchResults = (ListView) findViewById(R.id.lv_search);
        clearButton = (Button) findViewById(R.id.bt_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box has text; clearing through the
                // button fires this callback again with length 0 and hides it.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // A new adapter with a fresh database query replaces the list on every change,
                // including when the text becomes empty.
                WordAdapter wordAdapter = new WordAdapter(Practice.this,
                        MyDBHelper.getInstance(getApplicationContext()).searchWords(s.toString()));
                searchResults.setAdapter(wordAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(), WordActivity.class);
                // The row tag is the word's id, set in WordAdapter.getView.
                int id = (Integer) view.getTag();
                intent.putExtra("Word_ID", id);
                // If a WordActivity is already in the task, it and the activities above it are
                // closed and a new one starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Only non-pro users get an interstitial prepared; for others both ad fields stay null, so
        // grid taps always open the list directly.
        if (!Tools.isPro(getApplicationContext())) {
            loadInterstitial();
        }
    }

    /**
     * With CLEAR_TOP, an existing MainActivity and everything above it are closed and the home
     * screen starts anew, instead of stacking a second one.
     */
    public void goToHome(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Shows each letter uppercased, e.g. "a" as "A", inflating a new row view for each call.
     */
    final class SubjectAdapter extends ArrayAdapter<String> {

        public SubjectAdapter(Activity context, String[] subject) {
            super(context, R.layout.subject_list_item, subject);
        }

        int itemLayout = R.layout.subject_list_item;

        @Override
        public final View getView(final int position,
                                  final View convertView, final ViewGroup parent) {
            View customView = getLayoutInflater().inflate(itemLayout, null);
            String item = getItem(position);
            TextView txt = ((TextView) customView.findViewById(R.id.subject));
            txt.setText(item.toUpperCase());

            return customView;
        }

    }

    /**
     * Rows for search results: the word and its short meaning, a star that toggles favorite, and a
     * delete icon. The row view's tag holds word.id, which the list's click handler casts back to
     * Integer, so it must stay an Integer.
     */
    final class WordAdapter extends ArrayAdapter<Word> {

        int itemLayout = R.layout.word_list_item;
        int subjectId;

        public WordAdapter(Activity context, ArrayList<Word> words) {
            super(context, R.layout.word_list_item, words);

        }

        @Override
        public final View getView(final int position,
                                  final View convertView, final ViewGroup parent) {
            Log.e("V", "subjetID" + subjectId);
            View customView = getLayoutInflater().inflate(itemLayout, null);
            final Word word = getItem(position);
            customView.setTag(word.id);
            TextView txt = ((TextView) customView.findViewById(R.id.subject));
            TextView mean = ((TextView) customView.findViewById(R.id.subject_mean));

            LinearLayout llStarBound = ((LinearLayout) customView.findViewById(R.id.ll_star_bound));

            final Button starButton = ((Button) customView.findViewById(R.id.btn_star));
            txt.setText(word.word);
            mean.setText(word.sortmean);
            // Only favorite == 1 shows the marked star; any other value shows the plain one.
            if (word.favorite == 1) {
                starButton.setBackgroundResource(R.drawable.ic_star_mark);
            } else {
                starButton.setBackgroundResource(R.drawable.ic_star);
            }

            // Flips favorite between 1 and 0 on the Word held by the adapter, so a redrawn row
            // keeps the change, and persists it with updateWord. The enclosing layout's listener
            // below does the same, so tapping either flips the same flag.
            starButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    if (word.favorite == 1) {
                        starButton.setBackgroundResource(R.drawable.ic_star);
                        word.favorite = 0;
                    } else {
                        starButton.setBackgroundResource(R.drawable.ic_star_mark);
                        word.favorite = 1;
                    }
                    MyDBHelper.getInstance(getApplicationContext()).updateWord(word);
                }
            });

            llStarBound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (word.favorite == 1) {
                        starButton.setBackgroundResource(R.drawable.ic_star);
                        word.favorite = 0;
                    } else {
                        starButton.setBackgroundResource(R.drawable.ic_star_mark);
                        word.favorite = 1;
                    }
                    MyDBHelper.getInstance(getApplicationContext()).updateWord(word);
                }
            });

            ImageView ivDelete = (ImageView) customView.findViewById(R.id.delete);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion needs confirmation: only the positive button acts, and the negative
                    // one just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Practice.this);
                    builder.setTitle("Bạn có chắc chắn đã thuộc từ này")
                            .setPositiveButton("Đồng Ý",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The word is deleted from the database first, then
                                            // removed from the adapter and the list redrawn.
                                            MyDBHelper.getInstance(getApplicationContext()).deleteWord(getItem(position));
                                            remove(getItem(position));
                                            notifyDataSetChanged();
                                        }
                                    }).setNegativeButton("Hủy bỏ",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
            });

            return customView;

        }
    }

    /**
     * Prepares the next interstitial: destroys the previous Facebook ad, then creates, wires and
     * loads a new one. On a load error it builds an AdMob interstitial as fallback. Closing either
     * ad opens ListWordABC for selectedSubject and calls this method again, so a new ad is loading
     * after each one shown.
     */
    void loadInterstitial() {
        // The ad this one replaces is destroyed first.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set the adListener
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FAN", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FAN", "Interstitial ad dismissed.");
                // Opens the list the user picked before the ad appeared, then starts loading the
                // next ad.
                Intent intent = new Intent(getApplicationContext(), ListWordABC.class);
                intent.putExtra("Subject", selectedSubject);
                startActivity(intent);
                loadInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: fall back to an AdMob interstitial
                Log.e("FAN", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // A new AdMob interstitial replaces any earlier one in interstitialAd each time
                // the Facebook ad fails; onItemClick shows it only once isLoaded is true.
                interstitialAd = new InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("63AC5FF956D1DD5A81C9AC7F606CBA24")
                        .build();
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("QC", " dang laodload");
                    }

                    @Override
                    public void onAdClosed() {


                        Log.e("itemlick", "df");
                        Intent intent = new Intent(getApplicationContext(), ListWordABC.class);
                        intent.putExtra("Subject", selectedSubject);
                        startActivity(intent);

                        // This starts over with a Facebook ad, not another AdMob one.
                        loadInterstitial();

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
                // Ad clicked callback
                Log.d("FAN", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FAN", "Interstitial ad impression logged!");
            }
        });

        fbInterstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ads exist only for non-pro users.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Releases the interstitial created by the last loadInterstitial call.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
