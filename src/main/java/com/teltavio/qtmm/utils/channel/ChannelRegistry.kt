package com.teltavio.qtmm.utils.channel

import kotlinx.coroutines.channels.Channel as cqHX9OlNWe_2

object ChannelRegistry {
    // Shared channel for tagged messages
    val channel: cqHX9OlNWe_2<ChannelMessage<Any>> =
        cqHX9OlNWe_2(102400)
}
