package velroza;

import android.accounts.Account;

/** The client's settings for reading the device's ids. */
public interface JsonAllowedChecker {
    /** Whether the ids get the client's suffix. */
    boolean isSuffixEnabled();

    /** Whether the id store keeps empty values too. */
    boolean getStoreMode();

    /** Whether the client keeps to its own files (and leaves old ones). */
    boolean isLocalOnly();

    /** The account to keep the ids in. */
    Account getAccount();

    boolean isPhoneStateAllowed();

    /** The serial that the app gives where the client may not read it. */
    String getDeviceSerial();

    boolean isLocalIdAllowed();
}
