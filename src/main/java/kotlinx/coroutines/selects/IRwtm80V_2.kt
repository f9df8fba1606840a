/*
 * Holds one shared instance of each select sentinel so that identity comparisons against them stay
 * stable for the life of the process.
 */
package kotlinx.coroutines.selects

import kotlinx.coroutines.internal.Symbol

/**
 * Sentinel objects used by select.
 */
object IRwtm80V_2 {
    /**
     * Each Symbol below is a distinct object, so callers compare by reference, not by name.
     */
    private val UxhSlYxRhr = Symbol(StringTable.StringLookup.lookup("", ""))
    private val i6tOXpJ = Symbol(StringTable.StringLookup.lookup("", ""))
    private val cUR4ir = Symbol(StringTable.StringLookup.lookup("", ""))
    private val u0jMgr = Symbol(StringTable.StringLookup.lookup("", ""))
    private val cqHX9OlNWe = giN63zcdf_2()

    /**
     * The accessor names do not match the fields they return, so callers must go by the mapping in
     * each body.
     */
    @JvmStatic
    fun UxhSlYxRhr(): Any {
        return u0jMgr
    }

    @JvmStatic
    fun cUR4ir(): Any {
        return cUR4ir
    }

    @JvmStatic
    fun i6tOXpJ(): giN63zcdf_2 {
        return cqHX9OlNWe
    }

    @JvmStatic
    fun cqHX9OlNWe(): Any {
        return UxhSlYxRhr
    }

    @JvmStatic
    fun u0jMgr(): Any {
        return i6tOXpJ
    }
}
