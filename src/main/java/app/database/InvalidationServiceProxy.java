/*
 * Marshals each InvalidationService call into a Parcel and sends it over the held IBinder, using
 * transaction codes 1, 2 and 3 for register, unregister and broadcast. Register and unregister
 * wait for a reply and rethrow any remote exception; broadcast is one-way.
 */
package app.database;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvalidationServiceProxy implements InvalidationService {
   public IBinder binder;

   @Override
   public final IBinder asBinder() {
       return binder ;
   }

   @Override
   public final int registerCallback(InvalidationCallback callback, String name) throws RemoteException {
      Parcel parcel = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         // After the interface token the arguments go in a fixed order that the receiving side
         // must read back in the same order.
         parcel.writeInterfaceToken(DESCRIPTOR);
         parcel.writeStrongInterface(callback);
         parcel.writeString(name);
         this.binder.transact(1, parcel, reply, 0);
         // readException has to come before readInt: it consumes the reply's exception header and
         // rethrows a remote failure.
         reply.readException();
         return reply.readInt();
      } finally {
         // Both parcels go back to the pool on every path, including when transact or
         // readException throws.
         reply.recycle();
         parcel.recycle();
      }
   }

   @Override
   public final void unregisterCallback(InvalidationCallback callback, int clientId) throws RemoteException {
      Parcel parcel = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         parcel.writeInterfaceToken(InvalidationService.DESCRIPTOR);
         parcel.writeStrongInterface(callback);
         parcel.writeInt(clientId);
         this.binder.transact(2, parcel, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         parcel.recycle();
      }
   }

   @Override
   public final void broadcastInvalidation(int clientId, String[] tables) throws RemoteException {
      Parcel parcel = Parcel.obtain();
      try {
         parcel.writeInterfaceToken(InvalidationService.DESCRIPTOR);
         parcel.writeInt(clientId);
         parcel.writeStringArray(tables);
         // Flag 1 makes the call one-way, so no reply parcel is needed and the caller does not
         // block.
         this.binder.transact(3, parcel, (Parcel)null, 1);
      } finally {
         parcel.recycle();
      }
   }
}
