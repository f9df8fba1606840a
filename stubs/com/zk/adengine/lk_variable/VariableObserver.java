// Stand-in for the lock-screen engine's variable observer: told the new text of a variable it follows.
package com.zk.adengine.lk_variable;

public interface VariableObserver {
    void onStringChanged(String variable, String value);

    default void onVariableChanged(String variable, String value) {
        onStringChanged(variable, value);
    }
}
