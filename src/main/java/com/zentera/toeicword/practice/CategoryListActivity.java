/*
 * Shows a searchable list of word categories from MyDBHelper and opens ListWord with the tapped
 * category's id as "Subject". For non-pro users it also loads a banner and an interstitial, each
 * trying the Facebook SDK first and falling back to Google Mobile Ads when Facebook reports an
 * error. On roughly one tap in three, a loaded interstitial is shown instead of navigating at
 * once. The chosen id is parked in subjectId, and the ad's dismiss or close callback then starts
 * ListWord and preloads the next interstitial. onDestroy releases the Facebook ads.
 */
package com.zentera.toeicword.practice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zentera.toeicword.MainActivity;
import com.zentera.toeicword.database.Category;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.practice.tool.Tools;

import java.util.ArrayList;

public class CategoryListActivity extends AppCompatActivity {
    EditText searchEditText;
    ListView listView;
    Button clearButton;
    InterstitialAd interstitialAd;
    AdView adView;
    LinearLayout bannerContainer;
    com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Carries the tapped category id from an interstitial's show() to its dismiss or close
     * callback. It stays "" until the first ad-path tap.
     */
    String subjectId="";
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from Lollipop. The translucent flag must be cleared and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS set for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.practice_notificationbar));
        }
        setContentView(R.layout.activity_category);
        // Banner and interstitial setup both happen only for non-pro users. In pro mode adView and
        // the interstitial fields stay null.
        if(!Tools.isPro(getApplicationContext())){
            AdSettings.addTestDevice("4c66aea0-81bf-409f-839b-ba085c8b6c7e");
            adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);


            // Find the Ad Container
            bannerContainer = (LinearLayout) findViewById(R.id.banner_container);

            // Add the ad view to your activity layout
            bannerContainer.addView(adView);

            // The Google banner is only the fallback: it is requested solely from the Facebook
            // banner's onError below. Its listener hides it on failure and shows it once loaded.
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
                    // Facebook container is hidden, so only one banner slot is visible.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("ABA7386EB3A099766EFB12C482307338")
                            .build();
                    gg_adView.loadAd(adRequest);
                    bannerContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container is shown only after a Facebook ad has actually loaded.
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


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Danh sách từ vựng");
        // Khi khams vao nut thi finish activity
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow simply closes this screen, returning to whatever started
                // it.
                finish();
            }
        });

        searchEditText=(EditText)findViewById(R.id.ed_search);
        listView=(ListView)findViewById(R.id.lv_search);
        clearButton=(Button)findViewById(R.id.bt_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with an empty s, which hides this button
                // and reloads the unfiltered list.
                searchEditText.setText("");
            }
        });

        // An empty filter loads every category. Typing later swaps in a new adapter rather than
        // filtering this one.
        final CategoryAdapter adapter = new CategoryAdapter(this,
                MyDBHelper.getInstance(getApplicationContext()).getCategories(""));
        listView.setAdapter(adapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the search text is non-empty.
                if(s.length()>0){
                    clearButton.setVisibility(View.VISIBLE);
                }
                else clearButton.setVisibility(View.GONE);
                // Each keystroke runs a fresh database query with the whole current text and
                // replaces the adapter.
                final CategoryAdapter adapter = new CategoryAdapter(CategoryListActivity.this,
                        MyDBHelper.getInstance(getApplicationContext()).getCategories(s.toString()));
                listView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ad path is taken when the tap's millisecond clock is divisible by 3: a tap
                // at ...999 qualifies (999 % 3 = 0), one at ...998 does not.
                if(System.currentTimeMillis()%3==0){
                    // Facebook is preferred. interstitialAd is non-null only after a Facebook
                    // interstitial error, so Google is tried only then.
                    if(facebookInterstitialAd!=null && facebookInterstitialAd.isAdLoaded()){
                        facebookInterstitialAd.show();
                        // Navigation is deferred: the dismiss callback reads this id. If neither
                        // ad is loaded, the tap falls through and opens the list at once.
                        subjectId= ((Category)parent.getItemAtPosition(position)).id;
                        return;
                    }
                    if(interstitialAd!=null && interstitialAd.isLoaded()){
                        interstitialAd.show();
                        subjectId= ((Category)parent.getItemAtPosition(position)).id;
                        return;
                    }
                }
                Intent intent=new Intent(getApplicationContext(),ListWord.class);
                intent.putExtra("Subject", ((Category)parent.getItemAtPosition(position)).id);
                startActivity(intent);
            }
        });
        if(!Tools.isPro(getApplicationContext())) {
            loadInterstitialAd();
        }
    }


    /**
     * Renders each Category as category_list_item, filling only its name.
     */
    final class CategoryAdapter extends ArrayAdapter<Category> {
        int subjectId;
        int layoutId=R.layout.category_list_item;
        public CategoryAdapter(Activity context, ArrayList<Category> arrayList) {
            super(context, R.layout.category_list_item, arrayList);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            Log.e("V","subjetID"+subjectId);
            View listitemView;
            listitemView=getLayoutInflater().inflate(layoutId,null);

            Category category= getItem(position);

            TextView name=(TextView)listitemView.findViewById(R.id.subject);
            name.setText(category.name);

            return listitemView;
        }

    }
    /**
     * Takes a View so it can serve as a click handler. CLEAR_TOP brings an existing MainActivity
     * in this task to the front and finishes the activities above it, this one included.
     */
    public void goToHome(View view) {

        Intent intent=new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
     /**
      * Called once from onCreate for non-pro users and again after every dismissal or close, so a
      * fresh interstitial is preloaded for the next ad-path tap.
      */
     void loadInterstitialAd() {
        // The ad this one replaces is destroyed first.
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
// Set the listener to get callback when this ad will be shown.


        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                Log.e("FAN","Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Log.e("FAN","Interstitial ad dismissed.");

                // Completes the deferred tap: opens the category parked in subjectId, then
                // preloads the next ad.
                Intent intent=new Intent(getApplicationContext(),ListWord.class);
                intent.putExtra("Subject",subjectId);
                startActivity(intent);
                loadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a Facebook failure, a new Google interstitial is built with the ad unit from
                // resources and replaces any earlier one. It is only loaded here, and shown later
                // from the item click.
                Log.e("FAN","Interstitial ad failed to load: " + adError.getErrorMessage());
                interstitialAd=new InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("63AC5FF956D1DD5A81C9AC7F606CBA24")
                        .build();

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("QC"," dang laodload");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e("QC"," dong qc");
                        // Same deferred navigation as the Facebook dismissal path.
                        Intent intent=new Intent(getApplicationContext(),ListWord.class);
                        intent.putExtra("Subject",subjectId);
                        startActivity(intent);
                        // Reloading starts again from Facebook, so Google is used only while
                        // Facebook keeps failing.
                        loadInterstitialAd();
                    }
                });
                interstitialAd.loadAd(adRequest);


            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FAN","Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FAN","Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FAN","Interstitial ad impression logged!");
            }
        });

        facebookInterstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ads exist only for non-pro users.
        if (adView != null) {
            adView.destroy();
        }
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        // Ads are released before the superclass tears the activity down.
        super.onDestroy();
    }
}
