// Stand-in for a Play-services measurement internal (not served in the form called): the measurement store,
// over an SQLite database with the upload table "queue".
package com.google.android.gms.measurement.internal;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class zzaj {
    public final Object zzs;
    private final SQLiteDatabase database;

    public zzaj(SQLiteDatabase database, zzfv service) {
        this.database = database;
        this.zzs = service;
    }

    public void zzg() {
        ((zzfv) zzs).zzg();
    }

    /** Checks that the store is initialized. */
    public void zzY() {
    }

    public SQLiteDatabase zzh() {
        return database;
    }

    public void zzw() {
        database.beginTransaction();
    }

    public void zzD() {
        database.setTransactionSuccessful();
    }

    public void zzy() {
        database.endTransaction();
    }

    /** Counts one more failed upload for each of the rows. */
    public void zzz(List<Long> rowIds) {
        for (Long rowId : rowIds) {
            database.execSQL("UPDATE queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[] {rowId});
        }
    }
}
