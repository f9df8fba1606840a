/*
 * Reduces a first float plus any further floats to the smallest or largest one, comparing pairwise
 * with Math.min or Math.max.
 */
package app.util.math

/**
 * 浮点数工具。
 */
internal open class FloatMath : ComparableUtils() {
    companion object {
        @JvmStatic
        fun min(a: Float, vararg values: Float): Float {
            // With no extra values, a is returned as is; a NaN anywhere makes the result NaN.
            var m = a
            for (v in values) {
                m = Math.min(m, v)
            }

            return m
        }

        @JvmStatic
        fun max(a: Float, vararg values: Float): Float {
            var m = a
            for (v in values) {
                m = Math.max(m, v)
            }

            return m
        }
    }
}
