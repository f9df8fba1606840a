package com.teltavio.qtmm.component.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.android.base.helper.Logger2
import com.teltavio.qtmm.application.App

/** Runs the app's deferred start work (the ad middle service and its report) once the user agreed. */
class InitializeService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            (application as App).initsdk()
        } catch (e: Exception) {
            Logger2.log("deferred init failed", e)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            try {
                context.startService(Intent(context, InitializeService::class.java))
            } catch (e: Exception) {
                Logger2.log("deferred init not started", e)
            }
        }
    }
}
