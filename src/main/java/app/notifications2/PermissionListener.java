package app.notifications2;

/**
 * Callback with one method that receives the permission value as a boolean.
 */
public interface PermissionListener {
    void onNotificationPermissionChanged(boolean permission);
}
