// Stand-in for the dynamic template engine's listener of a node's actions and events.
package com.ixtavio.mob.template.dynamic.engine.listener;

import android.view.View;

public interface NodeActionListener {
    void onAction(View view, String eventType, int[] xy);

    void onEvent(String key);
}
