// Stand-in for the MobAd SDK's download callback that DownloadClient hands its download service in the start intent.
package com.ixtavio.mobad.download;

import android.os.Parcelable;

public interface DownloadCallback extends Parcelable {
}
