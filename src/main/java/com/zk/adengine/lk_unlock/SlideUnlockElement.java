/*
 * Models a slide-to-unlock control. parse reads a hit rectangle from four expressions and three
 * optional resource paths, then hands child tags to a map of handlers that build up to three
 * layers, a drag curve, a command block and an Intent. During a drag, callers set a touch offset
 * and then positions. Deltas come from the drag curve when one exists, and updateLayers forwards
 * them to every layer. setState decides which layer is visible and plays that state's resource;
 * slideBack animates the element back along its drag vector, and triggerUnlock launches the intent
 * on the main thread and runs the command.
 */
package com.zk.adengine.lk_unlock;

import app.strings.StringLookup;

import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zk.adengine.lk_command.EventBlock;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.SlideAnimation;
import com.zk.adengine.lk_sdk.interfaces.Callback2;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class SlideUnlockElement implements Expression.ValueListener, SlideAnimation.TouchListener
{
    private LockScreenEngine sdkContext;
    /**
     * The four expressions are evaluated with this element as their listener, so any change to
     * them rebuilds hitBounds through onValueChanged.
     */
    private Expression xExpr;
    private Expression yExpr;
    private Expression widthExpr;
    private Expression heightExpr;
    /**
     * Offset from the touch origin recorded by the latest setPosition; getDeltaX and getDeltaY use
     * it only when there is no drag curve.
     */
    private float lastDeltaX;
    private float lastDeltaY;
    /**
     * Starting point of the drag. setPosition measures deltas from it, and slideBack animates back
     * to it.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Element moved by the slide-back animation that is currently running; onAnimationUpdate and
     * onAnimationEnd act on it.
     */
    private UnlockElement slideAnimator;
    /**
     * Length of the drag vector captured when slideBack starts; onAnimationUpdate divides by it to
     * get progress.
     */
    private float totalDistance;
    /**
     * The drag delta captured at slideBack time. It is a full vector, not a unit vector; progress
     * scales it.
     */
    private float directionX;
    private float directionY;
    public EventBlock command;
    public UnlockCurve dragTarget;
    public Intent intent;

    private UnlockLayerLoader firstLayer;
    private UnlockLayerLoader secondLayer;
    private UnlockLayerLoader thirdLayer;
    private RectF hitBounds;
    /**
     * -1 until setState first runs. Values 0, 1 and 2 each select one layer, and any other value
     * dismisses all three.
     */
    private int state;
    /**
     * Each of these holds layoutPath plus the attribute value, and is prepared on the host during
     * parse; null means that state plays nothing.
     */
    private String state0Event;
    private String state1Event;
    private String state2Event;
    /**
     * Maps a child tag name to the method that parses it; the parse loop looks tags up here on
     * each start tag.
     */
    private HashMap<String, Callback2<XmlPullParser, Void>> parserHandlers;

    public SlideUnlockElement(LockScreenEngine engine)
    {
        this.sdkContext = engine;
        this.hitBounds = new RectF();
        this.state = -1;
        // Must run before parse, since the parse loop reads parserHandlers.
        registerParsers();
    }

    /**
     * Accepts either a single intent URI or a second attribute that holds two URIs joined by a
     * marker. If a URI fails to parse, the exception is printed and this.intent keeps whatever
     * value parseIntentNode gave it.
     */
    private void parseIntent(XmlPullParser parser)
    {
        String uri = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        URISyntaxException error;
        if (uri != null) {
            try {
                // Copying the intent before storing it leaves this.intent independent of the
                // parsed instance.
                this.intent = (Intent) withoutGrantsOrSelector(Intent.parseUri(uri, 0)).clone();
                return;
            } catch (URISyntaxException e) {
                error = e;
            }
        } else {
            uri = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            if (uri == null) {
                return;
            }
            try {
                int pkgIndex = uri.lastIndexOf(StringLookup.lookup("", ""));
                // The first URI ends one character before the marker and the second URI starts at
                // the marker itself; for a marker at index 20 that gives characters 0 to 18, then
                // 20 onward.
                Intent intent = withoutGrantsOrSelector(Intent.parseUri(uri.substring(0, pkgIndex - 1), 0));
                // Fall back to the second URI when the first one resolves to no activity
                if (this.sdkContext.context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                    intent = withoutGrantsOrSelector(Intent.parseUri(uri.substring(pkgIndex), 0));
                }
                this.intent = (Intent) intent.clone();
                return;
            } catch (URISyntaxException e2) {
                error = e2;
            }
        }
        error.printStackTrace();
    }

    /**
     * Mutates and returns the same instance: the selector is cleared, the four URI-grant flags are
     * removed, and every other flag stays as it was.
     */
    private static Intent withoutGrantsOrSelector(Intent parsed)
    {
        parsed.setSelector(null);
        parsed.setFlags(parsed.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return parsed;
    }

    private void parseIntentNode(XmlPullParser parser)
    {
        // A blank Intent is set first, so if parseIntent leaves it untouched or fails,
        // parseIntentAttributes still has an intent to fill.
        this.intent = new Intent();
        parseIntent(parser);
        parseIntentAttributes(parser);
    }

    private void parseIntentAttributes(XmlPullParser parser)
    {
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        this.intent.addFlags(270532608);
        // Each attribute is applied only when present, so the node can set any subset of action,
        // data, type and category. setClassName is applied only when both package and class are
        // given.
        String action = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (action != null) {
            this.intent.setAction(action);
        }

        String data = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (data != null) {
            this.intent.setData(Uri.parse(data));
        }

        String type = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (type != null) {
            this.intent.setType(type);
        }

        String category = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (category != null) {
            this.intent.addCategory(category);
        }

        String pkgName = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        String className = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (pkgName != null && className != null) {
            this.intent.setClassName(pkgName, className);
        }
    }

    private void parseFirstLayer(XmlPullParser parser)
    {
        // Each layer, curve or command parser stores its object only when the child parses
        // successfully; on failure the field is set back to null, which later null checks treat as
        // absent.
        this.firstLayer = new UnlockLayerLoader(this.sdkContext);
        if (!this.firstLayer.parseUntilEndTag(parser, StringLookup.lookup("", ""))) {
            this.firstLayer = null;
        }
    }

    private void parseDragTarget(XmlPullParser parser)
    {
        this.dragTarget = new UnlockCurve(this.sdkContext);
        if (!this.dragTarget.parse(parser, StringLookup.lookup("", ""))) {
            this.dragTarget = null;
        }
    }

    private void parseSecondLayer(XmlPullParser parser)
    {
        this.secondLayer = new UnlockLayerLoader(this.sdkContext);
        if (!this.secondLayer.parseUntilEndTag(parser, StringLookup.lookup("", ""))) {
            this.secondLayer = null;
        }
    }

    private void registerParsers()
    {
        this.parserHandlers = new HashMap<>();
        // Each handler is an anonymous callback that forwards the parser to the matching private
        // method and returns null.
        Callback2 firstLayerCallback = new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser)
            {
                SlideUnlockElement.this.parseFirstLayer(parser);
                return null;
            }
        };
        this.parserHandlers.put(StringLookup.lookup("", ""), firstLayerCallback);

        Callback2 secondLayerCallback = new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser)
            {
                SlideUnlockElement.this.parseSecondLayer(parser);
                return null;
            }
        };
        this.parserHandlers.put(StringLookup.lookup("", ""), secondLayerCallback);

        Callback2 thirdLayerCallback = new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser)
            {
                SlideUnlockElement.this.parseThirdLayer(parser);
                return null;
            }
        };
        this.parserHandlers.put(StringLookup.lookup("", ""), thirdLayerCallback);

        Callback2 dragTargetCallback = new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser)
            {
                SlideUnlockElement.this.parseDragTarget(parser);
                return null;
            }
        };
        this.parserHandlers.put(StringLookup.lookup("", ""), dragTargetCallback);

        Callback2 commandCallback = new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser)
            {
                SlideUnlockElement.this.parseCommand(parser);
                return null;
            }
        };
        this.parserHandlers.put(StringLookup.lookup("", ""), commandCallback);

        Callback2 intentCallback = new Callback2<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser parser)
            {
                SlideUnlockElement.this.parseIntentNode(parser);
                return null;
            }
        };
        this.parserHandlers.put(StringLookup.lookup("", ""), intentCallback);
    }

    private void parseThirdLayer(XmlPullParser parser)
    {
        this.thirdLayer = new UnlockLayerLoader(this.sdkContext);
        if (!this.thirdLayer.parseUntilEndTag(parser, StringLookup.lookup("", ""))) {
            this.thirdLayer = null;
        }
    }

    private void parseCommand(XmlPullParser parser)
    {
        this.command = new EventBlock(this.sdkContext);
        if (!this.command.parse(parser, StringLookup.lookup("", ""))) {
            this.command = null;
        }
    }

    /**
     * Dismisses every layer that exists. Any state outside 0 to 2 ends up here, including a reset
     * to -1.
     */
    private void enterStateDefault()
    {
        if (this.firstLayer != null) {
            this.firstLayer.dismiss(true);
        }

        if (this.secondLayer != null) {
            this.secondLayer.dismiss(true);
        }

        if (this.thirdLayer != null) {
            this.thirdLayer.dismiss(true);
        }
    }

    private void enterState0()
    {
        // Shows the first layer only if it is not already visible, then hides the other two. The
        // state-0 resource plays on every entry.
        if (this.firstLayer != null && !this.firstLayer.isShown()) {
            this.firstLayer.show();
        }

        if (this.secondLayer != null) {
            this.secondLayer.dismiss(true);
        }

        if (this.thirdLayer != null) {
            this.thirdLayer.dismiss(true);
        }

        if (this.state0Event != null) {
            this.sdkContext.host.play(this.state0Event, 1.0F, false, false);
        }
    }

    private void enterState1()
    {
        // The other layers are hidden only when the second layer was newly shown. If it was
        // already visible, nothing is shown or hidden, but the state-1 resource still plays.
        if (this.secondLayer != null && !this.secondLayer.isShown()) {
            this.secondLayer.show();

            if (this.firstLayer != null) {
                this.firstLayer.dismiss(true);
            }

            if (this.thirdLayer != null) {
                this.thirdLayer.dismiss(true);
            }
        }

        if (this.state1Event != null) {
            this.sdkContext.host.play(this.state1Event, 1.0F, false, false);
        }
    }

    private void enterState2()
    {
        if (this.thirdLayer != null && !this.thirdLayer.isShown()) {
            this.thirdLayer.show();

            if (this.firstLayer != null) {
                this.firstLayer.dismiss(true);
            }

            if (this.secondLayer != null) {
                // setState assigns the new state only after this method returns, so this.state
                // still holds the previous state here; the argument is false only when the element
                // is coming from state 1.
                this.secondLayer.dismiss(this.state != 1);
            }
        }

        if (this.state2Event != null) {
            this.sdkContext.host.play(this.state2Event, 1.0F, false, false);
        }
    }

    @Override
    public void onAnimationEnd()
    {
        // Called when the slide-back animation finishes; it resets whichever element slideBack
        // passed in.
        this.slideAnimator.reset();
    }

    @Override
    public void onAnimationUpdate(float distance)
    {
        // Maps the distance onto the segment that runs from the touch offset (distance 0) to
        // offset plus the captured delta (distance equal to totalDistance). With a delta of
        // (30,40) the total is 50, so a distance of 25 places the element at offset+(15,20).
        float progress = distance / this.totalDistance;
        float x = this.directionX * progress + this.touchOffsetX;
        float y = this.directionY * progress + this.touchOffsetY;
        this.slideAnimator.updatePosition(x, y, true);
    }

    public void setTouchOffset(float startX, float startY)
    {
        this.touchOffsetX = startX;
        this.touchOffsetY = startY;
    }

    public void slideBack(float velocity, float acceleration, UnlockElement target, float[] springParams)
    {
        // Touch input on the engine is turned off before any branch runs, including the immediate
        // snap-back and zero-distance paths.
        this.sdkContext.touchDisabled = true;

        // A velocity of exactly -1 is treated as "no animation": the target jumps to the touch
        // offset and resets at once.
        if (velocity == -1.0F) {
            target.updatePosition(this.touchOffsetX, this.touchOffsetY, true);
            target.reset();
            return;
        }

        // Velocity is raised to at least 100 and acceleration to at least 10, so an animation
        // started here never uses slower values than these.
        if (velocity < 100.0F) {
            velocity = 100.0F;
        }

        if (acceleration < 10.0F) {
            acceleration = 10.0F;
        }

        this.slideAnimator = target;
        // Euclidean length of the current delta, for example 50 for a delta of (30,40).
        this.totalDistance = (float)Math.sqrt(this.getDeltaX() * this.getDeltaX() + this.getDeltaY() * this.getDeltaY());

        // A zero length would make onAnimationUpdate divide by zero, so the target resets without
        // starting an animation.
        if (this.totalDistance == 0.0F) {
            this.slideAnimator.reset();
            return;
        }

        this.directionX = this.getDeltaX();
        this.directionY = this.getDeltaY();

        SlideAnimation animation = new SlideAnimation();
        animation.start(velocity, acceleration, this.totalDistance, this, springParams);
    }

    public void setPosition(float x, float y, boolean updatePosition)
    {
        // The delta is measured from the touch offset, so setTouchOffset must be called before
        // this for the delta to be meaningful. The drag curve, if present, receives the delta
        // rather than the absolute position.
        this.lastDeltaX = x - this.touchOffsetX;
        this.lastDeltaY = y - this.touchOffsetY;

        if (this.dragTarget != null) {
            this.dragTarget.update(this.lastDeltaX, this.lastDeltaY, updatePosition);
        }
    }

    public void setState(int newState)
    {
        // Re-entering the current state does nothing, so resources do not replay and layers are
        // not toggled again.
        if (this.state == newState) {
            return;
        }

        switch (newState) {
            case 0:
                this.enterState0();
                break;
            case 1:
                this.enterState1();
                break;
            case 2:
                this.enterState2();
                break;
            default:
                this.enterStateDefault();
                break;
        }

        this.state = newState;
    }

    @Override
    public void onValueChanged(String varName, float value)
    {
        // Skips the update until all four expressions exist, since a listener callback can arrive
        // while parse is still constructing them.
        if (this.xExpr != null && this.yExpr != null && this.widthExpr != null && this.heightExpr != null) {
            this.hitBounds.set(this.xExpr.getValue(), this.yExpr.getValue(),
                this.xExpr.getValue() + this.widthExpr.getValue(),
                this.yExpr.getValue() + this.heightExpr.getValue());
        }
    }

    public boolean parse(XmlPullParser parser, String tagName)
    {
        boolean result = false;

        try {
            this.xExpr = new Expression(this.sdkContext, null,
                parser.getAttributeValue(null, StringLookup.lookup("", "")), 0.0F, this, true);

            this.yExpr = new Expression(this.sdkContext, null,
                parser.getAttributeValue(null, StringLookup.lookup("", "")), 0.0F, this, true);

            this.widthExpr = new Expression(this.sdkContext, null,
                parser.getAttributeValue(null, StringLookup.lookup("", "")), 0.0F, this, true);

            this.heightExpr = new Expression(this.sdkContext, null,
                parser.getAttributeValue(null, StringLookup.lookup("", "")), 0.0F, this, true);

            // The rectangle is left=x, top=y, right=x+width, bottom=y+height; for x=10, y=20,
            // width=100, height=50 that gives (10,20,110,70).
            this.hitBounds.set(this.xExpr.getValue(), this.yExpr.getValue(),
                this.xExpr.getValue() + this.widthExpr.getValue(),
                this.yExpr.getValue() + this.heightExpr.getValue());

            this.state0Event = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            if (this.state0Event != null) {
                // The path is prefixed with the engine's layoutPath before being prepared, and
                // setState later plays it under that same prefixed name.
                this.state0Event = this.sdkContext.layoutPath + this.state0Event;
                this.sdkContext.host.prepare(this.state0Event);
            }

            this.state1Event = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            if (this.state1Event != null) {
                this.state1Event = this.sdkContext.layoutPath + this.state1Event;
                this.sdkContext.host.prepare(this.state1Event);
            }

            this.state2Event = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            if (this.state2Event != null) {
                this.state2Event = this.sdkContext.layoutPath + this.state2Event;
                this.sdkContext.host.prepare(this.state2Event);
            }

            int eventType = parser.next();
            // Event codes are XmlPullParser constants: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG. Start tags with no registered handler are skipped.
            while (eventType != 1) {
                switch (eventType) {
                    case 2:
                        Callback2<XmlPullParser, Void> handler = this.parserHandlers.get(parser.getName());
                        if (handler != null) {
                            handler.call(parser);
                        }
                        break;
                    case 3:
                        // Returns true at the first end tag whose name matches tagName. Reaching
                        // the end of the document without it, or any exception, returns false.
                        if (parser.getName().equals(tagName)) {
                            result = true;
                        }
                        break;
                }

                if (result) {
                    return result;
                }

                eventType = parser.next();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    public float getCurrentX()
    {
        // Current position is the expression's base x plus the drag delta, so it follows the drag
        // curve when one exists.
        return this.xExpr.getValue() + this.getDeltaX();
    }

    public boolean contains(float x, float y)
    {
        // Each value is rounded to the nearest integer by adding 0.5 and truncating, and all edges
        // count as inside. A touch at 110.4 becomes 110 and is inside when the right edge is
        // 110.0.
        float px = (int)(x + 0.5F);
        float py = (int)(y + 0.5F);
        float left = (int)(this.hitBounds.left + 0.5F);
        float right = (int)(this.hitBounds.right + 0.5F);
        float top = (int)(this.hitBounds.top + 0.5F);
        float bottom = (int)(this.hitBounds.bottom + 0.5F);

        return px >= left && px <= right && py >= top && py <= bottom;
    }

    public float getCurrentY()
    {
        return this.yExpr.getValue() + this.getDeltaY();
    }

    public float getDeltaX()
    {
        // With a drag curve, the delta is the curve's position minus the base x expression.
        // Otherwise it is the value recorded by setPosition, which is 0 before the first call.
        if (this.dragTarget != null) {
            return this.dragTarget.getPosX() - this.xExpr.getValue();
        }
        return this.lastDeltaX;
    }

    public float getDeltaY()
    {
        if (this.dragTarget != null) {
            return this.dragTarget.getPosY() - this.yExpr.getValue();
        }
        return this.lastDeltaY;
    }

    public int getState()
    {
        return this.state;
    }

    /**
     * Every existing layer receives the same current delta, computed afresh for each call.
     */
    public void updateLayers()
    {
        if (this.firstLayer != null) {
            this.firstLayer.dispatchTouch(this.getDeltaX(), this.getDeltaY());
        }

        if (this.secondLayer != null) {
            this.secondLayer.dispatchTouch(this.getDeltaX(), this.getDeltaY());
        }

        if (this.thirdLayer != null) {
            this.thirdLayer.dispatchTouch(this.getDeltaX(), this.getDeltaY());
        }
    }

    public void triggerUnlock()
    {
        if (this.intent != null) {
            // The activity start is posted to the main looper, and any exception it throws there
            // is caught and printed, so it does not reach the caller.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    try {
                        SlideUnlockElement.this.sdkContext.host.startActivity(SlideUnlockElement.this.intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // The command runs at once on the calling thread, so it may complete before the posted
        // activity start runs.
        if (this.command != null) {
            this.command.execute();
        }
    }
}
