// Stand-in for the vivo ad SDK's end-card video control listener; the stand-in control plays nothing, so it
// reports no event.
package com.vivo.mobilead.unified.base.view.h5;

public interface ControlListener {
}
