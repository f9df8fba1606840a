/*
 * Loading the object runs thirteen StringLookup.lookup calls and discards every result; checkParam
 * accepts any string and returns without acting on it.
 */
package app.config3

import app.strings.StringLookup

object ParamCheckKt {

    init {
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
        StringLookup.lookup("","")
    }

    /**
     * JvmStatic lets Java callers write ParamCheckKt.checkParam directly instead of going through
     * INSTANCE.
     */
    @JvmStatic
    fun checkParam(param: String) {
        // 当前不做参数校验
    }
}
