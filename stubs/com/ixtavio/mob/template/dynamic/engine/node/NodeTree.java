// Stand-in for the dynamic template engine's tree of one template: its root node, the folder it was read
// from and the listener of its actions.
package com.ixtavio.mob.template.dynamic.engine.node;

import android.view.View;

import com.ixtavio.mob.template.dynamic.engine.listener.NodeActionListener;

import java.util.Map;
import java.util.WeakHashMap;

public class NodeTree {
    private static final Map<ViewNode, String> TEMPLATE_PATHS = new WeakHashMap<>();
    private ViewNode rootNode;

    public static synchronized void putTemplatePath(ViewNode node, String path) {
        TEMPLATE_PATHS.put(node, path);
    }

    public void setRootNode(ViewNode rootNode) {
        this.rootNode = rootNode;
    }

    public ViewNode getRootNode() {
        return rootNode;
    }

    public View getRootView() {
        return rootNode == null ? null : rootNode.getView();
    }

    public void setNodeActionListener(NodeActionListener listener) {
        if (rootNode != null) {
            rootNode.setActionListener(listener);
        }
    }
}
