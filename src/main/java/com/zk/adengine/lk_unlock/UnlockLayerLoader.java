/*
 * Builds a group of lock-screen view elements from an XML stream, then shows them, hides them and
 * passes touches to them as one unit. parseUntilEndTag walks the parser events and sends each
 * start tag to a handler from a name-to-handler map filled at construction. Each handler creates
 * one element type, lets it parse its own attributes, and attaches it either to the group set by
 * setParentGroup or to the engine's root layout. Elements that parse successfully go into one
 * list, which show, dismiss and dispatchTouch walk, and an optional command block from the same
 * stream runs when show is called.
 */
package com.zk.adengine.lk_unlock;

import app.strings.StringLookup;

import com.zk.adengine.lk_command.EventBlock;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.ViewElement;
import com.zk.adengine.lk_view.BrushImageView;
import com.zk.adengine.lk_view.ContainerView;
import com.zk.adengine.lk_view.ContainerView2;
import com.zk.adengine.lk_view.CustomElement;
import com.zk.adengine.lk_view.DigitView;
import com.zk.adengine.lk_view.GestureLayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class UnlockLayerLoader {

    /**
     * When non-null, each newly parsed element attaches to this group instead of the root layout;
     * it is read at parse time, so setting it afterwards does not move elements already added.
     */
    protected com.zk.adengine.lk_view.ContainerView2 parentGroup;
    private LockScreenEngine context;
    private GestureLayer rootContainer;
    /**
     * Set true by show and false by dismiss; isShown is its only reader.
     */
    private boolean shown;
    /**
     * Holds at most one command block: a later command tag replaces an earlier one, and a failed
     * parse leaves this null.
     */
    private EventBlock command;
    /**
     * Holds only elements whose parse succeeded, in document order, which is the order show,
     * dismiss and dispatchTouch visit them.
     */
    private ArrayList<ViewElement> elements;
    private HashMap<String, Callback2<XmlPullParser, Void>> tagHandlers;

    public UnlockLayerLoader(LockScreenEngine context) {
        this.context = context;
        // The root layout is captured once here, so elements without a parent group go to the
        // layout the engine held when this loader was built.
        this.rootContainer = context.rootLayout;
        this.elements = new ArrayList<ViewElement>();
        // Handlers must exist before parseUntilEndTag runs, because it looks up every start tag in
        // this map.
        registerTagHandlers();
    }

    private void registerTagHandlers() {
        // Each entry maps a tag name from StringLookup to a handler for one element kind; because
        // this is a HashMap, a repeated key keeps only the handler put last.
        tagHandlers = new HashMap<String, Callback2<XmlPullParser, Void>>();
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseFrame(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseElement(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseLayer(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseShape(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseGroup(parser);
                return null;
            }
        });
        tagHandlers.put(StringLookup.lookup("", ""), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseCommand(parser);
                return null;
            }
        });
    }

    private void parseElement(XmlPullParser parser) {
        ContainerView e1 = new ContainerView(this.context);
        // Only an element that reports a successful parse is attached and recorded; a failed one
        // is dropped without any other effect.
        if (e1.parse(parser, StringLookup.lookup("", ""))) {
            if (this.parentGroup != null) {
                e1.setParentGroup(this.parentGroup);
            } else {
                this.rootContainer.addElement((ViewElement) e1);
            }
            this.elements.add(e1);
        }
    }

    private void parseGroup(XmlPullParser parser) {
        ContainerView2 f1 = new ContainerView2(this.context);
        if (f1.parseChildren(parser, StringLookup.lookup("", ""))) {
            if (this.parentGroup != null) {
                f1.setParent(this.parentGroup);
            } else {
                this.rootContainer.addElement(f1);
            }
            this.elements.add(f1);
        }
    }

    private void parseFrame(XmlPullParser parser) {
        BrushImageView g1 = new BrushImageView(this.context);
        if (g1.parseAttributes(parser, StringLookup.lookup("", ""))) {
            if (this.parentGroup != null) {
                g1.setParentGroup(this.parentGroup);
            } else {
                this.rootContainer.addElement((ViewElement) g1);
            }
            this.elements.add(g1);
        }
    }

    private void parseShape(XmlPullParser parser) {
        DigitView i1 = new DigitView(this.context);
        if (i1.parseAttributes(parser, StringLookup.lookup("", ""))) {
            if (this.parentGroup != null) {
                i1.setParentGroup(this.parentGroup);
            } else {
                this.rootContainer.addElement((ViewElement) i1);
            }
            this.elements.add(i1);
        }
    }

    private void parseLayer(XmlPullParser parser) {
        CustomElement m1 = new CustomElement(this.context);
        if (m1.parse(parser, StringLookup.lookup("", ""))) {
            if (this.parentGroup != null) {
                m1.setParentGroup(this.parentGroup);
            } else {
                this.rootContainer.addElement((ViewElement) m1);
            }
            this.elements.add(m1);
        }
    }

    private void parseCommand(XmlPullParser parser) {
        this.command = new EventBlock(this.context);
        // A failed parse clears the field, so show runs nothing rather than a partly parsed block.
        if (!this.command.parse(parser, StringLookup.lookup("", "")))
            this.command = null;
    }

    /**
     * Every element gets the same coordinates; there is no hit testing or early stop here, so each
     * element decides whether the touch applies to it.
     */
    public void dispatchTouch(float x, float y) {
        for (ViewElement element : this.elements) {
            element.onTouch(x, y);
        }
    }

    public void setParentGroup(ContainerView2 parent) {
        this.parentGroup = parent;
    }

    public void dismiss(boolean animate) {
        for (ViewElement element : this.elements) {
            // animate picks onDismiss over onHide; either way active and visibility are then set
            // to zero.
            if (animate)
                element.onDismiss();
            else
                element.onHide();
            element.setActive(0F);
            element.setVisibility(0F);
        }
        this.shown = false;
    }

    /**
     * Returns true only when an end tag named endTag is reached. It returns false at end of
     * document or after any exception, which is printed and swallowed; elements parsed before that
     * point stay attached and listed.
     */
    public boolean parseUntilEndTag(XmlPullParser parser, String endTag) {
        try {
            int eventType;

            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // A tag name with no handler is skipped, but its child tags still produce
                        // events and are handled by this same loop.
                        Callback2<XmlPullParser, Void> callback = tagHandlers.get(parser.getName());

                        if (callback != null)
                            callback.handle(parser);

                        break;
                    case XmlPullParser.END_TAG:
                        // End tags with other names are passed over; the loop stops at the first
                        // end tag whose name matches, even a nested one with that name.
                        if (parser.getName().equals(endTag)) {
                            return true;
                        }
                        break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        // Active and visibility are set to 1 before onShow is called on each element, and the
        // command runs only after every element is shown.
        for (ViewElement element : this.elements) {
            element.setActive(1F);
            element.setVisibility(1F);
            element.onShow();
        }
        if (command != null)
            command.execute();

        this.shown = true;
    }
}
