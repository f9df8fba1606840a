// Stand-in for the SDK's strategy-config update request (called members only).
package com.ixtavio.cmn.biz.ststrategy;

public class UpdateParams {
    public String pkgName;

    @Override
    public String toString() {
        return "UpdateParams{" + pkgName + "}";
    }
}
