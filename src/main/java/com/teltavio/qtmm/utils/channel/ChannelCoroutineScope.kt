/*
 * Gives subclasses a scope on the main dispatcher whose SupervisorJob stops one failing child from
 * cancelling its siblings.
 */
package com.teltavio.qtmm.utils.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

open class ChannelCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
}
