/*
 * Holds the signed-in user's session and profile and stores them through Pref, keyed by the class
 * name. load returns the stored user or a fresh empty one. The setters return this so calls can
 * chain. Changes stay in memory until commit, save, remember or updateSession writes them. logout
 * clears the identity fields in memory and removes the stored entry.
 */
package com.teltavio.qtmm.application

import app.strings.StringLookup
import app.util2.StringUtils2
import com.android.base.application.BaseApp
import com.android.base.helper.Logger2
import com.android.base.helper.Pref
import com.tencent.bugly.crashreport.CrashReport

class User private constructor() : Pref.Rememberable {
    var userId: String? = null
        private set
    var accessKey: String? = null
        private set
    var nickName: String? = null
        private set
    var mobile: String? = null
        private set
    var photoUrl: String? = null
        private set
    var wxCode: String? = null
        private set
    var isNewUser: Boolean = false
        private set
    /**
     * Only updateSession writes this, and toString is the only place that reads it.
     */
    private var createTime: Long = 0L
    /**
     * This stays true until updateSession supplies a value.
     */
    var isRestricted: Boolean = true
        private set

    private var vip: Boolean = false

    val avatar: String? get() = photoUrl
    val headImg: String? get() = photoUrl
    val phone: String? get() = mobile
    val wechatId: String? get() = wxCode

    fun userId(): String? = userId

    /** The WeChat id that the user signed in with. */
    fun setUid(uid: String?): User = setWxCode(uid)

    /** A user the server knew already is no new user. */
    fun setRegistered(registered: Boolean): User = setNewUser(!registered)

    fun save(): User = commit()
    fun getToken(): String? = accessKey
    fun token(): String? = accessKey
    fun getAccessToken(): String? = accessKey
    fun getChannel(): String = App.configRemb().getChannel()
    fun isVip(): Boolean = vip
    /**
     * Falls back to an empty string when no user id is known.
     */
    fun userParam(): String = userId ?: ""

    fun commit(): User {
        Pref.save(this)
        return this
    }

    /** The app's version as the start screen shows it. */
    fun versionText(): String = BaseApp.instance().let {
        "v" + (runCatching { it.packageManager.getPackageInfo(it.packageName, 0).versionName }.getOrNull() ?: "")
    }

    /**
     * Uses nickName unless StringUtils2 judges it empty, and otherwise falls back to userId, which
     * may itself be null.
     */
    fun getDisplayName(): String? = if (StringUtils2.isNotEmpty(nickName)) nickName else userId

    override fun remember(): Pref.Rememberable {
        Logger2.log(toString())
        return Pref.save(this)
    }

    override fun key(): String {
        return User::class.java.name
    }

    fun logout() {
        clear()
        Pref.remove(this)
    }

    /**
     * mobile, createTime, isRestricted, isNewUser and vip are left untouched.
     */
    fun clear() {
        userId = null
        accessKey = null
        photoUrl = null
        nickName = null
        wxCode = null
    }


    // The user id is the second part of the access key
    fun setAccessKey(accessKey: String): User {
        // The key is split on a looked-up separator, which is used as a regex. It needs at least
        // two parts before any trailing empty ones, or s[1] throws. An empty key is still stored,
        // but userId then keeps its old value.
        this.accessKey = accessKey
        if (StringUtils2.isNotEmpty(accessKey)) {
            val separator = StringLookup.lookup("", "")
            val s = accessKey.split(separator.toRegex(), 0).toTypedArray()
            userId = s[1]
        }
        return this
    }

    fun setWxCode(wxCode: String?): User {
        this.wxCode = wxCode
        return this
    }

    fun setNewUser(newUser: Boolean): User {
        isNewUser = newUser
        return this
    }


    fun updateSession(accessKey: String, mobile: String?, photoUrl: String?, nickName: String?, createTime: Long, isRestricted: Boolean) {
        val separator = StringLookup.lookup("", "")
        // Unlike setAccessKey, this splits without an emptiness check, so the two-part rule always
        // applies. The session is saved straight away.
        val s = accessKey.split(separator.toRegex(), 0).toTypedArray()
        userId = s[1]
        val id = userId
        this.nickName = nickName
        this.mobile = mobile
        this.photoUrl = photoUrl
        this.accessKey = accessKey
        this.createTime = createTime
        this.isRestricted = isRestricted
        // The crash reporter gets the id only when it is non-empty.
        if (StringUtils2.isNotEmpty(id)) {
            CrashReport.setUserId(userId)
        }
        Pref.save(this)
    }

    override fun toString(): String {
        // A key with content is shown only as ***, while a null or empty key is printed as is.
        return StringLookup.lookup("", "") + userId +
                StringLookup.lookup("", "") + nickName +
                StringLookup.lookup("", "") + mobile +
                StringLookup.lookup("", "") + photoUrl +
                StringLookup.lookup("", "") + (if (accessKey.isNullOrEmpty()) accessKey else "***") +
                StringLookup.lookup("", "") + wxCode +
                StringLookup.lookup("", "") + createTime +
                StringLookup.lookup("", "") + isRestricted +
                StringLookup.lookup("", "") + isNewUser +
                ')'
    }


    companion object {
        @JvmStatic
        fun current(): User {
            return load()
        }

        fun load(): User {
            // When Pref has nothing stored, this returns a new User that has no id and has
            // isRestricted set to true.
            return Pref.load(User::class.java) ?: User()
        }
    }

}
