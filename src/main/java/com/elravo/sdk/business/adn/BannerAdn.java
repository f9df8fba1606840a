/*
 * Base for banner adns: maps the configured ad type to a fixed width and height and builds the
 * AdData2 product that a ViewAdAdapter wraps. createAdapter and buildProductWithExt each replace
 * mAdAdapter and append the new adapter to mAdAdapterList, and isReadyForShowImpl reports true
 * once mAdAdapter is set.
 */
package com.elravo.sdk.business.adn;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.adapter.ViewAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;

import org.json.JSONObject;

public abstract class BannerAdn<T> extends AdnAdBase<T> implements AdnLifecycle {
  protected BannerAdn(@NonNull AdnConfig adnConfig, @NonNull AdTask adTask) {
    super(adnConfig, adTask);
  }

  /**
   * Ad type 2 gives 300x250, type 3 gives 320x50 and type 4 gives 320x100 (width from getAdWidth,
   * height here); any other type gives -1 for both.
   */
  public static int getAdHeight(@NonNull AdnConfig adnConfig) {
    if (adnConfig.getAdType() == 2) {
      return 250;
    } else if (adnConfig.getAdType() == 3) {
      return 50;
    } else if (adnConfig.getAdType() == 4) {
      return 100;
    }
    return -1;
  }

  public static int getAdWidth(@NonNull AdnConfig adnConfig) {
    if (adnConfig.getAdType() == 2) {
      return 300;
    } else if (adnConfig.getAdType() == 3) {
      return 320;
    } else if (adnConfig.getAdType() == 4) {
      return 320;
    }
    return -1;
  }

  @Override
  public boolean isReadyForShowImpl() {
    return mAdAdapter != null;
  }

  /**
   * Unlike buildProductWithExt, stores no prices, takes its size from the ad type and calls
   * onAdReceive(true) itself.
   */
  protected void createAdapter() {
    AdData2 adDataBean = createBaseAdnProduct();
    adDataBean.put(1016, getAdWidth(mAdnInfo));
    adDataBean.put(1017, getAdHeight(mAdnInfo));
    mAdAdapter = new ViewAdAdapter(adDataBean, this, mAdTask);
    mAdAdapterList.add((ViewAdAdapter) mAdAdapter);
    this.onAdReceive(true);
  }

  @NonNull
  protected AdData2 buildProduct2(String ecpmString, double realishPrice, double costPrice, int width, int height, JSONObject extendInfo) {
    return buildProductWithExt(ecpmString, realishPrice, costPrice, width, height, extendInfo, null);
  }

  @NonNull
  protected AdData2 buildProductWithExt(String ecpmString, double realishPrice, double costPrice, int width, int height, JSONObject extendInfo, @Nullable JSONObject extInfo) {
    // Keys 1016 and 1017 get the width and height passed in, not the ad-type sizes; extendInfo is
    // stored as its JSON text and extInfo as the object, each only when non-null.
    AdData2 adDataBean = createBaseAdnProduct();
    adDataBean.put(1049, ecpmString);
    adDataBean.put(105, realishPrice);
    adDataBean.put(1060, costPrice);
    adDataBean.put(1010, 8);
    adDataBean.put(1016, width);
    adDataBean.put(1017, height);

    if (extendInfo != null) {
      adDataBean.put(1021, extendInfo.toString());
    }
    if (extInfo != null) {
      adDataBean.put(1103, extInfo);
    }

    mAdAdapter = new ViewAdAdapter(adDataBean, this, mAdTask);
    mAdAdapterList.add((ViewAdAdapter) mAdAdapter);
    return adDataBean;
  }

  @Override
  @Nullable
  public View getAdView() {
    return null;
  }

  @Override
  protected void fetchAd(AdnFetchHelper.FetchListener<T> listener) {

  }

  @Override
  public void onAdReset() {

  }
}
