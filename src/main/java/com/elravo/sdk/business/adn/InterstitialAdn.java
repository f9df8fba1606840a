/*
 * Base for interstitial adns that subclasses complete with show and destroy; buildProduct4 and
 * buildProductWithExt turn bid prices and extra JSON into an AdData2 product wrapped by an
 * InterstitialAdapter.
 */
package com.elravo.sdk.business.adn;

import androidx.annotation.Nullable;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.adapter.InterstitialAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;

import org.json.JSONObject;

public abstract class InterstitialAdn<T> extends AdnAdBase<T> {

  protected InterstitialAdn(AdnConfig adnConfig, AdTask adTask) {
    super(adnConfig, adTask);
  }

  protected AdData2 buildProduct4(String ecpmString, double realishPrice, double costPrice, @Nullable JSONObject extendInfo) {
    return buildProductWithExt(ecpmString, realishPrice, costPrice, extendInfo, null);
  }

  /**
   * Writes 11 under key 1010 and stores extendInfo as JSON text and extInfo as the object when
   * non-null; each call replaces mAdAdapter and appends the new adapter to mAdAdapterList.
   */
  protected AdData2 buildProductWithExt(String ecpmString, double realishPrice, double costPrice, @Nullable JSONObject extendInfo, @Nullable JSONObject extInfo) {
    AdData2 adDataBean = createBaseAdnProduct();
    adDataBean.put(1049, ecpmString);
    adDataBean.put(105, realishPrice);
    adDataBean.put(1060, costPrice);
    adDataBean.put(1010, 11);
    if (extendInfo != null) {
      adDataBean.put(1021, extendInfo.toString());
    }
    if (extInfo != null) {
      adDataBean.put(1103, extInfo);
    }
    mAdAdapter = new InterstitialAdapter(adDataBean, this, mAdTask);
    mAdAdapterList.add((InterstitialAdapter) mAdAdapter);

    return adDataBean;
  }

  @Override
  protected void fetchAd(AdnFetchHelper.FetchListener<T> listener) {

  }

  public abstract void show();

  public abstract void destroy();
}
