// Stand-in for the MobAd SDK's provider of a loader's ad list (called members only).
package com.ixtavio.mobad.ad.loader;

import java.util.List;

public interface ListProvider {
    List getList();
}
