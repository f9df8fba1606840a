/*
 * Tracks live activities and, while safe mode is on, adds a full-width view 50dp tall with a
 * safe-mode drawable to each activity's decor view as a visual marker. register must run first: it
 * installs lifecycle callbacks that record activities in a static list of weak references and
 * computes the view's height. refreshOverlays later adds the view again to each tracked activity
 * that is still alive and not finishing.
 */
package app.safemode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.valririx.nocrash.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SafeModeOverlay {

    private static int overlayHeight;

    /**
     * Weak references let a finished activity be garbage collected even if its entry is still in
     * the list.
     */
    private static List<WeakReference<Activity>> activityRefs =
            new ArrayList<WeakReference<Activity>>();

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new EventNames() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                activityRefs.add(new WeakReference<Activity>(activity));
                
                if (com.valririx.nocrash.SafeModeManager.isSafeMode()) {
                    addOverlay(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                
                // Breaking right after the remove stops the for-each before it touches the changed
                // list, which would otherwise throw ConcurrentModificationException.
                for (WeakReference<Activity> refs : activityRefs) {
                    if (refs.get() == activity) {
                        activityRefs.remove(refs);
                        break;
                    }
                }
            }
        });

        // 50dp in pixels, e.g. 100 at density 2.0; until register runs this is 0, so addOverlay
        // would add a zero-height view.
        overlayHeight =
                (int) (50 * application.getResources().getDisplayMetrics().density);
    }

    public static void addOverlay(Activity activity) {
        try {
            View view = new View(activity);
            ViewGroup.LayoutParams lp =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            overlayHeight);
            view.setLayoutParams(lp);
            view.setBackgroundResource(R.drawable.safe_mode_drawable);

            Window window = activity.getWindow();
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(view);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call adds a new view, so an activity that already shows the marker gets another one.
     */
    public static void refreshOverlays() {
        for (WeakReference<Activity> ref : activityRefs) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                addOverlay(activity);
            }
        }
    }
}
