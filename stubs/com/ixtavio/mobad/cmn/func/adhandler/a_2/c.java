// Stand-in for the MobAd SDK's obfuscated permission check that g hands out: a asks, then calls the callback on.
package com.ixtavio.mobad.cmn.func.adhandler.a_2;

public interface c {
    void a(b callback);
}
