// Stand-in for the MobAd SDK's template ad handle that the popup factory hands out (no member is called on it).
package com.ixtavio.mobad.ad.config;

public interface AdItem {
}
