/*
 * Connects a NodeTree's action events to one NodeActionCallback. You construct the bridge with a
 * tree and then call setCallback, which installs a NodeActionListener on the tree; before that
 * call no events reach the bridge. Each incoming event name is matched to an index by its hash and
 * then by exact string comparison, and that index picks which callback method runs with the view
 * and coordinates. getRootView returns the tree's root view so a caller can attach it, or null
 * when there is no tree.
 */
package com.ixtavio.mob.template.dynamic.sdk;

import app.strings.StringLookup;

import android.view.View;

import com.ixtavio.mob.template.dynamic.engine.listener.NodeActionListener;
import com.ixtavio.mob.template.dynamic.engine.log.Logger;
import com.ixtavio.mob.template.dynamic.engine.node.NodeTree;
import com.ixtavio.mob.template.dynamic.sdk.callback.NodeActionCallback;

/**
 * 节点事件承接桥
 */
public class NodeActionBridge {

    /**
     * Set once in the constructor and may be null; with a null tree, setCallback installs no
     * listener and getRootView returns null.
     */
    private NodeTree nodeTree;

    /**
     * The listener reads this field when an event arrives rather than capturing it, so the most
     * recent value passed to setCallback receives events.
     */
    private NodeActionCallback callback;

    /**
     * A null tree is accepted here, and both later methods check for it.
     */
    public NodeActionBridge(final NodeTree tree) {
        nodeTree = tree;
    }

    /**
     * Package-private accessor that returns the same reference passed to the constructor.
     */
    NodeTree getNodeTree() {
        return nodeTree;
    }

    /**
     * 设置事件回调
     */
    public void setCallback(NodeActionCallback callback) {
        Logger.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
        // The field is stored before the listener is registered, so the first event already sees
        // this callback; it is stored even when nodeTree is null.
        this.callback = callback;
        if (nodeTree != null) {
            // Each call builds a new anonymous listener that refers to the bridge's field, not to
            // the callback argument.
            nodeTree.setNodeActionListener(new NodeActionListener() {
                @Override
                public void onAction(View view, String eventType, int[] xy) {
                    Logger.debug(StringLookup.lookup("", ""),
                            StringLookup.lookup("", "") + eventType);
                    // With no callback set, the event is only logged as an error and then dropped.
                    if (null == NodeActionBridge.this.callback) {
                        Logger.error(StringLookup.lookup("", ""),
                                StringLookup.lookup("", ""));
                    } else {
                        // 先把事件名映射为序号，再分发到对应回调
                        int actionIndex = -1;
                        // eventType must be non-null, because hashCode() is called on it directly.
                        // The hash picks a branch cheaply and equals then confirms the exact
                        // string, so names sharing a hash cannot be confused; a hash match with a
                        // different string leaves actionIndex at -1.
                        switch (eventType.hashCode()) {
                            case -2138324349:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 13;
                                }
                                break;
                            case -1859950425:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 8;
                                }
                                break;
                            case -1208122440:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 2;
                                }
                                break;
                            case -664250401:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 10;
                                }
                                break;
                            case -603640267:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 0;
                                }
                                break;
                            case -525110302:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 4;
                                }
                                break;
                            case -344953891:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 6;
                                }
                                break;
                            case -338195461:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 3;
                                }
                                break;
                            case -197845673:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 5;
                                }
                                break;
                            case -143915870:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 7;
                                }
                                break;
                            case 107024477:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 9;
                                }
                                break;
                            case 473745505:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 11;
                                }
                                break;
                            case 544440719:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 12;
                                }
                                break;
                            case 1495215095:
                                if (eventType.equals(StringLookup.lookup("", ""))) {
                                    actionIndex = 1;
                                }
                                break;
                            default:
                                break;
                        }
                        // Indices 0 to 11 map one-to-one onto the twelve positional callback
                        // methods, each given the same view and coordinates. Any index without a
                        // case here, including -1 for an unrecognized event, reaches default and
                        // nothing is called.
                        switch (actionIndex) {
                            case 0:
                                NodeActionBridge.this.callback.onFirstAction(view, xy);
                                break;
                            case 1:
                                NodeActionBridge.this.callback.onSecondAction(view, xy);
                                break;
                            case 2:
                                NodeActionBridge.this.callback.onThirdAction(view, xy);
                                break;
                            case 3:
                                NodeActionBridge.this.callback.onFourthAction(view, xy);
                                break;
                            case 4:
                                NodeActionBridge.this.callback.onFifthAction(view, xy);
                                break;
                            case 5:
                                NodeActionBridge.this.callback.onSixthAction(view, xy);
                                break;
                            case 6:
                                NodeActionBridge.this.callback.onSeventhAction(view, xy);
                                break;
                            case 7:
                                NodeActionBridge.this.callback.onEighthAction(view, xy);
                                break;
                            case 8:
                                NodeActionBridge.this.callback.onNinthAction(view, xy);
                                break;
                            case 9:
                                NodeActionBridge.this.callback.onTenthAction(view, xy);
                                break;
                            case 10:
                                NodeActionBridge.this.callback.onEleventhAction(view, xy);
                                break;
                            case 11:
                                NodeActionBridge.this.callback.onTwelfthAction(view, xy);
                                break;
                            case 12:
                                // The state callback fires only when the view is a StatefulView,
                                // and the event is dropped silently for any other view. A state of
                                // 0 becomes false and any other value becomes true, so state 2
                                // gives true.
                                if (view instanceof com.ixtavio.mob.template.dynamic.engine.view.StatefulView) {
                                    com.ixtavio.mob.template.dynamic.engine.view.StatefulView cardView =
                                            (com.ixtavio.mob.template.dynamic.engine.view.StatefulView) view;
                                    NodeActionBridge.this.callback.onStateAction(view, xy, cardView.getState() != 0);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onEvent(String key) {
                    // Plain string events skip the index mapping and go straight to onEvent.
                    // Unlike onAction, a missing callback here drops the event without logging.
                    if (NodeActionBridge.this.callback != null) {
                        NodeActionBridge.this.callback.onEvent(key);
                    }
                }
            });
        }
    }

    public View getRootView() {
        Logger.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
        // Stays null when there is no tree, after a warning is logged, so callers must handle a
        // null root.
        View view = null;
        if (nodeTree != null) {
            view = nodeTree.getRootView();
        } else {
            Logger.warn(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        }
        return view;
    }
}
