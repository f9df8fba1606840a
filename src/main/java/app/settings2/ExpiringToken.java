package app.settings2;

import strings.StringDecoder;

/**
 * A token with an expiry time.
 */
public class ExpiringToken {
    public String token;
    public long expiryTime;

    public ExpiringToken(String token, long expiryTime) {
        this.token = token;
        this.expiryTime = expiryTime;
    }

    public boolean isValid(String pkgName) {
        long currentTime = System.currentTimeMillis();
        if (currentTime >= expiryTime) {
            LogUtil.debug(StringDecoder.decode("", ""));
            return false; // Token has expired
        }
        long timeLeft = Math.abs(expiryTime - currentTime);
        long durationMillis = SignatureChecker.getDurationMillis(pkgName);
        // valid only while the time left does not exceed the allowed duration
        if (timeLeft <= durationMillis) {
            return true;
        }
        LogUtil.debug(StringDecoder.decode("", ""));
        return false;
    }
}
