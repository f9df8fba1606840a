/*
 * Adapter for ads drawn by a ViewAdn renderer. The ad type is fixed at 7, and render, show and
 * destroy are forwarded to that renderer. Show and destroy pass this adapter, so the renderer
 * knows which ad to act on.
 */
package com.elravo.sdk.business.adn.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.ViewAdn;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.constant.AdConstants;

public class RenderAdAdapter extends BaseAdAdapter {
    protected ViewAdn renderer;

    public RenderAdAdapter(@NonNull AdData2 adData, @NonNull ViewAdn render, @NonNull AdTask task) {
        super(adData, task);
        this.renderer = render;
    }

    @Override
    @AdConstants.NetworkState
    public final int getAdType() {
        return 7;
    }

    @Override
    public void destroy() {
        renderer.destroy(this);
    }

    public void render() {
        renderer.render();
    }

    public void show(ViewGroup container) {
        renderer.show(this, container);
    }

}
