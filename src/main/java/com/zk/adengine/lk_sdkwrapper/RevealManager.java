/*
 * Shows an ad view over an activity's decor view and runs a circular reveal on it, then calls back
 * when the reveal ends. show() chooses the path. In MODE_REVEAL it builds an AdContainerView whose
 * own end callback starts the reveal. In any other mode it moves the given ConfigMode into the
 * root view and reveals it at once. Both paths end in revealView, which hands off to
 * startCircularReveal, and that calls the shared runnable from the animator's end listener.
 */
package com.zk.adengine.lk_sdkwrapper;

import app.strings.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

public class RevealManager {
    /**
     * MODE_DIRECT has no initializer, so it is 0. show() sends every mode other than MODE_REVEAL
     * down the direct path, but the runnable calls onRevealFinished only when the mode equals 0.
     */
    public static int MODE_DIRECT;
    public static int MODE_REVEAL = 1;


    /**
     * Of these settings, the code here reads mode, revealSpec, scale (as the coordinate factor)
     * and tag.
     */
    public static class RevealParams{
        int mode;
        int priority;
        float scale = 1f;
        boolean dismissOnTouch = false;
        boolean keepAlive = false;
        boolean animated = false;
        boolean transparent = false;
        String revealSpec;
        String tag;
    }

    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    public static RevealManager instance;
    public static RevealManager getInstance(){
        if(instance==null){
            instance = new RevealManager();
        }
        return instance;
    }

    /**
     * Plays a circular clip animation on the view, hides the view when it ends, then runs
     * endRunnable. Any exception is only logged.
     */
    private void startCircularReveal(final View view, String revealSpec, float factor, final Runnable endRunnable){
        try{
            // Circular reveal needs API 21. On older releases the method returns with no
            // animation, so endRunnable is never run and show()'s completion steps do not happen.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                return;
            }
            int cx = 0;
            int cy = 0;
            // The defaults are a circle centred at the top-left corner that shrinks from radius
            // 2500 to 0 over 1000 ms.
            int radStart = 2500;
            int radEnd = 0;
            int duration = 1000;
            // spec holds five values: cx, cy, start radius, end radius, duration
            if(!TextUtils.isEmpty(revealSpec)){
                String[] spec = revealSpec.split(StringLookup.lookup("",""));
                // A spec that does not split into exactly five parts is ignored, and the defaults
                // above stay.
                if(spec!=null&&spec.length==5){
                    try{
                        // Each value is scaled and rounded half up: 101 with factor 1.5 gives
                        // 151.5 + 0.5 = 152. If a later field fails to parse, the fields already
                        // parsed keep their values and the rest stay at their defaults.
                        cx = ((int)(Integer.parseInt(spec[0])*factor+0.5f));
                        cy = ((int)(Integer.parseInt(spec[1])*factor+0.5f));
                        radStart =  ((int)(Integer.parseInt(spec[2])*factor+0.5f));
                        radEnd = ((int)(Integer.parseInt(spec[3])*factor+0.5f));
                        // Duration is in milliseconds and is not scaled.
                        duration = Integer.parseInt(spec[4]);
                    }catch(NumberFormatException ne){
                        ne.printStackTrace();
                    }
                }
            }

            // make the view visible and start the animation
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, radStart, radEnd);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(duration);
            anim.setStartDelay(0);
            // The view must be visible for the clip to show. The end listener hides it again,
            // which matches the default end radius of 0.
            view.setVisibility(View.VISIBLE);
            anim.start();
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try{
                        view.setVisibility(View.INVISIBLE);
                        if(endRunnable!=null){
                            endRunnable.run();
                        }
                    }catch(Throwable t){
                        t.printStackTrace();
                    }
                }
            });
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Passes the params' scale as the factor for the spec's coordinates and radii.
     */
    public void revealView(View view, RevealParams params, Runnable runnable){
        try{
            startCircularReveal(view, params.revealSpec, params.scale,  runnable);
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Needs an activity with a window. The floating view is created in advance, but it is shown
     * only from the runnable after the reveal finishes.
     */
    public void show(final ConfigMode configMode, final Context context, Activity activity, final RevealParams params){
        try{
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            final FloatingAdView floatingView = new FloatingAdView(context, rootView, params.tag);
            // Runs once the reveal animation ends. It shows the floating view and, in direct mode
            // only, tells configMode the reveal is done.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(floatingView!=null) floatingView.show();
                    if(params.mode==MODE_DIRECT&&configMode!=null){
                        configMode.onRevealFinished();
                    }
                }
            };
            // Reveal mode plays two animations in turn. resume() starts the container's own
            // animation, and its end runnable then starts the circular reveal on the container.
            if(params.mode==MODE_REVEAL){
                AdContainerView container = new AdContainerView(context, rootView, params.tag);
                final AdContainerView containerView = container;
                containerView.setAnimEndRunable(new Runnable() {
                    @Override
                    public void run() {
                        revealView(containerView, params, runnable);
                    }
                });
                containerView.resume();
            }else{
                // addView throws if the child already has a parent, so configMode is first
                // detached from wherever it sits.
                if(configMode!=null){
                    ViewParent parent = configMode.getParent();
                    if(parent!=null){
                        ((ViewGroup)parent).removeView(configMode);
                    }
                    ((ViewGroup)rootView).addView(configMode);
                    revealView(configMode, params, runnable);
                }
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
    }
}
