/*
 * Static wrappers around single platform calls: a DelegateLastClassLoader built from a path string
 * and a parent loader, and a safe-browsing interstitial with reporting enabled.
 */
package app.dynamite;

import android.webkit.SafeBrowsingResponse;

import dalvik.system.DelegateLastClassLoader;

public abstract class LoaderCompat {
    public static DelegateLastClassLoader createDelegateClassLoader(ClassLoader classLoader, String string) {
        return new DelegateLastClassLoader(string, classLoader);
    }

    public static void noop() {
    }

    public static void showInterstitial(SafeBrowsingResponse safeBrowsingResponse) {
        safeBrowsingResponse.showInterstitial(true);
    }
}
