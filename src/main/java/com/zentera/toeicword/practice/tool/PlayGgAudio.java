/*
 * Fetches spoken audio for a text over HTTP from the address in TSS_LINK, keeps it as an mp3 in
 * the app's cache directory, and plays it with a MediaPlayer on a new thread. playAudio builds the
 * request URL from the Base64-decoded TSS_LINK followed by the escaped text, language and text
 * length, and calls DownloadFile only when no cached file exists yet. DownloadFile sends the
 * Base64-decoded TSS_USER_AGENT as the User-Agent header.
 */
package com.zentera.toeicword.practice.tool;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Base64;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PlayGgAudio {
	public static String TSS_USER_AGENT = "TW96aWxsYS80LjAgKGNvbXBhdGlibGU7IE1TSUUgOC4wOyBXaW5kb3dzIE5UIDUuMDsgLk5FVCBDTFIgMS4xLjQzMjI7IC5ORVQgQ0xSIDIuMC41MDIxNTsp";
	public static String TSS_LINK = "aHR0cHM6Ly90cmFuc2xhdGUuZ29vZ2xlLmNvbS90cmFuc2xhdGVfdHRzP3RrPTI4MzgwMCZjbGllbnQ9dHctb2ImdG90YWw9MSZpZHg9MCZxPQ==";

	public static void playAudio(final Context context, final String text,
			final String lang) {
		new Thread() {
			@Override
			public void run() {
				MediaPlayer mediaPlayer = new MediaPlayer();
				try {
					// Spaces become '+', newlines '.', and "%0A" is appended: "good day" becomes
					// "good+day%0A", and textlen is then 11.
					String textGG = text.replace(' ', '+');
					textGG = textGG.replace('\n', '.');
					textGG = textGG + "%0A";
					String audioUrl = new String(Base64.decode(TSS_LINK,
							Base64.DEFAULT));
					audioUrl = audioUrl + textGG + "&tl=" + lang + "&textlen="
							+ textGG.length();
					final File BASE_DIR = context.getCacheDir();
					// Named from the escaped text plus the language, e.g. "good+day%0Aen.mp3", so
					// the same text and language reuse one download.
					final File file = new File(BASE_DIR, textGG + lang + ".mp3");
					if (!file.exists()) {
						file.createNewFile();
						// A failed download leaves no empty file, so the next call tries again.
						if (!DownloadFile(audioUrl, file)) {
							file.delete();
						}
					}
					mediaPlayer = new MediaPlayer();
					try {
						mediaPlayer.setDataSource(file.getAbsolutePath());
						mediaPlayer.prepareAsync();
						mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								// Playback begins only once asynchronous preparation ends.
								mp.start();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
					mediaPlayer
							.setOnCompletionListener(new OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									// Frees the player after one playback; it is not used again.
									mp.release();
								}
							});
				} catch (IllegalArgumentException e) {
					// The IOException handler below also catches a failed createNewFile; all three
					// only reset the player.
					mediaPlayer.reset();
				} catch (IllegalStateException e) {
					mediaPlayer.reset();
				} catch (IOException ioException) {
					mediaPlayer.reset();
				}
			}
		}.start();
	}

	/**
	 * Returns true only after the whole response body is written to file, and false on any
	 * IOException. The body is written whatever the HTTP status.
	 */
	public static boolean DownloadFile(final String url, final File file) {
		try {
			// create the new connection
			HttpClient httpClient = new DefaultHttpClient();
			HttpUriRequest httpRequest = new HttpGet(url);
			httpRequest.setHeader("User-Agent", new String(Base64.decode(
					TSS_USER_AGENT, Base64.DEFAULT)));
			HttpResponse response = httpClient.execute(httpRequest);
			// read the whole response body into fileData[], also when its length is not given
			// (-1, as with a chunked reply)
			byte fileData[] = EntityUtils.toByteArray(response.getEntity());
			// Opening the stream replaces whatever the file held before.
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(
					file));
			dos.write(fileData);
			dos.flush();
			dos.close();

			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
