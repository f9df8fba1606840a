// Stand-in for the MobAd SDK's host-given device id source (called members only).
package com.ixtavio.mobad.ad;

public interface IdSource {

    String getId();
}
