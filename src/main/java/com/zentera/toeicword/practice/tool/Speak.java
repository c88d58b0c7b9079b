/*
 * Pronounces a word, first from a bundled mp3 under assets "c/" named by the SHA-1 of the trimmed
 * word's hashCode plus a fixed suffix, and through the platform TextToSpeech engine when that
 * asset cannot be opened. getInstance hands out one shared object that holds a single MediaPlayer
 * and a single TextToSpeech engine, each replaced by the next call. loadSound plays the same asset
 * through a SoundPool instead.
 */
package com.zentera.toeicword.practice.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.widget.Toast;

import com.zentera.toeicword.database.Word;

import java.io.IOException;
import java.util.Locale;

public class Speak {
	TextToSpeech tts;
	/**
	 * Set on the first getInstance call; later calls keep its first context.
	 */
	static Speak instance;
	Context context;
	MediaPlayer player;
	String suffix = "_abhstksntg";
	boolean soundLoaded = false;

	public Speak(Context context) {
		this.context = context;
	}

	public static Speak getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		instance = new Speak(context);
		return instance;
	}

	public void speak(Word wEng) {
		if (player != null && player.isPlaying()) {
			player.stop();
			player.reset();
			player.release();
			player = null;
		}
		// A player that has finished, or never got its sound, is let go too.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			// The int hashCode is joined to the suffix as text, e.g. a hashCode of 123 gives
			// "123_abhstksntg", which is then hashed.
			String file = HashUtils.sha1(wEng.word.trim().hashCode() + suffix);
			// openFd throws IOException when no such asset exists, which sends the word to
			// tssSpeak.
			AssetFileDescriptor afd = context.getAssets().openFd("c/" + file + ".mp3");
			player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
			Log.e("TIME", afd.getLength() + "");
			// The player has already been given the descriptor, offset and length, so the asset
			// handle is closed here.
			afd.close();
			player.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			// The listener is set first, so the prepared callback cannot be missed.
			player.prepareAsync();
		} catch (IOException e) {
			tssSpeak(wEng.word);
		}
	}

	public void loadSound(Word wEng, int soundID) {
		String file = HashUtils.sha1(wEng.word.trim().hashCode() + suffix);
		SoundPool soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The current music volume as a fraction of its maximum: a volume of 6 out of 15 gives
		// 0.4.
		float volume = actualVolume / maxVolume;
		soundLoaded = false;
		soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				// The play call's loop value 2 repeats the sample twice, three plays in all, at
				// that fraction on both channels.
				soundLoaded = true;
				// The load ends later, on its own; only then can the sound play.
				soundPool.play(sampleId, volume, volume, 1, 2, 1.0f);
			}
		});
		try {
			// A new SoundPool of up to 20 streams is made on every call, and the load result is
			// stored only in the local parameter.
			soundID = soundPool.load(context.getAssets().openFd("c/" + file + ".mp3"),1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void tssSpeak(final String word) {
		// One engine at a time: the one made for an earlier word is shut down.
		if (tts != null) {
			tts.shutdown();
		}
		tts = new TextToSpeech(context, new OnInitListener() {
			public void onInit(int status) {
				// Speaks unless initialisation failed, always with US English whatever the word.
				if (status != TextToSpeech.ERROR) {
					tts.setLanguage(Locale.US);
					try {
						tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
					} catch (Exception e) {
						Tools.e(e);
						// On a first failure it waits two seconds and queues the word again; a
						// second failure shows a long toast.
						try {
							SystemClock.sleep(2000);
							tts.speak(word, TextToSpeech.QUEUE_ADD, null);
						} catch (Exception e1) {
							Tools.e(e);
							Toast.makeText(context, "Thiết bị không hỗ trợ",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
	}
}
