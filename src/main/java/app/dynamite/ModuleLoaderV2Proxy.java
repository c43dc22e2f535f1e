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
public final class ModuleLoaderV2Proxy extends zza {

	public ModuleLoaderV2Proxy(IBinder iBinder, String str) {
		super(iBinder, str);
	}

	public final a_2 loadModuleWithFallback(b_2 object, String string, int anInt, b_2 object2) throws RemoteException {
		Parcel parcel = zza();
		zzc.zze(parcel, object);
		parcel.writeString(string);
		parcel.writeInt(anInt);
		zzc.zze(parcel, object2);
		// Code 2 here belongs to this proxy's interface and differs from code 2 in
		// ModuleLoaderProxy.
		Parcel parcel2 = zzB(2, parcel);
		IBinder iBinder = parcel2.readStrongBinder();
		a_2 object3 = b_2.E(iBinder);
		parcel2.recycle();
		return object3;
	}

	public final a_2 loadModuleVersion(b_2 object, String string, int anInt, b_2 object2) throws RemoteException {
		Parcel parcel = zza();
		zzc.zze(parcel, object);
		parcel.writeString(string);
		parcel.writeInt(anInt);
		zzc.zze(parcel, object2);
		// Same argument layout as loadModuleWithFallback; only transaction code 3 differs.
		Parcel parcel2 = zzB(3, parcel);
		IBinder iBinder = parcel2.readStrongBinder();
		// The reply's binder is wrapped before the parcel is recycled.
		a_2 fd = b_2.E(iBinder);
		parcel2.recycle();
		return fd;
	}

}
