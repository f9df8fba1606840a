/*
 * Writes a crash report to a file under the app's external cache directory. reportCrash gathers
 * OS, app version and Build fields into a key-sorted map, then writeReport turns them into
 * key-value lines followed by the stack traces of the throwable and its causes. Exceptions raised
 * inside the try blocks are swallowed, so a failed lookup or write leaves a shorter report or no
 * file.
 */
package app.safemode;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.strings.StringLookup;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class CrashReporter {

    static{
        StringLookup.lookup("","");
    }
    private static Map<String, String> collectDeviceInfo(Context ctx) {

        // TreeMap keeps keys sorted, so report lines come out in key order, and a later put with
        // the same key overwrites the earlier value.
        Map<String, String> infos = new TreeMap<String, String>();
        try {

            infos.put(StringLookup.lookup("",""), Build.VERSION.RELEASE);

          // If this throws NameNotFoundException, the version entries are skipped and collection
          // continues with the Build fields.
          PackageInfo pi = PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {

                String versionName = pi.versionName == null ? StringLookup.lookup("","") : pi.versionName;
                // versionCode is an int; concatenating it with an empty string turns it into text,
                // e.g. 42 becomes "42".
                String versionCode = pi.versionCode + "";
                infos.put(StringLookup.lookup("",""), versionName);
                infos.put(StringLookup.lookup("",""), versionCode);
            }

        } catch (PackageManager.NameNotFoundException e) {

        }

        // Reads every static field declared on Build by reflection, keyed by field name; a field
        // whose value is null throws on toString and is skipped by the empty catch.
        Field[] fields = Build.class.getDeclaredFields();

        for (Field field : fields) {

            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());

            } catch (Exception e) {
            }
        }
        return infos;
    }

    private static void writeReport(Context ctx, Throwable ex, Map<String, String> infos) {

        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : infos.entrySet()) {

            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key)

                    .append(StringLookup.lookup("",""))
                    .append(value)

                    .append("\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace on ex already includes its cause chain; the loop below then prints each
        // cause again as its own full trace.
        ex.printStackTrace(printWriter);

        Throwable cause = ex.getCause();

        while (cause != null) {

            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        // Closing the PrintWriter flushes it into the StringWriter before its text is read.
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {

            long timestamp = System.currentTimeMillis();
            String time = new SimpleDateFormat(StringLookup.lookup("","")).format(new Date());
            // The name joins a formatted date with the millisecond timestamp, so two crashes get
            // distinct files unless they fall in the same millisecond.
            String fileName = StringLookup.lookup("","") + time + StringLookup.lookup("","") + timestamp + StringLookup.lookup("","");

            String path = getCrashDir(ctx);
            File dir = new File(path);

            if (!dir.exists()) {

                dir.mkdirs();
            }

            FileOutputStream fos = new FileOutputStream(path + fileName);
            // getBytes encodes with the platform default charset.
            fos.write(sb.toString().getBytes());
            fos.close();
        } catch (Exception e) {

        }
    }


    // crash 报告保存位置
    public static String getCrashDir(Context ctx) {

        // The returned path ends with a separator, so writeReport appends the file name directly.
        return ctx.getExternalCacheDir().getPath() + File.separator + StringLookup.lookup("","") + File.separator;
    }


    public static void reportCrash(Context ctx, Throwable e) {

        Map<String, String> deviceInfo = collectDeviceInfo(ctx);
        writeReport(ctx, e, deviceInfo);
    }
}
