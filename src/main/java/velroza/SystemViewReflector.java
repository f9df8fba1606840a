/*
 * Loads, once, a static field of a platform class and two view classes whose names depend on the
 * SDK level, then lets isSpecialView match a view's exact class against those two classes. init
 * runs three independent labeled blocks. A successful block breaks past its own logging, while any
 * failure falls through to one logger.error call tagged with logTags, so each lookup is still
 * tried after an earlier one fails. initialized is set after all three blocks, whatever their
 * outcome.
 */
package velroza;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemViewReflector {
    /**
     * Set when the holder class loads and this field lookup succeeds; it is made accessible only
     * if the second field lookup also succeeds, and otherwise it keeps a handle that was never
     * made accessible.
     */
    public static Field arrayListField;
    /**
     * Both classes stay null when loading fails; isSpecialView then compares against null, which a
     * view's class never equals, so it returns false.
     */
    public static Class androidWebViewClass = null;
    public static Class otherWebViewClass = null;
    public static final List<String> logTags = Collections.singletonList(StringTable.StringLookup.lookup("", ""));
    /**
     * Set at the end of init even when every lookup failed, so failed lookups are not retried.
     */
    public static boolean initialized = false;

    // Resolves the reflective handles once; each step logs its own failure and moves on.
    public static void init() {
        if (!initialized) {
            int sdkInt = Build.VERSION.SDK_INT;
            String classData;
            String classIndices;
            // The holder class name has one variant for SDK 17 and above and another below it.
            if (sdkInt >= 17) {
                classData = "";
                classIndices = "";
            } else {
                classData = "";
                classIndices = "";
            }
            String holderClassName = StringTable.StringLookup.lookup(classData, classIndices);
            loadField: {
                Throwable error;
                fieldFailed: {
                    Class<?> holderClass;
                    String fieldData;
                    String fieldIndices;
                    try {
                        holderClass = Class.forName(holderClassName);
                        // The field name has three variants: SDK 17 and above, 13 to 16, and below
                        // 13.
                        if (sdkInt >= 17) {
                            fieldData = "";
                            fieldIndices = "";
                        } else if (sdkInt >= 13) {
                            fieldData = "";
                            fieldIndices = "";
                        } else {
                            fieldData = "";
                            fieldIndices = "";
                        }
                    } catch (Throwable e) {
                        error = e;
                        break fieldFailed;
                    }
                    String fieldName = StringTable.StringLookup.lookup(fieldData, fieldIndices);
                    try {
                        arrayListField = holderClass.getDeclaredField(StringTable.StringLookup.lookup("", ""));
                        Field declaredField = holderClass.getDeclaredField(fieldName);
                        arrayListField.setAccessible(true);
                        if (arrayListField.getType() != ArrayList.class) {
                            arrayListField.getType();
                        }
                        declaredField.setAccessible(true);
                        // Reading with a null receiver works only for a static field; an instance
                        // field throws here, and the failure is logged.
                        declaredField.get(null);
                        break loadField;
                    } catch (Throwable e) {
                        error = e;
                    }
                }
                // Reached only from a failed step, with error holding its cause.
                Log2.Logger2 logger = Log2.LogManager.getLogger();
                List<String> tags = logTags;
                Object[] args = new Object[0];
                logger.error(tags, StringTable.StringLookup.lookup("", ""), error, args);
            }
            loadFirstClass: {
                Throwable error;
                firstClassFailed: {
                    int sdkLevel;
                    try {
                        sdkLevel = Build.VERSION.SDK_INT;
                    } catch (Throwable e) {
                        error = e;
                        break firstClassFailed;
                    }
                    String className;
                    // From SDK 23 a preferred name is tried first; only ClassNotFoundException
                    // falls back to the alternative name, while other failures go straight to the
                    // log. Below 23 only one name is tried.
                    if (sdkLevel >= 23) {
                        String preferredName = StringTable.StringLookup.lookup("", "");
                        try {
                            androidWebViewClass = Class.forName(preferredName);
                            break loadFirstClass;
                        } catch (ClassNotFoundException e) {
                            // retried below with the alternative name
                        } catch (Throwable e) {
                            error = e;
                            break firstClassFailed;
                        }
                        className = StringTable.StringLookup.lookup("", "");
                    } else {
                        className = StringTable.StringLookup.lookup("", "");
                    }
                    try {
                        androidWebViewClass = Class.forName(className);
                        break loadFirstClass;
                    } catch (Throwable e) {
                        error = e;
                    }
                }
                Log2.Logger2 logger = Log2.LogManager.getLogger();
                List<String> tags = logTags;
                Object[] args = new Object[0];
                logger.error(tags, StringTable.StringLookup.lookup("", ""), error, args);
            }
            loadSecondClass: {
                Throwable error;
                secondClassFailed: {
                    int sdkLevel;
                    try {
                        sdkLevel = Build.VERSION.SDK_INT;
                    } catch (Throwable e) {
                        error = e;
                        break secondClassFailed;
                    }
                    // The second class has one name per SDK range and no fallback.
                    String className = sdkLevel >= 23
                            ? StringTable.StringLookup.lookup("", "")
                            : StringTable.StringLookup.lookup("", "");
                    try {
                        otherWebViewClass = Class.forName(className);
                        break loadSecondClass;
                    } catch (Throwable e) {
                        error = e;
                    }
                }
                Log2.Logger2 logger = Log2.LogManager.getLogger();
                List<String> tags = logTags;
                Object[] args = new Object[0];
                logger.error(tags, StringTable.StringLookup.lookup("", ""), error, args);
            }
            initialized = true;
        }
    }

    public static boolean isSpecialView(View view) {
        // Loads the handles on first use, so callers need not call init first.
        if (!initialized) {
            init();
        }
        Class<?> cls = view.getClass();
        // The comparison is on the exact class, so a subclass of either class returns false.
        return cls == androidWebViewClass || cls == otherWebViewClass;
    }
}
