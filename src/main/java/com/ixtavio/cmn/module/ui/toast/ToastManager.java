package com.ixtavio.cmn.module.ui.toast;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ixtavio.cmn.an.device.DeviceInfo;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.module.ui.card.ActionCard;
import com.ixtavio.cmn.module.ui.card.BaseCard;
import com.ixtavio.cmn.module.ui.message.ToastRequest;
import com.ixtavio.cmn.module.ui.toast.presenter.ToastConfig;
import com.ixtavio.cmn.module.ui.toast.presenter.ToastPresenter;
import com.ixtavio.cmn.module.ui.toast.presenter.ToastPresenterImpl;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ToastManager extends BaseToastController implements ToastController {
    private boolean showing = false;
    private Queue<ToastRequest> pending = new ConcurrentLinkedQueue<ToastRequest>();
    private BaseCard viewProvider;
    private ToastPresenter presenter;
    private String text;
    private View view;
    private final static int MSG_HIDE_VIEW_TOAST = 1;
    private final static int MSG_HIDE_PRESENTER_TOAST = 2;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            try {
                switch (msg.what) {
                    case MSG_HIDE_VIEW_TOAST:
                    case MSG_HIDE_PRESENTER_TOAST:
                        ToastManager.this.forwardViewEvent(null, null, text);
                        break;
                }
            } catch (Exception e) {
                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
            }
        }
    };

    public ToastManager(Context context, ToastConfig config) {
        super(context, config);
        initialize();
    }

    private void showRequest(ToastRequest request) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + (request != null ? request.toString() : UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        if (request != null) {
            viewProvider.bindData(request.getText(), request.isPersistent(), request.getArgs());

            if (isSdkAtLeastKitKat()) {
                showPresenterToast();
            } else {
                if (view == null) {
                    view = viewProvider.getRootView();
                    showSystemOverlay();
                }
                showViewToast();
            }

            text = request.getText();
            dispatchView(null, text);
            showing = true;
        }
    }

    private void initialize() {
        viewProvider = new ActionCard(context, this);
        view = viewProvider.getRootView();

        if (isSdkAtLeastKitKat()) {
            initPresenter();
        } else {
            showSystemOverlay();
        }
    }

    private void showSystemOverlay() {
        try {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.height = ScreenUtils.dpToPx(context, 90.0F);
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.format = PixelFormat.RGBA_8888;

            if (view != null) {
                view.setVisibility(View.GONE);
                ScreenUtils.addView(context, view, lp);
            }
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
    }

    private void initPresenter() {
        try {
            presenter = new ToastPresenterImpl(context, null);

            if (view != null) {
                presenter.setView(view);
            }

            WindowManager.LayoutParams lp = presenter.getLayoutParams();
            if (lp != null) {
                lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                lp.width = ScreenUtils.getScreenWidth(context);
                lp.height = ScreenUtils.dpToPx(context, 90.0F);
            }

            presenter.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
    }

    private void showNextRequest() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + showing);
        try {
            if (!showing) {
                ToastRequest request = pending.poll();
                showRequest(request);
            }
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
    }

    private void showPresenterToast() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        try {
            presenter.setDuration(1);
            if (handler.hasMessages(MSG_HIDE_PRESENTER_TOAST)) {
                handler.removeMessages(MSG_HIDE_PRESENTER_TOAST);
            }
            presenter.show();
            handler.sendEmptyMessageDelayed(MSG_HIDE_PRESENTER_TOAST, 4000L);
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
    }

    private void showViewToast() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        try {
            if (handler.hasMessages(MSG_HIDE_VIEW_TOAST)) {
                handler.removeMessages(MSG_HIDE_VIEW_TOAST);
            }
            view.setVisibility(View.VISIBLE);
            view.invalidate();
            handler.sendEmptyMessageDelayed(MSG_HIDE_VIEW_TOAST, 3500L);
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
    }

    private void cancelPresenterToast() {
        if (handler.hasMessages(MSG_HIDE_PRESENTER_TOAST)) {
            handler.removeMessages(MSG_HIDE_PRESENTER_TOAST);
        }
    }

    private void hideViewToast() {
        if (handler.hasMessages(MSG_HIDE_VIEW_TOAST)) {
            handler.removeMessages(MSG_HIDE_VIEW_TOAST);
        }
        view.setVisibility(View.GONE);
        view.invalidate();
    }

    private boolean isSdkAtLeastKitKat() {
        boolean result = false;
        try {
            result = DeviceInfo.getSdkInt() >= Build.VERSION_CODES.KITKAT;
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }

        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + result);
        return result;
    }

    @Override
    public void resume() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        try {
            if (isSdkAtLeastKitKat()) {
                cancelPresenterToast();
            } else {
                hideViewToast();
            }

            showing = false;
            showNextRequest();
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
    }

    @Override
    public void enqueue(String text, boolean persistent, Object... args) {
        try {
            if (!StringUtils2.isEmpty(text)) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + text
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "") + persistent
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        + (args != null ? (Object) args : (Object) UxhSlYxRhr_2.UxhSlYxRhr("", "")));
                pending.offer(new ToastRequest(text, persistent, args));
                showNextRequest();
            }
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
    }

    @Override
    public void forwardViewIds(View from, int[] viewIds, String text, Object... args) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + (from != null ? (Object) from : (Object) UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + (text != null ? text : UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + (args != null ? (Object) args : (Object) UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        listener.forwardViewIds(from, viewIds, text, args);
    }

    public void dispatchView(View view, String text, Object... args) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + (view != null ? (Object) view : (Object) UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + (text != null ? text : UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + (args != null ? (Object) args : (Object) UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        listener.dispatchView(view, text, args);
    }

    @Override
    public void forwardViewEvent(View from, int[] viewIds, String text, Object... args) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + (from != null ? (Object) from : (Object) UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + (text != null ? text : UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + (args != null ? (Object) args : (Object) UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        listener.forwardViewEvent(from, viewIds, text, args);
    }

    @Override
    public void dismiss() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        try {
            if (!isSdkAtLeastKitKat()) {
                if (view != null) {
                    ScreenUtils.removeView(context, view);
                    view = null;
                }
            } else {
                if (presenter != null) {
                    presenter.cancel();
                }
            }

            showing = false;
            pending.clear();
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
    }
}
