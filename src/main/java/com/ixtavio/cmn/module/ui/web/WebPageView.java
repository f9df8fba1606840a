/*
 * Wraps a WebLoader as a WebContainer that loads URLs and exposes the web view. The constructor
 * swaps the given context for the one from AdServiceLocator and builds the loader with a
 * CachePolicy whose SSL error hook shows a two-button popup centered in the web view's parent.
 * Either button cancels the failing request and removes the popup, and the left one also asks the
 * close listener to shut the page. loadUrl drops empty URLs, getView and release forward to the
 * loader, and getType reports 0.
 */
package com.ixtavio.cmn.module.ui.web;

import app.strings.StringLookup;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.biz.web.view.loader.WebLoader;
import com.ixtavio.cmn.biz.web.params.LoadOptionsBuilder;
import com.ixtavio.cmn.biz.web.view.loader.params.CachePolicy;
import com.ixtavio.cmn.module.ui.WebViewActivity;
import com.ixtavio.cmn.module.ui.widget.listener.PopupListener;
import com.ixtavio.cmn.module.ui.popup.TwoButtonPopupView;
import com.ixtavio.mobad.service.AdServiceLocator;

/**
 * Web页面容器，对网页加载组件的简单封装
 */
public class WebPageView implements WebContainer {

    /**
     * web视图的组件，通过其进行页面内容加载
     */
    private WebLoader webView;

    /**
     * 用于和宿主进行交互的监听者对象
     */
    private WebViewActivity.CloseListener listener;

    /**
     * 经服务包装后的上下文，供网页组件和弹框使用
     */
    private Context context;

    /**
     * 构造函数，提供宿主上文和监听对象
     *
     * @param context 宿主程序上文(wrapper)
     * @param listener 网页组件(webview)的监听者
     */
    public WebPageView(Context context, WebViewActivity.CloseListener listener) {
        // The given context is replaced, not kept; both the loader and the SSL popup use the one
        // returned here.
        this.context = AdServiceLocator.get(context);
        this.listener = listener;

        //构造webview，SSL出错时弹框提示，出错的页面不再加载
        webView = new WebLoader(this.context, new LoadOptionsBuilder().setLoadMode(null).setHeaders(null).setEnabled(false) //
                .setStrategy(new CachePolicy() {

                    @Override
                    public void onSslError(final SslErrorHandler handler, SslError error) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        try {
                            // The popup is built inside the try, so a failure while building or
                            // attaching it is logged instead of leaving the WebView callback by an
                            // exception.
                            final TwoButtonPopupView twoButtonPopupView = new TwoButtonPopupView(WebPageView.this.context, 0.1f);
                            final View popupView = twoButtonPopupView.getView();

                            twoButtonPopupView.setTitle(StringLookup.lookup("", ""));
                            twoButtonPopupView.setLeftButtonText(StringLookup.lookup("", ""));
                            twoButtonPopupView.setRightButtonText(StringLookup.lookup("", ""));
                            twoButtonPopupView.setListener(new PopupListener(){

                                @Override
                                public void onLeftClick(View v, int[] onTouchLocation) {
                                    //取消加载出错的页面
                                    handler.cancel();
                                    // The popup was added to the web view's parent, so it is
                                    // removed from there. indexOfChild gives −1 when the popup is
                                    // not a child, so a repeated click or a detached popup removes
                                    // nothing.
                                    View leftBottomView = webView.getView();
                                    if (null != leftBottomView) {
                                        ViewGroup parentView = (ViewGroup) leftBottomView.getParent();
                                        if (null != parentView && parentView.indexOfChild(popupView) > 0) {
                                            parentView.removeView(popupView);
                                        }
                                    }
                                    //关闭当前页面
                                    if (null != WebPageView.this.listener) {
                                        // The close listener is optional; with none set, only the
                                        // request is cancelled and the popup removed.
                                        WebPageView.this.listener.onClose();
                                    }
                                }

                                @Override
                                public void onRightClick(View v, int[] onTouchLocation) {
                                    //证书校验未通过，不继续加载出错的页面
                                    handler.cancel();
                                    // The request is cancelled and the popup removed just as with
                                    // the left button, but the page stays open.
                                    View rightBottomView = webView.getView();
                                    if (null != rightBottomView) {
                                        ViewGroup parentView = (ViewGroup) rightBottomView.getParent();
                                        if (null != parentView && parentView.indexOfChild(popupView) > 0) {
                                            parentView.removeView(popupView);
                                        }
                                    }
                                }
                            });

                            // The CENTER_IN_PARENT rule takes effect when the web view's parent is
                            // a RelativeLayout.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(//
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);

                            // The popup goes into the web view's parent rather than the web view
                            // itself, so it overlays the page. A null view or parent throws here
                            // and is caught below.
                            ViewGroup parentView = (ViewGroup) (webView.getView().getParent());
                            parentView.addView(popupView, params);

                        } catch (Exception e) {
                            Logger2.info(StringLookup.lookup("", ""), "", e);
                        }
                    }
                }).build());
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void loadUrl(String url) {
        // Null or empty URLs are dropped without loading or logging.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.load(url);
    }

    @Override
    public View getView() {
        return webView.getView();
    }

    @Override
    public void release() {
        // The loader that loadUrl and getView rely on is destroyed here, so this is meant as the
        // last call on the object.
        webView.destroy();
    }
}
