/*
 * Reports the result of loading one ad: the ad itself, or a failure message.
 */
package ad.listener;

public interface AdLoadListener<AD> {
    void onAdLoad(AD ad);
    void onAdFail(String msg);
}
