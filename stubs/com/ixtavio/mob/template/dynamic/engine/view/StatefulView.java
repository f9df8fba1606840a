// Stand-in for the dynamic template engine's view with a state (0: off).
package com.ixtavio.mob.template.dynamic.engine.view;

public interface StatefulView {
    int getState();
}
