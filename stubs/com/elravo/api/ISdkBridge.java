// Stand-in for the Noah SDK's bridge that its render plugin calls back into (SdkBridgeImpl implements it).
package com.elravo.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.elravo.api.delegate.ImageDecodeListener;
import com.elravo.api.delegate.ImageDownloadListener;
import com.elravo.common.Image;

public interface ISdkBridge {
    void postMainDelay(Runnable r, long delayMillis);

    void removeRunnable(Runnable r);

    Context getContext();

    Bitmap decodeLocalImage(String imagePath, BitmapFactory.Options options);

    void decodeNetImage(String imageUrl, ImageDecodeListener listener);

    void downloadImage(String imageUrl, ImageDownloadListener listener);

    LayoutInflater openLayoutInflater(Context context);

    void postMain(Runnable r);

    void execute(Runnable r);

    GlobalConfig getSdkGlobalConfig();

    String getSdkConfigFromBridge(String slotKey, String module, String group);

    void openWebPage(Context context, String title, String url, String desc);

    ImageView createAutoFitImageView(Context context, Image image);
}
