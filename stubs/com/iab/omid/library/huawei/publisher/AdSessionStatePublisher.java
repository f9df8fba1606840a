// Stand-in for the OM SDK (Huawei build): a session's state publisher (its first and second state, and the app's activity).
package com.iab.omid.library.huawei.publisher;

public class AdSessionStatePublisher {
    private Object firstState;
    private Object secondState;
    private boolean appActive = true;

    public Object c() { return firstState; }
    public Object d() { return secondState; }
    public void a(boolean active) { this.appActive = active; }
}
