/*
 * Shows one vocabulary word fetched from MyDBHelper by the "Word_ID" extra: the word and its type,
 * the phonetic text, and the meaning text rendered as styled HTML in a WebView. The field
 * currentWord is set once in onCreate, and every click handler and onActivityResult work from it.
 * The star button writes the favorite flag back to the database. Previous and next start another
 * instance of this same activity with a neighbouring id rather than reloading in place. For
 * non-pro users a Facebook banner is requested first, and an AdMob banner is loaded only if that
 * one fails.
 */
package com.zentera.toeicword.practice;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import java.util.Locale;
import java.util.StringTokenizer;

public class WordActivity extends AppCompatActivity {
/**
 * Null until onCreate loads it; the handlers below use it without checks, so they rely on onCreate
 * having run.
 */
Word currentWord;
/**
 * Matched in onActivityResult's switch; a final int with a constant initializer is what lets it
 * serve as a case label.
 */
private final int speechRequestCode = 100;
/**
 * Stays null for pro users, which is why onDestroy checks it before destroying.
 */
AdView adView;
LinearLayout bannerContainer;
@SuppressLint("NewApi")
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// setStatusBarColor exists only from API 21, so older devices skip the window colouring; the
	// NewApi suppression above covers this call.
	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
		Window window = this.getWindow();
		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// finally change the color
		window.setStatusBarColor(getResources().getColor(R.color.status_color));
	}
	setContentView(R.layout.activity_word);
	Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	setSupportActionBar(toolbar);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	// The up arrow just finishes this instance and returns to whatever is below it in the stack,
	// which may be an earlier WordActivity.
	toolbar.setNavigationOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();

		}
	});
	if (!Tools.isPro(getApplicationContext())) {
		AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_ID");
		adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
		// Add the ad view to your activity layout
		bannerContainer.addView(adView);

		final com.google.android.gms.ads.AdView adMobView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView_demo);
		adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {

			@Override
			public void onAdFailedToLoad(int arg0) {

				super.onAdFailedToLoad(arg0);
				adMobView.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded() {

				super.onAdLoaded();
				adMobView.setVisibility(View.VISIBLE);
			}

		});
		// The Facebook banner is the first choice: on error its container is hidden and the AdMob
		// request starts, so AdMob is asked for an ad only after Facebook fails, and AdMob's own
		// listener then shows or hides its view.
		adView.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID_1")
						.addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID_2").build();
				adMobView.loadAd(adRequest);
				bannerContainer.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				bannerContainer.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAdClicked(Ad arg0) {

			}

			@Override
			public void onLoggingImpression(Ad arg0) {

			}

		});
		// Request an ad
		adView.loadAd();
	}
	Intent intent = getIntent();
	// Falls back to id 1 when the extra is missing.
	int id = intent.getIntExtra("Word_ID", 1);
	currentWord = MyDBHelper.getInstance(getApplicationContext()).getWordById(id);
	Button word = (Button) findViewById(R.id.word);
	WebView mean = (WebView) findViewById(R.id.mean);
	word.setText(currentWord.word + " " + currentWord.type);
	StringBuilder sb = new StringBuilder();
	// The head sets UTF-8 and the green link and list styling; the short meaning follows as a
	// centred green heading.
	sb.append("<head><meta charset = 'utf-8'/><style>a{color:#2E7D32} ul{margin:5;padding-left:5px; list-style-type: none} ul li{margin:0;padding-left:5px;}</style></head>");
	sb.append("<div style='padding: 2px; '>");
	sb.append("<div style ='margin-top:5px; margin-bottom:15px;'>"
			+ "<font color='#2E7D32' size = '16px'><b><center> " + currentWord.sortmean
			+ "</center> </b></font><br></div>");
	// Each non-empty line of the meaning is styled by its first character, which is then dropped:
	// "*" gives a bold black line, "-" an orange line led by a › mark, and "=" a small list; lines
	// starting with anything else are left out. For "=to leave+depart", the text before the first
	// "+" ("to leave") becomes the first item and the next segment ("depart") a second item in
	// black.
	StringTokenizer tkn = new StringTokenizer(currentWord.mean, "\n");
	while (tkn.hasMoreElements()) {
		String token = tkn.nextToken();
		if (token.startsWith("*")) {
			sb.append("<font color ='black'><b>" + token.substring(1) + "</b></font><br>");
		} else if (token.startsWith("-")) {
			sb.append("<font color = '#FF7043'> &rsaquo;" + token.substring(1) + "</font><br>");
		} else if (token.startsWith("=")) {
			sb.append("<ul>");
			StringTokenizer tkn1 = new StringTokenizer(token.substring(1), "+");
			sb.append("<li>" + tkn1.nextToken() + "</li>");
			if (tkn1.hasMoreTokens())
				sb.append("<li><font color = 'black'> " + tkn1.nextToken() + "</font></li>");
			else
				sb.append(token);
			sb.append("</ul>");
		}
	}
	// The outer div is closed here; loading with an explicit UTF-8 encoding keeps non-ASCII
	// meaning text intact.
	mean.loadDataWithBaseURL("", sb.append("</div>").toString(), "text/html", "UTF-8", "");
	// The title shows the word with its database id, e.g. "apply (12)".
	getSupportActionBar().setTitle(currentWord.word + " (" + currentWord.id + ")");
	Button phonetic = (Button) findViewById(R.id.phonetic);
	phonetic.setText(currentWord.sound);
	final Button starButton = (Button) findViewById(R.id.btn_star);
	// Only favorite == 1 shows the marked star.
	if (currentWord.favorite == 1)
		starButton.setBackgroundResource(R.drawable.ic_star_mark);
	else// star
		starButton.setBackgroundResource(R.drawable.ic_star);

	starButton.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Toggles the flag between 0 and 1, so any value other than 0 becomes 0. It updates
			// the icon to match, then saves the whole word so the change outlasts this screen.
			if (currentWord.favorite == 0) {
				starButton.setBackgroundResource(R.drawable.ic_star_mark);
				currentWord.favorite = 1;
			} else {
				starButton.setBackgroundResource(R.drawable.ic_star);
				currentWord.favorite = 0;
			}
			MyDBHelper.getInstance(getApplicationContext()).updateWord(currentWord);
		}
	});
	// Reads the same "mydata" file that Constant.MY_DATA names. With no stored value silent mode
	// is off, so the word is spoken as soon as the screen opens.
	SharedPreferences preferences = getSharedPreferences("mydata", MODE_PRIVATE);
	boolean isSilentMode = preferences.getBoolean(Constant.SILENT_MODE, false);

	if (!isSilentMode)
		Speak.getInstance(getApplicationContext()).speak(currentWord);
}

public void speakClick(View v) {
	startMicro();
}

public void prevClick(View v) {
	// Ids are taken to start at 1: on the first word this does nothing, unlike nextClick, which
	// wraps.
	if (currentWord.id > 1) {
		Intent intent = new Intent(WordActivity.this, WordActivity.class);
		intent.putExtra("Word_ID", currentWord.id - 1);
		startActivity(intent);
	}
}

public void nextClick(View v) {
	Intent intent = new Intent(WordActivity.this, WordActivity.class);
	// Wraps past the last word: with 600 words, id 600 gives 600 % 600 + 1 = 1, and id 5 gives 6.
	// FLAG_ACTIVITY_CLEAR_TOP lets Android reuse an existing WordActivity in the task and drop
	// what is above it, so repeated taps don't pile up screens the way prevClick does.
	intent.putExtra("Word_ID", currentWord.id % MyDBHelper.getInstance(getApplicationContext()).getNumberWord() + 1);
	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(intent);

}

public void listenClick(View v) {
	// Plays on demand, whatever the silent-mode setting.
	Speak.getInstance(getApplicationContext()).speak(currentWord);
}

public void startMicro() {
	// Asks the platform recognizer for free-form speech in the US locale's language, with the
	// current word in the prompt; the result comes back through onActivityResult under
	// speechRequestCode.
	Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.US.getLanguage());
	intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Phát âm '" + currentWord.word + "'");
	try {
		startActivityForResult(intent, speechRequestCode);
	} catch (ActivityNotFoundException e) {
		Toast.makeText(getApplicationContext(), "Máy không hỗ trợ", Toast.LENGTH_SHORT).show();
	}

}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	switch (requestCode) {
	case speechRequestCode:
		// Only the top-ranked result is compared, with a case-sensitive equals against the word; a
		// mismatch toast shows what was heard.
		if (resultCode == RESULT_OK && data != null) {
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			String matching = results.get(0);
			if (matching.equals(currentWord.word)) {

				Toast.makeText(getApplicationContext(), "Phát âm đúng", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "Không phải là " + matching, Toast.LENGTH_SHORT).show();
			}
		}
		break;

	default:
		break;
	}
}

/**
 * Bound from the layout; it closes this screen, as the toolbar arrow does.
 */
public void thoatOnclick(View v) {
	finish();
}

@Override
protected void onDestroy() {
	// The ads exist only for non-pro users.
	if (adView != null) {
		// Releases the Facebook banner; the AdMob view is not touched here.
		adView.destroy();
	}
	super.onDestroy();
}
}
