/*
 * Adds a permission query and a forced-or-not prompt to the subscriber methods it re-declares from
 * the inherited interface.
 */
package app.notifications2;

import kotlin.coroutines.Continuation;

import com.onesignal.common.events.d_2;

public interface NotificationPermissionController extends d_2 {
    boolean getCanRequestPermission();

    @Override
    boolean getHasSubscribers();

    Object prompt(boolean force, c_2 continuation);

    @Override
    void subscribe(Object handler);

    @Override
    void unsubscribe(Object handler);
}
