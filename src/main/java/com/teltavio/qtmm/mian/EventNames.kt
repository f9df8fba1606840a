package com.teltavio.qtmm.mian

/** The diary's short forms of what the user wrote. */
object EventNames {
    private const val MAX = 30

    /** The entry's first line, cut to a short description. */
    @JvmStatic
    fun describe(text: String): String {
        val first = text.trim().lineSequence().firstOrNull().orEmpty()
        return if (first.length <= MAX) first else first.take(MAX) + "…"
    }
}
