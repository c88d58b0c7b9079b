/*
 * Plays a word's recorded pronunciation from the app assets as soon as it is constructed, and
 * releases the player when playback ends.
 */
package com.zentera.toeicword.practice.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {
MediaPlayer player;
String hashSalt = "_abhstksntg";
String name ;
Context context;
public AudioPlayer(String name,Context context){
	this.name = name;
	this.context = context;
	this.playAudio();
}
public void playAudio() {
	player = new MediaPlayer();
	try {
		// The asset is "c/<sha1>.mp3", hashing the trimmed name's decimal hashCode followed by the
		// salt, so spaces around the word don't change the file. BackgroundSound uses the same
		// formula, and both must match the asset names.
		String assetName = HashUtils.sha1((name.trim().hashCode()) + hashSalt);
		AssetFileDescriptor afd = context.getAssets().openFd("c/" + assetName + ".mp3");
		player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		afd.close();
		player.prepare();
		player.start();
		player.setVolume(3.0f, 3.0f);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				arg0.release();
			}
		});
	} catch (IllegalArgumentException e) {
		e.printStackTrace();
	} catch (IllegalStateException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
}
public void stop(){
	player.stop();
}
}
