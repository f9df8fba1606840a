// Stand-in for the MobAd SDK's ad page activity: the page engine is not part of this build, so the page opens as a
// plain screen for the ad that closes on back; the ad's data and service stubs stay with the caller.
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.remote.IAdService;
import com.ixtavio.mobad.remote.IReportService;

public class AdActivity extends Activity {

    public static void start(Context context, String s1, String s2, AdItemData adItemData, String s3,
            IAdService adService) {
        Intent intent = new Intent(context, AdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithReport(Context context, String s1, String s2, AdItemData adItemData, String s3,
            String s4, IAdService adService, IReportService reportService) {
        start(context, s1, s2, adItemData, s3, adService);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View page = new View(this);
        page.setBackgroundColor(Color.WHITE);
        setContentView(page);
    }
}
