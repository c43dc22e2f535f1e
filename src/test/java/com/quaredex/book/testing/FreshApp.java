package com.quaredex.book.testing;

import app.push.PushMessaging;
import app.reader.ApiKeys;

import com.quaredex.book.ui.App;
import com.segment.analytics.Analytics;

import java.lang.reflect.Field;

/**
 * App.onCreate starts its SDKs once per process, but Robolectric makes a new App for each test in
 * the same sandbox. Call from a test class's @BeforeClass (it runs before the App is made) to
 * clear what an earlier test's start left: the App holder, Segment's singleton, the reader licence
 * options and licence manager (its checks may still wait on an earlier test's looper), the sign-in
 * stand-in (so its signed-in user is read again from the new App), the push stand-in's click listeners.
 */
public final class FreshApp {
    private FreshApp() {}

    public static void reset() throws Exception {
        ApiKeys.INSTANCE.setApiKey(null);
        ApiKeys.INSTANCE.setApiSecret(null);
        app.crypto.LicenseManager.Companion.setInstance(null);
        // The back end outlives the App: the requests earlier tests made are forgotten.
        Field received = com.quaredex.book.backend.LocalBackend.class.getDeclaredField("received");
        received.setAccessible(true);
        ((java.util.List<?>) received.get(null)).clear();
        Object holder = App.Companion.getAppHolder();
        Field value = holder.getClass().getDeclaredField("value");
        value.setAccessible(true);
        if (value.get(holder) == null) return; // no App started yet in this sandbox: nothing to clear
        clear(value, holder);
        clear(Analytics.class.getDeclaredField("singleton"), null);
        Field instances = Analytics.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((java.util.List<?>) instances.get(null)).clear();
        // The sign-in stand-in re-reads its signed-in user from the new App's (empty) preferences.
        clear(com.google.firebase.auth.FirebaseAuth.class.getDeclaredField("instance"), null);
        // The push stand-in outlives the App: the new App adds its click listeners again.
        PushMessaging.getInstance().getNotifications().getClickListeners().clear();
        PushMessaging.getInstance().getInAppMessages().getClickListeners().clear();
    }

    private static void clear(Field field, Object owner) throws Exception {
        field.setAccessible(true);
        field.set(owner, null);
    }
}
