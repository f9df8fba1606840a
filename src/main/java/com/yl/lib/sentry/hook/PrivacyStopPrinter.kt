/*
 * Flushes one printer and counts it down; the call that brings the shared count to zero marks
 * PrivacySentry's stop as complete.
 */
package com.yl.lib.sentry.hook

import com.yl.lib.sentry.hook.printer.Printer
import kotlin.jvm.internal.Ref.IntRef

internal fun stopPrinter(printer: Printer, printerSize: IntRef) {
    printer.flush()
    printerSize.element--
    // 所有Printer都停止后, 标记停止完成
    if (printerSize.element == 0) {
        PrivacySentry.Privacy.stopComplete.set(true)
    }
}
