// Stand-in for the MobAd SDK's overlay (activity) template ad handle that the factory hands out (no member is called
// on it).
package com.ixtavio.mobad.ad.config;

public interface AdView {
}
