/*
 * Builds a FrameLayout element for the lock-screen engine whose position, size, rotation, alpha
 * and visibility are driven by Expression objects read from XML attributes. parseAttributes
 * creates those expressions and optional drag support; parseUntilTag then reads child animation
 * tags until the element's closing tag, registering each animation with the engine and with this
 * view. Named values later arrive through setNamedValue and are routed through the setters map.
 * Shifts, positions, drag moves and parent-group values are folded into the overridden
 * setTranslation, setRotation, setAlpha and setVisibility methods. Most methods dereference the
 * expressions, so parseAttributes must run first.
 */
package com.zk.adengine.lk_view;

import ZN6hfv.UxhSlYxRhr_2;

import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.AlphaAnimation;
import com.zk.adengine.lk_animation.PointAnimation;
import com.zk.adengine.lk_animation.PositionAnimation;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_animation.SourceAnimation;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.DragListener;
import com.zk.adengine.lk_sdk.interfaces.EventListener2;
import com.zk.adengine.lk_sdk.interfaces.ViewElement;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ExpressionView extends FrameLayout implements Expression.ValueListener, ViewElement, EventListener2 {
    /**
     * Multiplier in the visibility product. It starts at 1 and is replaced by parseAttributes and
     * setActive, so a value of zero hides the view.
     */
    protected float activeValue;
    protected ArrayList<Animation2> animations;
    /**
     * Alpha from setAlphaValue, normalised to the range 0..1. When applied it is combined with
     * extraAlpha, which uses the 0..255 scale.
     */
    protected float baseAlpha;
    /**
     * Integer factor in the visibility product. parseAttributes sets it to 1 only when its
     * attribute is absent.
     */
    protected int baseVisibility;
    protected boolean boundsEnabled;
    /**
     * Rectangle (0, 0, width, height), refreshed from the size expressions by applyXMode and
     * applyYMode.
     */
    protected Rect clipBounds;
    /**
     * View position when the previous drag ended; onDrag measures the new position from here.
     */
    protected float dragStartX;
    protected float dragStartY;
    protected DragListener dragListener;
    protected LockScreenEngine engine;
    /**
     * Second alpha factor on the 0..255 scale. The constructor sets it to 255 so that, by default,
     * it leaves baseAlpha unchanged.
     */
    protected float extraAlpha;
    protected float extraRotation;
    protected float extraRotationX;
    protected float extraRotationY;
    protected float maxX;
    protected float maxY;
    /**
     * Becomes true on the first onMeasure; remeasure does nothing until then.
     */
    protected boolean measured;
    protected float minX;
    protected float minY;
    protected String name;
    /**
     * Subtracted from every X translation; applyXMode derives it from xMode.
     */
    protected float offsetX;
    protected float offsetY;
    protected ContainerView2 parentGroup;
    /**
     * Added to every X translation; setPosition and drag moves write it.
     */
    protected float positionX;
    protected float positionY;
    /**
     * Added to every X translation; setShift writes it.
     */
    protected float shiftX;
    protected float shiftY;
    /**
     * Maps an XML tag name to a factory that builds the matching animation bound to this view.
     */
    private HashMap<String, Callback2<String, Animation2>> animationFactories;
    /**
     * Maps a value name to the callback that applies it. The constructor fills it, and
     * setNamedValue reads it.
     */
    private HashMap<String, Callback2<Float, Void>> setters;
    protected Expression alphaExpression;
    protected Expression heightExpression;
    protected Expression rotationExpression;
    protected Expression rotationXExpression;
    protected Expression rotationYExpression;
    protected Expression visibilityExpression;
    protected Expression widthExpression;
    protected Expression xExpression;
    protected Expression xOffsetExpression;
    protected Expression yExpression;
    protected Expression yOffsetExpression;
    /**
     * Last visibility value requested. setActive reuses it, and toggleVisibility flips it.
     */
    protected float visibilityValue;

    protected String xMode;
    protected String yMode;
    /**
     * Touch point that drag deltas are measured from. It starts at 0 and is updated when each drag
     * ends.
     */
    protected float touchDownX;
    protected float touchDownY;

    /**
     * The tables must be built before any named value or animation tag reaches this view, which is
     * why both are filled here.
     */
    public ExpressionView(LockScreenEngine engine) {
        super(engine.context);
        this.engine = engine;
        this.animations = new ArrayList<>();
        this.clipBounds = new Rect();
        this.extraAlpha = 255.0F;
        this.activeValue = 1.0F;

        this.registerSetters();
        this.registerAnimationFactories();
        // FrameLayout normally skips drawing; clearing that flag makes onDraw run for subclasses.
        this.setWillNotDraw(false);
    }

    /**
     * Returns null when no factory matches the tag. Otherwise it returns the created animation
     * even if its parse failed, but only a successfully parsed animation is registered with the
     * engine and kept in the list.
     */
    private Animation2 parseAnimation(XmlPullParser xmlPullParser) {
        String name = xmlPullParser.getName();
        Animation2 animation = name != null && this.animationFactories.get(name) != null ?
                animationFactories.get(name).apply(name) : null;
        if (animation != null && animation.parse(xmlPullParser)) {
            // Synchronized on this view, like the play, reset and stop loops, so the list is not
            // changed while it is being iterated.
            synchronized (this) {
                this.engine.addAnimation(animation);
                this.animations.add(animation);
            }
        }
        return animation;
    }

    /**
     * Input is clamped to 0..255 and then normalised. For example, 128 gives baseAlpha 0.502; with
     * extraAlpha 255 the call is setAlpha(0.502), which the override then scales by the parent
     * group's alpha.
     */
    private void setAlphaValue(float value) {
        if (value < 0.0F) {
            value = 0.0F;
        } else if (value > 255.0F) {
            value = 255.0F;
        }

        this.baseAlpha = value / 255.0F;
        this.setAlpha(this.baseAlpha * this.extraAlpha / 255.0F);
    }

    /**
     * Zero detaches the drag listener from the engine's element list and snaps the view back to
     * position (0, 0). Any other value re-adds the listener, and the contains check keeps it from
     * being listed twice.
     */
    private void updateTouchRegistration(float f) {
        if (f == 0.0F) {
            this.engine.elements.remove(this.dragListener);
            this.setPosition(0.0F, 0.0F);
        } else if (!this.engine.elements.contains(this.dragListener)) {
            this.engine.elements.add(this.dragListener);
        }
    }

    /**
     * Picks the Y offset by mode and reapplies the Y expression, so the new offset is subtracted
     * at once. It then mirrors the value into an engine variable, divided by engine.scale, and
     * refreshes the clip rectangle and layout. For example, with a halving mode a value of 200
     * gives offsetY 100.
     */
    private void applyYMode(float f) {
        if (this.yMode != null) {
            // the mode decides how much of the value is taken off the y position
            this.offsetY = new Callback2<Float, Float>() {
                @Override
                public Float apply(Float value) {
                    return ExpressionView.this.yMode.equals(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? value / 2.0F : (ExpressionView.this.yMode.equals(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? 0.0F : value);
                }
            }.apply(f);
            this.setTranslationY(this.yExpression.evaluate());
            // The offset is pushed into yOffsetExpression only when that expression exists and has
            // no converter.
            if (!(this.yOffsetExpression == null || this.yOffsetExpression.converter != null)) {
                this.yOffsetExpression.setValue(this.offsetY);
            }
        }
        if (this.name != null) {
            // These two subclasses also publish the value under a second variable key.
            if (this instanceof BrushImageView || this instanceof DigitView) {
                engine.setVariable(this.name + UxhSlYxRhr_2.UxhSlYxRhr("", ""), "" + f / this.engine.scale);
            }
            engine.setVariable(this.name + UxhSlYxRhr_2.UxhSlYxRhr("", ""), "" + f / this.engine.scale);
        }
        // Both size expressions are needed to rebuild the clip rectangle; after that the view is
        // re-measured and redrawn.
        if (!(this.widthExpression == null || this.heightExpression == null)) {
            this.clipBounds.set(0, 0, (int) this.widthExpression.evaluate(), (int) this.heightExpression.evaluate());
            this.remeasure();
            this.invalidate();
        }
    }

    /**
     * Drag support is created only when the enabling attribute evaluates to non-zero. An optional
     * bounds attribute is split into minX, minY, maxX and maxY, in that order. It must yield at
     * least four numeric parts, or the indexing or Float.parseFloat throws. The listener is added
     * to the engine's element list straight away.
     */
    private void parseDragBounds(XmlPullParser xmlPullParser) {
        String attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), attributeValue, 0.0F, this, false).evaluate() != 0.0F) {
            String attributeValue2 = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (attributeValue2 != null) {
                this.boundsEnabled = true;
                String[] split = attributeValue2.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                this.minX = Float.parseFloat(split[0]);
                this.minY = Float.parseFloat(split[1]);
                this.maxX = Float.parseFloat(split[2]);
                this.maxY = Float.parseFloat(split[3]);
            }
            this.dragListener = new DragListener() {

                @Override
                public boolean canDrag() {
                    return false;
                }

                // Hit test against the box from the current translation, sized by the width and
                // height expressions. Comparisons are strict, so a touch exactly on an edge is
                // rejected.
                @Override
                public boolean acceptsTouch(float touchX, float touchY) {
                    return touchX > ExpressionView.this.getTranslationX() &&
                            touchX < ExpressionView.this.getTranslationX() + ExpressionView.this.widthExpression.evaluate() &&
                            touchY > ExpressionView.this.getTranslationY() &&
                            touchY < ExpressionView.this.getTranslationY() + ExpressionView.this.heightExpression.evaluate();
                }

                @Override
                public void onDragStart() {
                }

                // New position = drag start + (touch − touch-down), clamped when bounds are on.
                // For example, dragStartX 10, touchDownX 50 and touchX 80 give 40, and with maxX
                // 30 the result becomes 30.
                @Override
                public void onDrag(float touchX, float touchY) {
                    float x = ExpressionView.this.dragStartX + touchX - ExpressionView.this.touchDownX;
                    float y = ExpressionView.this.dragStartY + touchY - ExpressionView.this.touchDownY;

                    if (ExpressionView.this.boundsEnabled) {
                        if (x < ExpressionView.this.minX) {
                            x = ExpressionView.this.minX;
                        }
                        if (x > ExpressionView.this.maxX) {
                            x = ExpressionView.this.maxX;
                        }
                        if (y < ExpressionView.this.minY) {
                            y = ExpressionView.this.minY;
                        }
                        if (y > ExpressionView.this.maxY) {
                            y = ExpressionView.this.maxY;
                        }
                    }

                    ExpressionView.this.setPosition(x, y);
                }

                // Makes the next drag continue from where this one ended, using the end touch as
                // its new reference point.
                @Override
                public void onDragEnd(float touchX, float touchY) {
                    ExpressionView.this.dragStartX = ExpressionView.this.positionX;
                    ExpressionView.this.dragStartY = ExpressionView.this.positionY;
                    ExpressionView.this.touchDownX = touchX;
                    ExpressionView.this.touchDownY = touchY;
                }

                @Override
                public void onMove(float touchX, float touchY) {
                }

                @Override
                public void onPress(float touchX, float touchY) {
                }

                @Override
                public void onRelease() {
                }
            };
            this.engine.elements.add(this.dragListener);
        }
    }

    /**
     * Stores the value so setActive and toggleVisibility can reapply it, then runs the visibility
     * product.
     */
    private void setVisibilityValue(float f) {
        this.visibilityValue = f;
        this.setVisibility(f);
    }

    /**
     * Same flow as applyYMode, applied to the X axis: mode-derived offsetX, reapplied X
     * expression, optional push into xOffsetExpression, engine variables scaled by engine.scale,
     * then clip rectangle and layout refresh.
     */
    private void applyXMode(float f) {
        if (this.xMode != null) {
            // the mode decides how much of the value is taken off the x position
            this.offsetX = new Callback2<Float, Float>() {
                @Override
                public Float apply(Float value) {
                    return ExpressionView.this.xMode.equals(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? value / 2.0F : (ExpressionView.this.xMode.equals(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? 0.0F : value);
                }
            }.apply(f);
            this.setTranslationX(this.xExpression.evaluate());
            if (!(this.xOffsetExpression == null || this.xOffsetExpression.converter != null)) {
                this.xOffsetExpression.setValue(this.offsetX);
            }
        }
        if (this.name != null) {
            if (this instanceof BrushImageView || this instanceof DigitView) {
                this.engine.setVariable(this.name + UxhSlYxRhr_2.UxhSlYxRhr("", ""), "" + f / this.engine.scale);
            }
            this.engine.setVariable(this.name + UxhSlYxRhr_2.UxhSlYxRhr("", ""), "" + f / this.engine.scale);
        }
        if (!(this.widthExpression == null || this.heightExpression == null)) {
            this.clipBounds.set(0, 0, (int) this.widthExpression.evaluate(), (int) this.heightExpression.evaluate());
            this.remeasure();
            this.invalidate();
        }
    }

    /**
     * Publishes the resulting view translation, which includes offset, shift, position and parent
     * terms, not the raw input. It is divided by engine.scale.
     */
    private void applyTranslationX(float value) {
        setTranslationX(value);
        if (name != null) {
            engine.setVariable(name + UxhSlYxRhr_2.UxhSlYxRhr("", ""), "" + getTranslationX() / engine.scale);
        }
    }

    private void applyTranslationY(float value) {
        setTranslationY(value);
        if (name != null) {
            engine.setVariable(name + UxhSlYxRhr_2.UxhSlYxRhr("", ""), "" + getTranslationY() / engine.scale);
        }
    }

    /**
     * False when no parent group is set, so callers fall back to this view's own size expressions.
     */
    private boolean isParentActive() {
        return parentGroup != null && parentGroup.isActive();
    }

    /**
     * Each entry adapts a named float to one property setter. The rotation entries add the
     * matching extra rotation, so extra rotations survive updates from expressions.
     */
    private void registerSetters() {
        setters = new HashMap<>();
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.applyTranslationX(value);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.applyTranslationY(value);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.applyXMode(value);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.applyYMode(value);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.setPivotX(value);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.setPivotY(value);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.setRotation(value + ExpressionView.this.extraRotation);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.setRotationX(value + ExpressionView.this.extraRotationX);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.setRotationY(value + ExpressionView.this.extraRotationY);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.setAlphaValue(value);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.setVisibilityValue(value);
                return null;
            }

        });
        setters.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<Float, Void>() {
            @Override
            public Void apply(Float value) {
                ExpressionView.this.updateTouchRegistration(value);
                return null;
            }

        });
    }

    /**
     * The factory for the last entry casts this view to BrushImageView, so its tag can only be
     * built on that subclass.
     */
    private void registerAnimationFactories() {
        animationFactories = new HashMap<>();
        animationFactories.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<String, Animation2>() {
            @Override
            public Animation2 apply(String str) {
                return new PositionAnimation(ExpressionView.this);
            }

        });
        animationFactories.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<String, Animation2>() {
            @Override
            public Animation2 apply(String str) {
                return new AlphaAnimation(ExpressionView.this);
            }

        });
        animationFactories.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<String, Animation2>() {
            @Override
            public Animation2 apply(String str) {
                return new PointAnimation(ExpressionView.this);
            }

        });
        animationFactories.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<String, Animation2>() {
            @Override
            public Animation2 apply(String str) {
                return new RotationAnimation(ExpressionView.this);
            }

        });
        animationFactories.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Callback2<String, Animation2>() {
            @Override
            public Animation2 apply(String str) {
                return new SourceAnimation((BrushImageView) ExpressionView.this);
            }

        });
    }

    /**
     * Writes directly into the size expressions, so parseAttributes must have run first.
     */
    public void setSize(int width, int height) {
        this.widthExpression.setValue(width);
        this.heightExpression.setValue(height);
    }

    @Override
    public void dispatchEvent(String str) {
        if (str.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            this.playAnimations();
        } else if (str.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            this.stopAnimations();
        }
    }

    @Override
    public void setNamedValue(String name, float f) {
        if (name != null) {
            if (this.setters.get(name) != null) {
                this.setters.get(name).apply(f);
            }
        }
    }

    @Override
    public void setShift(float dx, float dy) {
        this.shiftX = dx;
        this.shiftY = dy;
        this.setTranslationX(this.xExpression.evaluate());
        this.setTranslationY(this.yExpression.evaluate());
    }

    @Override
    public void applyNamedProperty(String name) {
        if (name.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            this.setTranslationX(this.xExpression.evaluate());
        } else if (name.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            this.setTranslationY(this.yExpression.evaluate());
        } else if (name.equals(this.resolveExpression(this.alphaExpression, UxhSlYxRhr_2.UxhSlYxRhr("", "")))) {
            this.setAlpha(this.baseAlpha * this.extraAlpha / 255.0F);
        } else if (name.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            this.setRotation(this.rotationExpression.evaluate() + this.extraRotation);
        } else if (name.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            this.setRotationX(this.rotationXExpression.evaluate() + this.extraRotationX);
        } else if (name.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            this.setRotationY(this.rotationYExpression.evaluate() + this.extraRotationY);
        } else if (name.equals(this.resolveExpression(this.visibilityExpression, UxhSlYxRhr_2.UxhSlYxRhr("", "")))) {
            this.setVisibility(this.visibilityValue);
        }
    }

    @Override
    public void onNamedEvent(String str) {

    }

    /**
     * Reads each property attribute into an Expression, trying a second attribute name when the
     * first is missing for size, offset and rotation. Defaults are 0, except 255 for alpha and 1
     * for active and visibility. The active value is evaluated once here rather than tracked.
     * Always returns true.
     */
    protected boolean parseAttributes(XmlPullParser xmlPullParser) {
        this.name = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        this.xExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", "")), 0.0F, this, true);
        this.yExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", "")), 0.0F, this, true);
        this.xMode = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        this.yMode = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        String attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (attributeValue == null) {
            attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        // The size expressions are created without a listener and then get this view added
        // afterwards.
        this.widthExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), attributeValue, 0.0F, null, true);
        this.widthExpression.addListener(this);
        attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (attributeValue == null) {
            attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        this.heightExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), attributeValue, 0.0F, null, true);
        this.heightExpression.addListener(this);
        attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (attributeValue == null) {
            attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        this.xOffsetExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), attributeValue, 0.0F, this, true);
        attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (attributeValue == null) {
            attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        this.yOffsetExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), attributeValue, 0.0F, this, true);
        attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (attributeValue == null) {
            attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        this.rotationExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), attributeValue, 0.0F, this, false);
        attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (attributeValue == null) {
            attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        this.rotationXExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), attributeValue, 0.0F, this, false);
        attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (attributeValue == null) {
            attributeValue = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        this.rotationYExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), attributeValue, 0.0F, this, false);
        this.alphaExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", "")), 255.0F, this, false);
        String attributeValue2 = xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (attributeValue2 == null) {
            this.baseVisibility = 1;
        }
        this.activeValue = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", "")), 1.0F, null, false).evaluate();
        this.visibilityExpression = new Expression(this.engine, UxhSlYxRhr_2.UxhSlYxRhr("", ""), xmlPullParser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", "")), 1.0f, this, false);
        this.parseDragBounds(xmlPullParser);
        return true;
    }

    @Override
    public void setScaleFactor(float dx, float dy) {
        try {
            this.setScaleX(dx / this.widthExpression.evaluate());
            this.setScaleY(dy / this.heightExpression.evaluate());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void playAnimations() {
        synchronized (this) {
            for (Animation2 animation : animations) {
                animation.play();
            }
        }
    }

    @Override
    public void startAnimations() {
        synchronized (this) {
            for (Animation2 animation : animations) {
                animation.reset();
            }
        }
    }

    @Override
    public void toggleVisibility(String str) {
        if (!str.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            if (!str.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                if (str.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                    if (this.visibilityValue != 1.0F) {
                        this.visibilityValue = 1.0F;
                    } else {
                        this.visibilityValue = 0.0F;
                    }
                }
            } else {
                this.visibilityValue = 0.0F;
            }
        } else {
            this.visibilityValue = 1.0F;
        }
        this.setVisibility(this.visibilityValue);
    }

    /**
     * Consumes child tags until the closing tag named str. Animation tags are parsed and skipped.
     * One other start tag also ends the scan and plays the animations if the view is visible;
     * another ends it without playing. Reaching the end of the document, or any Throwable, returns
     * false.
     */
    protected boolean parseUntilTag(XmlPullParser xmlPullParser, String str) {
        try {
            while (true) {
                int next = xmlPullParser.next();

                if (next == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (next == XmlPullParser.START_TAG) {
                    if (this.parseAnimation(xmlPullParser) != null) {
                        continue;
                    } else if (xmlPullParser.getName().equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                        if (this.getVisibility() == VISIBLE) {
                            this.playAnimations();
                        }
                        return true;
                    } else if (xmlPullParser.getName().equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                        return true;
                    }
                } else if (next == XmlPullParser.END_TAG && xmlPullParser.getName().equals(str)) {

                    if (this.getVisibility() == VISIBLE) {
                        this.playAnimations();
                    }
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void stopAnimations() {
        synchronized (this) {
            for (Animation2 animation : animations) {
                animation.stop();
            }
        }
    }

    @Override
    public void setPosition(float dx, float dy) {
        this.positionX = dx;
        this.positionY = dy;
        this.setTranslationX(this.xExpression.evaluate());
        this.setTranslationY(this.yExpression.evaluate());
    }

    @Override
    public LockScreenEngine getEngineUtil() {
        return this.engine;
    }

    /**
     * Returns 0 before parseAttributes has created the expression; the same holds for the other
     * value getters.
     */
    public float getHeightValue() {
        if (this.heightExpression != null) {
            return this.heightExpression.evaluate();
        }
        return 0.0f;
    }

    @Override
    public String getName() {
        return name;
    }

    public ContainerView2 getParentGroup() {
        return parentGroup;
    }

    public float getWidthValue() {
        if (this.widthExpression != null) {
            return this.widthExpression.evaluate();
        }
        return 0.0f;
    }

    public float getXValue() {
        if (this.xExpression != null) {
            return this.xExpression.evaluate();
        }
        return 0.0f;
    }

    public float getYValue() {
        if (this.yExpression != null) {
            return this.yExpression.evaluate();
        }
        return 0.0f;
    }

    protected boolean usesOwnSize() {
        return false;
    }

    /**
     * Runs only after the first onMeasure. It forces an exact measure with either the parent
     * group's size or the expressions' size, then lays out at (0, 0). The parent branch needs
     * parentGroup to be set.
     */
    protected void remeasure() {
        if (this.measured) {
            int makeMeasureSpec;
            float h;
            if (this.usesOwnSize() || this.isParentActive()) {
                makeMeasureSpec = MeasureSpec.makeMeasureSpec((int) this.parentGroup.getWidth(), MeasureSpec.EXACTLY);
                h = this.parentGroup.getHeight();
            } else {
                makeMeasureSpec = MeasureSpec.makeMeasureSpec((int) this.widthExpression.evaluate(), MeasureSpec.EXACTLY);
                h = this.heightExpression.evaluate();
            }
            this.forceLayout();
            this.measure(makeMeasureSpec, MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.EXACTLY));
            this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int makeMeasureSpec;
        float h;

        if (this.usesOwnSize() || this.isParentActive()) {
            makeMeasureSpec = MeasureSpec.makeMeasureSpec((int) this.parentGroup.getWidth(), MeasureSpec.EXACTLY);
            h = this.parentGroup.getHeight();
        } else {
            makeMeasureSpec = MeasureSpec.makeMeasureSpec((int) this.widthExpression.evaluate(), MeasureSpec.EXACTLY);
            h = this.heightExpression.evaluate();
        }

        super.onMeasure(makeMeasureSpec, MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.EXACTLY));
        this.measured = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void setActive(float active) {
        this.activeValue = active;
        this.setVisibility(this.visibilityValue);
    }

    @Override
    public void setAlpha(float f) {
        super.setAlpha(f * (this.parentGroup != null ? this.parentGroup.getAlpha() : 255.0F) / 255.0F);
    }

    @Override
    public void setExtraAlpha(float f) {
        this.extraAlpha = f;
        this.setAlpha(this.baseAlpha * f / 255.0F);
    }

    @Override
    public void setExtraRotation(float f) {
        this.extraRotation = f;
        this.setRotation(this.rotationExpression.evaluate() + f);
    }

    @Override
    public void setExtraRotationX(float f) {
        this.extraRotationX = f;
        this.setRotationX(this.rotationXExpression.evaluate() + f);
    }

    @Override
    public void setExtraRotationY(float f) {
        this.extraRotationY = f;
        this.setRotationY(this.rotationYExpression.evaluate() + f);
    }

    /**
     * Registers this view as a listener on the container as well as storing it.
     */
    public void setParentGroup(ContainerView2 containerView2) {
        this.parentGroup = containerView2;
        containerView2.addListener(this);
    }

    @Override
    public void setRotation(float rotation) {
        // Adds the value returned by parentGroup.getX(), or 0 when there is no parent.
        super.setRotation(rotation + (this.parentGroup != null ? this.parentGroup.getX() : 0.0f));
    }

    @Override
    public void setRotationX(float rotationX) {
        // Adds the value returned by parentGroup.getY(), or 0 when there is no parent.
        super.setRotationX(rotationX + (this.parentGroup != null ? this.parentGroup.getY() : 0.0f));
    }

    @Override
    public void setRotationY(float rotationY) {
        // Adds the parent group's rotation, or 0 when there is no parent.
        super.setRotationY(rotationY + (this.parentGroup != null ? this.parentGroup.getRotation() : 0.0f));
    }

    public void setSource(String str) {
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX((translationX - this.offsetX + this.shiftX + this.positionX) + (this.parentGroup != null ? this.parentGroup.getTranslateX() : 0.0f));
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY((translationY - this.offsetY + this.shiftY + this.positionY) + (this.parentGroup != null ? this.parentGroup.getTranslateY() : 0.0f));
    }

    @Override
    public void setVisibility(final float value) {
        // the view is shown only while every visibility factor is non-zero
        if (Thread.currentThread() == this.engine.mainThread) {
            if ((((float) this.baseVisibility) * value * this.activeValue) * (this.parentGroup != null ? this.parentGroup.getScale() : 1.0F) == 0.0F) {
                super.setVisibility(INVISIBLE);
                this.stopAnimations();
                if (this.name == null)
                    return;
                engine.setVariable(this.name + UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            } else {
                super.setVisibility(VISIBLE);
                this.playAnimations();
                if (this.name == null)
                    return;
                engine.setVariable(this.name + UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
        } else {
            this.engine.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if ((((float) ExpressionView.this.baseVisibility) * value * ExpressionView.this.activeValue) * (ExpressionView.this.parentGroup != null ? ExpressionView.this.parentGroup.getScale() : 1.0F) == 0.0F) {
                        ExpressionView.super.setVisibility(INVISIBLE);
                        ExpressionView.this.stopAnimations();
                        if (ExpressionView.this.name == null)
                            return;
                        ExpressionView.this.engine.setVariable(ExpressionView.this.name + UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    } else {
                        ExpressionView.super.setVisibility(VISIBLE);
                        ExpressionView.this.playAnimations();
                        if (ExpressionView.this.name == null)
                            return;
                        ExpressionView.this.engine.setVariable(ExpressionView.this.name + UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    }
                }
            });
        }
    }

    /**
     * Returns the expression's source text, or defaultValue when the expression is null.
     */
    public String resolveExpression(Expression expr, String defaultValue) {
        if (expr != null) {
            return expr.text;
        }
        return defaultValue;
    }
}
