package com.telnetro.readingsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import app.range.LocalizableString;
import com.telnetro.readingsystem.base.TelnetroTtsSynthesizer;
import com.telnetro.readingsystem.base.TtsSynthesizerCallbacks;
import com.telnetro.readingsystem.base.TtsUtteranceData;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A TTS utterance through the SDK's synthesizer on Android's TextToSpeech: spoken from its offset, its end reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TtsSynthesizerTest {
    @Test
    public void speaksFromOffsetAndReportsEnd() {
        TextToSpeech tts = new TextToSpeech(RuntimeEnvironment.getApplication(), status -> { });
        TelnetroTtsSynthesizer synth = new TelnetroTtsSynthesizer(tts);
        List<String> events = new ArrayList<>();
        synth.init(new TtsSynthesizerCallbacks() {
            public void onUtteranceBoundary(int id, int charIndex, int length) { }
            public void onUtteranceEnd(int id) { events.add("end " + id); }
            public void onUtterancePaused(int id) { }
            public void onUtteranceError(int id, String message) { events.add("error " + id); }
        });
        synth.addUtterance(new TtsUtteranceData(6, 7, null, new LocalizableString(null, "en", "Hello world")));
        synth.play();
        assertEquals("world", shadowOf(tts).getLastSpokenText());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("end 7"), events);
    }
}
