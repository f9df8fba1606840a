// Stand-in for the ad download library's clipped image view.
package com.ss.android.downloadlib.guide.install;

public class ClipImageView {
}
