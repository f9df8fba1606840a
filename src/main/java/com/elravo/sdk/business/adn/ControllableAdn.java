/*
 * Base for adns controlled through show, destroy, pause and resume; buildProductWithExt fills an
 * AdData2 product from bid prices and extra JSON, wraps it in a ShowAdAdapter and makes that the
 * current adapter.
 */
package com.elravo.sdk.business.adn;

import androidx.annotation.Nullable;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.adapter.ShowAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;

import org.json.JSONObject;

public abstract class ControllableAdn<T> extends AdnAdBase<T> {

  protected ControllableAdn(AdnConfig adnConfig, AdTask adTask) {
    super(adnConfig, adTask);
  }

  protected AdData2 buildProduct3(String ecpmString, double realishPrice, double costPrice, @Nullable JSONObject extendInfo) {
    return buildProductWithExt(ecpmString, realishPrice, costPrice, extendInfo, null);
  }

  /**
   * Same keys as the banner builder minus the size keys, with 10 under key 1010; each call
   * replaces mAdAdapter and appends it to mAdAdapterList, storing extendInfo as JSON text and
   * extInfo as the object.
   */
  protected AdData2 buildProductWithExt(String ecpmString, double realishPrice, double costPrice, @Nullable JSONObject extendInfo, @Nullable JSONObject extInfo) {
    AdData2 adDataBean = createBaseAdnProduct();
    adDataBean.put(1049, ecpmString);
    adDataBean.put(105, realishPrice);
    adDataBean.put(1060, costPrice);
    adDataBean.put(1010, 10);
    if (extendInfo != null) {
      adDataBean.put(1021, extendInfo.toString());
    }
    if (extInfo != null) {
      adDataBean.put(1103, extInfo);
    }
    mAdAdapter = new ShowAdAdapter(adDataBean, this, mAdTask);
    mAdAdapterList.add((ShowAdAdapter) mAdAdapter);

    return adDataBean;
  }

  public abstract void show();

  public abstract void destroy();

  public abstract void pause();

  public abstract void resume();

  @Override
  protected void fetchAd(AdnFetchHelper.FetchListener<T> listener) {

  }
}
