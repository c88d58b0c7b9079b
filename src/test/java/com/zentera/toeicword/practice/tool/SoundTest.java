package com.zentera.toeicword.practice.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.AppTestBase;
import com.zentera.toeicword.database.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job 20, word audio: Speak and AudioPlayer play a word's sound asset, Speak speaks a word that
 * has none, BackgroundSound plays the correct and fail sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest extends AppTestBase {

    @Test
    public void flashCardAndListenLoopPlayTheWordsSound() {
        launchFromMain(R.id.bt_flip);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Speak.instance.player).getState());
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        AudioPlayer loop = new AudioPlayer("agreement", RuntimeEnvironment.getApplication());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loop.player).getState());
    }

    @Test
    public void wordWithoutSoundIsSpoken() {
        Word added = new Word();
        added.word = "zebra";
        Speak.getInstance(RuntimeEnvironment.getApplication()).speak(added);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("zebra", engine.getLastSpokenText());
    }

    @Test
    public void answerSoundIsCorrectWithAButtonAndFailWithout() throws Exception {
        BlockingQueue<DataSource> played = playedSources();
        Context app = RuntimeEnvironment.getApplication();
        DataSource fail = DataSource.toDataSource("asset@" + app.getAssets().openFd("c/faill.wav").getStartOffset());
        new BackgroundSound(app, null, null).execute();
        assertEquals(fail, played.poll(10, TimeUnit.SECONDS));
        new BackgroundSound(app, new ImageButton(app), null).execute();
        DataSource correct = played.poll(10, TimeUnit.SECONDS);
        assertNotNull(correct);
        assertNotEquals(fail, correct);
    }
}
