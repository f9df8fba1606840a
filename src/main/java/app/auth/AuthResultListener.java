package app.auth;

/** Listener that {@link AuthManager#authenticate} keeps per request; the result handler calls it as an {@link AuthCallback}. */
public interface AuthResultListener extends AuthCallback {
}
