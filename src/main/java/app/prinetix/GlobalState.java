/*
 * Static state read and written across the app; isReady and suppressNotificationText start false
 * by default.
 */
package app.prinetix;

public abstract class GlobalState {
    public static boolean isActive = false;
    public static boolean isPaused = false;
    public static boolean isReady;
    public static String lastMessage = "";
    public static boolean suppressNotificationText;
    public static PlaybackState status = PlaybackState.NOTHING;
}
