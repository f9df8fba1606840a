/*
 * Cancels a ChannelCoroutineScope when its lifecycle owner reports one chosen event; both lateinit
 * fields must be assigned before the first event arrives, or reading them throws.
 */
package com.teltavio.qtmm.utils.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.cancel

class ChannelScopeObserver : LifecycleEventObserver {
    lateinit var targetEvent: Lifecycle.Event
    lateinit var scope: ChannelCoroutineScope

    // Cancels the scope once the target lifecycle event arrives
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (targetEvent == event) {
            scope.cancel()
        }
    }
}
