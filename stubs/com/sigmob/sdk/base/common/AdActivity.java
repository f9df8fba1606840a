// Stand-in for the Sigmob SDK's landing page: a solid panel with the ad unit's address; a tap closes it. No network.
package com.sigmob.sdk.base.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.videoAd.BaseAdActivity;

import java.util.List;

public class AdActivity extends BaseAdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BaseAdUnit> units = AdUnitCache.getAdUnits(getIntent().getStringExtra(EXTRA_UUID));
        TextView panel = new TextView(this);
        panel.setBackgroundColor(Color.rgb(40, 60, 90));
        panel.setTextColor(Color.WHITE);
        panel.setGravity(Gravity.CENTER);
        panel.setText(units.isEmpty() ? "Ad" : "Ad\n" + units.get(0).getUrl());
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(panel);
    }
}
