/*
 * Builds the two state machines this package uses, each starting in state 0; every call returns a
 * new, independent machine.
 */
package com.ixtavio.mobad.base;

import strings.EventNames;

public class StateGraphs {
    /**
     * 默认的状态转换图
     */
    public static final StateMachine createDefaultGraph() {
        // State 5 has no outgoing edges, so once reached every move away from it is refused.
        return new StateMachine.Builder(0)
                .setTag(EventNames.decode("", ""))
                .addTransitions(0,1,5)
                .addTransitions(6,1,5)
                .addTransitions(1,2,5,0,6)
                .addTransitions(2,1,5,0)
                .build();
    }
    /**
     * 复杂的状态转换图，在默认图的基础上增加了状态3和状态4
     */
    public static final StateMachine createExtendedGraph() { 
        // Same as the default graph, except that 2 may also go to 3, 3 goes to 4 or 5, and 4 back
        // to 0, 1 or 5.
        return new StateMachine.Builder(0)
                .setTag(EventNames.decode("", ""))
                .addTransitions(0,1,5)
                .addTransitions(6,1,5)
                .addTransitions(1,2,5,0,6)
                .addTransitions(2,1,3,5,0)
                .addTransitions(3,4,5)
                .addTransitions(4,0,1,5)
                .build();
    }
}
