package com.teltavio.qtmm.utils.channel

import kotlinx.coroutines.channels.SjzApSK_2
import kotlinx.coroutines.channels.cqHX9OlNWe_2

object ChannelRegistry {
    // Shared channel for tagged messages
    val channel: cqHX9OlNWe_2<ChannelMessage<Any>> =
        SjzApSK_2.UxhSlYxRhr(102400)
}
