/*
 * Reports which of a given set of package names are installed on the device. filterInstalled walks
 * the set, asks isInstalled about each name, and collects those that answer true into a new set,
 * logging each result and the total elapsed time. isInstalled counts a name as installed when the
 * package lookup through PrivacyProxyCall returns a non-null PackageInfo, and as absent for null
 * or empty names or on NameNotFoundException.
 */
package TelvaRix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.HashSet;
import java.util.Set;

import app.Logger2;
import app.strings.StringLookup;

public class InstalledAppChecker {
    /**
     * 过滤出已安装的包名
     *
     * @param context Context
     * @param array   需查看是否已安装的对应列表
     * @return String 字符集合
     */
    public static Set<String> filterInstalled(Context context, Set<String> array) {
        final Set<String> ins_list = new HashSet<String>();
        // The set must not be null, since size() is called outside the try block; an empty set
        // skips the loop and the timing log and returns an empty result.
        if (array.size() > 0) {
            try {
                final long st = System.currentTimeMillis();
                for (final String pkgx : array) {
                    boolean isAppInstalled = isInstalled(context, pkgx);
                    Logger2.debugJson(StringLookup.lookup("", ""), StringLookup.lookup("", "") + pkgx + StringLookup.lookup("", "") + isAppInstalled);
                    if (isAppInstalled) ins_list.add(pkgx);
                }
                final long userTime = (System.currentTimeMillis() - st);
                Logger2.debugJson(StringLookup.lookup("", ""), StringLookup.lookup("", "") + userTime + StringLookup.lookup("", "") + String.join(StringLookup.lookup("", ""), ins_list));
            } catch (Exception ei) {
                Logger2.debugJson(StringLookup.lookup("", ""), ei.getMessage());
            }
        }
        return ins_list;
    }

    /**
     * 检测是否已安装
     *
     * @param context  Context
     * @param  package_name
     * @return Boolean
     */
    private static boolean isInstalled(Context context, final String package_name) {
        boolean isInited = false;
        if (package_name != null && !package_name.isEmpty()) {
            PackageManager pm = context.getPackageManager();
            try {
                final PackageInfo packageSet = PrivacyProxyCall.Proxy.getPackageInfo(pm, package_name, PackageManager.GET_ACTIVITIES);
                if (packageSet != null) isInited = true;
            } catch (PackageManager.NameNotFoundException exception) {
            }
        }
        return isInited;
    }
}
