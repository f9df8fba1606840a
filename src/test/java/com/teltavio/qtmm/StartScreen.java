package com.teltavio.qtmm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start command (build/start.sh): boots the app as the host does (its Application first), launches the
 * launcher activity or the one named by -Dstart.activity, runs the main looper, prints the shown screen's view
 * tree and writes it as a PNG to target/start/. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        long seconds = Long.getLong("start.seconds", 5L);
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
        } else if (!name.contains(".")) {
            name = findClass(name);
        }
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Activity shown = controller.get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("launched: " + name + (shown.isFinishing() ? " (finishing)" : ""));
        if (next != null) {
            System.out.println("it started: " + next.getComponent());
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("view tree of " + shown.getClass().getName() + ":");
        print(root, "  ");
        File out = new File("target/start/" + shown.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("png: " + out.getAbsolutePath());
    }

    private static String findClass(String simple) {
        for (android.content.pm.ActivityInfo a : activities()) {
            if (a.name.endsWith("." + simple)) {
                return a.name;
            }
        }
        throw new IllegalArgumentException("no activity " + simple + " in the manifest");
    }

    private static android.content.pm.ActivityInfo[] activities() {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(),
                    android.content.pm.PackageManager.GET_ACTIVITIES).activities;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                String n = v.getResources().getResourceEntryName(v.getId());
                sb.append(" id=").append(n.isEmpty() ? "#" + Integer.toHexString(v.getId()) : n);
            } catch (Exception e) {
                sb.append(" id=#").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        }
        sb.append(' ').append(v.getVisibility() == View.VISIBLE ? "visible"
                : v.getVisibility() == View.INVISIBLE ? "invisible" : "gone");
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
