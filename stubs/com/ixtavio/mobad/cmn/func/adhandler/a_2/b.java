// Stand-in for the MobAd SDK's obfuscated callback of a permission check (a: go on).
package com.ixtavio.mobad.cmn.func.adhandler.a_2;

public interface b {
    void a();
}
