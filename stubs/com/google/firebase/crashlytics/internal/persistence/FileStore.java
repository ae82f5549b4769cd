// Stand-in for a crashlytics internal (not served): the folder of crashlytics' files in the app's
// files directory.
package com.google.firebase.crashlytics.internal.persistence;

import android.content.Context;

import java.io.File;

public class FileStore {
    private final File dir;

    public FileStore(Context context) {
        this.dir = new File(context.getFilesDir(), ".crashlytics");
        dir.mkdirs();
    }

    public File getCommonFile(String name) {
        return new File(dir, name);
    }
}
