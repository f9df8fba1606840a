// Stand-in for the dynamic template engine's node: one view of a template with its binding key, its
// children (containers), visibility, pivot, background and border. Its JSON: "key", "visible", "pivotX",
// "pivotY", "action" (the event type a click reports), "children" (objects with a "type": flexbox, frame,
// text, image, imageList, video, countDown, chooseButton).
package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.mob.template.dynamic.engine.code.TemplateException;
import com.ixtavio.mob.template.dynamic.engine.listener.NodeActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ViewNode {
    protected final Context context;
    protected final ViewNode parent;
    protected final List<ViewNode> children = new ArrayList<>();
    protected View view;
    protected String key;
    protected String action;
    protected NodeActionListener actionListener;
    public boolean mHasPivot;
    private int pivotX;
    private int pivotY;
    private GradientDrawable background;

    public ViewNode(Context context, ViewNode parent) {
        this.context = context;
        this.parent = parent;
    }

    protected View createView() {
        return new View(context);
    }

    public void parseNode(JSONObject object) throws JSONException, TemplateException {
        view = createView();
        key = object.optString("key", null);
        action = object.optString("action", null);
        if (object.has("pivotX") || object.has("pivotY")) {
            mHasPivot = true;
            pivotX = object.optInt("pivotX");
            pivotY = object.optInt("pivotY");
        }
        setVisible(object.optBoolean("visible", true));
        if (action != null) {
            view.setOnClickListener(v -> {
                int[] xy = new int[2];
                v.getLocationOnScreen(xy);
                if (actionListener != null) {
                    actionListener.onAction(v, action, xy);
                }
            });
        }
        JSONArray array = object.optJSONArray("children");
        if (array != null && view instanceof ViewGroup) {
            for (int i = 0; i < array.length(); i++) {
                ViewNode child = create(array.getJSONObject(i).getString("type"));
                child.parseNode(array.getJSONObject(i));
                children.add(child);
                ((ViewGroup) view).addView(child.getView());
            }
        }
    }

    private ViewNode create(String type) throws TemplateException {
        switch (type) {
            case "flexbox": return new FlexBoxNode(context, this);
            case "frame": return new FrameNode(context, this);
            case "text": return new TextNode(context, this);
            case "image": return new ImageNode(context, this);
            case "imageList": return new ImageListNode(context, this);
            case "video": return new VideoNode(context, this);
            case "countDown": return new CountDownNode(context, this);
            case "chooseButton": return new ChooseButtonNode(context, this);
            default: throw new TemplateException(type);
        }
    }

    public View getView() {
        return view;
    }

    public List<ViewNode> findNodesByKey(String key) {
        List<ViewNode> found = new ArrayList<>();
        if (key != null && key.equals(this.key)) {
            found.add(this);
        }
        for (ViewNode child : children) {
            found.addAll(child.findNodesByKey(key));
        }
        return found;
    }

    void setActionListener(NodeActionListener listener) {
        actionListener = listener;
        for (ViewNode child : children) {
            child.setActionListener(listener);
        }
    }

    public void onResume() {
        for (ViewNode child : children) {
            child.onResume();
        }
    }

    public void onPause() {
        for (ViewNode child : children) {
            child.onPause();
        }
    }

    public void onDestroy() {
        for (ViewNode child : children) {
            child.onDestroy();
        }
    }

    public void setVisible(Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    public int getPivotX() {
        return pivotX;
    }

    public int getPivotY() {
        return pivotY;
    }

    public GradientDrawable getBackgroundGradientDrawable() {
        if (background == null) {
            background = new GradientDrawable();
        }
        return background;
    }

    public void setBackGroundColor(int color) {
        getBackgroundGradientDrawable().setColor(color);
        view.setBackground(background);
    }

    public void setBackGroundDrawable(Drawable drawable) {
        view.setBackground(drawable);
    }

    public void setBorderColor(int color) {
        getBackgroundGradientDrawable().setStroke(
                (int) context.getResources().getDisplayMetrics().density, color);
        view.setBackground(background);
    }
}
