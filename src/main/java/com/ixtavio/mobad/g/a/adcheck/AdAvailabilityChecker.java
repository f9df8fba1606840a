/*
 * Answers whether an ad request may proceed, as a CheckResult whose code is 0 on success. Requests
 * identified by a string id check SDK initialization and the network monitor, while requests by an
 * int ad type check config enablement. The boolean overloads first refuse restricted types, with
 * -10 when the flag is set or -11 while the keyguard is locked. They then fall through to the
 * plain check, which also blocks restricted types with -8 while the cached service data is still
 * the default value.
 */
package com.ixtavio.mobad.g.a.adcheck;

import android.content.Context;

import app.strings.EventNames;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.device.LockScreenUtil;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.service.info.TokenChecker;

public class AdAvailabilityChecker {

    private Context appContext;

    public static final class CheckResult {
        public final boolean succeeded;
        public final int code;
        public final String message;

        public CheckResult(int code, String message) {
            // succeeded is derived from the code alone, so any nonzero code is a failure.
            succeeded = code == 0;
            this.code = code;
            this.message = message;
        }
    }

    public AdAvailabilityChecker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * An uninitialized SDK reports -4 before the network check can run.
     */
    public CheckResult checkAvailable(String error) {
        CheckResult result;
        if (!MobAdManager2.isInitialized()) {
            result = new CheckResult(-4, EventNames.lookup("", ""));
            return result;
        }
        if (!MobAdManager2.getNetworkMonitor().requestIfNeeded(error)) {
            result = new CheckResult(1035, EventNames.lookup("", ""));
            return result;
        }
        return new CheckResult(0, "");
    }

    /**
     * Unlike the one-argument form, this skips the initialization check and adds the -8 service
     * block.
     */
    public CheckResult checkAvailable(String error, int value) {
        CheckResult result;
        if (!MobAdManager2.getNetworkMonitor().requestIfNeeded(error)) {
            result = new CheckResult(1035, EventNames.lookup("", ""));
            return result;
        }
        if (this.isBlockedByService(value)) {
            result = new CheckResult(-8, EventNames.lookup("", ""));
            return result;
        }
        return new CheckResult(0, "");
    }

    public CheckResult checkAvailable(String error, int value, boolean bl) {
        // -10 is checked before -11, so a set flag wins even on a locked screen.
        if (bl && this.isRestrictedType(value)) {
            return new CheckResult(-10, EventNames.lookup("", ""));
        }
        if (this.isRestrictedType(value) && LockScreenUtil.isKeyguardLocked(this.appContext)) {
            return new CheckResult(-11, EventNames.lookup("", ""));
        }
        return this.checkAvailable(error, value);
    }

    /**
     * Returns -5 when config disables the type, then -8 for a blocked restricted type.
     */
    public CheckResult checkAvailable(int value) {
        CheckResult result;
        if (!MobAdManager2.getSdkConfig().isEnabled(value)) {
            result = new CheckResult(-5, "");
            return result;
        }
        if (this.isBlockedByService(value)) {
            result = new CheckResult(-8, "");
            return result;
        }
        return new CheckResult(0, "");
    }

    public CheckResult checkAvailable(int value, boolean bl) {
        if (bl && this.isRestrictedType(value)) {
            return new CheckResult(-10, "");
        }
        if (this.isRestrictedType(value) && LockScreenUtil.isKeyguardLocked(this.appContext)) {
            return new CheckResult(-11, EventNames.lookup("", ""));
        }
        return this.checkAvailable(value);
    }

    private boolean isBlockedByService(int value) {
        // Any non-default cached data lets every type through; with default data, only restricted
        // types are blocked.
        if (!TokenChecker.isDefaultValue(MobAdManager2.getConfigHolder().getCachedData())) {
            return false;
        }
        if (this.isRestrictedType(value)) {
            Logger2.debug("", EventNames.lookup("", "") + value);
            return true;
        }
        return false;
    }

    /**
     * Nine PageCache types are restricted; every other value, including unknown ones, is not.
     */
    private boolean isRestrictedType(int value) {
        if (value == PageCache.AdItem.TYPE_SPLASH) {
            return true;
        }
        if (value == PageCache.AdItem.TYPE_FEED) {
            return true;
        }
        if (value == PageCache.AdItem.TYPE_NATIVE_BANNER) {
            return true;
        }
        if (value == PageCache.AdItem.TYPE_NATIVE_FEED) {
            return true;
        }
        if (value == PageCache.AdItem.TYPE_BANNER) {
            return true;
        }
        if (value == PageCache.AdItem.TYPE_DRAW) {
            return true;
        }
        if (value == PageCache.AdItem.TYPE_VIDEO) {
            return true;
        }
        if (value == PageCache.AdItem.TYPE_NATIVE_VIDEO) {
            return true;
        }
        return value == PageCache.AdItem.TYPE_TEMPLATE;
    }
}
