/*
 * Full-screen display that keeps the screen on and shows a random word with its short meaning,
 * refreshed every 15 seconds. onCreate sets up the window and views and calls start, which
 * schedules randomWordTask on a Timer thread. The task reads from MyDBHelper off the UI thread and
 * posts the text update back with runOnUiThread. onDestroy calls stop to cancel the timer, and a
 * double tap on the layout closes the screen.
 */
package com.zentera.toeicword;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;

import java.util.Timer;
import java.util.TimerTask;

public class AmoledActivity extends Activity {

	Word currentWord;
	TextView wordView;
	TextView meanView;
	TextView timeView;
	boolean active = false;
	String text = "";
	RelativeLayout mainLayout;
	/**
	 * Counts taps toward the double-tap exit. It is reset to 0 by a delayed runnable or on exit.
	 */
	int tapCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The screen turns on when this activity is shown and stays on while it is visible.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_amoled);
		wordView = (TextView) findViewById(R.id.tv_word);
		meanView = (TextView) findViewById(R.id.tv_mean);
		timeView = (TextView) findViewById(R.id.tv_Time);
		mainLayout = (RelativeLayout) findViewById(R.id.main);

		start();
		mainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tapCount++;
				Handler handler = new Handler();
				Runnable r = new Runnable() {

					@Override
					public void run() {
						tapCount = 0;
					}
				};

				// A first tap posts a reset after 250 ms, and a second tap inside that window
				// finishes the activity. Taps 100 ms apart close the screen; taps 400 ms apart
				// each count as a first tap.
				if (tapCount == 1) {
					handler.postDelayed(r, 250);
				} else if (tapCount == 2) {
					tapCount = 0;
					finish();
				}
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private Timer timer;

	public void start() {
		if (timer == null) {
			timer = new Timer();
			// A delay of 0 shows a word at once, then every 15000 ms after that. The null check
			// keeps repeated start calls from creating a second timer.
			timer.scheduleAtFixedRate(randomWordTask, 0, 15000);
		}
	}

	public void stop() {
		// Called from onDestroy so that no task keeps running after the activity is gone.
		timer.cancel();
		timer = null;
	}

	private TimerTask randomWordTask = new TimerTask() {
		@Override
		public void run() {

			// Prefers a favourite word and falls back to any word when getRandomFavoriteWord
			// returns null.
			currentWord = MyDBHelper.getInstance(getApplicationContext())
					.getRandomFavoriteWord();
			if (currentWord == null)
				currentWord = MyDBHelper.getInstance(getApplicationContext())
						.getRandomWord();
			// This task runs on the Timer's background thread, so view updates must be posted to
			// the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					wordView.setText(currentWord.word);
					meanView.setText(currentWord.sortmean);

				}
			});

		}
	};
}
