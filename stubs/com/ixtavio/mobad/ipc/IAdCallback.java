// Stand-in for the MobAd SDK's binder callback that a video page registers with the player (called members only).
package com.ixtavio.mobad.ipc;

import android.os.IInterface;

public interface IAdCallback extends IInterface {
}
