// Stand-in for the MobAd template engine's view that reports its events to a ViewEventListener.
package com.ixtavio.mobad.template.cmn.baseview;

public interface ViewBinder {
    void setViewEventListener(ViewEventListener listener);
}
