// Stand-in for a Play-services measurement internal (not served in the form called): the observer
// that flags the cached content-provider values as stale when the provider's data changes.
package com.google.android.gms.internal.measurement;

import android.database.ContentObserver;

public class zzgu extends ContentObserver {
    public zzgu() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        zzgv.zzk.set(true);
    }
}
