/*
 * Static rounding helpers that reject NaN with IllegalArgumentException, plus an integer sign
 * function; JvmStatic exposes the companion functions to Java as static methods.
 */
package app.math

import app.strings.StringLookup

internal open class NumberUtils : MathBase() {
    companion object {
        @JvmStatic
        fun roundToInt(f: Float): Int {
            if (java.lang.Float.isNaN(f)) {
                throw IllegalArgumentException(StringLookup.lookup("", ""))
            }
            // Math.round rounds halves up, so -2.5 gives -2.
            return Math.round(f)
        }

        @JvmStatic
        fun roundDoubleToInt(d: Double): Int {

            if (java.lang.Double.isNaN(d)) {
                throw IllegalArgumentException(StringLookup.lookup("",
                        ""))
            }
            // Out-of-range values clamp instead of wrapping: 3e9 gives Int.MAX_VALUE, -3e9 gives
            // Int.MIN_VALUE, and 2.5 rounds to 3.
            return if (d > Int.MAX_VALUE) Int.MAX_VALUE
            else if (d < Int.MIN_VALUE) Int.MIN_VALUE else Math.round(d).toInt()
        }

        @JvmStatic
        fun roundDoubleToLong(d: Double): Long {
            if (java.lang.Double.isNaN(d)) {
                throw IllegalArgumentException(StringLookup.lookup("",
                        ""))
            }
            // Values beyond the Long range saturate inside Math.round.
            return Math.round(d)
        }

        @JvmStatic
        fun signum(i: Int): Int {

            var n = 0
            if (i < 0) {
                n = -1
            }
            if (i > 0) n = 1
            return n
        }
    }
}
