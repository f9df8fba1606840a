package app.util.math

/**
 * 可比较类工具。
 */
internal open class ComparableUtils {
    companion object {

        /**
         * 比较大小，当 [a] 大于 [b] 时，返回正整数；等于返回 0；否则返回负数。
         *
         * null 值被视为小于一切非 null 值。
         */
        @JvmStatic
        fun <T : Comparable<*>> compare(a: T?, b: T?): Int {
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1

            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }
    }
}
