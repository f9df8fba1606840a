/*
 * Classifies ad slot type strings: it holds the type keys as constants and maps each key to format
 * groups, a numeric code, a level, a display name and an aspect ratio. All the keys are resolved
 * once, through EventNames.lookup, when the class loads. Every method compares its argument
 * against these shared fields, so one key can belong to several groups at once. isSlotTypeAllowed
 * is the one method that also reads server configuration, and it checks a per-slot switch before
 * any type test. getTypeCategory and isKnownType are thin wrappers over getTypeLevel and
 * getAllTypes.
 */
package com.elravo.adn.huichuan.constant;

import strings.EventNames;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.sdk.business.config.server.ServerConfig;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AdTypeConstants {

    /**
     * Each field is filled when the class is initialised. Callers and every method below compare
     * against these fields, never against literals, so a new type needs a field here plus an entry
     * in each predicate, table and list that should accept it.
     */
    public static final String slotTypeNy = EventNames.lookup("", "");

    public static final String slotTypeNz = EventNames.lookup("", "");

    public static final String slotTypeOa = EventNames.lookup("", "");

    public static final String slotTypeOb = EventNames.lookup("", "");

    public static final String slotTypeOc = EventNames.lookup("", "");

    public static final String slotTypeOd = EventNames.lookup("", "");

    public static final String slotTypeOe = EventNames.lookup("", "");

    public static final String slotTypeOf = EventNames.lookup("", "");

    public static final String slotTypeOg = EventNames.lookup("", "");

    public static final String slotTypeOh = EventNames.lookup("", "");

    public static final String slotTypeOi = EventNames.lookup("", "");

    public static final String slotTypeOj = EventNames.lookup("", "");

    public static final String slotTypeOk = EventNames.lookup("", "");

    public static final String slotTypeOl = EventNames.lookup("", "");

    public static final String slotTypeOm = EventNames.lookup("", "");

    public static final String slotTypeOn = EventNames.lookup("", "");

    public static final String slotTypeOo = EventNames.lookup("", "");

    public static final String slotTypeOp = EventNames.lookup("", "");

    public static final String slotTypeOq = EventNames.lookup("", "");

    public static final String slotTypeOr = EventNames.lookup("", "");

    public static final String slotTypeOs = EventNames.lookup("", "");

    public static final String slotTypeOt = EventNames.lookup("", "");

    public static final String slotTypeOu = EventNames.lookup("", "");

    public static final String slotTypeOv = EventNames.lookup("", "");

    public static final String slotTypeOw = EventNames.lookup("", "");

    public static final String slotTypeOx = EventNames.lookup("", "");

    public static final String slotTypeOy = EventNames.lookup("", "");

    /**
     * From this field to the end of the block, only slotTypeOM and slotTypeON appear in
     * getAllTypes. isKnownType therefore returns false for the others, although getTypeLevel gives
     * several of them levels 15 to 18.
     */
    public static final String slotTypeOz = EventNames.lookup("", "");

    public static final String slotTypeOA = EventNames.lookup("", "");

    public static final String slotTypeOB = EventNames.lookup("", "");

    public static final String slotTypeOC = EventNames.lookup("", "");

    public static final String slotTypeOD = EventNames.lookup("", "");

    public static final String slotTypeOE = EventNames.lookup("", "");

    public static final String slotTypeOF = EventNames.lookup("", "");

    public static final String slotTypeOG = EventNames.lookup("", "");

    public static final String slotTypeOH = EventNames.lookup("", "");

    public static final String slotTypeOI = EventNames.lookup("", "");

    public static final String slotTypeOJ = EventNames.lookup("", "");

    public static final String slotTypeOK = EventNames.lookup("", "");

    public static final String slotTypeOL = EventNames.lookup("", "");

    public static final String slotTypeOM = EventNames.lookup("", "");

    public static final String slotTypeON = EventNames.lookup("", "");

    public static final String slotTypeOO = EventNames.lookup("", "");

    public static final String slotTypeOP = EventNames.lookup("", "");

    public static final String slotTypeOQ = EventNames.lookup("", "");

    /**
     * 检查广告位类型是否支持
     *
     * @param slotConfig 广告位配置对象
     * @return 广告位类型是否支持
     */
    public static boolean isSlotTypeAllowed(@NonNull AdSlotConfig slotConfig, String slotType) {
        // A null ServerConfig turns the switch off, so the method returns false before any type is
        // compared.
        ServerConfig serverConfig = slotConfig.getSlotConfig();
        // The switch counts as on only when the slot's value equals 1; 1 is also passed as the
        // default to getSlotIntValue.
        boolean isSwitchOn = serverConfig != null &&
                slotConfig.getSlotConfig().getSlotIntValue(slotConfig.getSlotKey(), EventNames.lookup("", ""), 1) == 1;
        if (!isSwitchOn) return false;
        // The six accepted keys are exactly those of isFeedType plus isNativeType, so a slot
        // passes only when its switch is on and its type is feed or native.
        return TextUtils.equals(slotTypeOd, slotType)
                || TextUtils.equals(slotTypeOf, slotType)
                || TextUtils.equals(slotTypeOc, slotType)
                || TextUtils.equals(slotTypeOe, slotType)
                || TextUtils.equals(slotTypeOv, slotType)
                || TextUtils.equals(slotTypeOx, slotType);
    }

    /**
     * TextUtils.equals tolerates a null slotType. These four keys are a subset of the eight tested
     * by isBannerType.
     */
    public static boolean isSplashType(String slotType) {
        return TextUtils.equals(slotType, slotTypeOp)
                || TextUtils.equals(slotType, slotTypeOu)
                || TextUtils.equals(slotType, slotTypeOo)
                || TextUtils.equals(slotType, slotTypeOq);
    }

    /**
     * Tests the same eight keys as isInterstitialType in another order, so the two methods return
     * the same result for every input.
     */
    public static boolean isBannerType(String slotType) {
        return TextUtils.equals(AdTypeConstants.slotTypeOk, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOo, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOm, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOq, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOl, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOp, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOn, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOu, slotType);
    }

    /**
     * Covers every key of isSplashType and isVideoType, so anything either of those accepts is
     * accepted here too.
     */
    public static boolean isInterstitialType(String slotType) {
        return TextUtils.equals(AdTypeConstants.slotTypeOl, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOk, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOn, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOm, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOp, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOo, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOu, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOq, slotType);
    }

    /**
     * Only two keys count as native, and both also pass isSlotTypeAllowed when the slot switch is
     * on.
     */
    public static boolean isNativeType(String slotType) {
        return TextUtils.equals(slotType, slotTypeOv) || TextUtils.equals(slotType, slotTypeOx);
    }

    /**
     * These four keys are the first four of isInterstitialType, and none of them is a splash key.
     */
    public static boolean isVideoType(String slotType) {
        return TextUtils.equals(AdTypeConstants.slotTypeOl, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOk, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOn, slotType)
                || TextUtils.equals(AdTypeConstants.slotTypeOm, slotType);
    }

    /**
     * 判断广告位类型是否是慧川已定义的
     *
     * @param type 类型
     * @return 是否已定义
     */
    public static boolean isKnownType(String type) {
        // A new 29-entry list is built on every call and searched linearly with equals. A null
        // type gives false unless some constant is null.
        List<String> dataList = getAllTypes();
        return dataList.contains(type);
    }

    /**
     * 获取类型 code
     *
     * @param type 类型
     * @return 类型 code
     */
    public static int getTypeCode(String type) {
        // Calls type.equals directly, so a null type throws NullPointerException. Groups are
        // tested in order and the first match wins: a key in the 3 pair returns 3 even if it also
        // appears further down.
        if (type.equals(slotTypeNy) || type.equals(slotTypeNz)) {
            return 3;
        }
        if (type.equals(slotTypeOa) || type.equals(slotTypeOb)) {
            return 4;
        }
        if (type.equals(slotTypeOe) || type.equals(slotTypeOf)
                || type.equals(slotTypeOi) || type.equals(slotTypeOj)
                || type.equals(slotTypeOm) || type.equals(slotTypeOn)
                || type.equals(slotTypeOx) || type.equals(slotTypeOy)
                || type.equals(slotTypeOq) || type.equals(slotTypeOu)) {
            // The code-2 group mixes keys from the feed, draw, video, native and splash groups, so
            // it cuts across the predicates above.
            return 2;
        }
        // Any unlisted key, including one isKnownType rejects, falls through to 1.
        return 1;
    }

    /**
     * 获取类型目录
     *
     * @param type 类型
     * @return 目录
     */
    public static int getTypeCategory(String type) {
        // Fixes isCompactMode to false, so keys in the two mode-dependent groups give 4 or 5 here,
        // never 1 or 9.
        return getTypeLevel(type, false);
    }

    /**
     * The same four keys make up the level-1 group of getTypeLevel, together with slotTypeOr.
     */
    public static boolean isFeedType(String type) {
        return TextUtils.equals(slotTypeOc, type) || TextUtils.equals(slotTypeOd, type)
                || TextUtils.equals(slotTypeOe, type) || TextUtils.equals(slotTypeOf, type);
    }

    /**
     * The same four keys make up the level-3 group of getTypeLevel, together with slotTypeOt.
     */
    public static boolean isDrawType(String type) {
        return TextUtils.equals(slotTypeOg, type) || TextUtils.equals(slotTypeOi, type)
                || TextUtils.equals(slotTypeOh, type) || TextUtils.equals(slotTypeOj, type);
    }

    public static String getTypeName(String slotType) {
        // Null and empty input return an empty string before any equals call, unlike getTypeCode
        // and getTypeLevel.
        if (TextUtils.isEmpty(slotType)) {
            return "";
        }

        // Paired keys share one name, and every name is resolved through EventNames.lookup on each
        // call rather than cached.
        if (slotType.equals(slotTypeNy) || slotType.equals(slotTypeNz)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOa) || slotType.equals(slotTypeOb)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOc) || slotType.equals(slotTypeOd)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOe) || slotType.equals(slotTypeOf)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOg) || slotType.equals(slotTypeOh)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOi) || slotType.equals(slotTypeOj)) {
            return EventNames.lookup("", "");
        }
        // From here on, the banner-family keys each get their own name instead of sharing one with
        // a pair.
        if (slotType.equals(slotTypeOk)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOm)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOl)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOn)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOp)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOu)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOo)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOq)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOv) || slotType.equals(slotTypeOw)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOx) || slotType.equals(slotTypeOy)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOr)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOs)) {
            return EventNames.lookup("", "");
        }
        if (slotType.equals(slotTypeOt)) {
            return EventNames.lookup("", "");
        }
        // Keys with no branch, such as those that only getTypeLevel maps to levels 15 to 18,
        // return an empty string, just as empty input does.
        return "";
    }

    public static List<String> getAllTypes() {
        // Returns a new mutable list on each call, so a caller that changes it does not affect
        // later calls or isKnownType.
        List<String> dataList = new ArrayList<>();
        dataList.add(slotTypeOc);
        dataList.add(slotTypeOd);
        dataList.add(slotTypeOe);
        dataList.add(slotTypeOf);
        dataList.add(slotTypeOg);
        dataList.add(slotTypeOh);
        dataList.add(slotTypeOi);
        dataList.add(slotTypeOj);
        dataList.add(slotTypeOk);
        dataList.add(slotTypeOm);
        dataList.add(slotTypeNy);
        dataList.add(slotTypeNz);
        dataList.add(slotTypeOa);
        dataList.add(slotTypeOb);
        dataList.add(slotTypeOl);
        dataList.add(slotTypeOn);
        dataList.add(slotTypeOv);
        dataList.add(slotTypeOw);
        dataList.add(slotTypeOx);
        dataList.add(slotTypeOy);
        dataList.add(slotTypeOp);
        dataList.add(slotTypeOu);
        dataList.add(slotTypeOo);
        dataList.add(slotTypeOq);
        dataList.add(slotTypeOr);
        dataList.add(slotTypeOs);
        dataList.add(slotTypeOt);
        // slotTypeOM and slotTypeON are the only fields from slotTypeOz onward that are listed,
        // which lets isKnownType accept them.
        dataList.add(slotTypeOM);
        dataList.add(slotTypeON);
        return dataList;
    }

    // 返回类型对应的层级，未定义的类型返回 -1
    public static int getTypeLevel(String type, boolean isCompactMode) {
        // A null type throws NullPointerException. Groups are tested in order and the first match
        // returns, so the result for a key listed in several groups would come from the earliest
        // one.
        if (type.equals(slotTypeOs) || type.equals(slotTypeNy) || type.equals(slotTypeNz)
                || type.equals(slotTypeOa) || type.equals(slotTypeOb)) {
            return 2;
        }
        if (type.equals(slotTypeOr) || type.equals(slotTypeOc) || type.equals(slotTypeOd)
                || type.equals(slotTypeOe) || type.equals(slotTypeOf)) {
            return 1;
        }
        if (type.equals(slotTypeOt) || type.equals(slotTypeOg) || type.equals(slotTypeOh)
                || type.equals(slotTypeOi) || type.equals(slotTypeOj)) {
            return 3;
        }
        if (type.equals(slotTypeOk) || type.equals(slotTypeOl) || type.equals(slotTypeOm)
                || type.equals(slotTypeOn) || type.equals(slotTypeON)) {
            // Mode-dependent: for example, slotTypeOk gives 1 with isCompactMode true and 4 with
            // false.
            return isCompactMode ? 1 : 4;
        }
        if (type.equals(slotTypeOv) || type.equals(slotTypeOw) || type.equals(slotTypeOx)
                || type.equals(slotTypeOy) || type.equals(slotTypeOM)) {
            return 9;
        }
        if (type.equals(slotTypeOo) || type.equals(slotTypeOp) || type.equals(slotTypeOq)
                || type.equals(slotTypeOu)) {
            // Splash keys give 9 in compact mode, the same level as the native group above, and 5
            // otherwise.
            return isCompactMode ? 9 : 5;
        }
        if (type.equals(slotTypeOz) || type.equals(slotTypeOA) || type.equals(slotTypeOD)) {
            return 15;
        }
        if (type.equals(slotTypeOB) || type.equals(slotTypeOC) || type.equals(slotTypeOE)) {
            return 16;
        }
        if (type.equals(slotTypeOF) || type.equals(slotTypeOL)) {
            return 17;
        }
        if (type.equals(slotTypeOG) || type.equals(slotTypeOJ) || type.equals(slotTypeOK)
                || type.equals(slotTypeOO) || type.equals(slotTypeOP) || type.equals(slotTypeOH)
                || type.equals(slotTypeOI)) {
            return 18;
        }
        // -1 marks an unrecognised key; getTypeCategory passes it straight through.
        return -1;
    }

    // 返回对应的宽高比
    public static double getAspectRatio(int slotType) {
        // Ratios come from a numeric type, not a key: 2 or 3 give 1.5; 5 or 9 give 0.5625 (9/16);
        // anything else, including -1 or 4, gives 16/9, about 1.778. The values 5 and 9 are among
        // the levels getTypeLevel returns for splash keys.
        if (slotType != 2 && slotType != 3) {
            if (slotType != 5 && slotType != 9) {
                return 1.7777777777777777;
            }
            return 0.5625;
        }
        return 1.5;
    }
}
