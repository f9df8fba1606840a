// Stand-in for the MobAd SDK's binder interface through which the video page hands its data back (called members
// only: its binder, which goes in the page's intent).
package com.ixtavio.mobad.ipc;

import android.os.IInterface;

public interface IAdService extends IInterface {
}
