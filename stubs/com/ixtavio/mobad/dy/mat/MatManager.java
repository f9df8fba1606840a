// Stand-in for the dynamic-template engine (a renderer, not rebuilt): init succeeds and opens the report channel; its
// loader renders a material file as a placeholder that shows the material's title, description and action text
// (taps on the action go to the click listener as an action, elsewhere as an ad click on the app) and reports the
// load to the render listener: failed when the file is missing, else loaded.
package com.ixtavio.mobad.dy.mat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

public class MatManager {
    private static volatile MatExInitParam initParam;

    public static void init(Context context, String appId, String appKey, MatExInitParam param) {
        initParam = param;
        if (param != null && param.getReportChannel() != null) {
            param.getReportChannel().init(context, appId, appKey, null);
        }
    }

    public static Loader loader() {
        return new Loader();
    }

    public static class Loader {
        private boolean autoPlay;
        private String title;
        private String desc;
        private String action;
        private String logo;
        private String image;
        private IClickListener clickListener;
        private IRenderListener renderListener;

        public Loader autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Loader setMatTitle(String title) {
            this.title = title;
            return this;
        }

        public Loader setMatDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Loader setMatAction(String action) {
            this.action = action;
            return this;
        }

        public Loader setMatLogo(String logo) {
            this.logo = logo;
            return this;
        }

        public Loader setMatImage(String image) {
            this.image = image;
            return this;
        }

        public Loader setClickListener(IClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Loader setRenderListener(IRenderListener renderListener) {
            this.renderListener = renderListener;
            return this;
        }

        public IMatView load(Context context, String filePath, String sessionId, String sourceId) {
            final PlaceholderView view = new PlaceholderView(context, clickListener);
            view.setMatTitle(title);
            view.setMatDesc(desc);
            view.setMatAction(action);
            view.setMatLogo(logo);
            view.setMatImage(image);
            final boolean found = filePath != null && new File(filePath).exists();
            final IRenderListener listener = renderListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    if (found) {
                        listener.onLoadSuccess(new HashMap());
                    } else {
                        listener.onLoadFailed(new HashMap(), null);
                    }
                }
            });
            return view;
        }
    }

    private static class PlaceholderView implements IMatView {
        private final LinearLayout root;
        private final TextView titleView;
        private final TextView descView;
        private final TextView actionView;
        private final MatEvent event = new MatEvent();

        PlaceholderView(Context context, final IClickListener clickListener) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(context);
            descView = new TextView(context);
            actionView = new TextView(context);
            root.addView(titleView);
            root.addView(descView);
            root.addView(actionView);
            View.OnTouchListener touch = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        event.downX = (int) e.getRawX();
                        event.downY = (int) e.getRawY();
                    } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                        event.upX = (int) e.getRawX();
                        event.upY = (int) e.getRawY();
                    }
                    return false;
                }
            };
            root.setOnTouchListener(touch);
            actionView.setOnTouchListener(touch);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.doAdClick(new HashMap(), null, event, 0, null, 0);
                    }
                }
            });
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.doAction(new HashMap(), null, event, null, 0);
                    }
                }
            });
        }

        @Override
        public View getView() {
            return root;
        }

        @Override
        public void setMatTitle(String title) {
            titleView.setText(title);
        }

        @Override
        public void setMatDesc(String desc) {
            descView.setText(desc);
        }

        @Override
        public void setMatAction(String action) {
            actionView.setText(action);
        }

        @Override
        public void setMatLogo(String url) {
        }

        @Override
        public void setMatImage(String url) {
        }

        @Override
        public void resume() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void release() {
            root.removeAllViews();
        }
    }
}
