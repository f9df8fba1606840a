/*
 * Wraps a supplied express view in a centered ExpressContainerLayout and makes that container the
 * renderer's root view. The container is as wide as the screen minus a configured side margin.
 * Visibility changes are passed on to the container.
 */
package com.elravo.sdk.business.render.template;

import app.strings.StringLookup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.elravo.api.SdkRenderRequestInfo;
import com.elravo.sdk.business.render.DynamicRenderService;
import com.elravo.sdk.business.render.RenderServiceLocator;
import com.elravo.sdk.business.render.Renderer;
import com.elravo.sdk.business.render.SdkRenderUtil;
import com.elravo.sdk.business.render.view.ExpressContainerLayout;

public class ExpressTemplateView extends Renderer {

    public ExpressTemplateView(@NonNull SdkRenderRequestInfo requestInfo) {
        Context context = DynamicRenderService.getContext();

        FrameLayout containerLayout = new ExpressContainerLayout(context);

        // The margin comes from the bridge config for this slot and is given in dp. A missing or
        // unparsable value falls back to 0, which gives the full device width.
        int rightMargin = SdkRenderUtil.parseInt(RenderServiceLocator.getInstance().getSdkConfigFromBridge(requestInfo.slotKey, StringLookup.lookup("", ""), StringLookup.lookup("", "")), 0);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = SdkRenderUtil.dip2px(context, rightMargin);
        // Both margins are equal. For example, if a 16 dp margin converts to 48 px, a 1080 px wide
        // screen leaves a 984 px wide container.
        params.width = SdkRenderUtil.getDeviceWidth(context) - params.leftMargin - params.rightMargin;
        params.gravity = Gravity.CENTER;
        containerLayout.setLayoutParams(params);

        // A view that is still inside another parent cannot be added again, so it is removed from
        // its old parent first.
        detachFromParent(requestInfo.renderExpressView);
        containerLayout.addView(requestInfo.renderExpressView);

        // The tag goes on the container, not on the wrapped express view.
        containerLayout.setTag(Integer.valueOf(611));
        rootView = containerLayout;
    }

    private void detachFromParent(View renderExpressView) {
        if (renderExpressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) renderExpressView.getParent()).removeView(renderExpressView);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, @NonNull String id, @NonNull View rootView, @ColorInt int bgColor) {
        // Only the visible flag is used; the id, root view and color arguments are ignored.
        if ((this.rootView instanceof ExpressContainerLayout)) {
            ((ExpressContainerLayout) this.rootView).updateVisibility(visible);
        }
    }
}
