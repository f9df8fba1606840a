/*
 * Contract for receiving an auth result as a numeric code plus a result string.
 */
package app.auth;

public interface AuthCallback {

    void onAuthResult(int code, String result);
}
