// Stand-in for the MobAd template engine's player events that a template hands to its content view.
package com.ixtavio.mobad.template.cmn;

public enum PlayEvent {
    START, COMPLETE, PAUSE, RESUME, BUFFER, STOP
}
