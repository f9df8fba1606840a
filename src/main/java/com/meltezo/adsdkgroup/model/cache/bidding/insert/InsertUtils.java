package com.meltezo.adsdkgroup.model.cache.bidding.insert;

/**
 * 插屏类广告类型属于哪个平台（类型号同 AdSdkManager 的分发表，带后缀的先还原）。
 */
public class InsertUtils {

    static int baseType(String adType) {
        int type;
        try {
            type = Integer.parseInt(adType.trim());
        } catch (Exception e) {
            return 0;
        }
        if (type > 100000) {
            type = type / 100;
        }
        if (type > 10000) {
            type = type / 10;
        }
        return type;
    }

    public static boolean isTT(String adType) {
        int t = baseType(adType);
        return t == 1061 || t == 1081 || t == 1083;
    }

    public static boolean isGDT(String adType) {
        int t = baseType(adType);
        return t == 1062 || t == 1073 || t == 1084;
    }

    public static boolean isKs(String adType) {
        int t = baseType(adType);
        return t == 1087 || t == 1187;
    }

    public static boolean isBD(String adType) {
        return baseType(adType) == 1101;
    }
}
