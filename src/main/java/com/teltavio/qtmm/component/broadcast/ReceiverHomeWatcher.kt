/*
 * Forwards a broadcast to home-key listeners. onReceive accepts one action string and reads a
 * reason extra. Only when the reason equals REASON_NOTIFY does it call onHomeKeyPressed on every
 * listener in the companion set, which all receiver instances share.
 */
package com.teltavio.qtmm.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util2.StringUtils2
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 监听Home键广播接收器
 * 功能：收到指定原因的广播时通知所有监听器。
 */
class ReceiverHomeWatcher : BroadcastReceiver() {

    interface HomeKeyListener {
        fun onHomeKeyPressed()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")) {
            val reason = intent.getStringExtra(EXTRA_KEY_NAME)
            // A null or empty reason exits early; the three other named reasons, and any unknown
            // value, fall through with no effect.
            if (StringUtils2.isEmpty(reason)) return
            when (reason) {
                REASON_NOTIFY -> {
                    for (listener in listeners) listener?.onHomeKeyPressed()
                }
                // 其它原因不处理
                REASON_IGNORED, REASON_SKIPPED, REASON_UNHANDLED -> {
                }
            }
        }
    }

    /**
     * listeners is a CopyOnWriteArraySet, so the loop in onReceive walks a snapshot, and adding or
     * removing during notification does not disturb it; entries may be null, which the safe call
     * skips.
     */
    companion object {

        /** 所有注册的 Home 键监听器 */
        private val listeners = CopyOnWriteArraySet<HomeKeyListener?>()
        private val REASON_IGNORED = ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
        private val REASON_NOTIFY = ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
        private val REASON_SKIPPED = ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
        private val REASON_UNHANDLED = ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
        private val EXTRA_KEY_NAME = ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
    }
}
