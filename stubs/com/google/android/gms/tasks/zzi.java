// Stand-in for a Play-services internal (play-services-tasks is not used here): hands a sign-in
// response to the coordinator on its handler's thread.
package com.google.android.gms.tasks;

import com.google.android.gms.common.api.internal.zace;
import com.google.android.gms.signin.internal.zaj;

public class zzi implements Runnable {
    private final zace service;
    private final zaj response;

    public zzi(zace service, zaj response) {
        this.service = service;
        this.response = response;
    }

    @Override
    public void run() {
        service.zaa = response;
    }
}
