/*
 * Gathers device hardware, telephony, network, storage, memory, display and sensor attributes
 * through static helpers that return strings or booleans. Every key, property path, shell command,
 * regex and separator comes from StringLookup, so each method fixes only how a value is fetched
 * and normalised, not what is looked up. Most identifier reads go through thin private wrappers
 * around PrivacyInfoHelper, or through PrivacyProxyCall, instead of calling the platform APIs
 * directly. Failures are mostly swallowed and turned into an empty string, false or a looked-up
 * fallback, so callers get a value instead of an exception. The class holds no fields, so no state
 * is shared and the methods can be called in any order.
 */
package com.elravo.external.utdid.ta.audid.collect;

import app.strings.StringLookup;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.SensorManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.elravo.external.utdid.ta.audid.utils.FileUtils;
import com.elravo.external.utdid.ta.audid.utils.KeyValueStore;
import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.utdid2.android.utils.StringUtils2;
import com.elravo.sdk.util.PrivacyInfoHelper;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.List;
import java.util.regex.Pattern;

public class DeviceInfoCollector2 {
   /**
    * Joins the bytes of the named interface's hardware address, formatting each byte with the
    * looked-up format string. Any failure is logged and yields an empty string; this includes a
    * null address, because mac.length then throws inside the try.
    */
   private static String readMacAddressHex() {
      try {
         NetworkInterface networkInterface = NetworkInterface.getByName(StringLookup.lookup("", ""));
         byte[] mac = getHardwareAddress(networkInterface);
         StringBuilder buf = new StringBuilder();

         for(int i = 0; i < mac.length; ++i) {
            // The separator is passed for every byte except the last. For a 6-byte address, i runs
            // from 0 to 5, and indexes 0 to 4 get the separator while index 5 gets "", so it
            // appears five times.
            buf.append(String.format(StringLookup.lookup("", ""), new Object[]{Byte.valueOf(mac[i]), i < mac.length - 1?StringLookup.lookup("", ""):""}));
         }

         return buf.toString();
      } catch (Exception ex) {
         Logger2.error("", ex);
         return "";
      }
   }

   /**
    * Reads the address only when a default adapter exists and the helper reports it enabled.
    * Otherwise, or on any Throwable, the result stays "". An empty proxied value is also
    * normalised to "".
    */
   public static String getBluetoothAddress() {
      String address = "";

      try {
         BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
         if(adapter != null && isBluetoothEnabled(adapter)) {
            address = PrivacyProxyCall.Proxy.getAddress(adapter);
            if(StringUtils2.isEmpty(address)) {
               address = "";
            }
         }
      } catch (Throwable ignored) {
         ;
      }

      return address;
   }

   public static String getStoredId() {
      // The "" passed here is the default handed to KeyValueStore when the looked-up key has no
      // value.
      return KeyValueStore.get(StringLookup.lookup("", ""), "");
   }

   public static String getBuildProperty() {
      // Returns whatever FileUtils reads from the looked-up path; the result for a missing or
      // unreadable file is decided by FileUtils.
      return FileUtils.read(StringLookup.lookup("", ""));
   }

   /**
    * Runs a looked-up command and scans its output for the first line containing a looked-up
    * marker. It returns the trimmed text that starts one character after the position where the
    * marker begins, or "" if no line matches or anything fails.
    */
   public static String readFirstMatchingLine() {
      String storageId = "";
      InputStreamReader isr = null;
      LineNumberReader reader = null;

      try {
         Process process = Runtime.getRuntime().exec(StringLookup.lookup("", ""));
         isr = new InputStreamReader(process.getInputStream());
         reader = new LineNumberReader(isr);

         // each skipped line counts twice, so at most 50 lines are read
         for(int lineCount = 0; lineCount < 100; lineCount += 2) {
            try {
               // A null line at the end of the stream does not stop this loop; the remaining
               // iterations simply read again until the counter reaches 100.
               String line = reader.readLine();
               if(line != null && line.indexOf(StringLookup.lookup("", "")) >= 0) {
                  storageId = line.substring(line.indexOf(StringLookup.lookup("", "")) + 1, line.length()).trim();
                  break;
               }
            } catch (Throwable ignored) {
               ;
            }
         }
      } catch (Throwable ignored) {
         ;
      } finally {
         // The two readers are closed in separate try blocks, so a failure while closing one does
         // not prevent the attempt to close the other.
         try {
            if(isr != null) {
               isr.close();
            }
         } catch (Exception ignored) {
            ;
         }

         try {
            if(reader != null) {
               reader.close();
            }
         } catch (Exception ignored) {
            ;
         }

      }

      return storageId;
   }

   /**
    * Counts the entries of a looked-up directory whose names match a looked-up regex and returns
    * the count as a decimal string. Pattern.matches requires the whole name to match. If listFiles
    * returns null, files.length throws and the looked-up fallback string is returned instead.
    */
   public static String countCpuCores() {
      try {
         File dir = new File(StringLookup.lookup("", ""));
         File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
               return Pattern.matches(StringLookup.lookup("", ""), pathname.getName());
            }
         });
         return String.valueOf(files.length);
      } catch (Exception ex) {
         return StringLookup.lookup("", "");
      }
   }

   public static String getBuildModel() {
      return FileUtils.read(StringLookup.lookup("", ""));
   }

   public static String getBuildBrand() {
      return FileUtils.read(StringLookup.lookup("", ""));
   }

   public static String getPropertySecondField() {
      String result = FileUtils.read(StringLookup.lookup("", ""));
      // A null read gives "". Otherwise the content must split into at least two pieces on the
      // looked-up regex, because element 1 is taken without a length check.
      return result != null?result.split(StringLookup.lookup("", ""))[1]:"";
   }

   private String getAvailableStorageSize() {
      try {
         StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
         // Both factors are widened to long before multiplying. For example, 2,000,000 blocks ×
         // 4096 bytes is 8,192,000,000, which would overflow int arithmetic.
         return String.valueOf((long)statFs.getAvailableBlocks() * (long)statFs.getBlockSize());
      } catch (Throwable ex) {
         return "";
      }
   }

   /**
    * Uses the same command-and-marker scan as readFirstMatchingLine, but a null line ends the loop
    * early. getBatteryInfo uses this as its fallback.
    */
   private static String readContainingLine() {
      String storageId = "";
      InputStreamReader isr = null;
      LineNumberReader reader = null;

      try {
         Process process = Runtime.getRuntime().exec(StringLookup.lookup("", ""));
         isr = new InputStreamReader(process.getInputStream());
         reader = new LineNumberReader(isr);

         // each skipped line counts twice, so at most 50 lines are read
         for(int lineCount = 0; lineCount < 100; lineCount += 2) {
            try {
               String line = reader.readLine();
               if(line == null) {
                  break;
               }
               if(line.contains(StringLookup.lookup("", ""))) {
                  storageId = line.substring(line.indexOf(StringLookup.lookup("", "")) + 1, line.length()).trim();
                  break;
               }
            } catch (Throwable ignored) {
               ;
            }
         }
      } catch (Throwable ignored) {
         ;
      } finally {
         try {
            if(isr != null) {
               isr.close();
            }
         } catch (Exception ignored) {
            ;
         }

         try {
            if(reader != null) {
               reader.close();
            }
         } catch (Exception ignored) {
            ;
         }

      }

      return storageId;
   }

   public static boolean hasSensor(Context context, int sensorType) {
      // The SensorManager is passed to the wrapper without a null check.
      SensorManager sensorManager = (SensorManager)context.getSystemService(StringLookup.lookup("", ""));
      List sensorList = getSensorList(sensorManager, sensorType);
      // The result is true only when the proxied sensor list for the given type is non-null and
      // has at least one entry.
      return sensorList != null && sensorList.size() > 0;
   }

   /**
    * Reads the SIM serial through the helper. Any Exception, or an empty result, leaves the return
    * value as "".
    */
   public static String getSimSerial(Context context) {
      String simSerial = "";

      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringLookup.lookup("", ""));
         simSerial = getSimSerialRaw(telephonyManager);
      } catch (Exception ignored) {
         ;
      }

      if(StringUtils2.isEmpty(simSerial)) {
         simSerial = "";
      }

      return simSerial;
   }

   public static String getDefaultValue(Context context) {
      return StringUtils2.isEmpty((String)null)?"":null;
   }

   public static String getAvailableMemoryKb(Context context) {
      try {
         ActivityManager activityManager = (ActivityManager)context.getSystemService(StringLookup.lookup("", ""));
         ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
         activityManager.getMemoryInfo(outInfo);
         // availMem is in bytes, and shifting right by 10 divides by 1024. For example,
         // 3,221,225,472 bytes becomes 3,145,728.
         return String.valueOf(outInfo.availMem >> 10);
      } catch (Exception ex) {
         return "";
      }
   }

   public static String getMemoryThresholdKb(Context context) {
      try {
         ActivityManager activityManager = (ActivityManager)context.getSystemService(StringLookup.lookup("", ""));
         ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
         activityManager.getMemoryInfo(outInfo);
         // Same memory query as getAvailableMemoryKb, but reports the threshold field, also
         // shifted right by 10.
         return String.valueOf(outInfo.threshold >> 10);
      } catch (Exception ex) {
         return "";
      }
   }

   public static String getLowMemoryState(Context context) {
      try {
         ActivityManager activityManager = (ActivityManager)context.getSystemService(StringLookup.lookup("", ""));
         ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
         activityManager.getMemoryInfo(outInfo);
         // Maps the lowMemory flag to one of two looked-up strings. The catch branch returns a
         // third lookup, not "".
         return outInfo.lowMemory?StringLookup.lookup("", ""):StringLookup.lookup("", "");
      } catch (Exception ex) {
         return StringLookup.lookup("", "");
      }
   }

   public static String getTotalStorageSize(Context context) {
      try {
         StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
         // Total external storage in bytes is the block count times the block size, using long
         // arithmetic. Any Throwable gives "".
         return String.valueOf((long)statFs.getBlockCount() * (long)statFs.getBlockSize());
      } catch (Throwable ex) {
         return "";
      }
   }

   public static String getScreenDensity(Context context) {
      try {
         DisplayMetrics metrics = context.getResources().getDisplayMetrics();
         // densityDpi is appended to "" to turn it into a decimal string, such as "480".
         return metrics.densityDpi + "";
      } catch (Exception ex) {
         return "";
      }
   }

   public static String getScreenResolution(Context context) {
      try {
         DisplayMetrics metrics = context.getResources().getDisplayMetrics();
         // Produces the width, a looked-up separator and the height, for example 1080, then the
         // separator, then 2340, taken from the resources' display metrics.
         return Integer.toString(metrics.widthPixels) + StringLookup.lookup("", "") + Integer.toString(metrics.heightPixels);
      } catch (Exception ex) {
         return "";
      }
   }

   public static boolean hasRemovableStorage(Context context) {
      try {
         // Uses the public getStorageVolumes path from API 24 and the reflective path below that.
         // An Exception thrown by either becomes false.
         return Build.VERSION.SDK_INT >= 24?hasRemovableStorageVolumes(context):hasRemovableStorageLegacy(context);
      } catch (Exception ex) {
         return false;
      }
   }

   @TargetApi(24)
   private static boolean hasRemovableStorageVolumes(Context context) {
      StorageManager storageManager = (StorageManager)context.getSystemService(StringLookup.lookup("", ""));
      List<StorageVolume> volumes = storageManager.getStorageVolumes();
      if(volumes != null) {
         for(StorageVolume volume : volumes) {
            // Returns true as soon as one volume is removable and its state equals a looked-up
            // state string. A null list, or no matching volume, gives false.
            if(volume.isRemovable() && volume.getState().equals(StringLookup.lookup("", ""))) {
               return true;
            }
         }
      }

      return false;
   }

   // Older API levels: query the storage volumes through reflection
   private static boolean hasRemovableStorageLegacy(Context context) {
      StorageManager storageManager = (StorageManager)context.getSystemService(StringLookup.lookup("", ""));

      try {
         // The method is found by a looked-up name with no parameters, and its result is cast to
         // Object[]. Any reflection, invocation or cast failure is swallowed and the method
         // returns false.
         Method listMethod = StorageManager.class.getMethod(StringLookup.lookup("", ""));
         listMethod.setAccessible(true);
         Object[] vols = (Object[])listMethod.invoke(storageManager);
         if(vols != null) {
            for(Object v : vols) {
               // Each volume object is probed by name on its runtime class with two no-argument
               // methods. The first must return Boolean true, and the second must return a String
               // equal to a looked-up value.
               if((Boolean)v.getClass().getMethod(StringLookup.lookup("", "")).invoke(v)
                     && ((String)v.getClass().getMethod(StringLookup.lookup("", "")).invoke(v)).equals(StringLookup.lookup("", ""))) {
                  return true;
               }
            }
         }
      } catch (Exception ignored) {
         ;
      }

      return false;
   }

   public static boolean hasLocationProviders(Context context) {
      LocationManager locationManager = (LocationManager)context.getSystemService(StringLookup.lookup("", ""));
      if(locationManager == null) {
         return false;
      } else {
         List<String> providers = locationManager.getAllProviders();
         // getAllProviders lists providers whether or not they are enabled, so this checks only
         // that the looked-up provider exists. A null manager or a null list gives false.
         return providers == null?false:providers.contains(StringLookup.lookup("", ""));
      }
   }

   @TargetApi(23)
   public static boolean hasFingerprintSensor(Context context) {
      // Below API 23 the method returns false without a lookup. On API 23 and above, a null
      // manager or any error is logged as a warning and also gives false.
      if(Build.VERSION.SDK_INT >= 23) {
         try {
            FingerprintManager fingerprintManager = (FingerprintManager)context.getSystemService(StringLookup.lookup("", ""));
            if(fingerprintManager.isHardwareDetected()) {
               return true;
            }
         } catch (Throwable error) {
            Logger2.warn("", error);
         }
      }

      return false;
   }

   public static boolean hasFeature(Context context) {
      try {
         // Checks a single looked-up system feature through the PackageManager. Any Exception
         // gives false.
         return context.getPackageManager().hasSystemFeature(StringLookup.lookup("", ""));
      } catch (Exception ex) {
         return false;
      }
   }

   public static String getBatteryInfo(Context context) {
      String batteryInfo = "";
      // On API 21 and above, the BatteryManager property is tried first. A value of zero or below,
      // which is also what a failed read returns, falls back to the command scan. Older API levels
      // always use the command scan.
      if(Build.VERSION.SDK_INT >= 21) {
         int capacity = getBatteryCapacity(context);
         if(capacity <= 0) {
            batteryInfo = readContainingLine();
         } else {
            batteryInfo = capacity + "";
         }
      } else {
         batteryInfo = readContainingLine();
      }

      return batteryInfo;
   }

   @TargetApi(21)
   private static int getBatteryCapacity(Context context) {
      int batteryCapacity = 0;

      try {
         BatteryManager batteryManager = (BatteryManager)context.getSystemService(StringLookup.lookup("", ""));
         // Reads integer property 4. Any Throwable leaves the result at 0, which getBatteryInfo
         // treats as unavailable.
         batteryCapacity = batteryManager.getIntProperty(4);
      } catch (Throwable ignored) {
         ;
      }

      return batteryCapacity;
   }

   public static String getDeviceId(Context context) {
      String deviceId = "";
      // A null context returns "" at once. A null manager, an empty value or an Exception also
      // ends as "", and exceptions are logged only as their toString text.
      if(context == null) {
         return deviceId;
      } else {
         try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringLookup.lookup("", ""));
            if(telephonyManager != null) {
               deviceId = getDeviceIdRaw(telephonyManager);
            }

            if(StringUtils2.isEmpty(deviceId)) {
               deviceId = "";
            }
         } catch (Exception ex) {
            Logger2.error("", ex.toString());
         }

         return deviceId;
      }
   }

   public static String getSubscriberId(Context context) {
      String subscriberId = "";
      // Follows the same null-context, null-manager and empty-value rules as getDeviceId, but
      // reads the subscriber ID through the helper.
      if(context == null) {
         return subscriberId;
      } else {
         try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringLookup.lookup("", ""));
            if(telephonyManager != null) {
               subscriberId = getSubscriberIdRaw(telephonyManager);
            }

            if(StringUtils2.isEmpty(subscriberId)) {
               subscriberId = "";
            }
         } catch (Exception ex) {
            Logger2.error("", ex.toString());
         }

         return subscriberId;
      }
   }

   public static String getMacAddress(Context context) {
      // From API 23 the address comes from the hex join of a network interface's hardware address;
      // below that it comes from the Wi-Fi connection info.
      return Build.VERSION.SDK_INT >= 23?readMacAddressHex():getWifiMacAddress(context);
   }

   private static String getWifiMacAddress(Context context) {
      String macHex = "";
      // A null context, null connection info, an empty address or any Throwable all leave the
      // result as "".
      if(context != null) {
         try {
            WifiManager wifiManager = (WifiManager)context.getSystemService(StringLookup.lookup("", ""));
            WifiInfo wifiInfo = getConnectionInfo(wifiManager);
            if(wifiInfo != null) {
               String mac = getMacAddressFromInfo(wifiInfo);
               if(!TextUtils.isEmpty(mac)) {
                  macHex = mac;
               }
            }
         } catch (Throwable ignored) {
            ;
         }
      }

      return macHex;
   }

   public static String getAndroidId(Context context) {
      // Unlike the other context-taking reads here, there is no null check, so a null context
      // throws NullPointerException. The settings value under the looked-up key comes from the
      // helper.
      ContentResolver resolver = context.getContentResolver();
      String androidId = getSettingsString(resolver, StringLookup.lookup("", ""));
      return androidId;
   }

   private static WifiInfo getConnectionInfo(WifiManager wifiManager) {
      // This wrapper and the ones below each forward one platform read to PrivacyInfoHelper
      // unchanged and add no handling of their own. Callers above provide the null and empty
      // normalisation.
      return PrivacyInfoHelper.getConnectionInfo(wifiManager);
   }

   private static String getSettingsString(ContentResolver resolver, String key) {
      return PrivacyInfoHelper.getString(resolver, key);
   }

   private static String getMacAddressFromInfo(WifiInfo wifiInfo) {
      return PrivacyInfoHelper.getMacAddress(wifiInfo);
   }

   private static String getDeviceIdRaw(TelephonyManager tm) {
      return PrivacyInfoHelper.getDeviceId(tm);
   }

   private static List getSensorList(SensorManager sensorManager, int type) {
      return PrivacyInfoHelper.getSensorList(sensorManager, type);
   }

   private static boolean isBluetoothEnabled(BluetoothAdapter bluetoothAdapter) {
      return PrivacyInfoHelper.isEnabled(bluetoothAdapter);
   }

   private static byte[] getHardwareAddress(NetworkInterface networkInterface) {
      return PrivacyInfoHelper.getHardwareAddress(networkInterface);
   }

   private static String getSubscriberIdRaw(TelephonyManager tm) {
      return PrivacyInfoHelper.getSubscriberId(tm);
   }

   private static String getSimSerialRaw(TelephonyManager tm) {
      return PrivacyInfoHelper.getSimSerialNumber(tm);
   }
}
