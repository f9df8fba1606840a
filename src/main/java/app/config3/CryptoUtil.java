package app.config3;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.android.base.application.BaseApp;

/** Whether the device's storage encryption is on. */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static boolean isEnabled() {
        DevicePolicyManager dpm = (DevicePolicyManager) BaseApp.instance().getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null) return false;
        int status = dpm.getStorageEncryptionStatus();
        return status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE
                || status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER;
    }
}
