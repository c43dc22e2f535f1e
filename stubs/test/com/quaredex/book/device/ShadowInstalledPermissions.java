/*
 * Stand-in for the device's package installer (a device, not available under Robolectric): Android
 * grants an app its "normal" permissions (network, wake lock, foreground service) when it is
 * installed, so they hold before the Application starts. Robolectric grants none until a test asks,
 * and the analytics SDK refuses to start in App.onCreate without INTERNET. Runtime ("dangerous")
 * permissions such as RECORD_AUDIO stay as Robolectric has them.
 */
package com.quaredex.book.device;

import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Arrays;
import java.util.List;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowInstalledPermissions extends ShadowContextImpl {
    private static final List<String> NORMAL = Arrays.asList(
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK",
            "android.permission.FOREGROUND_SERVICE");

    @Implementation
    @Override
    protected int checkCallingOrSelfPermission(String permission) {
        return NORMAL.contains(permission) ? PackageManager.PERMISSION_GRANTED : super.checkCallingOrSelfPermission(permission);
    }

    @Implementation
    @Override
    protected int checkPermission(String permission, int pid, int uid) {
        return NORMAL.contains(permission) ? PackageManager.PERMISSION_GRANTED : super.checkPermission(permission, pid, uid);
    }
}
