package com.app.notification

import android.content.Context
import android.content.Intent
import com.teltavio.qtmm.about_cocos.pager.SplashActivity

/** Intents that open the app from outside with the event that brought the user in. */
object OutsideEventIntents {

    @JvmStatic
    fun createIntent(context: Context, event: OutsideEvent): Intent =
        Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putOutsideEvent(event)
}
