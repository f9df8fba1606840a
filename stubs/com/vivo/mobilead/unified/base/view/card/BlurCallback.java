// Stand-in for the vivo ad SDK's card blur hand-off: the blurred picture becomes the card's rounded background;
// when blurring fails the plain picture does.
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;

import com.vivo.mobilead.util.BitmapUtils;

class BlurCallback implements BitmapUtils.BlurCallback {
    final UnifiedAdCardView owner;
    final Context context;
    final Bitmap bitmap;

    BlurCallback(UnifiedAdCardView owner, Context context, Bitmap bitmap) {
        this.owner = owner;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(Bitmap blurred) {
        owner.post(new BlurApplyTask(this, blurred));
    }

    @Override
    public void onFailure() {
        owner.post(new BlurFallbackTask(this));
    }
}
