// Stand-in for the MobAd SDK's ad data that its event loggers record (they log it as it is).
package com.ixtavio.mobad.ad.event;

public interface AdData2 {
}
