/*
 * Reads network and SIM operator details from the platform TelephonyManager, which
 * getTelephonyManager caches in a static field much as PackageUtils caches its manager. Each
 * getter starts from a default string, replaces it with the manager's value and logs instead of
 * throwing on failure. getNormalizedSimOperator chains getSimOperator into normalizeOperator to
 * reduce the SIM's operator code to one of a few fixed group strings.
 */
package com.ixtavio.cmn.an.telephony;

import app.strings.StringLookup;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;

public final class TelephonyUtils {
    /**
     * Filled once from the application context; after that the context passed to
     * getTelephonyManager is not used.
     */
    private static TelephonyManager telephonyManager = null;
    
    public static TelephonyManager getTelephonyManager(Context context) {
        if(telephonyManager == null && context != null) {
            // The looked-up service name must refer to the telephony service, or the cast to
            // TelephonyManager throws ClassCastException.
            telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(StringLookup.lookup("", ""));
        }
        return telephonyManager;
    }
    
    // Maps an operator code to one of three operator groups by its prefix
    private static String normalizeOperator(String operator) {
        // Default returned for an empty operator or one that matches no prefix.
        String result = StringLookup.lookup("", "");
        if(!TextUtils.isEmpty(operator)) {
            // Groups are tested in order and the first matching prefix wins, so a code that starts
            // with prefixes from two groups lands in the earlier one.
            if(operator.startsWith(StringLookup.lookup("", "")) || operator.startsWith(StringLookup.lookup("", "")) || operator.startsWith(StringLookup.lookup("", "")) || operator.startsWith(StringLookup.lookup("", "")) || operator.startsWith(StringLookup.lookup("", ""))) {
                return StringLookup.lookup("", "");
            } else if(operator.startsWith(StringLookup.lookup("", "")) || operator.startsWith(StringLookup.lookup("", "")) || operator.startsWith(StringLookup.lookup("", ""))) {
                return StringLookup.lookup("", "");
            } else if(operator.startsWith(StringLookup.lookup("", "")) || operator.startsWith(StringLookup.lookup("", ""))) {
                return StringLookup.lookup("", "");
            }
        }
        return result;
    }
    
    public static String getNetworkOperatorName(Context context) {
        String result = StringLookup.lookup("", "");
        try {
            if(context != null) {
                TelephonyManager telephonyMgr = getTelephonyManager(context);
                if(telephonyMgr != null) {
                    // Whatever the manager returns, even an empty string, replaces the default.
                    result = telephonyMgr.getNetworkOperatorName();
                }
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }
    
    public static String getSimOperatorName(Context context) {
        String result = StringLookup.lookup("", "");
        try {
            if(context != null) {
                TelephonyManager telephonyMgr = getTelephonyManager(context);
                if(telephonyMgr != null) {
                    result = telephonyMgr.getSimOperatorName();
                }
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }
    
    public static String getSimOperator(Context context) {
        String result = StringLookup.lookup("", "");
        try {
            if(context != null) {
                TelephonyManager telephonyMgr = getTelephonyManager(context);
                if(telephonyMgr != null) {
                    // The SIM's numeric operator code (MCC followed by MNC), which
                    // normalizeOperator's prefixes are matched against.
                    result = telephonyMgr.getSimOperator();
                }
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }
    
    public static String getNormalizedSimOperator(Context context) {
        String result = StringLookup.lookup("", "");
        try {
            if(context != null) {
                // On failure or with no manager, getSimOperator returns its default, which
                // normalizeOperator then maps like any other code.
                String simOperator = getSimOperator(context);
                String tempResult = normalizeOperator(simOperator);
                result = tempResult;
            }
        } catch(Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return result;
    }
    

}
