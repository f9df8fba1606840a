/*
 * Base for adns that render their own view and are shown into a caller-supplied ViewGroup through
 * a RenderAdAdapter.
 */
package com.elravo.sdk.business.adn;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.adn.adapter.RenderAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;

public abstract class ViewAdn<T> extends AdnAdBase<T> {

  protected ViewAdn(AdnConfig adnConfig, AdTask adTask) {
    super(adnConfig, adTask);
  }

  /**
   * The level is the owning AdTask's retry count.
   */
  protected int getTaskLevel() {
    return mAdTask.getRetryCount();
  }

  public abstract void render();

  public abstract void destroy(@NonNull RenderAdAdapter adatper);

  public abstract void show(@NonNull RenderAdAdapter adatper, ViewGroup container);

  @Override
  protected void fetchAd(AdnFetchHelper.FetchListener<T> listener) {

  }
}
