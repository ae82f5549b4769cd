/*
 * Receives binder transactions under the descriptor given to the constructor and dispatches them
 * by code. Codes 3, 4, 6 and 7 read their parcelable arguments and reply with success; code 8
 * reads a zaj and posts a zzi to the handler of this object, which must be a zace. Any other user
 * code returns false.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zace;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zaj;
import com.google.android.gms.tasks.zzi;

public class zab extends Binder implements IInterface {
    public zab(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        // Codes above the user transaction range are handled by Binder itself
        if (code > LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // Rejects a parcel whose interface token doesn't match this descriptor before any
            // argument is read.
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (handled) {
            return true;
        }
        // The subclass must implement zae, or every user transaction fails here with a
        // ClassCastException.
        zae callbacks = (zae) this;
        if (code == 3) {
            ConnectionResult connectionResult = (ConnectionResult) zac.zaa(data, ConnectionResult.CREATOR);
            zaa resultData = (zaa) zac.zaa(data, zaa.CREATOR);
        } else if (code == 4) {
            Status status = (Status) zac.zaa(data, Status.CREATOR);
        } else if (code == 6) {
            Status status = (Status) zac.zaa(data, Status.CREATOR);
        } else if (code == 7) {
            Status status = (Status) zac.zaa(data, Status.CREATOR);
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) zac.zaa(data, GoogleSignInAccount.CREATOR);
        } else if (code != 8) {
            return false;
        } else {
            zaj response = (zaj) zac.zaa(data, zaj.CREATOR);
            zace service = (zace) callbacks;
            // Posting moves the work off the binder thread onto the handler's thread.
            service.mHandler.post(new zzi(service, response));
        }
        // Every handled code writes the no-exception header so the caller reads a success reply.
        reply.writeNoException();
        return true;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }
}
