// Stand-in for the MobAd SDK's ad info that item loggers receive (they log it as it is).
package com.ixtavio.mobad.ad.event;

public interface AdInfo2 {
}
