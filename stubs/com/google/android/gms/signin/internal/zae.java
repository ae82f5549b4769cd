// Stand-in for a Play-services sign-in internal: the sign-in callbacks interface.
package com.google.android.gms.signin.internal;

import android.os.IInterface;

public interface zae extends IInterface {
}
