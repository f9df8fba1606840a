// Stand-in for the dynamic template engine's two-state button node: its view reports its state.
package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtavio.mob.template.dynamic.engine.view.StatefulView;

public class ChooseButtonNode extends ViewNode {
    public ChooseButtonNode(Context context, ViewNode parent) {
        super(context, parent);
    }

    static class StateButton extends TextView implements StatefulView {
        private int state;

        StateButton(Context context) {
            super(context);
        }

        @Override
        public int getState() {
            return state;
        }
    }

    @Override
    protected View createView() {
        return new StateButton(context);
    }

    public void setChooseButtonNode(int state) {
        ((StateButton) view).state = state;
        view.setSelected(state != 0);
    }
}
