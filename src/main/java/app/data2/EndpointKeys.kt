/*
 * Holds two groups of eight string keys, each made once by StringLookup.lookup when the object
 * first initialises. Callers read one key at a time through the static fields, or a whole group in
 * order through getFirstKeyList and getSecondKeyList.
 */
package app.data2

import app.strings.StringLookup
import java.util.ArrayList

/**
 * 第二组与第一组键构建
 */
object EndpointKeys {

    @JvmField
    val secondListKey1 = StringLookup.lookup("", "")
    @JvmField
    val secondListKey2 = StringLookup.lookup("", "")
    @JvmField
    val secondListKey3 = StringLookup.lookup("", "")
    @JvmField
    val secondListKey4 = StringLookup.lookup("", "")
    @JvmField
    val secondListKey5 = StringLookup.lookup("", "")
    @JvmField
    val secondListKey6 = StringLookup.lookup("", "")
    @JvmField
    val secondListKey7 = StringLookup.lookup("", "")
    @JvmField
    val secondListKey8 = StringLookup.lookup("", "")
    @JvmField
    val firstListKey1 = StringLookup.lookup("", "")
    @JvmField
    val firstListKey2 = StringLookup.lookup("", "")
    @JvmField
    val firstListKey3 = StringLookup.lookup("", "")
    @JvmField
    val firstListKey4 = StringLookup.lookup("", "")
    @JvmField
    val firstListKey5 = StringLookup.lookup("", "")
    @JvmField
    val firstListKey6 = StringLookup.lookup("", "")
    @JvmField
    val firstListKey7 = StringLookup.lookup("", "")
    @JvmField
    val firstListKey8 = StringLookup.lookup("", "")

    /**
     * Builds a new eight-entry list on every call, in order firstListKey1 to firstListKey8, so
     * callers may change it freely. Duplicate values are kept.
     */
    fun getFirstKeyList(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add(firstListKey1)
        list.add(firstListKey2)
        list.add(firstListKey3)
        list.add(firstListKey4)
        list.add(firstListKey5)
        list.add(firstListKey6)
        list.add(firstListKey7)
        list.add(firstListKey8)
        return list
    }

    /**
     * Mirrors getFirstKeyList over the second group, so index 0 holds secondListKey1 and index 7
     * holds secondListKey8.
     */
    fun getSecondKeyList(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add(secondListKey1)
        list.add(secondListKey2)
        list.add(secondListKey3)
        list.add(secondListKey4)
        list.add(secondListKey5)
        list.add(secondListKey6)
        list.add(secondListKey7)
        list.add(secondListKey8)
        return list
    }
}
