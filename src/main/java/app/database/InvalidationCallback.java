/*
 * Binder contract for receiving the names of tables that were invalidated.
 */
package app.database;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
   /**
    * Turning each '$' into '.' gives the dotted interface name that both sides of the binder must
    * agree on.
    */
   String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

   void onInvalidated(String[] tables) throws RemoteException;
}
