/*
 * Parses one group element from lock-screen XML and then acts as the parent node for everything
 * nested in it. parseChildren reads the group's attributes into Expression objects, then walks the
 * pull parser and hands each start tag to the handler registered in tagHandlers; the handler
 * builds an image, shape, text, custom element, unlock element, command, nested group or animation
 * and registers it with the shared LockScreenEngine. The position, alpha, rotation and scale
 * getters combine this group's values with those of its parent chain, so nested elements read
 * inherited values on demand. Setters that change a value send a named-property notification to
 * each listener and, where geometry changes, ask the commands added through addCommand to update
 * their bounds.
 */
package com.zk.adengine.lk_view;

import app.strings.StringLookup;

import com.zk.adengine.lk_animation.AlphaAnimation;
import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.PositionAnimation;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_command.BaseCommand;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.EventListener2;
import com.zk.adengine.lk_sdk.interfaces.ViewElement;
import com.zk.adengine.lk_unlock.UnlockElement;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ContainerView2 implements Expression.ValueListener, ViewElement, EventListener2 {
    /**
     * Holds only the images that parseImage keeps through addChild; every other parsed element is
     * reached through engineUtil or the listeners.
     */
    protected ArrayList<BrushImageView> children;
    protected LockScreenEngine engineUtil;
    /**
     * Receives the notifications broadcast by the setters; nested groups join this list through
     * setParent, and other callers can join through addListener.
     */
    protected ArrayList<ViewElement> listeners;
    protected float startY;
    protected Expression xExpr, yExpr, widthExpr, heightExpr, alphaExpr;
    protected Expression visibilityExpr;
    protected Expression activeExpr;
    protected Object tag;
    protected String name;
    /**
     * Maps a start-tag name to the parser for that element. It is filled once by initTagHandlers
     * and read by the parse loop in parseChildren.
     */
    protected HashMap<String, Callback2<XmlPullParser, Void>> tagHandlers;
    private Expression extraXExpr, extraYExpr, scaleXExpr, scaleExpr;
    private ArrayList<Animation2> animations;
    private ArrayList<UnlockElement> unlocks;
    private ArrayList<BaseCommand> commands;
    /**
     * These hold runtime offsets and are added on top of the parsed expressions by the getters.
     * extraAlpha is a 0–255 multiplier, and activeLevel is a multiplier in getScale.
     */
    private float extraAlpha, pointerX, pointerY, startX, extraRotation, extraRotationY, extraRotationX, activeLevel;
    /**
     * Null for a top-level group; when it is null, the getters start from neutral values (0 for
     * offsets, 1 for alpha and scale factors).
     */
    private ContainerView2 parent;

    public ContainerView2(LockScreenEngine engineUtil) {
        this.engineUtil = engineUtil;
        listeners = new ArrayList<>();
        // Starting at 255 keeps extraAlpha neutral in getAlpha; the zero default would make every
        // group fully transparent.
        extraAlpha = 255;
        animations = new ArrayList<>();
        unlocks = new ArrayList<>();
        commands = new ArrayList<>();
        children = new ArrayList<>();
        // initTagHandlers runs inside the constructor, so an override in a subclass runs before
        // that subclass's own field initializers.
        initTagHandlers();
    }

    private void addElement(BrushImageView element) {
        // The element receives this group's tag, so tags spread down the tree.
        element.setTag(tag);
        element.setParentGroup(this);
        if (element.getName() != null) {
            // A name that is already registered is overwritten, so the element parsed last wins.
            engineUtil.namedViews.put(element.getName(), element);
        }
    }

    private void parseAnimation(XmlPullParser parser) {
        AlphaAnimation animation = new AlphaAnimation(this);
        // The animation is registered with the engine and with this group only when its key frames
        // parse; a failed parse is dropped without notice.
        if (animation.parseKeyFrames(parser)) {
            engineUtil.addAnimation(animation);
            animations.add(animation);
        }
    }

    private void addChild(BrushImageView element) {
        children.add(element);
    }

    private void parseCommand(XmlPullParser parser) {
        BaseCommand element = new BaseCommand(engineUtil);
        element.setParent(this);
        // Success adds the command to the engine's element list, but not to this group's commands
        // list. Only addCommand fills that list.
        if (element.parse(parser, StringLookup.lookup("", ""))) {
            engineUtil.elements.add(element);
            if (element.getName() != null) {
                engineUtil.namedViews.put(element.getName(), element);
            }
        }
    }

    private void parseShape(XmlPullParser parser) {
        ContainerView element = new ContainerView(engineUtil);
        if (element.parse(parser, StringLookup.lookup("", ""))) {
            element.setTag(tag);
            element.setParentGroup(this);
            if (element.getName() != null) {
                engineUtil.namedViews.put(element.getName(), element);
            }
        }
    }

    private void parseContainer(XmlPullParser parser) {
        // The tag is set before parsing because the nested group's own handlers copy its tag to
        // its children.
        ContainerView2 element = new ContainerView2(engineUtil);
        element.setTag(tag);
        // The nested parseChildren consumes the input up to its own end tag, so this group's loop
        // resumes after the nested element is complete.
        if (element.parseChildren(parser, StringLookup.lookup("", ""))) {
            // The parent link is made only on success. It also makes the nested group a listener
            // of this one, so broadcasts from this group reach it.
            element.setParent(this);
            if (element.getName() != null) {
                engineUtil.namedViews.put(element.getName(), element);
            }
        }
    }

    private void parseImage(XmlPullParser parser) {
        BrushImageView element = new BrushImageView(engineUtil);
        if (element.parseAttributes(parser, StringLookup.lookup("", ""))) {
            // Images that need their own drawing pass are registered as standalone elements,
            // the others are kept as plain children of this group
            if (scaleExpr.getValue() != 1 || !TextUtils.isEmpty(element.getXfermode())) {
                addElement(element);
            } else {
                addChild(element);
            }
        }
    }

    private void parseText(XmlPullParser parser) {
        DigitView element = new DigitView(engineUtil);
        if (element.parseAttributes(parser, StringLookup.lookup("", ""))) {
            element.setTag(tag);
            element.setParentGroup(this);
            if (element.getName() != null) {
                engineUtil.namedViews.put(element.getName(), element);
            }
        }
    }

    private void parseScaleAnimation(XmlPullParser parser) {
        PositionAnimation animation = new PositionAnimation(this);
        if (animation.parseKeyFrames(parser)) {
            engineUtil.addAnimation(animation);
            animations.add(animation);
        }
    }

    private void parseMoveAnimation(XmlPullParser parser) {
        RotationAnimation animation = new RotationAnimation(this);
        if (animation.parseKeyFrames(parser)) {
            engineUtil.addAnimation(animation);
            animations.add(animation);
        }
    }

    private void parseUnlock(XmlPullParser parser) {
        UnlockElement element = new UnlockElement(engineUtil);
        // A successful unlock element is kept in unlocks as well as in the engine, so
        // setNamedValue can forward state events to it.
        if (element.parseChildren(parser, StringLookup.lookup("", ""))) {
            engineUtil.elements.add(element);
            if (element.getName() != null) {
                engineUtil.namedViews.put(element.getName(), element);
            }
            unlocks.add(element);
        }
    }

    private void parseCustom(XmlPullParser parser) {
        CustomElement element = new CustomElement(engineUtil);
        if (element.parse(parser, StringLookup.lookup("", ""))) {
            element.setTag(tag);
            element.setParentGroup(this);
            if (element.getName() != null) {
                engineUtil.namedViews.put(element.getName(), element);
            }
        }
    }

    @Override
    public void startAnimations() {
        for (Animation2 a : animations) {
            a.start();
        }
    }

    public void addCommand(BaseCommand command) {
        commands.add(command);
    }

    public void addListener(ViewElement element) {
        listeners.add(element);
    }

    public void setParent(ContainerView2 parent) {
        this.parent = parent;
        parent.addListener(this);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void dispatchEvent(String eventName) {
        // Only two looked-up event names have any effect; any other name is ignored.
        if (eventName.equals(StringLookup.lookup("", ""))) {
            playAnimations();
        } else if (eventName.equals(StringLookup.lookup("", ""))) {
            stopAnimations();
        }
    }

    @Override
    public void setNamedValue(String name, float value) {
        // Every listener is told about every key, before the key-specific steps run.
        for (ViewElement listener : listeners) {
            listener.applyNamedProperty(name);
        }
        if (name.equals(StringLookup.lookup("", ""))
                || name.equals(StringLookup.lookup("", ""))) {
            for (BaseCommand command : commands) {
                command.updateBounds();
            }
        }
        if (name.equals(StringLookup.lookup("", ""))) {
            // Any non-zero scale counts as shown. For example, with visibility 1 and activeLevel
            // 0.3, getScale() gives 0.3, so animations play and unlocks get the first state event.
            if (getScale() != 0) {
                playAnimations();
                for (UnlockElement e : unlocks) {
                    e.onStateEvent(StringLookup.lookup("", ""));
                }
            } else {
                stopAnimations();
                for (UnlockElement e : unlocks) {
                    e.onStateEvent(StringLookup.lookup("", ""));
                }
            }
            if (this.name != null) {
                // The current scale is published as an engine variable named after the group plus
                // a suffix. An unnamed group publishes nothing.
                engineUtil.setVariable(this.name + StringLookup.lookup("", ""), "" + getScale());
            }
        }
    }

    /**
     * Returns true only when the end tag equal to mainTag is reached. Reaching the end of the
     * document, or any Throwable, returns false, and the expressions built so far stay in the
     * fields.
     */
    public boolean parseChildren(XmlPullParser parser, String mainTag) {
        try {
            name = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            // Position and size expressions default to 0 and are the only ones built with a final
            // argument of true; alpha defaults to 255 and visibility to 1.
            xExpr = new Expression(engineUtil, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, true);
            yExpr = new Expression(engineUtil, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, true);
            String widthValue = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            // When the first width attribute is missing, a second attribute name is tried; height
            // and the extra X offset use the same fallback.
            if (widthValue == null) widthValue = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            widthExpr = new Expression(engineUtil, StringLookup.lookup("", ""), widthValue, 0, null, true);
            String heightValue = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            if (heightValue == null)
                heightValue = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            heightExpr = new Expression(engineUtil, StringLookup.lookup("", ""), heightValue, 0, null, true);
            alphaExpr = new Expression(engineUtil, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), 255, null, false);
            String extraXValue = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            if (extraXValue == null)
                extraXValue = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            extraXExpr = new Expression(engineUtil, StringLookup.lookup("", ""), extraXValue, 0, null, false);
            extraYExpr = new Expression(engineUtil, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, false);
            scaleXExpr = new Expression(engineUtil, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, false);
            // activeLevel is taken as a single value at parse time, defaulting to 1; later changes
            // reach it only through setActive.
            activeLevel = new Expression(engineUtil, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), 1, null, false).getValue();
            visibilityExpr = new Expression(engineUtil, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), 1, null, false);
            scaleExpr = new Expression(engineUtil, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, false);
            activeExpr = new Expression(engineUtil, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, false);

            while (true) {
                int token = parser.next();
                if (token == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (token == XmlPullParser.START_TAG) {
                    // Start tags with no registered handler are skipped, but their children are
                    // still visited by this same loop.
                    Callback2<XmlPullParser, Void> callback = tagHandlers.get(parser.getName());
                    if (callback != null) {
                        callback.call(parser);
                    }
                } else if (token == XmlPullParser.END_TAG) {
                    if (parser.getName().equals(mainTag)) {
                        // The expressions are bound only after the whole element has parsed. Nine
                        // expressions are bound; scaleExpr and activeExpr are left out.
                        bindExpressions();
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The result is an integer on a 0–255 scale. For example, with no parent, alpha 200 and
     * extraAlpha 128: 200 × 128 / 255 = 100.39, plus 0.5 gives 100.89, which truncates to 100. A
     * parent at 128 scales the result by about 0.502.
     */
    public float getAlpha() {
        float parentValue = 1;
        if (parent != null) {
            parentValue = parent.getAlpha() / 255f;
        }
        return (int) (parentValue * alphaExpr.getValue() * extraAlpha / 255 + 0.5f);
    }

    @Override
    public void setPointerPosition(float x, float y) {
        // The pointer offset is added in getTranslateX and getTranslateY, on top of the parsed
        // position and the start position.
        pointerX = x;
        pointerY = y;

        for (ViewElement listener : listeners) {
            // Both looked-up keys are sent so that listeners recompute both axes; the commands
            // then update their bounds, because the translation they depend on has changed.
            listener.applyNamedProperty(StringLookup.lookup("", ""));
            listener.applyNamedProperty(StringLookup.lookup("", ""));
        }
        for (BaseCommand command : commands) {
            command.updateBounds();
        }
    }

    @Override
    public void applyNamedProperty(String name) {
        // The call only passes the key down the tree; this group does not change any state of its
        // own.
        for (ViewElement listener : listeners) {
            listener.applyNamedProperty(name);
        }
    }

    public ArrayList<ViewElement> getListeners() {
        return listeners;
    }

    @Override
    public void setScaleFactor(float scaleX, float scaleY) {
    }

    @Override
    public void playAnimations() {
        for (Animation2 a : animations) {
            a.play();
        }
    }

    // Shows, hides or toggles this group depending on the given command
    @Override
    public void toggleVisibility(String visible) {
        // The first key shows the group, the second hides it and the third flips it. Any other
        // string leaves the visibility unchanged.
        if (visible.equals(StringLookup.lookup("", ""))) {
            visibilityExpr.setValue(1);
        } else if (visible.equals(StringLookup.lookup("", ""))) {
            visibilityExpr.setValue(0);
        } else if (visible.equals(StringLookup.lookup("", ""))) {
            // Only an exact 1 counts as shown when toggling, so a visibility of 0.5 flips to 1.
            if (visibilityExpr.getValue() == 1) {
                visibilityExpr.setValue(0);
            } else {
                visibilityExpr.setValue(1);
            }
        }
    }

    @Override
    public void stopAnimations() {
        for (Animation2 a : animations) {
            a.stop();
        }
    }

    @Override
    public void setPosition(float x, float y) {
        // These start offsets feed getTranslateX and getTranslateY, which are separate from getX
        // and getY.
        startX = x;
        startY = y;

        for (ViewElement listener : listeners) {
            listener.applyNamedProperty(StringLookup.lookup("", ""));
            listener.applyNamedProperty(StringLookup.lookup("", ""));
        }
        for (BaseCommand command : commands) {
            command.updateBounds();
        }
    }

    @Override
    public void onNamedEvent(String eventName) {
        for (ViewElement listener : listeners) {
            // Listeners that do not implement EventListener2 are skipped, so the event reaches
            // only groups and other listeners of that type.
            if (listener instanceof EventListener2) {
                ((EventListener2) listener).onNamedEvent(eventName);
            }
        }
    }

    public boolean isActive() {
        // This is false before parseChildren has run, and false for any value other than exactly
        // 1.
        return activeExpr != null && activeExpr.getValue() == 1;
    }

    public float getHeight() {
        return heightExpr.getValue();
    }

    @Override
    public LockScreenEngine getEngineUtil() {
        return engineUtil;
    }

    @Override
    public String getName() {
        return name;
    }

    public ArrayList<BrushImageView> getChildren() {
        return children;
    }

    /**
     * Each call walks up the whole parent chain, so the cost grows with nesting depth. The
     * extraRotation offset is added to X here.
     */
    public float getX() {
        float parentValue = 0;
        if (parent != null) {
            parentValue = parent.getX();
        }
        return parentValue + extraXExpr.getValue() + extraRotation;
    }

    public float getY() {
        float parentValue = 0;
        if (parent != null) {
            parentValue = parent.getY();
        }
        // extraRotationX is added to the Y value.
        return parentValue + extraYExpr.getValue() + extraRotationX;
    }

    public float getRotation() {
        float parentRotation = 0;
        if (parent != null) {
            parentRotation = parent.getRotation();
        }
        // The rotation sums scaleXExpr and extraRotationY at every level of the chain.
        return parentRotation + scaleXExpr.getValue() + extraRotationY;
    }

    public float getScale() {
        float parentScale = 1;
        if (parent != null) {
            parentScale = parent.getScale();
        }
        // A zero at any level hides the whole subtree. For example, a parent at 1 × 1 × 1 with a
        // child visibility of 0 gives 0, whatever the child's activeLevel.
        return parentScale * visibilityExpr.getValue() * activeLevel;
    }

    public float getWidth() {
        return widthExpr.getValue();
    }

    public float getTranslateX() {
        float parentValue = 0;
        if (parent != null) {
            parentValue = parent.getTranslateX();
        }
        // Translations add up down the tree. For example, a parent at 10 and a child with xExpr 5,
        // pointerX 2 and startX 0 gives 17.
        return parentValue + xExpr.getValue() + pointerX + startX;
    }

    public float getTranslateY() {
        float parentValue = 0;
        if (parent != null) {
            parentValue = parent.getTranslateY();
        }
        return parentValue + yExpr.getValue() + pointerY + startY;
    }

    protected void initTagHandlers() {
        // There are ten handlers, each keyed by a looked-up tag name. If two keys were equal, the
        // later put would replace the earlier handler.
        tagHandlers = new HashMap<>();
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                parseImage(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                parseShape(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                parseCustom(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                parseText(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                parseUnlock(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                parseCommand(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                parseContainer(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                parseScaleAnimation(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                parseAnimation(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser) {
                parseMoveAnimation(parser);
                return null;
            }
        });
    }

    public void bindExpressions() {
        xExpr.bindTo(this);
        yExpr.bindTo(this);
        widthExpr.bindTo(this);
        heightExpr.bindTo(this);
        alphaExpr.bindTo(this);
        extraXExpr.bindTo(this);
        extraYExpr.bindTo(this);
        scaleXExpr.bindTo(this);
        visibilityExpr.bindTo(this);
    }

    @Override
    public void setActive(float value) {
        activeLevel = value;
        // The group is routed through setNamedValue so that listeners, commands and unlocks react;
        // the 0 is not used there, because setNamedValue reads getScale(), which now includes the
        // new activeLevel.
        setNamedValue(StringLookup.lookup("", ""), 0);
    }

    @Override
    public void setExtraAlpha(float alpha) {
        // Only the listeners are notified; getAlpha reads this value the next time it is called.
        this.extraAlpha = alpha;
        for (ViewElement listener : listeners) {
            listener.applyNamedProperty(StringLookup.lookup("", ""));
        }
    }

    @Override
    public void setExtraRotation(float rotation) {
        // This offset is added in getX; the listeners are then told to recompute.
        extraRotation = rotation;
        for (ViewElement listener : listeners) {
            listener.applyNamedProperty(StringLookup.lookup("", ""));
        }
    }

    @Override
    public void setExtraRotationX(float rotationX) {
        // This offset is added in getY.
        extraRotationX = rotationX;
        for (ViewElement listener : listeners) {
            listener.applyNamedProperty(StringLookup.lookup("", ""));
        }
    }

    @Override
    public void setExtraRotationY(float rotationY) {
        // This offset is added in getRotation.
        extraRotationY = rotationY;
        for (ViewElement listener : listeners) {
            listener.applyNamedProperty(StringLookup.lookup("", ""));
        }
    }

    @Override
    public void setVisibility(float value) {
        // The visibility is set directly and no listener is notified; the new value shows the next
        // time getScale is read.
        visibilityExpr.setValue(value);
    }
}
