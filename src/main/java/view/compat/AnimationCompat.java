/*
 * Helpers that pick an API-level-appropriate call: one pulls bits 8 to 15 out of an int, the other
 * schedules a runnable for roughly the next frame.
 */
package view.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class AnimationCompat {

    /**
     * Both branches mask and shift the same way, so for 0x12345678 the result is 0x56, which is
     * 86, on any API level.
     */
    public static int extractSecondByte(int color) {
        if (Build.VERSION.SDK_INT >= 11) {
            return extractSecondByteApi11(color);
        } else {
            return extractSecondByteLegacy(color);
        }
    }

    @TargetApi(16)
    private static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    /**
     * From API 16 the runnable runs on the next animation frame; older versions post it with a
     * fixed 16 ms delay instead.
     */
    public static void postOnNextFrame(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= 16) {
            //use most performant method
            postOnAnimation(view, runnable);
        } else {
            //wait for 16 ms (60fps)
            view.postDelayed(runnable, 16);

        }
    }

    @TargetApi(11)
    private static int extractSecondByteApi11(int color) {
        return (color & 0x0000ff00) >> 8;
    }

    @TargetApi(5)
    private static int extractSecondByteLegacy(int color) {
        return (color & 0x0000ff00) >> 8;
    }
}
