/*
 * Stores strings in SharedPreferences, sending one special key to a second file when one was given
 * and every other key to the default file. Arrays are stored as a single newline-joined string.
 * getOrCompute returns the stored value, or computes one, stores it and returns it. All files are
 * opened from device-protected storage on API 26 and above. getInstance lazily creates one shared
 * store with keepEmpty set to true.
 */
package velroza;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.logging.AppLogger;
import strings.StringLookup;

import java.net.SocketException;
import java.util.Collections;

public class PreferenceStore extends PreferenceLayer {
   public final SharedPreferences defaultPrefs;
   public static PreferenceStore instance;
   /**
    * When true, null and empty values are written, with null stored as "". When false, such writes
    * are ignored and any older value stays in place.
    */
   public boolean keepEmpty = false;
   /**
    * Set only by the two-name constructor. Otherwise it stays null, and getPrefs always returns
    * defaultPrefs.
    */
   public SharedPreferences secondaryPrefs;

   @Override
   public String getString5(String key) {
      return this.getPrefs(key).getString(key, null);
   }

   @Override
   public String[] getStringArray(String key) {
      String joined = this.getPrefs(key).getString(key, null);
      // A missing or empty string gives null. For example, "a\nb" gives ["a","b"], and split drops
      // trailing empties, so "a\n" gives ["a"].
      return TextUtils.isEmpty(joined) ? null : joined.split("\n");
   }

   /**
    * The key is treated as present if it is stored at all, so a stored "" is returned without
    * calling the supplier. With a null supplier, putValue gets null. A SocketException from supply
    * leaves nothing stored.
    */
   public synchronized String getOrCompute(String key, PreferenceStore.ValueSupplier supplier) throws SocketException {
      String value;
      boolean stored;
      if (this.getPrefs(key).contains(key)) {
         stored = true;
         value = null;
      } else {
         if (supplier != null) {
            value = supplier.supply();
         } else {
            value = null;
         }

         stored = false;
      }

      if (stored) {
         return this.readValue(key);
      } else {
         this.putValue(key, value);
         return value;
      }
   }

   public PreferenceStore(Context context, String defaultName, String secondaryName) {
      this.defaultPrefs = openPreferences(context, defaultName, 0);
      this.secondaryPrefs = openPreferences(context, secondaryName, 0);
   }

   public PreferenceStore(Context context, String defaultName, boolean keepEmpty) {
      this.defaultPrefs = openPreferences(context, defaultName, 0);
      this.keepEmpty = keepEmpty;
   }

   public static SharedPreferences openPreferences(Context context, String name, int mode) {
      if (Build.VERSION.SDK_INT >= 26) {
         // On API 26+ the preferences are read from device-protected storage; existing ones are moved there first
         Context storageContext = context;
         try {
            storageContext = context.createDeviceProtectedStorageContext();
            // If the move returns false, a trace is logged, but the device-protected context is
            // still used.
            if (!storageContext.moveSharedPreferencesFrom(context, name)) {
               AppLogger.getInstance().traceWithTags(Collections.singletonList(StringLookup.lookup("", "")), StringLookup.lookup("", ""));
            }
         } catch (Throwable e) {
            // If the exception comes after the device-protected context was created, that context
            // is still the one used.
            AppLogger.getInstance().logTaggedThrowable(Collections.singletonList(StringLookup.lookup("", "")), StringLookup.lookup("", ""), e, new Object[0]);
         }

         context = storageContext;
      }

      return context.getSharedPreferences(name, mode);
   }

   public static synchronized PreferenceStore getInstance(Context context) {
      if (instance == null) {
         // Only the first caller's context is used; later calls ignore their argument.
         instance = new PreferenceStore(context, StringLookup.lookup("", ""), true);
      }

      return instance;
   }

   public void putValue(String key, String value) {
      if (this.keepEmpty || !TextUtils.isEmpty(value)) {
         SharedPreferences.Editor editor = this.getPrefs(key).edit();
         // With keepEmpty false, this point is reached only for a non-empty value, so null is
         // mapped to "" only when keepEmpty is true.
         if (this.keepEmpty && value == null) {
            value = "";
         }

         editor.putString(key, value);
         editor.apply();
      }
   }

   public SharedPreferences getPrefs(String key) {
      // One special key is kept in the secondary file when there is one
      return StringLookup.lookup("", "").equals(key) && this.secondaryPrefs != null ? this.secondaryPrefs : this.defaultPrefs;
   }

   @Override
   public void remove2(String key) {
      SharedPreferences prefs = this.getPrefs(key);
      // The contains check skips the edit when the key is absent. super.remove2 still runs either
      // way.
      if (prefs != null && prefs.contains(key)) {
         this.getPrefs(key).edit().remove(key).apply();
      }

      super.remove2(key);
   }

   @Override
   public void putStringArray(String key, String[] values) {
      if (key != null) {
         if (values != null) {
            // A null array writes nothing. Any element that contains "\n" will come back as
            // several elements.
            this.putValue(key, TextUtils.join("\n", values));
         }
      }
   }

   public String readValue(String key) {
      return this.getPrefs(key).getString(key, null);
   }

   @Override
   public void putString(String key, String value) {
      this.putValue(key, value);
   }

   /**
    * Any SocketException from supply passes straight through getOrCompute to its caller.
    */
   public interface ValueSupplier {
      String supply() throws SocketException;
   }
}
