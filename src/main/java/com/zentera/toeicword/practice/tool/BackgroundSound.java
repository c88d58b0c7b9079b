/*
 * Plays a word clip or an answer sound on a new thread while the optional button shows its focused
 * listen icon. execute picks the asset, prepares the player asynchronously and waits one second.
 * It then messages the handler, which restores the button's normal icon. With a word, the clip
 * name uses the same hash formula as AudioPlayer. Without one, a null button selects the failure
 * sound and a present button the "correct" clip.
 */
package com.zentera.toeicword.practice.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.ImageButton;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.Word;

public class BackgroundSound  {
String hashSalt = "_abhstksntg";
ImageButton button;
Context context;
Word word;
public BackgroundSound(Context context, ImageButton button, Word word){
	this.button = button;
	this.word = word;
	this.context = context;
}
/**
 * new Handler() binds to the Looper of the thread that constructs this object, so constructing it
 * on the UI thread makes handleMessage run there, where the button may be changed.
 */
Handler handler = new Handler(){
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(button != null)
		button.setBackgroundResource(R.drawable.listen);
	}
};
public void execute() {
	if(button != null)
	button.setBackgroundResource(R.drawable.listen_focus);
	new Thread(new Runnable() {
		
		@Override
		public void run() {
			try {
				AssetFileDescriptor afd = null;
				MediaPlayer player = new MediaPlayer();
				if (word == null) {
					if(button == null)
						afd = context.getAssets().openFd("c/faill.wav");
					else
					afd = context.getAssets().openFd("c/" + Tools.getMd5Hash(Mahoa.Encrypt("correct")) + ".mp3");
				} else {
					String assetName = HashUtils.sha1((word.word.trim().hashCode()) + hashSalt);
					afd = context.getAssets().openFd("c/" + assetName + ".mp3");
				}
				if (player.isPlaying()) {
					player.stop();
					player.release();
					player = new MediaPlayer();
				}
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				player.setLooping(false);
				player.setVolume(100, 100);
				afd.close();
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {

						mp.release();
					}
				});
				// Playback starts in onPrepared and the player is released in onCompletion, so
				// this thread does not wait on preparation.
				player.prepareAsync();
				// The one-second delay before the icon is reset is fixed, whatever the clip's
				// length.
				SystemClock.sleep(1000);
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				// Any failure, such as a missing asset, falls back to PlayGgAudio with the word's
				// text in English. The answer sounds have no word to fall back on.
				if (word != null)
					PlayGgAudio.playAudio(context, word.word, "en");
				handler.sendEmptyMessage(1);
				e.printStackTrace();
			}

		
		}
		
	}).start();

}
}
