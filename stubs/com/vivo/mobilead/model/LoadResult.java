// Stand-in for the vivo ad SDK's image load result: a bitmap, or an ad file (bytes or file), or an error.
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

public class LoadResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
