/*
 * Client-side binder proxy that sends onInvalidated to the remote callback as a one-way call
 * carrying the table names.
 */
package app.database;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvalidationCallbackProxy implements InvalidationCallback {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void onInvalidated(String[] tables) throws RemoteException {
       Parcel parcel = Parcel.obtain();
       try {
          parcel.writeInterfaceToken(InvalidationCallback.DESCRIPTOR);
          parcel.writeStringArray(tables);
          // Code 1 with flag 1 (one-way) returns without waiting, so there is no reply parcel and
          // a remote failure is not reported back.
          this.binder.transact(1, parcel, (Parcel)null, 1);
       } finally {
          // Runs even when transact throws, so the pooled parcel is always returned.
          parcel.recycle();
       }
    }
}
