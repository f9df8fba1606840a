/*
 * Holds the token, category and package name for action type 19. fromAdItem fills category with a
 * fixed decoded constant, and isValid reports true only when all three are non-empty.
 */
package com.ixtavio.mobad.cmn.func.adhandler.action;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.mobad.model.data.AdItemData;

public class AdParams2 implements AdActionType {
    public String adToken;
    public String category;
    public String packageName;

    @Override
    public int getType() {
        return 19;
    }

    public AdParams2(String adToken, String category, String packageName) {
        this.adToken = adToken;
        this.category = category;
        this.packageName = packageName;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(adToken) && !TextUtils.isEmpty(category)
                && !TextUtils.isEmpty(packageName)
                ;
    }

    /**
     * adItem must be non-null. Token and package name come straight from the ad, so validity rests
     * on the ad supplying both.
     */
    public static AdParams2 fromAdItem(AdItemData adItem) {
        String adToken = adItem.getAdToken();
        String category = StringLookup.decode("", "");
        String packageName = adItem.getPackageName();
        return new AdParams2(adToken, category, packageName);
    }

}
