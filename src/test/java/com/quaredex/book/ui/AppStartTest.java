/*
 * Checks that the App Robolectric creates has already done its one-time start by the time the test
 * runs. It is the registered instance. It has made the notification channel, with its name and
 * description taken from string resources. It has created the soundscapes folder under the files
 * dir and published that exact path. Finally it reports the speech model installed. Calling
 * onCreate a second time on the same App must then throw.
 */
package com.quaredex.book.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import com.quaredex.book.R;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What App.onCreate sets up once per process (the onboarding speech model installed), and its refusal of a second start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void startSetsUpChannelFolderPushAndRefusesASecondStart() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The companion's instance must be the very object Robolectric built, not a second App.
        assertSame(app, App.Companion.getInstance());

        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel("read_channel_01");
        assertNotNull(channel);
        assertEquals(app.getString(R.string.channel_name), channel.getName().toString());
        assertEquals(app.getString(R.string.channel_description), channel.getDescription());

        File soundscapes = new File(app.getFilesDir(), "nfxmedia-soundscapes");
        assertTrue(soundscapes.isDirectory());
        // The static field must hold the same path string, so code that reads it finds the folder
        // made under getFilesDir().
        assertEquals(soundscapes.getPath(), App.soundscapesDir);
        // The shipped language bundles let the onboarding sample's speech model install.
        FromStart.waitUntil(() -> Boolean.TRUE.equals(App.Companion.getAsrInstalled().getValue()));

        // By now onCreate has already set the instance, so a repeat call on the same App must fail
        // with exactly this message.
        IllegalStateException again = assertThrows(IllegalStateException.class, app::onCreate);
        assertEquals("instance already initialized", again.getMessage());
    }
}
