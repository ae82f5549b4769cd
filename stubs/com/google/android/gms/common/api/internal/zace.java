// Stand-in for a Play-services internal: the sign-in coordinator, the callbacks binder whose
// handler takes the sign-in response (sign-in is not rebuilt).
package com.google.android.gms.common.api.internal;

import android.os.Handler;

import com.google.android.gms.internal.base.zab;
import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zaj;

public class zace extends zab implements zae {
    public final Handler mHandler;
    /** The last sign-in response handled. */
    public zaj zaa;

    public zace(Handler handler) {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
        this.mHandler = handler;
    }
}
