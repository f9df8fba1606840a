// Stand-in for the MobAd SDK's native ad that its event loggers record and the host shows: its texts, files, privacy
// information, and the reports of its exposure and click.
package com.ixtavio.mobad.ad.event;

import android.view.View;

import java.util.List;

public interface AdData2 {
    String getTitle();

    void reportExposure(View view);

    void reportClick(View view);

    boolean isTokenMatched(String token);

    String getDescription();

    List<MaterialFile> getImageFiles();

    List<MaterialFile> getVideoFiles();

    int getCreativeType();

    int getViewClickFlag();

    MaterialFile getIconFile();

    boolean isAdValid();

    String getAdId();

    String getActionText();

    boolean isSupported();

    PrivacyInfo getPrivacyInfo();
}
