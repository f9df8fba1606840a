// Stand-in: the MobAd template interface under the other name its users give it (one thing with AdTemplate2).
package com.ixtavio.mobad.template;

public interface AdTemplate extends AdTemplate2 {
}
