/*
 * Records at class initialization whether a set of named classes can be loaded. Its type tests
 * check one of those flags before touching the class, so a missing class yields false instead of
 * an error. findViewMethodOwner walks a class hierarchy for a declared method that takes a View
 * and keeps the method it finds in viewMethod.
 */
package velroza;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

public class ViewTypeChecks {
    public static Method viewMethod;
    public static Class viewClass = null;
    public static boolean hasViewMethod = false;

    /**
     * Field initializers run first in textual order, then the static block below; each flag is
     * true only if Class.forName succeeded at that moment.
     */
    public static boolean webViewPresent = isClassPresent(StringTable.StringLookup.lookup("", ""));
    public static boolean recyclerViewPresent = isClassPresent(StringTable.StringLookup.lookup("", ""));
    public static boolean nestedScrollPresent = isClassPresent(StringTable.StringLookup.lookup("", ""));
    public static boolean optionalClassPresent = isClassPresent(StringTable.StringLookup.lookup("", ""));
    public static boolean recyclerViewAvailable;
    public static boolean extraClassPresent;
    public static boolean additionalClassPresent;
    public static boolean isViewPageType = isClassPresent("androidx.viewpager.widget.ViewPager");
    public static boolean isSwipeRefreshPresent = isClassPresent("androidx.swiperefreshlayout.widget.SwipeRefreshLayout");
    public static boolean isListViewPresent = isClassPresent("android.widget.ListView");

    static {
        // probes whose results are not kept
        isClassPresent(StringTable.StringLookup.lookup("", ""));
        isClassPresent(StringTable.StringLookup.lookup("", ""));
        isClassPresent(StringTable.StringLookup.lookup("", ""));
        isClassPresent(StringTable.StringLookup.lookup("", ""));
        // These three flags stay false until this block runs and are set only here.
        recyclerViewAvailable = isClassPresent(StringTable.StringLookup.lookup("", ""));
        extraClassPresent = isClassPresent(StringTable.StringLookup.lookup("", ""));
        additionalClassPresent = isClassPresent(StringTable.StringLookup.lookup("", ""));
        isClassPresent(StringTable.StringLookup.lookup("", ""));
        isClassPresent(StringTable.StringLookup.lookup("", ""));
        isClassPresent(StringTable.StringLookup.lookup("", ""));
        isClassPresent(StringTable.StringLookup.lookup("", ""));
    }

    public static boolean matchesNestedType(Object object) {
        boolean result;
        // The flag is checked first, so isInstanceOfAny runs only when the probed class loaded.
        if(nestedScrollPresent && ViewInfoHelper.isInstanceOfAny(object, StringTable.StringLookup.lookup("", ""))) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    // Walks up the hierarchy below ViewGroup until a class declares one of the two View-taking methods.
    public static Class<?> findViewMethodOwner(Class<?> cls) {
        // getDeclaredMethod sees only the class itself, hence the walk. It stops at null or at
        // ViewGroup, so ViewGroup and its ancestors are never searched. For a class extending
        // FrameLayout, the class and FrameLayout are checked, and null is returned if neither
        // declares the method.
        for (; cls != null && !cls.equals(ViewGroup.class); cls = cls.getSuperclass()) {
            String methodName = StringTable.StringLookup.lookup("", "");
            try {
                // Only NoSuchMethodException is caught; other reflective failures propagate to the
                // caller.
                viewMethod = cls.getDeclaredMethod(methodName, View.class);
            } catch (NoSuchMethodException e) {
                // not declared here; the alternative name is tried next
            }
            if (viewMethod == null) {
                String fallbackName = StringTable.StringLookup.lookup("", "");
                try {
                    viewMethod = cls.getDeclaredMethod(fallbackName, View.class);
                } catch (NoSuchMethodException e) {
                    // not declared here either
                }
            }
            if (viewMethod != null) {
                return cls;
            }
        }
        return null;
    }

    public static boolean isClassPresent(String className) {
        // Class.forName also initializes the class. Catching Throwable treats linkage and
        // initialization errors, and a null name, the same as a missing class.
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean matchesViewType(Object object) {
        boolean result;
        if(recyclerViewPresent && ViewInfoHelper.isInstanceOfAny(object, StringTable.StringLookup.lookup("", ""))) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public static boolean isRecyclerView(Object object) {
        boolean result;
        // Short-circuit evaluation keeps the instanceof from running unless the probed class was
        // found when the flag was set.
        if(recyclerViewAvailable && object instanceof RecyclerView) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public static boolean isWebView(View view) {
        boolean result;
        // The same guard applies here: the WebView type test runs only when webViewPresent is
        // true.
        if(webViewPresent && view instanceof WebView) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
