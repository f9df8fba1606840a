// Stand-in for the MobAd SDK's loader whose channels answer with a list of ads (called members only): the chosen
// channel's list.
package com.ixtavio.mobad.ad.loader;

import java.util.List;

public interface ListProvider<T, P> extends AdLoader<T> {
    List<P> getList();
}
