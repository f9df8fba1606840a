/*
 * Builds Retrofit services from the shared NetClient and provides helpers that put one of three
 * UrlConfig prefixes in front of a key.
 */
package com.teltavio.qtmm.remote.loader

import com.android.base.net.NetClient
import com.android.base.net.UrlConfig

open class BaseLoader
{
    companion object
    {
        // The result is the first prefix followed directly by the key, with no separator added.
        @JvmStatic
        protected fun withFirstKey(key: String): String
        {
            return UrlConfig.firstPrefix() + key
        }

        @JvmStatic
        protected
        fun withSecondKey(key: String): String
        {
            return UrlConfig.secondPrefix() + key
        }

        @JvmStatic
        protected
        fun withThirdKey(key: String): String
        {
            return UrlConfig.thirdPrefix() + key
        }
    }

    fun <T> createService(clazz: Class<T>): T
    {
        return NetClient.getInstance().create(clazz)
    }
}
