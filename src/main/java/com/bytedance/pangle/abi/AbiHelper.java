/*
 * Works out which native ABI the host process runs with and uses it to check and unpack the native
 * libraries packed inside plugin archives. The ABI is found once, when the class loads, and cached
 * in currentAbi. detectAbi first tries a value read from the host's ApplicationInfo and checks it
 * against the process bitness. If that yields nothing, it scans the host APK's library folders
 * against the device's supported ABIs. The plugin entry points, checkPluginAbi and
 * extractPluginLibs, group a zip's library entries by ABI folder via groupLibEntriesByAbi and test
 * them against the cached ABI. extractPluginLibs then copies the chosen entries, plus any shared
 * host libraries, into the plugin's so directory.
 */
package com.bytedance.pangle.abi;

import app.strings.StringLookup;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.util.FieldUtils;
import com.bytedance.pangle.util.IoUtils;
import com.bytedance.pangle.util.FileUtils;
import com.bytedance.pangle.util.DeviceUtils;
import com.bytedance.pangle.util.Pair2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class AbiHelper {

    // abi -> bits
    private static Map<String, Integer> ABI_BITS = new HashMap<String, Integer>();

    /**
     * Cached result of detectAbi, set when the class loads; checkPluginAbi and extractPluginLibs
     * read the field directly instead of going through getAbi.
     */
    private static String currentAbi;

    static {
        // These puts must run before the detectAbi call at the end of this block, because
        // detection reads ABI_BITS.
        ABI_BITS.put(StringLookup.lookup("", ""), 64);
        ABI_BITS.put(StringLookup.lookup("", ""), 32);
        ABI_BITS.put(StringLookup.lookup("", ""), 32);
        ABI_BITS.put(StringLookup.lookup("", ""), 64);
        ABI_BITS.put(StringLookup.lookup("", ""), 32);
        ABI_BITS.put(StringLookup.lookup("", ""), 64);
        ABI_BITS.put(StringLookup.lookup("", ""), 32);

        currentAbi = detectAbi();
    }

    /**
     * 按 abi 分组收集 zip 中的 so 条目
     */
    private static Map<String, List<ZipEntry>> groupLibEntriesByAbi(ZipFile pluginFile) {
        // Keys are ABI folder names and values are the entries found in them, in zip order; a name
        // is only present if at least one entry was added for it.
        Map<String, List<ZipEntry>> map = new HashMap<String, List<ZipEntry>>();
        Enumeration<? extends ZipEntry> entries = pluginFile.entries();
        Pattern pattern = Pattern.compile(StringLookup.lookup("", ""));
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            // An entry is kept only if it is a file, does not contain the excluded substring,
            // starts with the required prefix and fully matches the pattern.
            if (!entry.isDirectory()
                    && !entry.getName().contains(StringLookup.lookup("", ""))
                    && entry.getName().startsWith(StringLookup.lookup("", ""))
                    && pattern.matcher(entry.getName()).matches()) {
                // For example, "a/b/libc.so" splits into ["a", "b", "libc.so"], so paths[1] = "b"
                // is taken as the ABI folder. A name with no separator gives length 1 and is
                // skipped.
                String[] paths = entry.getName().split(File.separator);
                if (paths != null && paths.length >= 2) {
                    String supportBundleArchName = paths[paths.length - 2];
                    // Library entries under a folder name that is not a known ABI are dropped and
                    // do not appear in the result.
                    if (ABI_BITS.containsKey(supportBundleArchName)) {
                        if (map.get(supportBundleArchName) == null) {
                            map.put(supportBundleArchName, new LinkedList<ZipEntry>());
                        }
                        map.get(supportBundleArchName).add(entry);
                    }
                }

            }
        }
        ZeusLogger.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + pluginFile.getName() + StringLookup.lookup("", "") + map.toString());
        return map;
    }

    /**
     * Looks up the word size of the cached ABI in ABI_BITS.
     */
    public static int getAbiBits() {
        String abi = getAbi();
        return ABI_BITS.get(abi);
    }

    /**
     * The value from the application info wins. The APK scan runs only when the first step returns
     * null.
     */
    private static String detectAbi() {
        JSONObject jsonObject = createAbiInfo();
        String abi = detectAbiFromAppInfo(jsonObject);
        return abi == null ? detectAbiFromApk(jsonObject) : abi;
    }

    /**
     * Builds the JSONObject that the two detection steps write their findings into, starting from
     * eight fixed key/value pairs.
     */
    private static JSONObject createAbiInfo() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            jsonObject.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            jsonObject.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            jsonObject.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            jsonObject.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            jsonObject.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            jsonObject.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            jsonObject.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Picks the first device ABI, in the device's own preference order, that also has a library
     * folder inside the host APK. If the APK has no library folders, it takes the device's first
     * ABI instead.
     */
    private static String detectAbiFromApk(JSONObject infoJson) {
        try {
            // Flag 0 asks the package manager for no extra data; only applicationInfo.sourceDir,
            // the host APK path, is used.
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(Zeus.getAppApplication().getPackageManager(), Zeus.getAppApplication().getPackageName(), 0);
            ZipFile zf = new ZipFile(new File(packageInfo.applicationInfo.sourceDir));
            Map<String, List<ZipEntry>> allLibs = groupLibEntriesByAbi(zf);
            // The folder names are copied into their own set before the zip is closed, so the
            // later lookups need only the names.
            Set<String> libs = new HashSet<String>(allLibs.keySet());
            try {
                zf.close();
            } catch (IOException e) {
                ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }

            // From Lollipop on, SUPPORTED_ABIS lists every ABI the device supports, most preferred
            // first; older releases expose only the primary and secondary CPU ABI.
            String[] abis;
            if (DeviceUtils.isLollipopOrAbove()) {
                abis = Build.SUPPORTED_ABIS;
            } else {
                abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            // An APK with no library folders gives no hint, so the device's preferred ABI is used.
            if (libs.isEmpty()) {
                ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + abis[0]);
                putJsonValue(infoJson, StringLookup.lookup("", ""), abis[0]);
                return abis[0];
            } else {
                // When the APK has folders but none match any device ABI, the loop ends without
                // returning and control falls through to the system fallback below.
                for (String abi : abis) {
                    if (libs.contains(abi)) {
                        ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(String.valueOf(abi)));
                        putJsonValue(infoJson, StringLookup.lookup("", ""), abi);
                        return abi;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a missing package or an unreadable APK, is reported and
            // recorded, and detection continues with the system fallback.
            ZeusLogger.errReport(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            putJsonValue(infoJson, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        //检测主包abi失败可能收集不到真实的abi，这个时候使用android系统的api检测
        if (DeviceUtils.isLollipopOrAbove()) {
            // Reached after an exception or when no APK folder matched. The result is then the
            // device's primary ABI, whatever the APK holds.
            String[] abis = Build.SUPPORTED_ABIS;
            putJsonValue(infoJson, StringLookup.lookup("", ""), abis[0]);
            return abis[0];
        } else {

            // Before Lollipop, only the primary CPU ABI is used here; CPU_ABI2 is not consulted.
            String cpuAbi = Build.CPU_ABI;
            putJsonValue(infoJson, StringLookup.lookup("", ""), cpuAbi);
            return cpuAbi;
        }
    }

    /**
     * Appends the entries of one ABI folder to addTo, skipping any whose file name is already in
     * soNames. When this is called for several ABIs in turn, the first ABI to supply a given name
     * wins.
     */
    private static void addEntriesForAbi(Map<String, List<ZipEntry>> entriesMap, String abi, List<ZipEntry> addTo, Set<String> soNames) {
        List<ZipEntry> libList = entriesMap.get(abi);
        if (libList == null || libList.size() == 0) {
            return;
        }
        for (ZipEntry entry : libList) {
            // File name after the last separator, e.g. "x/y/libfoo.so" gives "libfoo.so"; that
            // name is the key used to drop duplicates.
            String soName = entry.getName().substring(entry.getName().lastIndexOf(File.separator) + 1);
            if (!soNames.contains(soName)) {
                addTo.add(entry);
                soNames.add(soName);
            }
        }
    }

    /**
     * Copies one entry into targetDir under its bare file name, so folder structure is flattened.
     * Entries whose name contains the excluded substring are silently skipped.
     */
    private static void extractEntry(ZipFile zip, ZipEntry entry, File targetDir) throws IOException {
        String entryName = entry.getName();
        if (entryName.contains(StringLookup.lookup("", ""))) {
            return;
        }
        String fileName = entryName.substring(entryName.lastIndexOf(File.separator) + 1);
        File targetFile = new File(targetDir, fileName);
        boolean success = false;
        int retry = 0;
        // Each pass deletes any existing target file first, so a failed partial write is not kept.
        // The first three IOExceptions bump retry from 0 to 3, and the fourth is rethrown, so
        // there are at most four attempts.
        do {
            if (targetFile.exists()) {
                targetFile.delete(); // try overwrite
            }
            try {
                ZeusLogger.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + entry + StringLookup.lookup("", "") + targetFile);
                IoUtils.copy(zip.getInputStream(entry), new FileOutputStream(targetFile));
                success = true;
            } catch (IOException e) {
                // retry a few times before giving up
                if (retry >= 3) {
                    throw e;
                } else {
                    retry++;
                }
            }
        } while (!success);
    }

    /**
     * 是否包含c代码
     */
    public static boolean containsNativeLibs(File pluginFile) {
        // Returns true on the first file entry that fully matches the library pattern. Unlike
        // groupLibEntriesByAbi, it applies no prefix, exclusion or ABI-folder checks. An archive
        // that cannot be opened or read counts as having no native code.
        ZipFile zf = null;
        try {
            zf = new ZipFile(pluginFile);
            Enumeration<? extends ZipEntry> entries = zf.entries();
            Pattern pattern = Pattern.compile(StringLookup.lookup("", ""));
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    if (pattern.matcher(entry.getName()).matches()) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IOException e) {
            ZeusLogger.errReport(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            return false;
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }
            }
        }
    }

    /**
     * Normally returns the value cached at class load; detection is repeated only if that value is
     * null.
     */
    public static String getAbi() {
        if (currentAbi != null) {
            return currentAbi;
        }
        currentAbi = detectAbi();
        return currentAbi;
    }

    //通过宿主配置检测当前的abi
    private static String detectAbiFromAppInfo(JSONObject infoJson) {
        if (DeviceUtils.isLollipopOrAbove()) {
            try {
                // Reads a field of the host's ApplicationInfo by name through reflection. This
                // whole path runs only on Lollipop and above, otherwise the method returns null.
                String abi = (String) FieldUtils.readField(Zeus.getAppApplication().getApplicationInfo(), StringLookup.lookup("", ""));
                ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(String.valueOf(abi)));
                putJsonValue(infoJson, StringLookup.lookup("", ""), abi);
                if (abi != null) {
                    int is64 = 0;
                    // Process.is64Bit exists only from M on. Before that, or if the call throws,
                    // is64 stays 0, meaning the bitness is unknown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            is64 = Process.is64Bit() ? 64 : 32;
                            ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(String.valueOf(is64)));
                        } catch (Exception e) {
                            ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(String.valueOf(is64)));
                        }
                    } else {
                        ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                    putJsonValue(infoJson, StringLookup.lookup("", ""), String.valueOf(is64));

                    // With unknown bitness there is nothing to check the field against, so its
                    // value is accepted as is.
                    if (is64 == 0) {
                        //无法获取指令集的，使用abi作为当前指令集
                        ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(abi));

                        return abi;
                    }

                    // The field's ABI is kept only if its word size matches the process. For
                    // example, a 32-bit entry in ABI_BITS in a 64-bit process gives 32 != 64, the
                    // method falls through to null, and detectAbi goes on to scan the APK.
                    int curBit = ABI_BITS.get(abi);
                    if (curBit == is64) {
                        //当前的abi支持
                        ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(abi));
                        return abi;
                    }
                }
            } catch (Exception e) {
                ZeusLogger.errReport(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                //无法获取指令集错误
                putJsonValue(infoJson, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        }
        // Null tells detectAbi to fall back to the APK scan.
        return null;
    }

    /**
     * Returns whether the plugin's libraries can run under the cached ABI, together with its
     * library entries grouped by ABI. Callers can pass that map back into extractPluginLibs so the
     * zip is not scanned twice.
     */
    public static Pair2<Boolean, Map<String, List<ZipEntry>>> checkPluginAbi(File plugin) {
        Map<String, List<ZipEntry>> map = new HashMap<String, List<ZipEntry>>();
        ZipFile pluginFile = null;
        try {
            pluginFile = new ZipFile(plugin);
            map.putAll(groupLibEntriesByAbi(pluginFile));
            boolean supported;
            // A plugin without library folders needs no matching ABI, so it is accepted.
            if (map.isEmpty()) {
                supported = true; // no so libs
                ZeusLogger.i(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(String.valueOf(plugin)));
            } else {
                supported = isAbiSupported(map, currentAbi);
                if (supported) {
                    ZeusLogger.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + supported + StringLookup.lookup("", "") + plugin);
                } else {
                    ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + supported + StringLookup.lookup("", "") + plugin);
                }
            }
            return new Pair2<Boolean, Map<String, List<ZipEntry>>>(supported, map);
        } catch (IOException e) {
            ZeusLogger.errReport(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            // If the archive cannot be opened or read, the result is false and the map comes back
            // empty, because the putAll is never reached.
            return new Pair2<Boolean, Map<String, List<ZipEntry>>>(false, map);
        } finally {
            if (pluginFile != null) {
                try {
                    pluginFile.close();
                } catch (IOException e) {
                    ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }
            }
        }
    }

    /**
     * Reports whether the map has a folder the given ABI can use.
     */
    private static boolean isAbiSupported(final Map<String, List<ZipEntry>> map, final String currentAbi) {
        // For two particular ABI values, either of two folders counts as a match. For every other
        // ABI, only an exact folder name matches.
        if (TextUtils.equals(currentAbi, StringLookup.lookup("", "")) || TextUtils.equals(currentAbi, StringLookup.lookup("", ""))) {
            return map.containsKey(StringLookup.lookup("", "")) || map.containsKey(StringLookup.lookup("", ""));
        } else {
            return map.containsKey(currentAbi);
        }
    }

    /**
     * Swallows JSONException so that recording diagnostic values can never break ABI detection.
     */
    private static void putJsonValue(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * First copies the host libraries that the plugin shares into soDir. Then, if the plugin
     * archive suits the cached ABI, it extracts the chosen library entries into soDir. The zip is
     * opened from the file given as targetDir.
     */
    public static void extractPluginLibs(File targetDir, File soDir, String packageName, Map<String, List<ZipEntry>> allLibs) throws IOException {
        ZipFile zf = null;
        try {
            Plugin plugin = Zeus.getPlugin(packageName);
            // 将宿主中共享的so拷贝到插件的so目录中
            if (plugin.mSharedHostSos.size() != 0) {
                // A working copy of the shared names. Each name is removed once copied, so for
                // every shared library only the first matching host directory is used.
                List<String> hostSoList = new ArrayList<String>(plugin.mSharedHostSos);
                String hostNativeSoPath = Zeus.getAppApplication().getApplicationInfo().nativeLibraryDir;
                if (!TextUtils.isEmpty(hostNativeSoPath)) {
                    // nativeLibraryDir is split on the path separator, and each part is searched
                    // in order.
                    String[] libPaths = hostNativeSoPath.split(File.pathSeparator);
                    for (String soName : plugin.mSharedHostSos) {
                        for (String libPath : libPaths) {
                            File pluginSoFile = new File(libPath, soName);
                            if (hostSoList.contains(soName) && pluginSoFile.exists()) {
                                FileUtils.copyFile(pluginSoFile.getAbsolutePath(), new File(soDir, soName).getAbsolutePath());
                                ZeusLogger.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + pluginSoFile.getAbsolutePath());
                                hostSoList.remove(soName);
                            }
                        }
                    }
                }
            }

            // allLibs is reused when a caller has already grouped the entries, for example from
            // checkPluginAbi; otherwise the archive is scanned here.
            zf = new ZipFile(targetDir);
            if (allLibs == null) {
                allLibs = groupLibEntriesByAbi(zf);
            }
            boolean supported = isAbiSupported(allLibs, currentAbi);
            ZeusLogger.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + supported + StringLookup.lookup("", "") + packageName);
            // An unsupported archive returns without extracting anything. The shared host
            // libraries copied above stay in soDir.
            if (!supported) {
                return;
            }
            List<ZipEntry> libList = null;
            if (allLibs != null && !allLibs.isEmpty()) {
                libList = new LinkedList<ZipEntry>();
                Set<String> soNames = new HashSet<String>();
                // pick the entries to extract for the current abi, with fallbacks
                int abiIndex = -1;
                // The ABI is matched by hash code first, and equals then confirms the exact name.
                // An ABI with no case leaves abiIndex at -1, so nothing is selected.
                switch (currentAbi.hashCode()) {
                    case -1073971299:
                        if (currentAbi.equals(StringLookup.lookup("", ""))) {
                            abiIndex = 5;
                        }
                        break;
                    case -806050265:
                        if (currentAbi.equals(StringLookup.lookup("", ""))) {
                            abiIndex = 3;
                        }
                        break;
                    case -738963905:
                        if (currentAbi.equals(StringLookup.lookup("", ""))) {
                            abiIndex = 2;
                        }
                        break;
                    case 117110:
                        if (currentAbi.equals(StringLookup.lookup("", ""))) {
                            abiIndex = 4;
                        }
                        break;
                    case 3351711:
                        if (currentAbi.equals(StringLookup.lookup("", ""))) {
                            abiIndex = 6;
                        }
                        break;
                    case 145444210:
                        if (currentAbi.equals(StringLookup.lookup("", ""))) {
                            abiIndex = 1;
                        }
                        break;
                    case 1431565292:
                        if (currentAbi.equals(StringLookup.lookup("", ""))) {
                            abiIndex = 0;
                        }
                        break;
                    default:
                        break;
                }
                // Each index picks the ABI folders to draw from, in priority order. Indexes 1 and
                // 2 each try two folders, and addEntriesForAbi lets the first folder win when both
                // hold the same file name.
                switch (abiIndex) {
                    case 0:
                        addEntriesForAbi(allLibs, StringLookup.lookup("", ""), libList, soNames);
                        break;
                    case 1:
                        addEntriesForAbi(allLibs, StringLookup.lookup("", ""), libList, soNames);
                        addEntriesForAbi(allLibs, StringLookup.lookup("", ""), libList, soNames);
                        break;
                    case 2:
                        addEntriesForAbi(allLibs, StringLookup.lookup("", ""), libList, soNames);
                        addEntriesForAbi(allLibs, StringLookup.lookup("", ""), libList, soNames);
                        break;
                    case 3:
                        addEntriesForAbi(allLibs, StringLookup.lookup("", ""), libList, soNames);
                        break;
                    case 4:
                        addEntriesForAbi(allLibs, StringLookup.lookup("", ""), libList, soNames);
                        break;
                    case 5:
                        addEntriesForAbi(allLibs, StringLookup.lookup("", ""), libList, soNames);
                        break;
                    case 6:
                        addEntriesForAbi(allLibs, StringLookup.lookup("", ""), libList, soNames);
                        break;
                    default:
                        break;
                }
            }

            // soDir is created only when at least one entry was selected, and entries are
            // extracted in the order they were chosen.
            if (libList != null && !libList.isEmpty()) {
                if (!soDir.exists()) {
                    soDir.mkdirs();
                }
                for (ZipEntry entry : libList) {
                    extractEntry(zf, entry, soDir);
                }
            } else {
                ZeusLogger.i(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(String.valueOf(packageName)));
            }
        } finally {
            // The zip is closed on every path, including the early return for an unsupported
            // archive. An IOException from close is thrown out of this method.
            if (zf != null) {
                zf.close();
            }
        }
    }
}
