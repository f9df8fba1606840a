// Stand-in for the Sigmob SDK's ad activity base: opens an ad page for a cached ad unit and tells the SDK it is in front.
package com.sigmob.sdk.videoAd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sigmob.sdk.SigmobContext;
import com.sigmob.sdk.base.models.BaseAdUnit;

public class BaseAdActivity extends Activity {
    public static final String EXTRA_UUID = "uuid";

    public static void launch(Context context, Class<? extends Activity> page, BaseAdUnit adUnit) {
        Intent intent = new Intent(context, page).putExtra(EXTRA_UUID, adUnit.getUuid());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SigmobContext.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        SigmobContext.setCurrentActivity(null);
        super.onPause();
    }
}
