/*
 * Groups string constants into the top-level object and two nested objects, ResultCallBack and NC.
 * Every value is computed once by StringLookup.lookup when its object initialises. @JvmField
 * exposes each value as a static field that Java callers read directly. Each nested object
 * compiles to its own class with its own initialiser. Reading a ResultCallBack or NC field
 * therefore runs only that object's lookups, not the outer ones.
 */
package org.cocos2dx.javascript

import app.strings.StringLookup

object BridgeContent {
    /**
     * Lookups run in declaration order while the object initialises. If any lookup throws,
     * initialisation fails, and on the JVM later accesses to any field here also fail.
     */
    @JvmField
    val COCOS_NATIVE = StringLookup.lookup(
        "",
        ""
    )

    @JvmField
    val COCOSINITCALLBACK = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val OPENNATIVEVIEWCALLBACK = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val OPENWEBVIEWCALLBACK = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val SHAREWECHARTCALLBACK = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val SHOWVIDEOADCALLBACK = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val COPYTEXTCALLBACK = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val SCREENADSCALLBACK = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val WECHARTLOGINCALLBACK = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val SHOWADIMAGECALLBACK = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val WITHDRAWREPORT = StringLookup.lookup(
        "",
        ""
    )

    /**
     * These three values belong to the same outer object, so they are resolved in the same
     * initialisation pass as the callback names above.
     */
    @JvmField
    val OPEN_WECHAT_SHARE = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val OPEN_LEVEL = StringLookup.lookup(
        "",
        ""
    )
    @JvmField
    val OPEN_DRAMA = StringLookup.lookup(
        "",
        ""
    )

    /**
     * Its fields are resolved the first time any ResultCallBack member is read, independently of
     * BridgeContent's own initialisation. A failing lookup here affects only this nested object.
     */
    object ResultCallBack {

        @JvmField
        val ACCESSKEY = StringLookup.lookup(
            "",
            ""
        )

        @JvmField
        val RESULT = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val SUCESS = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val SKIP = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val ERROR = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val ONKEYBACKCALLBACK = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val TDBLACKBOXCALLBACK = StringLookup.lookup(
            "",
            ""
        )

        // Like every field here, this is a val, so the looked-up value stays fixed once the object
        // has initialised. Changing it means changing the lookup arguments.
        @JvmField
        val BANNER_CALLBACK = StringLookup.lookup(
            "",
            ""
        )

        @JvmField
        val BLACK_BOX = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val BLACK_SHOW_WITHDRAW_RULE = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val BLACK_CITY = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val LIMIT_PROVINCE = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val LIMIT_AREA = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val BLACK_OCPC = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val BLACK_CHAT = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val MAX_ECPM = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val HEAD_MODEL = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val HEAD_USERAGENT = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val MAC = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val OPEN_WITHDRAW = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val OPEN_INVITE_WITHDRAW = StringLookup.lookup(
            "",
            ""
        )

        // The closing parenthesis sits on the argument line here and below. This is only layout,
        // and the call behaves like the others.
        @JvmField
        val OPEN_INCOM_DES = StringLookup.lookup(
            "",
            "")
        @JvmField
        val INSTALLED_CALLBACK = StringLookup.lookup(
            "",
            ""
        )
        @JvmField
        val DOWN_APP_CALLBACK = StringLookup.lookup(
            "",
            "")

        @JvmField
        val ECPM = StringLookup.lookup(
            "",
            "")

        @JvmField
        val ADID = StringLookup.lookup(
            "",
            "")

        @JvmField
        val SDKVERSION = StringLookup.lookup(
            "",
            "")

        @JvmField
        val HID = StringLookup.lookup(
            "",
            "")
    }

    /**
     * NC initialises on first access to any of its fields, separately from ResultCallBack and the
     * outer object.
     */
    object NC {

        @JvmField
        val OPEN_COCOSPAGE = StringLookup.lookup(
            "",
            "")

        @JvmField
        val TURN_ON_SOUND = StringLookup.lookup(
            "",
            "")

        @JvmField
        val TURN_ON_MUSIC = StringLookup.lookup(
            "",
            "")

        @JvmField
        val TURN_ON_BULLETSCREEN = StringLookup.lookup(
            "",
            "")

        /**
         * This is the last constant in NC, and it resolves during the same NC initialisation pass
         * as the four values above it.
         */
        @JvmField
        val TURN_ON_TOUCHSHAKE = StringLookup.lookup(
            "",
            ""
        )
    }

}
