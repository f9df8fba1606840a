/*
 * Process-wide gate that decides whether a placement may use the ads service, answering 0 or a
 * reason code from a fixed sequence of checks. Bridge errors arrive through errorHandler, which
 * reports each one and feeds it to an ErrorCircuitBreaker. Once the breaker has tripped, the next
 * checkSdkSupport call latches the disabled flag, and from then on every call returns 4 before any
 * other check. reset() swaps in a fresh breaker and clears the flag, which ends that state.
 */
package com.ixtavio.mobad.fallback;

import android.content.Context;
import android.text.TextUtils;

import app.strings.EventNames;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ads.AdsInfoManager;
import com.ixtavio.mobad.ads.AdsModel;
import com.ixtavio.mobad.ads.IErrorHandler;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.service.info.TokenChecker;
import com.ixtavio.process.bridge.bundle.BridgeError;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdsSdkGuard {
    private ErrorCircuitBreaker circuitBreaker;
    private AtomicBoolean disabled;
    private Context appContext;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdsSdkGuard instance;

    private AdsSdkGuard() {
        this.disabled = new AtomicBoolean(false);
        this.circuitBreaker = new ErrorCircuitBreaker();
    }

    public static AdsSdkGuard getInstance() {
        if (instance == null) {
            synchronized (AdsSdkGuard.class) {
                if (instance == null) {
                    instance = new AdsSdkGuard();
                }
            }
        }
        return instance;
    }

    private void logMessage(String string2, String string3) {
        Logger2.debug(EventNames.lookup("", ""), string2, string3);
    }

    // Compares the thousands part of both version codes.
    public static boolean isVersionSupported(int n2, int n3) {
        boolean bl = false;
        // Example: 691004 gives 691. A core code of 691500 gives 691 and passes, while 690999
        // gives 690 and fails. Codes below 1000 give 0 and are always rejected.
        int n4 = n2 / 1000;
        int n5 = n3 / 1000;
        if (n2 > 0 && n3 > 0 && n4 > 0 && n5 > 0 && n5 >= n4) {
            bl = true;
        }
        return bl;
    }

    // Returns 0 when the ads service can be used, otherwise the reason it cannot.
    public int checkSdkSupport(String string2) {
        // Checks run in this order and the first failure wins, so a disabled guard reports 4 even
        // for an empty placement id.
        int coreVerCode;
        if (this.disabled.get()) {
            return 4;
        }
        if (TextUtils.isEmpty(string2)) {
            return 1;
        }
        if (!MobAdManager2.getSdkConfig().isAdsPosEnabled(string2)) {
            this.logMessage(EventNames.lookup("", ""), string2);
            return 6;
        }
        if (!AdsInfoManager.getInstance().isSupportAdsVer()) {
            this.logMessage(EventNames.lookup("", ""), string2);
            return 3;
        }
        if (TokenChecker.isDefaultValue(MobAdManager2.getConfigHolder().getSessionToken())) {
            this.logMessage(EventNames.lookup("", ""), string2);
            return 2;
        }
        if (this.circuitBreaker.isTripped()) {
            // Latches the trip into disabled so later calls stop at the first check.
            this.disabled.compareAndSet(false, true);
            this.logMessage(EventNames.lookup("", ""), string2);
            return 4;
        }
        if (!isVersionSupported(691004, coreVerCode = AdsModel.getInstance().getCoreVerCode())) {
            Logger2.debug(EventNames.lookup("", ""), EventNames.lookup("", ""), Integer.valueOf(691004), Integer.valueOf(coreVerCode));
            return 5;
        }
        return 0;
    }

    public void setAppContext(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public int getCoreVersionCode() {
        return AdsModel.getInstance().getCoreVerCode();
    }

    public void reset() {
        // A fresh breaker starts with no failures and untripped, so both pieces of state are
        // cleared together.
        this.circuitBreaker = new ErrorCircuitBreaker();
        this.disabled.set(false);
    }

    public IErrorHandler errorHandler = new IErrorHandler() {

        public void handleError(BridgeError error) {
            // A null error is reported with code -10000, and the current core version is attached
            // to every report.
            MobAdManager2.getReporter().getFallbackReporter().reportBridgeError(error != null ? error.getCode() : -10000, AdsSdkGuard.this.getCoreVersionCode());
            AdsSdkGuard.this.circuitBreaker.handleResult(error);
        }
    };
}
