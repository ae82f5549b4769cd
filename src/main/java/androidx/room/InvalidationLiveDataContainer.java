/*
 * Holds two untyped slots whose contents depend on which constructor built the instance, and each
 * method casts them to the types it expects, so a method may only be called on an instance built
 * by the matching constructor. One form holds an exclusive lock on a file in the app's files
 * directory until it is released; another pairs an edit text with an emoji helper for key
 * listeners, input connections and the enabled flag. A third looks up a key through a cache kept
 * in static fields shared by all instances. A fourth handles an upload result, deleting the
 * uploaded queue rows or recording failure times for a retry.
 */
package androidx.room;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.appcompat.R;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

import com.google.android.gms.internal.measurement.zzgu;
import com.google.android.gms.internal.measurement.zzgv;
import com.google.android.gms.internal.measurement.zzhd;
import com.google.android.gms.internal.measurement.zzhh;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzen;
import com.google.android.gms.measurement.internal.zzer;
import com.google.android.gms.measurement.internal.zzew;
import com.google.android.gms.measurement.internal.zzfv;
import com.google.android.gms.measurement.internal.zzks;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InvalidationLiveDataContainer
  implements zzhd, zzen
{
  /**
   * Holds the file lock, the emoji helper, the upload service or the lookup key, depending on the
   * constructor.
   */
  public final Object mDatabase;
  /**
   * Holds the file channel, the edit text, the app id or the provider wrapper, depending on the
   * constructor.
   */
  public final Object mLiveDataSet;
  
  /**
   * Opens the named file for reading and writing and waits until an exclusive lock on the whole
   * channel is held; returns null when the file can't be opened or locked.
   */
  public static InvalidationLiveDataContainer acquire(Context context, String fileName)
  {
    FileChannel channel;
    FileLock lock = null;
    try
    {
      File file = new File(context.getFilesDir(), fileName);
      channel = new RandomAccessFile(file, "rw").getChannel();
    }
    catch (IOException | Error | OverlappingFileLockException e)
    {
      return null;
    }
    try
    {
      // lock() blocks while another process holds the file, and throws
      // OverlappingFileLockException when this process already holds an overlapping lock on it.
      lock = channel.lock();
      return new InvalidationLiveDataContainer(channel, lock);
    }
    catch (IOException | Error | OverlappingFileLockException e)
    {
      // the lock could not be taken; release whatever was opened below
    }
    if (lock != null)
    {
      try
      {
        lock.release();
      }
      catch (IOException e) {}
    }
    try
    {
      // Reached only when locking failed, so the channel is closed before null is returned.
      channel.close();
    }
    catch (IOException e) {}
    return null;
  }
  
  /**
   * Number key listeners are returned unchanged; any other listener is passed to the emoji helper,
   * whose result is returned.
   */
  public KeyListener getKeyListener(KeyListener keyListener)
  {
    if ((keyListener instanceof NumberKeyListener)) {
      return keyListener;
    }
    return ((EmojiEditTextHelper)this.mDatabase).getKeyListener(keyListener);
  }
  
  /**
   * Emoji support stays enabled unless the attribute is present and false, and the typed array is
   * recycled even if reading throws.
   */
  public void loadFromAttributes(AttributeSet attrs, int defStyleAttr)
  {
    boolean enabled = true;
    Context context = ((EditText)this.mLiveDataSet).getContext();
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
    try
    {
      if (array.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
        enabled = array.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
      }
    }
    finally
    {
      array.recycle();
    }
    setEnabled(enabled);
  }
  
  /**
   * When the editor supplied no connection, null is returned without asking the helper.
   */
  public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo)
  {
    EmojiEditTextHelper helper = (EmojiEditTextHelper)this.mDatabase;
    Objects.requireNonNull(helper);
    if (inputConnection == null) {
      return null;
    }
    return helper.onCreateInputConnection(inputConnection, editorInfo);
  }
  
  /**
   * Only for instances built from a channel and lock: the lock is released before its channel is
   * closed, and an IOException from either is dropped without rethrowing.
   */
  public void releaseAndClose()
  {
    try
    {
      ((FileLock)this.mDatabase).release();
      ((FileChannel)this.mLiveDataSet).close();
    }
    catch (IOException e) {}
  }
  
  public void setEnabled(boolean enabled)
  {
    ((EmojiEditTextHelper)this.mDatabase).setEnabled(enabled);
  }
  
  // Looks the key up in the cached content provider values, querying the provider on a miss.
  @Override
  public Object zza()
  {
    // Valid only for instances built from a provider wrapper and key.
    zzhh provider = (zzhh)this.mLiveDataSet;
    String key = (String)this.mDatabase;
    ContentResolver resolver = provider.zzb.getContentResolver();
    Object version;
    String value;
    // The shared cache fields are guarded by the class lock, while the provider query below runs
    // outside it.
    synchronized (zzgv.class)
    {
      // The first lookup creates the cache and a version token and registers an observer on the
      // provider's uri, descendants included; later, when zzk was set, all five maps are cleared
      // and a new token is made.
      if (zzgv.zze == null)
      {
        zzgv.zzk.set(false);
        zzgv.zze = new HashMap<>();
        zzgv.zzl = new Object();
        resolver.registerContentObserver(zzgv.zza, true, new zzgu());
      }
      else if (zzgv.zzk.getAndSet(false))
      {
        zzgv.zze.clear();
        zzgv.zzf.clear();
        zzgv.zzg.clear();
        zzgv.zzh.clear();
        zzgv.zzi.clear();
        zzgv.zzl = new Object();
      }
      // The token read under the lock is passed with the query result to zzc.
      version = zzgv.zzl;
      value = null;
      // A cached entry answers the lookup without a query, even when the cached value is null.
      if (zzgv.zze.containsKey(key))
      {
        String cached = zzgv.zze.get(key);
        if (cached != null) {
          value = cached;
        }
        return value;
      }
    }
    // On a miss the provider is queried with the key as the only selection argument.
    Cursor cursor = resolver.query(zzgv.zza, null, null, new String[] { key }, null);
    if (cursor != null)
    {
      try
      {
        // An empty result is also recorded through zzc, with a null value.
        if (!cursor.moveToFirst())
        {
          zzgv.zzc(version, key, null);
        }
        else
        {
          // The value is read from column index 1 of the first row.
          String found = cursor.getString(1);
          if (found != null && found.equals(null)) {
            found = null;
          }
          zzgv.zzc(version, key, found);
          if (found != null) {
            value = found;
          }
        }
      }
      finally
      {
        cursor.close();
      }
    }
    return value;
  }
  
  // Handles the response of a bundle upload: deletes the uploaded rows on success, schedules a retry otherwise.
  @Override
  public void zza(String paramString, int responseCode, Throwable error, byte[] responseBody, Map<String, List<String>> headers)
  {
    // Valid only for instances built from the service and an app id.
    zzks service = (zzks)this.mDatabase;
    String appId = (String)this.mLiveDataSet;
    service.zzaz().zzg();
    service.zzB();
    try
    {
      // A missing body is treated as empty so its length can be logged.
      if (responseBody == null) {
        responseBody = new byte[0];
      }
      // The ids of the batch in flight are taken and the field cleared, so a second response for
      // the same batch fails the null check.
      List<Long> rowIds = service.zzy;
      Objects.requireNonNull(rowIds, "null reference");
      service.zzy = null;
      // Only 200 or 204 with no error counts as success; for example, a 204 that arrives with an
      // error takes the retry path below.
      if ((responseCode == 200 || responseCode == 204) && error == null)
      {
        try
        {
          // Records the success time and sets zzk.zzd, which the failure path fills with the
          // failure time, back to 0.
          zzew successTime = service.zzk.zzc;
          Objects.requireNonNull(service.zzav());
          successTime.zzb(System.currentTimeMillis());
          service.zzk.zzd.zzb(0L);
          service.zzaf();
          service.zzay().zzl.zzc("Successful upload. Got network response. code, size", responseCode, responseBody.length);
          zzaj store = service.zze;
          zzks.zzak(store);
          // The deletes run between zzw and zzy: zzD is reached only when every row was handled,
          // and zzy runs in the finally block even when a delete throws.
          store.zzw();
          try
          {
            for (Long rowId : rowIds)
            {
              try
              {
                zzaj queueStore = service.zze;
                zzks.zzak(queueStore);
                long rowIdValue = rowId;
                queueStore.zzg();
                queueStore.zzY();
                SQLiteDatabase database = queueStore.zzh();
                String[] whereArgs = { String.valueOf(rowIdValue) };
                try
                {
                  // Each uploaded row is deleted by rowid from the queue table, and any count
                  // other than exactly one becomes an SQLiteException.
                  if (database.delete("queue", "rowid=?", whereArgs) != 1) {
                    throw new SQLiteException("Deleted fewer rows from queue than expected");
                  }
                }
                catch (SQLiteException deleteError)
                {
                  ((zzfv)queueStore.zzs).zzay().zzd.zzb("Failed to delete a bundle in a queue table", deleteError);
                  throw deleteError;
                }
              }
              catch (SQLiteException deleteError)
              {
                // A failed delete is ignored only when its row id is also in zzz; otherwise the
                // error skips zzD and reaches the database-error handler below.
                List<Long> retryIds = service.zzz;
                if (retryIds == null || !retryIds.contains(rowId)) {
                  throw deleteError;
                }
              }
            }
            zzaj commitStore = service.zze;
            zzks.zzak(commitStore);
            commitStore.zzD();
          }
          finally
          {
            zzaj endStore = service.zze;
            zzks.zzak(endStore);
            endStore.zzy();
          }
          // zzz is cleared only after every delete succeeded or was ignored.
          service.zzz = null;
          zzer network = service.zzd;
          zzks.zzak(network);
          if (network.zza() && service.zzai())
          {
            service.zzV();
          }
          else
          {
            service.zzA = -1L;
            service.zzaf();
          }
          // Success resets zza to 0, while the database-error path stores the elapsed-realtime
          // clock value at which uploads were disabled.
          service.zza = 0L;
          return;
        }
        catch (SQLiteException databaseError)
        {
          service.zzay().zzd.zzb("Database error while trying to delete uploaded bundles", databaseError);
          Objects.requireNonNull(service.zzav());
          service.zza = SystemClock.elapsedRealtime();
          service.zzay().zzl.zzb("Disable upload, time", service.zza);
          return;
        }
      }
      // Any non-success response is logged, the failure time is stored, and the rows stay queued.
      service.zzay().zzl.zzc("Network upload failed. Will retry later. code, error", responseCode, error);
      zzew failureTime = service.zzk.zzd;
      Objects.requireNonNull(service.zzav());
      failureTime.zzb(System.currentTimeMillis());
      // Only 503 and 429 also store the current time in zzk.zzb; other failure codes leave it
      // unchanged.
      if (responseCode == 503 || responseCode == 429)
      {
        zzew backoffTime = service.zzk.zzb;
        Objects.requireNonNull(service.zzav());
        backoffTime.zzb(System.currentTimeMillis());
      }
      zzaj store = service.zze;
      zzks.zzak(store);
      // The ids of the failed batch are handed to zzz on the store.
      store.zzz(rowIds);
      service.zzaf();
    }
    finally
    {
      // Runs on every path, thrown exceptions included: zzu is cleared and zzac is called.
      service.zzu = false;
      service.zzac();
    }
  }
  
  /**
   * Builds the edit text form, creating its emoji helper here with false as the second argument.
   */
  public InvalidationLiveDataContainer(EditText editText)
  {
    this.mLiveDataSet = editText;
    this.mDatabase = new EmojiEditTextHelper(editText, false);
  }
  
  /**
   * Builds the file lock form used by acquire and releaseAndClose.
   */
  public InvalidationLiveDataContainer(FileChannel channel, FileLock lock)
  {
    this.mLiveDataSet = channel;
    this.mDatabase = lock;
  }
  
  public InvalidationLiveDataContainer(zzks service, String appId)
  {
    this.mDatabase = service;
    this.mLiveDataSet = appId;
  }
  
  public InvalidationLiveDataContainer(zzhh provider, String key)
  {
    this.mLiveDataSet = provider;
    this.mDatabase = key;
  }
}
