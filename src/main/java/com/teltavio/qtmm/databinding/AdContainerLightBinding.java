/*
 * Gives ViewBinding access to a NativeAdContainer root; `getRoot` hands back the private rootView
 * field with no lookup or check.
 */
package com.teltavio.qtmm.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class AdContainerLightBinding implements ViewBinding {
  @NonNull
  private NativeAdContainer rootView;

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }
}
