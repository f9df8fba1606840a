/*
 * Drives a drag-to-unlock gesture: touch moves a dragged SlideUnlockElement (activeTween), and the
 * target elements in tweens react when it lies over them. The constructor registers the instance
 * in context.unlockItems. parseChildren then reads attributes, binds the named variables and
 * builds the elements, and only at the closing tag does it subscribe to the range and trigger
 * expressions, so touch callbacks need a finished parse. The touch callbacks move and hit-test
 * activeTween and call slideBack, while onEvent and onStateEvent move every element to one state.
 * By the code's use, state is 1 while touched, 2 over a target, 3 unlocked and 0 after reset.
 */
package com.zk.adengine.lk_unlock;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.DragListener;
import com.zk.adengine.lk_sdk.interfaces.EventListener2;
import com.zk.adengine.lk_variable.Variable;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class UnlockElement implements Expression.ValueListener, EventListener2, DragListener
{

    /**
     * Drop targets; each is hit-tested against the dragged element in onPress.
     */
    protected ArrayList<SlideUnlockElement> tweens;
    protected SlideUnlockElement activeTween;
    protected String name;
    protected float[] coefficients;
    protected Expression targetX, targetY, rangeExpression, triggerExpression;
    protected LockScreenEngine context;
    /**
     * Starts at -1 so that the first setState with any real value passes the equality check.
     */
    protected int state;
    /**
     * These stay null unless the element has a name attribute; every write is guarded by name !=
     * null.
     */
    protected Variable xVariable, yVariable, stateVariable, distanceVariable;

    /**
     * Bound to the main looper, so the delayed slide-back in onTouchUp runs on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected SlideUnlockElement touchedItem;
    protected boolean touched;

    public UnlockElement(LockScreenEngine c)
    {
        context = c;
        tweens = new ArrayList<SlideUnlockElement>();
        state = -1;
        context.unlockItems.add(this);
    }

    private void notifyFinished()
    {
        context.onUnlockChanged(this);
    }

    private void setStateByProgress(float progress)
    {
        // Only a progress of exactly 1 maps to state 0; any other value, including 0, maps to 3.
        int state = progress == 1 ? 0 : 3;
        // Assigning the field first makes the final setState call return at its equality check, so
        // stateVariable is not written on this path.
        this.state = state;
        activeTween.setState(state);
        for(SlideUnlockElement e : tweens)
            e.setState(state);
        if(name != null)
            context.setVariable(name + StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        setState(state);
    }

    private void parseAttributes(XmlPullParser attrs)
    {
        try
        {
            bindVariables(attrs);

            targetX = new Expression(context, null, attrs.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, true);
            targetY = new Expression(context, null, attrs.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, true);
            // The range expression defaults to 1 and the others to 0.
            rangeExpression = new Expression(context, null, attrs.getAttributeValue(null, StringLookup.lookup("", "")), 1, null, false);
            triggerExpression = new Expression(context, StringLookup.lookup("", ""), attrs.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, false);
            String coeffStr = attrs.getAttributeValue(null, StringLookup.lookup("", ""));
            // Without this attribute coefficients stays null, and null is what slideBack receives.
            if (coeffStr != null) {
                String[] coeffs = coeffStr.split(StringLookup.lookup("", ""));
                coefficients = new float[coeffs.length];
                int s = coeffs.length;
                for (int i = 0; i < s; i++)
                    coefficients[i] = Float.parseFloat(coeffs[i]);
            }
        }
        catch(Throwable t)
        {
            // Any failure, such as a coefficient that Float.parseFloat rejects, stops reading here
            // and leaves later fields unset.
            t.printStackTrace();
        }
    }

    private void bindVariables(XmlPullParser attrs)
    {
        name = attrs.getAttributeValue(null, StringLookup.lookup("", ""));
        if(name != null)
        {
            // Each variable is looked up first and created only when absent, so elements sharing a
            // name share the same four variables.
            xVariable = context.variables.getVariable(name + StringLookup.lookup("", ""));
            if(xVariable == null)
            {
                xVariable = new Variable(context, name + StringLookup.lookup("", ""));
                context.variables.addVariable(xVariable);
            }
            yVariable = context.variables.getVariable(name + StringLookup.lookup("", ""));
            if(yVariable == null)
            {
                yVariable = new Variable(context, name + StringLookup.lookup("", ""));
                context.variables.addVariable(yVariable);
            }
            distanceVariable = context.variables.getVariable(name + StringLookup.lookup("", ""));
            if(distanceVariable == null)
            {
                distanceVariable = new Variable(context, name + StringLookup.lookup("", ""));
                context.variables.addVariable(distanceVariable);
            }
            stateVariable = context.variables.getVariable(name + StringLookup.lookup("", ""));
            if(stateVariable == null)
            {
                stateVariable = new Variable(context, name + StringLookup.lookup("", ""));
                context.variables.addVariable(stateVariable);
            }
        }
    }

    /**
     * Returns the expression's source text, not its value, so trigger events are matched against
     * what was written in the attribute.
     */
    public String valueOrDefault(Expression exp, String def)
    {
        if(exp != null)
            return exp.text;
        return def;
    }

    @Override
    public void onPress(float x, float y)
    {
        // Hit-testing below uses the dragged element's position after this move, not the raw touch
        // point.
        updatePosition(x, y, false);
        touched = false;
        touchedItem = null;
        for (SlideUnlockElement e : tweens)
        {
            // Every target containing that point goes to state 2 and the rest go to 1; if several
            // contain it, the last one in list order becomes touchedItem.
            if (e.contains(activeTween.getCurrentX(), activeTween.getCurrentY()))
            {
                touched = true;
                touchedItem = e;
                e.setState(2);
            }
            else
            {
                e.setState(1);
            }
        }
        if (touched)
        {
            // The vibration fires only on the transition into state 2, not on every move while
            // over a target.
            if (activeTween.getState() != 2)
            {
                activeTween.setState(2);
                setState(2);
                context.vibrate(50);
            }
        }
        else if (activeTween.getState() != 1)
        {
            activeTween.setState(1);
            setState(1);
        }
    }

    public void updatePosition(float x, float y, boolean r)
    {
        activeTween.setPosition(x, y, r);
        activeTween.updateLayers();
        if (name != null)
        {
            // Deltas are divided by context.scale and stored as strings; a delta of (30, 40) at
            // scale 2 gives 15, 20 and a distance of 25.
            xVariable.setValue(activeTween.getDeltaX() / context.scale + "");
            yVariable.setValue(activeTween.getDeltaY() / context.scale + "");
            distanceVariable.setValue(Math.sqrt(activeTween.getDeltaX() * activeTween.getDeltaX() + activeTween.getDeltaY() * activeTween.getDeltaY()) / context.scale + "");
        }

    }

    protected void setState(int state)
    {
        // Repeated values are ignored, and state 3 is kept in the field but never copied to
        // stateVariable.
        if (this.state == state)
            return;
        this.state = state;
        if(name != null && state < 3)
            stateVariable.setValue(state + "");
    }

    @Override
    public void onTextChanged(String text)
    {
    }

    @Override
    public void onEvent(String event, float state)
    {
        // A null event carries a progress value for setStateByProgress; named events matter only
        // when they match the trigger text.
        if(event == null)
        {
            setStateByProgress(state);
        }
        else if(valueOrDefault(triggerExpression, StringLookup.lookup("", "")).equals(event))
        {
            notifyFinished();
        }
    }

    public boolean parseChildren(XmlPullParser parser, String endTag)
    {
        parseAttributes(parser);

        try {
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(StringLookup.lookup("", "")))
                        {
                            activeTween = new SlideUnlockElement(context);
                            // A failing child parse aborts the whole element, and a second tag of
                            // the dragged kind replaces the earlier activeTween.
                            if (!activeTween.parse(parser, StringLookup.lookup("", "")))
                                return false;
                        }
                        else if (parser.getName().equals(StringLookup.lookup("", "")))
                        {
                            SlideUnlockElement child = new SlideUnlockElement(context);
                            if (!child.parse(parser, StringLookup.lookup("", "")))
                                return false;
                            tweens.add(child);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Listeners are attached only here, so expression changes during parsing
                        // never reach this object.
                        if (parser.getName().equals(endTag))
                        {
                            //with a single target element, the dragged element takes over its drag target
                            if(tweens.size() == 1)
                                activeTween.dragTarget = tweens.get(0).dragTarget;
                            //bind state change
                            rangeExpression.addListener(this);
                            triggerExpression.addListener(this);
                            return true;
                        }
                }
                event = parser.next();
            }
        }
        catch (Throwable t)
        {
            // Errors are printed and reported as false, as is reaching the document end before the
            // closing tag.
            t.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isUnlocked()
    {
        // Only state 3 counts as unlocked; isHit uses the same test to stop taking touches.
        return state == 3;
    }

    @Override
    public void onCancel()
    {

    }

    @Override
    public void onHold(float x, float y)
    {
        // A hold sends the element back toward the current values of the target expressions.
        activeTween.slideBack(targetX.evaluate(), targetY.evaluate(), this, coefficients);
    }

    @Override
    public void onStateChanged(String state)
    {
        onStateEvent(state);
    }

    public void reset()
    {
        // Touch is re-enabled even when the element stays unlocked; only an element that is not
        // unlocked returns to state 0.
        context.touchDisabled = false;
        if (state != 3)
        {
            activeTween.setState(0);
            for(SlideUnlockElement e : tweens)
                e.setState(0);
            setState(0);
        }
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public boolean isHit(float x, float y)
    {
        //if it's done, no need to catch events
        if(state == 3)
            return false;
        // Before unlocking, a touch counts only if it lands on the dragged element.
        return activeTween.contains(x, y);
    }

    @Override
    public void onTouchUp(float x, float y)
    {
        // A release over a target asks that target to unlock, while a release elsewhere only
        // vibrates.
        if (touched)
            touchedItem.triggerUnlock();
        else
            context.vibrate(50);
        // In state 2 the slide-back is posted 100 ms later with -1 and 0 in place of the target
        // coordinates; otherwise it starts at once toward the targets.
        if (state == 2)
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    activeTween.slideBack(-1, 0, UnlockElement.this, coefficients);
                }
            }, 100);
        else
            activeTween.slideBack(targetX.evaluate(), targetY.evaluate(), this, coefficients);
    }

    public boolean isComplete()
    {
        // Exact float comparison: the trigger counts as complete only when it evaluates to 1.0.
        return triggerExpression.evaluate() == 1;
    }

    @Override
    public void onStateEvent(String state)
    {
        // The first two recognized states force every element to 0 or 3 and set a named variable;
        // the third switches between those two.
        if(state.equals(StringLookup.lookup("", "")))
        {
            activeTween.setState(0);
            for(SlideUnlockElement e : tweens)
                e.setState(0);
            if(name != null)
            {
                context.setVariable(name + StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
            setState(0);
        }
        else if(state.equals(StringLookup.lookup("", "")))
        {
            activeTween.setState(3);
            for(SlideUnlockElement e : tweens)
                e.setState(3);
            if(name != null)
            {
                context.setVariable(name + StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
            setState(3);
        }
        else if(state.equals(StringLookup.lookup("", "")))
        {
            // Trace: state 0 sends progress 0, which setStateByProgress maps to 3; any other state
            // sends 1, which maps to 0.
            onEvent(null, this.state == 0?0:1);
        }
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public void onTouchDown(float x, float y)
    {
        // Touching down puts the dragged element and every target into state 1 before the touch
        // offset is handed to the dragged element.
        activeTween.setState(1);
        for (SlideUnlockElement e : tweens)
            e.setState(1);
        setState(1);
        activeTween.setTouchOffset(x, y);
        context.vibrate(50);
    }
}
