/*
 * Wraps a WebContainer as a content panel that loads a URL and reports type 0. On an SSL error it
 * lays a two-button popup over the web view's parent: the left button cancels the request and runs
 * the dismiss listener, the right one proceeds past the error. bind does nothing, so content
 * arrives only through setSource, and release passes through to the container.
 */
package com.ixtavio.mobad.ui.panel;

import app.strings.StringLookup;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.biz.web.params.LoadOptions;
import com.ixtavio.cmn.biz.web.base.view.WebContainer;
import com.ixtavio.cmn.biz.web.base.view.callback.CachePolicy;
import com.ixtavio.cmn.module.ui.widget.listener.PopupListener;
import com.ixtavio.cmn.module.ui.popup.TwoButtonPopupView;
import com.ixtavio.mobad.service.AdServiceLocator;

import java.util.Map;

public class WebPanel implements ContentPanel {
    private WebContainer webView;
    private Context context;
    private Dialogs.DismissListener listener;

    public WebPanel(Context context, Dialogs.DismissListener listener) {
        // Both the container and the SSL popup use this resolved context.
        this.context = AdServiceLocator.getContext(context);
        this.listener = listener;
        this.webView = new WebContainer(this.context, new LoadOptions.LoadOptionsBuilder().setLoadMode(null).setHeaders(null).setEnabled(false).setStrategy(new CachePolicy() {
            @Override
            public void onSslError(final SslErrorHandler handler, SslError error) {
                // The handler gets no decision here; the request waits until the user picks a
                // button.
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                try {
                    final TwoButtonPopupView popupView = new TwoButtonPopupView(WebPanel.this.context, 0.1f);
                    final View popupContent = popupView.getView();
                    popupView.setTitle(StringLookup.lookup("", ""));
                    popupView.setLeftButtonText(StringLookup.lookup("", ""));
                    popupView.setRightButtonText(StringLookup.lookup("", ""));
                    popupView.setListener(new PopupListener() {
                        @Override
                        public void onLeftClick(View view, int[] location) {
                            // cancel stops the request; the popup is then taken out of the web
                            // view's parent.
                            handler.cancel();
                            // 从父控件中移除弹窗
                            View v = webView.getView();
                            if (v != null) {
                                ViewGroup parent = (ViewGroup) v.getParent();
                                if (parent != null && parent.indexOfChild(popupContent) > 0) {
                                    parent.removeView(popupContent);
                                }
                            }
                            // This is the listener given at construction, so cancelling leaves the
                            // panel the same way the return button does.
                            if (listener != null) {
                                listener.onConfirm();
                            }
                        }

                        @Override
                        public void onRightClick(View view, int[] location) {
                            // proceed continues despite the error; only the popup is removed, and
                            // the listener is not called.
                            handler.proceed();
                            View v = webView.getView();
                            // 从父控件中移除弹窗
                            if (v != null) {
                                ViewGroup parent = (ViewGroup) v.getParent();
                                if (parent != null && parent.indexOfChild(popupContent) > 0) {
                                    parent.removeView(popupContent);
                                }
                            }
                        }

                    });
                    // RelativeLayout params centre the popup, matching a PopupView host, which
                    // adds the web view directly to itself.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ((ViewGroup) webView.getView().getParent()).addView(popupContent, params);
                } catch (Exception ex) {
                    // Any failure while building or attaching the popup, such as a web view with
                    // no parent yet, is logged here and not thrown into the web view callback.
                    Logger2.info(StringLookup.lookup("", ""), "", ex);
                }
            }
        }).build());

    }


    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setSource(String url) {
        // An empty url is ignored, and the container keeps whatever it had loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void bind(Map<String, String> extras) {

    }

    @Override
    public View getContentView() {
        // The same view from which the SSL popup finds its parent.
        return webView.getView();
    }

    @Override
    public void release() {
        webView.release();
    }
}
