package com.quaredex.book.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * What a device gives the app that Robolectric does not: an active network with internet (else
 * the home layout and the offline checks treat the device as offline) and the content providers
 * of the manifest (Picasso.get() takes its context from its provider). Call before launching.
 */
public final class Device {
    private Device() {}

    public static void ready() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.quaredex.book.com.squareup.picasso");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
