/*
 * Turns the file references of a loaded ad into material data objects and collects the ones not
 * yet valid on disk into caller-supplied sets of cache keys. resolveMaterialFile is the shared
 * step: the public entry points and the list builder all pass each key/value entry through it, and
 * it decides whether the file is checked, recorded as missing, or counted as cached. Other helpers
 * answer yes/no questions about an ad: its creative type, its interaction styles, whether a local
 * file is present, and whether an install-state action fired on a listener.
 */
package com.ixtavio.mobad.model.load;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.file.ExternalStorage;
import com.ixtavio.cmn.file.FileVerifier;
import com.ixtavio.cmn.file.PathProvider;
import com.ixtavio.mobad.AdConfig2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.b.message.AdInfo4;
import com.ixtavio.mobad.b.message.KeyValue;
import com.ixtavio.mobad.model.cache.AdKey;
import com.ixtavio.mobad.model.data.FloatLayerData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.model.track.UrlParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MaterialDataHelper {
    /**
     * Bit masks read once from the install-state enum; dispatchAppInstallAction tests them against
     * the ad's action flags.
     */
    private static final int installedFlag = AdInfo2.InstallState.INSTALLED.getValue();
    private static final int uninstalledFlag = AdInfo2.InstallState.NOT_INSTALLED.getValue();

    /**
     * Returns null when the file at the path derived from the entry's key is valid for the entry's
     * value, so a non-null result always means the file still has to be fetched.
     */
    private static AdKey buildCacheEntry(Context context, KeyValue keyValue) {
        boolean cacheHit = FileVerifier.isFileValid(PathProvider.getPath(context, keyValue.key), keyValue.value);
        if (cacheHit) {
            return null;
        }
        AdKey adKey = new AdKey();
        adKey.setPackageName(keyValue.key);
        adKey.setAdSlot(keyValue.value);
        adKey.setVersion(PathProvider.getPath(context, keyValue.key));
        return adKey;
    }

    /**
     * Copies key and value into a new file object; null in gives null out.
     */
    private static MaterialFileData createFileData(KeyValue keyValue) {
        MaterialFileData fileData = null;
        if (keyValue != null) {
            fileData = new MaterialFileData();
            fileData.setKey(keyValue.key);
            fileData.setValue(keyValue.value);
        }
        return fileData;
    }

    /**
     * With addCache true no key set is passed on, so the file is only wrapped and never checked on
     * disk.
     */
    static MaterialFileData getMaterialFile(AdSession adSession, KeyValue info, Set<AdKey> keys, boolean addCache, UrlParams trackParams) {
        return resolveMaterialFile(adSession, info, true, addCache ? null : keys, trackParams);
    }

    /**
     * A null key set skips the disk check entirely. When checkPath is false every checked file
     * overwrites the config's cached flag, so after a batch the flag reflects only the last file
     * checked, not the whole batch. The returned object is the same whether the file was cached or
     * missing.
     */
    private static MaterialFileData resolveMaterialFile(AdSession adSession, KeyValue keyValue, boolean checkPath,
                                                        Set<AdKey> keys, UrlParams trackParams) {
        // Entries with no key produce null, which buildMaterialFiles drops from its list.
        if (keyValue == null || StringUtils2.isEmpty(keyValue.key)) {
            return null;
        }

        if (keys != null) {
            AdKey adKey = buildCacheEntry(adSession.getContext(), keyValue);
            if (adKey != null) {
                keys.add(adKey);
                if (!checkPath) {
                    adSession.getConfig().setMaterialCached(false);
                }
            } else {
                if (!checkPath) {
                    adSession.getConfig().setMaterialCached(true);
                }
                if (trackParams != null) {
                    // Marks the tracking parameters for this key with the value 2 when the file is
                    // already valid on disk.
                    trackParams.updateAll(keyValue.key, 2);
                }
                Logger2.debug(StringLookup.decode("", ""),
                        StringLookup.decode("", "") + keyValue.toString()
                        + StringLookup.decode("", ""));
            }
            return createFileData(keyValue);
        } else {
            return createFileData(keyValue);
        }
    }

    /**
     * Same as getMaterialFile but for the main file of an object-style ad.
     */
    static MaterialFileData getMaterialFileForObject(AdSession adSession, AdInfo4 info, Set<AdKey> keys, boolean addCache, UrlParams trackParams) {
        return resolveMaterialFile(adSession, info.mainFile, true, addCache ? null : keys, trackParams);
    }


    /**
     * Routes each group of files to a key set. Without addCache, icons and screenshots go to keys
     * and background pictures to addCacheSet. With addCache, only screenshots of a
     * screenshot-gallery ad are collected, into addCacheSet. Dynamic images are never collected.
     * The float layer's primary file always goes to keys, and its items go to addCacheSet. Because
     * of the cached-flag overwrite, the order of these calls decides the final flag value.
     */
    static List<MaterialData> buildMaterialData(AdSession adSession, AdInfo2 info, Set<AdKey> keys, Set<AdKey> addCacheSet, boolean addCache, UrlParams trackParams) {
        List<MaterialFileData> icons = null;
        List<MaterialFileData> bgPics = null;
        List<MaterialFileData> screenShots = null;
        if (!addCache) {
            icons = buildMaterialFiles(adSession, info.icons, keys, trackParams);
            bgPics = buildMaterialFiles(adSession, info.bgPics, addCacheSet, trackParams);
            screenShots = buildMaterialFiles(adSession, info.screenShots, keys, trackParams);
        } else {
            icons = buildMaterialFiles(adSession, info.icons, null, trackParams);
            bgPics = buildMaterialFiles(adSession, info.bgPics, null, trackParams);
            if (info.creativeType == AdInfo2.CreativeType.SCREENSHOT_GALLERY) {
                screenShots = buildMaterialFiles(adSession, info.screenShots, addCacheSet, trackParams);
            } else {
                screenShots = buildMaterialFiles(adSession, info.screenShots, null, trackParams);
            }
        }
        List<MaterialFileData> dynamicImgs = buildMaterialFiles(adSession, info.dynamicImgs, null, trackParams);

        FloatLayerData floatLayerData = null;
        if (info.floatLayer != null) {
            MaterialFileData primary = resolveMaterialFile(adSession, info.floatLayer.primary, false, keys, trackParams);
            List<MaterialFileData> items = buildMaterialFiles(adSession, info.floatLayer.items, addCacheSet, trackParams);
            List<MaterialFileData> relatedItems = buildMaterialFiles(adSession, info.floatLayer.relatedItems, addCacheSet, trackParams);
            floatLayerData = new FloatLayerData(info.floatLayer, primary, items, relatedItems);
        }

        MaterialData md = new MaterialData(info, screenShots, icons, dynamicImgs, bgPics, floatLayerData);

        // Always returns a list holding exactly one element.
        List<MaterialData> result = new ArrayList<MaterialData>();
        result.add(md);
        return result;
    }

    /**
     * Never returns null. A null or empty input gives an empty list, and entries that resolve to
     * null are skipped, so the result can be shorter than the input.
     */
    private static List<MaterialFileData> buildMaterialFiles(AdSession adSession, List<KeyValue> keyValues,
                                                             Set<AdKey> keys, UrlParams trackParams) {
        List<MaterialFileData> fileList = new ArrayList<>();
        if (keyValues != null && keyValues.size() > 0) {
            for (KeyValue v : keyValues) {
                MaterialFileData f = resolveMaterialFile(adSession, v, false, keys, trackParams);
                if (f != null) {
                    fileList.add(f);
                }
            }
        }

        return fileList;
    }

    /**
     * A null ad counts as unavailable. Otherwise the ad is unavailable exactly when
     * dispatchAppInstallAction fires no action. A non-null listener is therefore notified as a
     * side effect of this check.
     */
    static boolean isUnavailableForInstall(Context context, AdInfo2 info, DeepLinkListener clickListener) {
        boolean isUnavailable = info != null ? !MaterialDataHelper.dispatchAppInstallAction(context, info, clickListener) : true;
        Logger2.debug(StringLookup.decode("", ""),
                StringLookup.decode("", ""),
                info, StringLookup.decode("", ""), isUnavailable);
        return isUnavailable;
    }

    /**
     * The ad must be non-null, or reading its creative type throws. Returns true for six
     * interactive creative types.
     */
    static boolean isInteractiveType(AdInfo2 info) {
        AdInfo2.CreativeType adInfo = info.creativeType;
        return (adInfo == AdInfo2.CreativeType.INTERACTIVE_CARD) || (adInfo == AdInfo2.CreativeType.INTERACTIVE_IMAGE)
                || (adInfo == AdInfo2.CreativeType.INTERACTIVE_VIDEO)
                || (adInfo == AdInfo2.CreativeType.SCREENSHOT_GALLERY)
                || (adInfo == AdInfo2.CreativeType.INTERACTIVE_BANNER)
                || (adInfo == AdInfo2.CreativeType.INTERACTIVE_SPLASH);
    }

    /**
     * Only local-file ads are checked, and for them fileCheckList must hold at least one entry,
     * because only the first is read. The config's file-exists flag is updated only for that
     * format; other formats return true and leave the flag unchanged.
     */
    static boolean checkFileExists(AdSession adSession, AdInfo4 info, List<KeyValue> fileCheckList) {
        if (info.adFormat == AdInfo4.AdFormat.LOCAL_FILE) {
            KeyValue v = fileCheckList.get(0);
            String path = ExternalStorage.getCachedFilePath(adSession.getContext(), v.key, v.value);
            boolean fileExists = !TextUtils.isEmpty(path);

            AdConfig2 adConfig = adSession.getConfig();
            if (!fileExists) {
                adConfig.setFileExists(false);
                Logger2.debug(StringLookup.decode("", ""),
                        StringLookup.decode("", ""));
                return false;
            }
            adConfig.setFileExists(true);
        }
        Logger2.debug(StringLookup.decode("", ""),
                StringLookup.decode("", ""));
        return true;
    }

    /**
     * A null flag value means no action and returns false. The installed branch is tried first, so
     * when both bits are set the device's actual install state picks the branch. A branch returns
     * true even when the listener is null. An empty package name makes both branches fail.
     */
    static boolean dispatchAppInstallAction(Context context, AdInfo2 info, DeepLinkListener clickListener) {
        Integer interactiveFlag = info.actionFlags;
        if (interactiveFlag == null) {
            return false;
        }
        int bitFlag = interactiveFlag.intValue();
        // each flag bit selects an action depending on whether the target app is installed
        if ((installedFlag == (bitFlag & installedFlag)) && !TextUtils.isEmpty(info.packageName)
                && PackageUtils.isPackageInstalled(context, info.packageName)) {
            Logger2.debug(StringLookup.decode("", ""),
                    StringLookup.decode("", ""));
            if (clickListener != null) {
                clickListener.onAppInstalled(info);
            }
            return true;
        } else if ((uninstalledFlag == (bitFlag & uninstalledFlag)) && !TextUtils.isEmpty(info.packageName)
                && !PackageUtils.isPackageInstalled(context, info.packageName)) {
            Logger2.debug(StringLookup.decode("", ""),
                    StringLookup.decode("", ""));
            if (clickListener != null) {
                clickListener.onAppNotInstalled(info);
            }
            return true;
        }
        return false;
    }

    /**
     * Null is not special. Otherwise the ad is special if any of its five interaction-type slots
     * is SPECIAL.
     */
    public static boolean isSpecialStyle(AdInfo2 adInfo) {
        if (adInfo == null) {
            return false;
        }
        return adInfo.interactionType == AdInfo2.AdInteractionType.SPECIAL
                || adInfo.secondInteractionType == AdInfo2.AdInteractionType.SPECIAL
                || adInfo.thirdInteractionType == AdInfo2.AdInteractionType.SPECIAL
                || adInfo.fourthInteractionType == AdInfo2.AdInteractionType.SPECIAL
                || adInfo.fifthInteractionType == AdInfo2.AdInteractionType.SPECIAL;
    }

}
