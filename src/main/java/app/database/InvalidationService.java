/*
 * Binder contract for the invalidation service: a client registers a callback under a name and
 * gets an int back, broadcasts changed tables with a client id, and unregisters with its callback
 * and id.
 */
package app.database;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationService extends IInterface {
   String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

   int registerCallback(InvalidationCallback callback, String name) throws RemoteException;

   void unregisterCallback(InvalidationCallback callback, int clientId) throws RemoteException;

   void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;
}
