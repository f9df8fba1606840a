// Stand-in for the SDK class that StConfigUpdater uses (called members only).
package com.ixtavio.cmn.biz.ststrategy.interfaces;

import com.ixtavio.cmn.biz.ststrategy.UpdateParams;
import com.ixtavio.cmn.biz.ststrategy.listener.UpdateSTConfigListener;
import com.ixtavio.cmn.biz.ststrategy.entity.STConfigEntity;
public interface StConfigApi {
    STConfigEntity getConfig();
    void update(UpdateParams params, UpdateSTConfigListener listener);
    void updateAsync(String pkgName, UpdateSTConfigListener updateListener);
}
