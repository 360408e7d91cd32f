package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for Play services base's zab: the Binder stub of its callback interfaces. A call with
 * the interface's token goes to {@link #zaa}; the Binder's own codes go to Binder.
 */
public class zab extends Binder implements IInterface {
    protected zab(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return zaa(code, data, reply, flags);
    }

    protected boolean zaa(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
