// Stand-in for the MobAd SDK's ad action parameters: each kind names its action type.
package com.ixtavio.mobad.cmn.func.adhandler.action;

public interface AdActionType {
    int getType();
}
