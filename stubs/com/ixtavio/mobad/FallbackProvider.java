// Stand-in for the MobAd SDK's stand-by channel, which makes no full-screen native ad (only its type is checked).
package com.ixtavio.mobad;

import com.ixtavio.mobad.ad.AdProvider2;

public interface FallbackProvider extends AdProvider2 {
}
