package com.quaredex.book.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.push.PushMessaging;
import app.theme.NotificationEvent;
import app.theme.PushNotification;
import notification.ReceivedNotification;

import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.App;
import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;
import com.quaredex.book.testing.FreshApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A received push notification is displayed through the app's service extension. A tapped one
 * reaches the main screen with its link, through App's click handler, and the main screen routes
 * the link (a book link opens the reader on that book).
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void notificationLinkOpensMainScreenWithTheLink() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        String link = "https://www.readalong.example/share/102?contentType=book";

        // A received notification goes to the app's service extension, which displays it.
        ReceivedNotification received = new ReceivedNotification(null);
        PushMessaging.getInstance().getNotifications().receive(received);
        assertTrue(received.getDisplayed());

        PushMessaging.getInstance().getNotifications().click(new NotificationEvent(new PushNotification(null)));
        assertNull(shadowOf(app).getNextStartedActivity());

        PushMessaging.getInstance().getNotifications().click(new NotificationEvent(new PushNotification(link)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("deep_link_uri"));

        SignedIn.user();
        Device.ready();
        LocalBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        FromStart.waitUntil(main::isInitialized);
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("102", read.getStringExtra("BOOK_UID"));
    }

    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }
}
