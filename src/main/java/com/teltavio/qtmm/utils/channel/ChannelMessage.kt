/*
 * Pairs a value with a string tag; toString joins both between two looked-up labels.
 */
package com.teltavio.qtmm.utils.channel

class ChannelMessage<T>(val value: T, val tag: String) {
    override fun toString(): String {
        return app.strings.StringLookup.lookup("", "") + value + app.strings.StringLookup.lookup("", "") + tag
    }
}
