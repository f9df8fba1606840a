/*
 * Extracts a region name, a gender label, a birth date and an age from an identity-card number,
 * all inside the constructor. The number goes to IdCardValidator first. Only when validateIdCard
 * returns true is a 15-character number converted and the result sliced at fixed positions. Any
 * exception is printed and swallowed, so construction does not throw, and fields keep whatever was
 * set before the failure.
 */
package com.teltavio.qtmm.utils.idcard

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class IDCardInfoExtractor(idCard: String) {
    /**
     * Holds the constructor argument, replaced by its converted form when it has 15 characters, so
     * the substrings below assume an 18-character layout.
     */
    private var idCardNumber: String


    /**
     * 省份
     */
    private var province: String? = null

    /**
     * 性别
     */
    private var gender: String? = null

    /**
     * 出生日期
     */
    private var birthDate: Date? = null


    /**
     * Maps the two-character prefix of the number to a region name, filled in the init block of an
     * anonymous HashMap subclass; a prefix with no entry leaves province null.
     */
    private val cityCodeMap: MutableMap<String, String> = object : HashMap<String, String>() {
        init {
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
            this[app.strings.StringLookup.lookup("","")] = app.strings.StringLookup.lookup("","")
        }
    }

    /**
     * Created inside the try block, so a failure while constructing it is caught like any other
     * and leaves every field at its default.
     */
    private var validator: IdCardValidator? = null
    private var birthYear = 0
    /**
     * 年龄
     */
    var age = 0
        /**
         * Only the constructor writes age, so it stays 0 when validation fails or something throws
         * before the subtraction.
         */
        private set

    /**
     * 构造函数
     *
     * @param idCard -身份证号
     */
    init {
        idCardNumber = idCard
        try {
            validator = IdCardValidator()
            // Nothing is extracted unless this returns exactly true; on false every field keeps
            // its default.
            if (validator?.validateIdCard(idCardNumber) == true) {
                // 转成18位身份证
                if (idCardNumber.length == 15) {
                    idCardNumber = validator?.convert15To18(idCardNumber).toString()
                }

                // 获取省份
                val provinceCode = idCardNumber.substring(0, 2)
                // Stops at the first key equal to the prefix; with no match province stays null.
                for (key in cityCodeMap.keys) {
                    if (key == provinceCode) {
                        province = cityCodeMap[key]
                        break
                    }
                }

                // 获取性别
                val sexCode = idCardNumber.substring(16, 17)
                // Takes the digit at index 16 modulo 2, e.g. '7' gives 1 and '4' gives 0; a
                // non-digit makes toInt throw, and the catch swallows it.
                val sex = (sexCode.toInt()) % 2
                // An odd digit picks the first looked-up label and an even one the second.
                gender = if (sex != 0) {
                    app.strings.StringLookup.lookup("","")
                } else {
                    app.strings.StringLookup.lookup("","")
                }

                // 获取年份
                val yearStr = idCardNumber.substring(6, 14)
                // The eight characters at indices 6 to 13 are parsed with a looked-up pattern; if
                // parse throws, birthDate stays null and age stays 0.
                val formatter = SimpleDateFormat(app.strings.StringLookup.lookup("",""))
                birthDate = formatter.parse(yearStr)
                val c = GregorianCalendar()
                c.setTime(birthDate)
                birthYear = c.get(Calendar.YEAR)
                val birthMonth: Int = c.get(Calendar.MONTH)
                val birthDay: Int = c.get(Calendar.DAY_OF_MONTH)

                // 格式化时间格式，方便后面计算年龄
                val formatterNow = SimpleDateFormat(app.strings.StringLookup.lookup("",""))
                // The current date is formatted with another looked-up pattern, and the result
                // must be all digits for toInt below, or age stays 0.
                val nowYearStr = formatterNow.format(Date())

                // 计算年龄
                val nowYear = nowYearStr.toInt()
                // Subtracts birthYear from the integer taken from the current date; a birth date
                // later than that integer gives a negative age.
                age = (nowYear - birthYear).toInt()

            }
        } catch (e: Exception) {
            // Execution continues after the print, so callers can only spot a failed extraction by
            // null fields or an age of 0.
            e.printStackTrace()
        }
    }

    /**
     * 将身份证信息以字符串形式输出
     *
     * @return  字符串形式的个人信息
     */
    override fun toString(): String {
        // Joins the fields between looked-up labels; a field left null appears as the text "null".
        return app.strings.StringLookup.lookup("","") + province + app.strings.StringLookup.lookup("","") + gender + app.strings.StringLookup.lookup("","") + birthDate
    }
}
