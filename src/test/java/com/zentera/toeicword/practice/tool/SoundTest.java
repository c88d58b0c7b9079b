/*
 * Exercises the app's sound paths under Robolectric's MediaPlayer and TextToSpeech shadows. Words
 * with a sound asset go through Speak's shared player or AudioPlayer; a word without one goes to a
 * text-to-speech engine. BackgroundSound picks the answer sound, and PlayGgAudio downloads audio
 * from a link. Background work is awaited with bounded polls, looper idling or thread joins, since
 * it finishes after the call returns. The download test swaps the static TSS_LINK for a local
 * server and restores it in a finally block, so later tests see the original link.
 */
package com.zentera.toeicword.practice.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;

import com.dradedex.toeicword.R;
import com.sun.net.httpserver.HttpServer;
import com.zentera.toeicword.AppTestBase;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.FlipPractice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job 20, word audio: Speak and AudioPlayer play a word's sound asset, Speak speaks a word that
 * has none, BackgroundSound plays the correct and fail sounds, PlayGgAudio downloads what is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest extends AppTestBase {

    @Test
    public void flashCardAndListenLoopPlayTheWordsSound() {
        FlipPractice flip = launchFromMain(R.id.bt_flip);
        shadowOf(Looper.getMainLooper()).idle();
        // The player lives in the shared Speak instance and is reached directly from this package;
        // the flash card has just started it.
        MediaPlayer first = Speak.instance.player;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        // A word with an asset never creates a text-to-speech engine.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Once the sound has ended, the next card's word lets go of its player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moving to the next card releases the first player, so its shadow reaches END.
        button(flip, "Tiếp").performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // AudioPlayer starts its own player for the named word as soon as it is built.
        AudioPlayer loop = new AudioPlayer("agreement", RuntimeEnvironment.getApplication());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loop.player).getState());
    }

    @Test
    public void wordWithoutSoundIsSpoken() {
        // A word with only its text set has no asset to play, so Speak falls back to
        // text-to-speech.
        Word added = new Word();
        added.word = "zebra";
        Speak.getInstance(RuntimeEnvironment.getApplication()).speak(added);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The engine speaks only after a successful init, which the test fires by hand.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("zebra", engine.getLastSpokenText());
        // The next such word gets its own engine, and the one before is shut down.
        Speak.getInstance(RuntimeEnvironment.getApplication()).speak(added);
        assertTrue(engine.isShutdown());
    }

    @Test
    public void answerSoundIsCorrectWithAButtonAndFailWithout() throws Exception {
        // The answer sounds are set up off the test thread, so each source is awaited with a
        // 10-second limit.
        BlockingQueue<DataSource> played = playedSources();
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric names an asset data source by "asset@" and the descriptor's start offset, so
        // the expected fail sound is built the same way from c/faill.wav.
        DataSource fail = DataSource.toDataSource("asset@" + app.getAssets().openFd("c/faill.wav").getStartOffset());
        // With no button, the fail sound is played.
        new BackgroundSound(app, null, null).execute();
        assertEquals(fail, played.poll(10, TimeUnit.SECONDS));
        // Passing a button selects the other sound; the test only checks that it differs from the
        // fail one.
        new BackgroundSound(app, new ImageButton(app), null).execute();
        DataSource correct = played.poll(10, TimeUnit.SECONDS);
        assertNotNull(correct);
        assertNotEquals(fail, correct);
    }

    @Test
    public void answerSoundThatCannotPlayStillFreesTheButton() {
        // The host knows no media here, so opening the sound fails.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        Context app = RuntimeEnvironment.getApplication();
        ImageButton listen = new ImageButton(app);
        new BackgroundSound(app, listen, null).execute();
        // The button's background is reset from posted work, so the loop idles the main looper in
        // 100 ms steps. It stops when the listen drawable appears or 10 s of wall time pass.
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end
                && shadowOf(listen.getBackground()).getCreatedFromResId() != R.drawable.listen; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(R.drawable.listen, shadowOf(listen.getBackground()).getCreatedFromResId());
    }

    @Test
    public void downloadTakesAReplyOfUnknownLengthAndAFailedOneLeavesNoCacheFile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; the real one is read back from the server
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A length of 0 makes the reply chunked, without a Content-Length.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("sound".getBytes());
            // Closing the exchange ends the chunked body after the five bytes.
            exchange.close();
        });
        server.start();
        String address = "http://localhost:" + server.getAddress().getPort() + "/";
        File file = new File(app.getCacheDir(), "sound.mp3");
        try {
            // DownloadFile reports success and writes the whole body even though no length was
            // sent.
            assertTrue(PlayGgAudio.DownloadFile(address, file));
            assertEquals("sound", new String(Files.readAllBytes(file.toPath())));
        } finally {
            // The server is stopped here, so the next download has nothing to reach.
            server.stop(0);
        }

        String link = PlayGgAudio.TSS_LINK;
        // TSS_LINK is held Base64-encoded, so the local address with "?q=" is encoded the same
        // way.
        PlayGgAudio.TSS_LINK = Base64.getEncoder().encodeToString((address + "?q=").getBytes());
        try {
            PlayGgAudio.playAudio(app, "zebra", "en");
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // The download runs on a thread whose class name starts with PlayGgAudio's, and
                // each such thread is joined for up to 10 s before the cache is checked.
                if (thread.getClass().getName().startsWith(PlayGgAudio.class.getName())) {
                    thread.join(10000);
                }
            }
        } finally {
            PlayGgAudio.TSS_LINK = link;
        }
        // The failed download must leave no cache file under the name the download would have
        // used.
        assertFalse(new File(app.getCacheDir(), "zebra%0Aen.mp3").exists());
    }
}
