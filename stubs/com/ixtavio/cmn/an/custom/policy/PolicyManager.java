// Stand-in for the SDK class that DeviceInfo uses (called members only).
package com.ixtavio.cmn.an.custom.policy;

public class PolicyManager {
    public static <R> R getInstance() { return null;
    }
}
