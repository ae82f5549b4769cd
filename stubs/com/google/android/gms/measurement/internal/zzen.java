// Stand-in for a Play-services measurement internal (not served in the form called): the handler of an upload's
// network response.
package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.Map;

public interface zzen {
    void zza(String appId, int code, Throwable error, byte[] body, Map<String, List<String>> headers);
}
