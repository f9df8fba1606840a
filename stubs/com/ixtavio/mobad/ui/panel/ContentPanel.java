// Stand-in for the MobAd SDK's internal dialog content panel contract.
package com.ixtavio.mobad.ui.panel;

import android.view.View;

import java.util.Map;

public interface ContentPanel {

    int getType();

    void setSource(String url);

    void bind(Map<String, String> extras);

    View getContentView();

    void release();
}
