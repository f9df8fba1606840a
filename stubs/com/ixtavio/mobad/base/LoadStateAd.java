// Stand-in part shared by the MobAd SDK's draw, native video and interstitial ad bases: the load state (1 loading,
// 5 destroyed), the two loads handing on to the subclass's doLoad and, when it fails, to its own failure notice;
// no floor or bid price.
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.ErrorMessages;

import java.util.List;

abstract class LoadStateAd extends AdInteraction.Base {
    volatile int status;

    public void loadAd(String posId, int timeoutMills) {
        if (status == 5) {
            return;
        }
        status = 1;
        if (!doLoad(posId, timeoutMills)) {
            failLoad(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    public void loadAd(String posId, int timeoutMills, List<String> activeXList) {
        if (status == 5) {
            return;
        }
        status = 1;
        if (!doLoad(posId, timeoutMills, activeXList)) {
            failLoad(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    public int getFloorPrice() {
        return 0;
    }

    public void setBidPrice(int price) {
    }

    public void destroy() {
        status = 5;
    }

    public int getStatus() {
        return status;
    }

    protected abstract boolean doLoad(String posId, int timeoutMills);

    protected abstract boolean doLoad(String posId, int timeoutMills, List<String> activeXList);

    abstract void failLoad(int code, String message);

    // an account changes nothing in these requests (AdInstance's other loads hand on to these)
    public void loadAd(String posId, int timeoutMills, List<String> activeXList, String account) {
        loadAd(posId, timeoutMills, activeXList);
    }

    public boolean isValid() {
        return status == 2;
    }

    public int getState() {
        return status;
    }
}
