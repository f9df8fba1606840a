/*
 * Guard methods that return quietly when a precondition holds and otherwise throw,
 * IllegalStateException for SDK or session state and IllegalArgumentException for bad arguments.
 * Session checks read only the session's boolean accessors f, g, h and i and the c and d values of
 * its state publisher. checkNotFinished and the private checkFinished test f() in opposite
 * directions, and checkSessionReady combines checkFinished with checkNotStarted. Messages for
 * state failures come from StringLookup, while the argument checks take their message from the
 * caller.
 */
package com.iab.omid.library.huawei.d;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.iab.omid.library.huawei.Omid;
import com.iab.omid.library.huawei.adsession.CreativeType;
import com.iab.omid.library.huawei.adsession.ImpressionType;
import com.iab.omid.library.huawei.adsession.Owner;
import com.iab.omid.library.huawei.adsession.a;

/**
 * Public-facing parameter and state checks.
 */
public class Checks {

    /**
     * Passes only while Omid.isActive() returns true.
     */
    public static void checkActive() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(StringLookup.lookup("", ""));
        }
    }

    /**
     * Owner.NONE is rejected with any types; a DEFINED_BY_JAVASCRIPT creative or impression type
     * is rejected only when paired with Owner.NATIVE, and every other combination passes.
     */
    public static void validateOwnerAndTypes(Owner owner, CreativeType creativeType, ImpressionType impressionType) {
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }

        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT
                && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }

        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT
                && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }
    }

    public static void checkNotFinished(a adSession) {
        // Throws when f() is true, the reverse of checkFinished.
        if (adSession.f()) {
            throw new IllegalStateException(StringLookup.lookup("", ""));
        }
    }

    public static void checkNotNull(Object object, String errorMessage) {
        if (object == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * stringToCheck must be non-null; a length equal to maxLength passes, so maxLength 3 accepts
     * "abc" and rejects "abcd".
     */
    public static void checkMaxLength(final String stringToCheck, final int maxLength, String errorMessage) {
        if (stringToCheck.length() > maxLength) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotEmpty(final String stringToCheck, String errorMessage) {
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(stringToCheck)) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotStarted(a adSession) {
        if (adSession.g()) {
            throw new IllegalStateException(StringLookup.lookup("", ""));
        }
    }

    /**
     * Requires f() true and then g() false; f is checked first, so its exception is the one thrown
     * when both fail.
     */
    public static void checkSessionReady(a adSession) {
        checkFinished(adSession);
        checkNotStarted(adSession);
    }

    public static void checkPublisherFirstStateUnset(a adSession) {
        // Throws once the publisher's c() holds any non-null value.
        if (adSession.getAdSessionStatePublisher().c() != null) {
            throw new IllegalStateException(StringLookup.lookup("", ""));
        }
    }

    public static void checkPublisherSecondStateUnset(a adSession) {
        // Same rule as the previous check, applied to the publisher's d().
        if (adSession.getAdSessionStatePublisher().d() != null) {
            throw new IllegalStateException(StringLookup.lookup("", ""));
        }
    }

    public static void checkSessionStarted(a adSession) {
        if (!adSession.h()) {
            throw new IllegalStateException(StringLookup.lookup("", ""));
        }
    }

    public static void checkSessionRunning(a adSessionBase) {
        if (!adSessionBase.i()) {
            throw new IllegalStateException(StringLookup.lookup("", ""));
        }
    }

    /**
     * Private; within this class only checkSessionReady calls it.
     */
    private static void checkFinished(a adSession) {
        if (!adSession.f()) {
            throw new IllegalStateException(StringLookup.lookup("", ""));
        }
    }
}
