// Stand-in for the MobAd SDK's loaded native video ad (only handed on; no member is called).
package com.ixtavio.mobad.ad.event;

public interface VideoAdData {
}
