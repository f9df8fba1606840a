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

    // the loadable ad's other loads (AdInstance) hand on to the placement loads, as the embedded ad's do; an account
    // changes nothing in these requests
    public void loadAd() {
        loadAd(Constants.defaultPlacement());
    }

    public void loadAd(int timeoutMills) {
        loadAd(Constants.defaultPlacement(), timeoutMills);
    }

    public void loadAd(String posId) {
        loadAd(posId, 30000);
    }

    public void loadAd(String posId, int timeoutMills, List<String> activeXList, String account) {
        loadAd(posId, timeoutMills, activeXList);
    }

    public void loadAd(List<String> activeXList) {
        loadAd(Constants.defaultPlacement(), 30000, activeXList);
    }

    public void loadAd(int timeoutMills, List<String> activeXList) {
        loadAd(Constants.defaultPlacement(), timeoutMills, activeXList);
    }

    public void loadAdWithAccount(String account) {
        loadAd(Constants.defaultPlacement(), 30000, null, account);
    }

    public void loadAdWithAccount(int timeoutMills, String account) {
        loadAd(Constants.defaultPlacement(), timeoutMills, null, account);
    }

    public boolean isValid() {
        return status == 2;
    }

    public int getState() {
        return status;
    }
}
