/*
 * Queries the storage usage the system records for this app, through StorageStatsManager, on API
 * 26 and above. It resolves the app's uid to a UserHandle, takes the first volume reported by
 * StorageManager and asks for this package's stats on that volume. Below API 26, and when the
 * package lookup or the stats query throws, it returns null, so callers must handle null.
 */
package app.storage2;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import app.strings.StringLookup;

/**
 * 查询存储空间
 */
public class StorageStatsHelper {
    public static StorageStats queryStorageStats(Context context) {
        String packageName = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 26 8.0
            StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(StringLookup.lookup("", ""));
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                UserHandle user = UserHandle.getUserHandleForUid(info.uid);

                StorageManager storageManager = (StorageManager) context.getSystemService(StringLookup.lookup("", ""));
                List<StorageVolume> volumes = storageManager.getStorageVolumes();// 所有存储设备列表 包括 内置存储空间 和  SD卡
                // Only the first volume is queried; a volume without a UUID string maps to
                // StorageManager.UUID_DEFAULT, otherwise its string is parsed into a UUID.
                StorageVolume volume = volumes.get(0);
                StorageStats stats = storageStatsManager.queryStatsForPackage(
                        volume.getUuid() == null ? StorageManager.UUID_DEFAULT : UUID.fromString(volume.getUuid()), packageName, user);
                return stats;
            } catch (PackageManager.NameNotFoundException | IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
