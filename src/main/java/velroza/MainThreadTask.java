/*
 * Abstract task where each instance holds a Handler bound to the main looper.
 */
package velroza;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadTask {
   public final Handler handler = new Handler(Looper.getMainLooper());

   public abstract void run();
}
