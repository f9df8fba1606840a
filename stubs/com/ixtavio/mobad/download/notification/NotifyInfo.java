// Stand-in for the MobAd SDK's internal download notification data.
package com.ixtavio.mobad.download.notification;

import android.content.Intent;

public class NotifyInfo {

    public String title;

    public String message;

    public int status;

    public int progress;

    public int percent;

    public Intent contentIntent;

    public Intent primaryIntent;

    public Intent secondaryIntent;

    public Intent deleteIntent;
}
