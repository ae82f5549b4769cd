/*
 * Reads or wraps whichever object the constructor stored, depending on the method called: a
 * HashSet of library versions, a Context used to load flag overrides, or a settings File parsed as
 * JSON. Each method casts the shared field to the type it expects, so the constructor used decides
 * which methods can run without a ClassCastException. On eng or userdebug builds signed with dev
 * or test keys, zza reads "overrides.txt" from a private "phenotype_hermetic" directory into a
 * package-to-flag-to-value map; on other builds it returns zzhx.zza.
 */
package androidx.transition;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzgw;
import com.google.android.gms.internal.measurement.zzhi;
import com.google.android.gms.internal.measurement.zzhu;
import com.google.android.gms.internal.measurement.zzhx;
import com.google.android.gms.internal.measurement.zzhz;
import com.google.android.gms.internal.measurement.zzia;
import com.google.android.gms.internal.measurement.zzib;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.platforminfo.LibraryVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ViewOverlayApi18 implements zzib {
    /**
     * Being volatile, a write by one thread is seen by other threads that read it without a lock.
     */
    public static volatile ViewOverlayApi18 INSTANCE$com$google$firebase$platforminfo$GlobalLibraryVersionRegistrar;
    /**
     * Holds a Context, a settings File or a HashSet, depending on the constructor.
     */
    public final Object mViewOverlay;

    public ViewOverlayApi18(Context context) {
        this.mViewOverlay = context;
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        // Locks on the set itself; the returned unmodifiable view still reflects later changes,
        // and reads through it happen outside this lock.
        synchronized ((Set) mViewOverlay) {
            return (Set<LibraryVersion>) Collections.unmodifiableSet((Set) mViewOverlay);
        }
    }

    @Override // com.google.android.gms.internal.measurement.zzib
    public Object zza() {
        Context context = (Context) this.mViewOverlay;
        Object hermeticState = zzhu.zzd;
        String buildType = Build.TYPE;
        String buildTags = Build.TAGS;
        zzhz result;
        // Hermetic overrides are only read on debuggable builds signed with dev or test keys
        if (!buildType.equals("eng") && !buildType.equals("userdebug") || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
            // On builds that don't qualify, no overrides are looked up.
            result = zzhx.zza;
        } else {
            // When zzgw.zza() is true and the context is not already device-protected, the
            // directory is resolved in device-protected storage.
            if (zzgw.zza() && !context.isDeviceProtectedStorage()) {
                context = context.createDeviceProtectedStorageContext();
            }
            // getDir may create the directory and the file is read on this thread, so StrictMode
            // disk checks are relaxed; the saved policy is restored in the finally block even if
            // reading throws.
            StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
            try {
                StrictMode.allowThreadDiskWrites();
                zzhz overridesFile;
                findOverrides: {
                    File file;
                    try {
                        file = new File(context.getDir("phenotype_hermetic", Context.MODE_PRIVATE), "overrides.txt");
                    } catch (RuntimeException e) {
                        overridesFile = zzhx.zza;
                        break findOverrides;
                    }
                    if (file.exists()) {
                        overridesFile = new zzia<>(file);
                    } else {
                        overridesFile = zzhx.zza;
                    }
                }
                if (overridesFile.zzb()) {
                    File file = (File) overridesFile.zza();
                    zzhi overrides;
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        readOverrides: {
                            try {
                                HashMap<String, Map<String, String>> map = new HashMap<>();
                                HashMap<String, String> decodedValues = new HashMap<>();
                                while (true) {
                                    String line = reader.readLine();
                                    if (line != null) {
                                        // Each line holds a package, a flag name and a value separated by spaces
                                        String[] parts = line.split(" ", 3);
                                        // Because split stops at three parts, the value may
                                        // contain spaces: "pkg flag a b" gives ["pkg", "flag", "a
                                        // b"]; lines with fewer parts, blank ones included, are
                                        // skipped.
                                        if (parts.length != 3) {
                                            if (line.length() != 0) {
                                                "Invalid: ".concat(line);
                                            }
                                            continue;
                                        }
                                        String packageName = parts[0];
                                        String packageKey = new String(packageName);
                                        String flagName = parts[1];
                                        String decodedName = Uri.decode(new String(flagName));
                                        // Decoded values are cached by their raw text, so a raw
                                        // value repeated on many lines, such as "a%20b" decoding
                                        // to "a b", is decoded once.
                                        String value = decodedValues.get(parts[2]);
                                        if (value == null) {
                                            String rawValue = parts[2];
                                            String rawCopy = new String(rawValue);
                                            value = Uri.decode(rawCopy);
                                            // Values of 1024 characters or more are cached only
                                            // when decoding returned the very same instance.
                                            if (value.length() < 1024 || value == rawCopy) {
                                                decodedValues.put(rawCopy, value);
                                            }
                                        }
                                        // Creates the inner map the first time a package appears;
                                        // a repeated flag name for the same package overwrites the
                                        // earlier value.
                                        if (!map.containsKey(packageKey)) {
                                            map.put(packageKey, new HashMap<>());
                                        }
                                        map.get(packageKey).put(decodedName, value);
                                        continue;
                                    }
                                    file.toString().length();
                                    // Reached at end of file; every parsed line is now in the map.
                                    overrides = new zzhi(map);
                                    break readOverrides;
                                }
                            } catch (Throwable e) {
                                try {
                                    reader.close();
                                } catch (Throwable closeError) {
                                }
                                throw e;
                            }
                        }
                        reader.close();
                    } catch (IOException e) {
                        // IOException is rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                    result = new zzia<>(overrides);
                } else {
                    result = zzhx.zza;
                }
            } finally {
                StrictMode.setThreadPolicy(policy);
            }
        }
        return result;
    }

    /**
     * Needs the field to be the settings File; returns null when the file is missing.
     */
    public JSONObject readCachedSettings() {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
        FileInputStream stream = null;
        JSONObject settings = null;
        try {
            File file = (File) this.mViewOverlay;
            if (file.exists()) {
                stream = new FileInputStream(file);
                settings = new JSONObject(CommonUtils.streamToString(stream));
            } else {
                Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
                settings = null;
            }
        } catch (Exception e) {
            // An unreadable or malformed settings file yields no cached settings
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                }
            }
            return settings;
        } catch (Throwable t) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                }
            }
            throw t;
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException closeError) {
            }
        }
        return settings;
    }

    public ViewOverlayApi18(FileStore fileStore) {
        // Points at the common file "com.crashlytics.settings.json" in the store.
        this.mViewOverlay = fileStore.getCommonFile("com.crashlytics.settings.json");
    }

    public ViewOverlayApi18() {
        // Starts an empty set for getRegisteredVersions.
        this.mViewOverlay = new HashSet<>();
    }
}
