package velroza;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bytedance.applog.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import strings.StringStringLookup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ViewUtils {

    public static LruCache<Class, String> simpleNames = new LruCache<Class, String>(100);
    public static SparseArray<String> viewIdNames;
    public static Set<Integer> hiddenViewIds;

    /**
     * Reads the WebView's private provider state by reflection;
     * any failure is logged and treated as not disabled.
     */
    public static boolean isWebViewDisabled(WebView webView) {
        try {
            Field providerField = WebView.class.getDeclaredField(StringStringLookup.lookup("", ""));
            providerField.setAccessible(true);

            Object provider = providerField.get(webView);

            if (StringStringLookup.lookup("", "").equals(provider)) {
                Field stateField = provider.getClass().getDeclaredField(StringStringLookup.lookup("", ""));
                stateField.setAccessible(true);
                return stateField.get(provider) == null;
            }
            Field innerField = provider.getClass().getDeclaredField(StringStringLookup.lookup("", ""));
            innerField.setAccessible(true);
            Object inner = innerField.get(provider);

            Method checkMethod = inner.getClass().getDeclaredMethod(StringStringLookup.lookup("", ""), int.class);
            checkMethod.setAccessible(true);
            Object result = checkMethod.invoke(inner, 0);

            if (result instanceof Boolean) {
                return (boolean) result;
            }

        } catch (Exception e) {
            Log2.Logger2.getInstance().logTaggedThrowable(Collections.singletonList(StringStringLookup.lookup("", "")), StringStringLookup.lookup("", ""), e);
        }
        return false;
    }

    public static String getClassName(Class cls) {
        String simpleName = simpleNames.get(cls);
        if (!TextUtils.isEmpty(simpleName)) {
            return simpleName;
        }
        simpleName = cls.getSimpleName();
        if (TextUtils.isEmpty(simpleName)) {
            simpleName = StringStringLookup.lookup("", "");
        }
        simpleNames.put(cls, simpleName);

        if (!ViewTypeChecks.recyclerViewAvailable && !ViewTypeChecks.recyclerViewPresent) {
            if (!ViewTypeChecks.hasViewMethod) {
                if (simpleName.contains(StringStringLookup.lookup("", ""))) {
                    try {
                        if (ViewTypeChecks.findViewMethodOwner(cls) != null && ViewTypeChecks.viewMethod != null) {
                            ViewTypeChecks.viewClass = cls;
                            ViewTypeChecks.hasViewMethod = true;
                        }
                    } catch (Exception e) {
                        Log2.Logger2.getInstance().error(StringStringLookup.lookup("", ""), e);
                    }
                }
                return simpleName;
            }
        }
        return  simpleName;
    }

    /**
     * Whether the view is null or tagged to be ignored.
     */
    public static boolean isIgnored(View view) {
        return view == null || view.getTag(R.id.applog_tag_ignore) != null;
    }

    public static String truncate(String text) {
        if (text == null) {
            return "";
        }
        if (!TextUtils.isEmpty(text) && text.length() > 20) {
            return text.substring(0, 20);
        }
        return text;
    }

    public static ArrayList<String> collectTexts(View view, String contentDesc) {
        String text = null;
        
        ArrayList<String> children = null;
        
        Object overrideParamsDesc = view.getTag(R.id.applog_tag_paramsdesc);
        if(null != overrideParamsDesc) {
            text = String.valueOf(overrideParamsDesc);
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int n = vg.getChildCount();
            children = new ArrayList(n);

            int i = 0;
            while (i < n) {
                if (vg.getChildAt(i).getVisibility() == View.VISIBLE) {
                    children.addAll(collectTexts(vg.getChildAt(i), null));
                    i++;
                } else {
                    // stop at the first child that is not visible
                    break;
                }
            }
        } else if (view instanceof EditText) {
            // only read EditText content when enabled by tag, and never from password fields
            if(view.getTag(R.id.applog_tag_enable_edittext) != null) {
                int inputType = ((EditText) view).getInputType() & 4095;
                if (!(inputType == 129 || inputType == 225 || inputType == 18 || inputType == 145)) {
                    CharSequence editable = null;
                    try {
                        Field textField = TextView.class.getDeclaredField(StringStringLookup.lookup("", ""));
                        textField.setAccessible(true);

                        editable = (CharSequence) textField.get(view);
                    } catch (Throwable th) {
                        Log2.Logger2.getInstance().logTaggedThrowable(Collections.singletonList(StringStringLookup.lookup("", "")), StringStringLookup.lookup("", ""), th);
                    }
                    if (editable == null) {
                        text = "";
                    } else {
                        text = editable.toString();
                    }
                }
            }
        } else  if (view instanceof RatingBar) {
            text = String.valueOf(((RatingBar) view).getRating());
        } else  if (view instanceof Spinner) {
            Spinner sp = (Spinner) view;
            Object selectItem = sp.getSelectedItem();
            if (selectItem instanceof String) {
                text = (String) selectItem;
            } else {
                View selectedView = sp.getSelectedView();
                if (selectedView instanceof TextView) {
                    TextView tv = (TextView) selectedView;
                    if (tv.getText() != null) {
                        text = tv.getText().toString();
                    }
                }
            }
        } else if (view instanceof SeekBar) {
            text = String.valueOf(((SeekBar) view).getProgress());
        } else if (view instanceof RadioGroup) {
            RadioGroup rg = (RadioGroup) view;
            View rb = rg.findViewById(rg.getCheckedRadioButtonId());
            if (rb != null && rb instanceof RadioButton) {
                RadioButton rbtn = (RadioButton) rb;
                if (rbtn.getText() != null) {
                    text = rbtn.getText().toString();
                }
            }
        } else if ((view instanceof TextView)) {
            TextView tv = (TextView) view;
            if (tv.getText() != null) {
                text = tv.getText().toString();
            }
        } else if (view instanceof ImageView) {
            if (!TextUtils.isEmpty(contentDesc)) {
                text = contentDesc;
            }
        } else if (view instanceof WebView && !isWebViewDisabled((WebView) view)) {
            WebView webView = (WebView) view;
            text = webView.getUrl();
            if (text == null) {
                text = null;
            }
        } else if(ViewTypeChecks.isWebView(view)) {
            com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) view;
            text = webView.getUrl();
            if (text == null) {
                text = null;
            }
        }
        if (children == null) {
            if (TextUtils.isEmpty(text)) {
                if (contentDesc == null) {
                    contentDesc = view.getContentDescription() != null ? view.getContentDescription().toString() : text;
                }
                text = truncate(contentDesc);
            }


            children = new ArrayList<>(1);
            if (!TextUtils.isEmpty(text)) {
                children.add(text);
            }
        }

        return children;
    }


    public static boolean isOnDisplay(Context context, int displayId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(StringStringLookup.lookup("", ""));
                if (displayManager.getDisplays()[0].getDisplayId() != displayId) {
                    return false;
                }
            }
        } catch (Exception e) {
            // any failure keeps the default answer
        }
        return true;
    }

    public static int getDisplayId2(View view) {
        if (view == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = view.getDisplay();
            if(display!=null)
            {
                return display.getDisplayId();
            }
        }
        return 0;
    }

    public static String getViewIdName(View view, boolean skipIdName2) {
        Object viewText = view.getTag(R.id.applog_tag_viewidname);
        if(viewText != null && viewText instanceof String) {
            return  (String) viewText;
        }

        if(skipIdName2) {
            return null;
        }

        if(viewIdNames == null) {
            viewIdNames = new SparseArray<String>();
        }

        if(hiddenViewIds == null) {
            hiddenViewIds = new HashSet<Integer>();
        }

        int viewId = view.getId();
        if (viewId > 2130706432 && !hiddenViewIds.contains(viewId)) {
            String remark = viewIdNames.get(viewId);
            if(remark != null) {
                return remark;
            }

            try {
                String viewIdName = view.getResources().getResourceEntryName(viewId);
                viewIdNames.put(viewId, viewIdName);
                return viewIdName;
            } catch (Exception ignored) {
                // 非资源id，只能忽略
                hiddenViewIds.add(viewId);
            }
        }
        return null;
    }
}
