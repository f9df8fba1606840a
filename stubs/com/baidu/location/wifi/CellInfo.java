// Stand-in for the Baidu location SDK's cell record under its readable names: the engine's own cell record
// com.baidu.location.c.a.
package com.baidu.location.wifi;

public class CellInfo extends com.baidu.location.c.a {
    public boolean isCurrent() { return a(); }
    public boolean isRecent() { return a(); }
    public boolean matches(CellInfo other) { return a(other); }
    public boolean isValid() { return b(); }
    public boolean isEmpty() { return c(); }
    public boolean isUnset() { return c(); }
    public boolean isIncomplete() { return d(); }
    public String toRequestString() { return h(); }
    public String toDetailString() { return i(); }
}
