/*
 * Holds pools of looked-up strings and a tab list, and hands out one random entry per call. The
 * pick functions rebuild their arrays and repeat every lookup on each call, while the property
 * arrays and tabs are filled once when the object is first initialized.
 */
package app.ui.choice

import app.strings.StringLookup
import com.teltavio.qtmm.mian.ui.TabData
import java.util.Random

object RandomTextPool {
/**
 * Draws uniformly from 8 entries: nextInt(8) yields 0 to 7, so every index is valid.
 */
fun pickRandomPrimary(): String {
    val items = arrayOf(
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
    )
    val idx = Random().nextInt(items.size)
    return items[idx]
}

/**
 * Same approach over 7 entries, indices 0 to 6, with a new Random created on each call.
 */
fun pickRandomSecondary(): String {
    val items = arrayOf(
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""),
    )
    val idx = Random().nextInt(items.size)
    return items[idx]
}

/**
 * Ten entries, kept apart from the seven that pickRandomSecondary draws from.
 */
val secondaryStrings = arrayOf(
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", "")
)

val primaryStrings = arrayOf(
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", ""),
    StringLookup.lookup("", "")
)

val tabs = arrayOf(TabData(
    name = StringLookup.lookup("", ""),
    type = 2
))
}
