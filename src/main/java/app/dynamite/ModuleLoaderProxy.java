/*
 * Four calls go out with transaction codes 2, 4, 7 and 8. zza() supplies each request parcel and
 * zzB returns the reply. Every call first writes a b_2 through zzc.zze and then its primitives, so
 * the receiving side must read the values in exactly this order. Each call turns the returned
 * strong binder into an a_2 with b_2.E.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import a4.a_2;
import a4.b_2;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

/**
 * Binder proxy: each call writes its arguments into a parcel, sends it with a
 * transaction code and reads a wrapped binder back from the reply.
 */
public final class ModuleLoaderProxy extends zza {

	public ModuleLoaderProxy(IBinder iBinder, String str) {
		super(iBinder, str);
	}

	public final a_2 getModuleContext(b_2 object, String string, int anInt) throws RemoteException {
		Parcel parcel = zza();
		zzc.zze(parcel, object);
		parcel.writeString(string);
		parcel.writeInt(anInt);
		Parcel parcel2 = zzB(2, parcel);
		IBinder iBinder = parcel2.readStrongBinder();
		a_2 object2 = b_2.E(iBinder);
		// The binder is read before the reply parcel is recycled, because a recycled parcel may be
		// reused.
		parcel2.recycle();
		return object2;
	}

	/**
	 * Same layout as getModuleContext, with a second b_2 written last, and it is sent as code 8.
	 */
	public final a_2 getModuleContextWithFallback(b_2 object, String string, int anInt, b_2 object2) throws RemoteException {
		Parcel parcel = zza();
		zzc.zze(parcel, object);
		parcel.writeString(string);
		parcel.writeInt(anInt);
		zzc.zze(parcel, object2);
		Parcel parcel2 = zzB(8, parcel);
		IBinder iBinder = parcel2.readStrongBinder();
		a_2 object3 = b_2.E(iBinder);
		parcel2.recycle();
		return object3;
	}

	public final a_2 getModuleVersionInfo(b_2 object, String string, int anInt) throws RemoteException {
		Parcel parcel = zza();
		zzc.zze(parcel, object);
		parcel.writeString(string);
		parcel.writeInt(anInt);
		Parcel parcel2 = zzB(4, parcel);
		IBinder iBinder = parcel2.readStrongBinder();
		a_2 fd = b_2.E(iBinder);
		parcel2.recycle();
		return fd;
	}

	/**
	 * Unlike the other calls, this one writes a boolean and then a long after the string, and it
	 * is sent as code 7.
	 */
	public final a_2 getModuleFromCache(b_2 object, String name64, boolean extra, long some64) throws RemoteException {
		Parcel parcel = zza();
		zzc.zze(parcel, object);
		parcel.writeString(name64);
		// the boolean is sent as an int
		parcel.writeInt(extra?1:0);
		parcel.writeLong(some64);
		Parcel parcel2 = zzB(7, parcel);
		IBinder iBinder = parcel2.readStrongBinder();
		a_2 fd = b_2.E(iBinder);
		parcel2.recycle();
		return fd;
	}

}
