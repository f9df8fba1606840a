/*
 * Infers a region by checking for installed packages in a fixed order and returning the value tied
 * to the first match, or an empty string when none is found. The two methods check different
 * package lists and never call each other. For REGION_PART_A, B and C, the package name checked is
 * also the value returned; those names are joined from lookup strings around Constants2 fields.
 */
package com.ixtavio.cmn.biz.region;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.an.digest.Constants2;
import com.ixtavio.cmn.an.packages.PackageUtils;

/**
 * 国家码兜底策略（通过判断是否安装了某些应用来确定）
 */
public class RegionFallback {
    public RegionFallback() {
    }

    /**
     * Order matters: when several of these packages are installed, the earliest check decides the
     * result.
     */
    public static String resolveRegion(Context context) {
        if(PackageUtils.isPackageInstalled(context,StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if(PackageUtils.isPackageInstalled(context,REGION_PART_A)) {
            return REGION_PART_A;
        }
        if(PackageUtils.isPackageInstalled(context,REGION_PART_B)) {
            return REGION_PART_B;
        }
        return "";
    }

    public static String resolveRegionFallback(Context context) {
        if(PackageUtils.isPackageInstalled(context,StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if(PackageUtils.isPackageInstalled(context,REGION_PART_C)) {
            return REGION_PART_C;
        }
        if(PackageUtils.isPackageInstalled(context,StringLookup.lookup("", ""))){
            return StringLookup.lookup("", "");
        }
        if(PackageUtils.isPackageInstalled(context,StringLookup.lookup("", ""))){
            return StringLookup.lookup("", "");
        }
        return "";
    }

        /**
         * These are built during class initialisation, so the Constants2 fields they read must
         * already be set by then.
         */
        private static final String REGION_PART_A = StringLookup.lookup("", "") + Constants2.propPrefix + StringLookup.lookup("", "");
        private static final String REGION_PART_B = StringLookup.lookup("", "") + Constants2.brandName + StringLookup.lookup("", "");
        private static final String REGION_PART_C = StringLookup.lookup("", "") + Constants2.secondaryKey + StringLookup.lookup("", "");
}
