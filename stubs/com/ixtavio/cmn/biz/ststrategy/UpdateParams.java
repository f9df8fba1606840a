// Stand-in for the SDK class that StConfigUpdater uses (called members only).
package com.ixtavio.cmn.biz.ststrategy;

public class UpdateParams {
    public boolean pkgName;
}
