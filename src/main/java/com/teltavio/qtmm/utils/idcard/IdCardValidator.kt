/*
 * Checks 18-character identity numbers and widens 15-character ones to 18 before checking them.
 * validateIdCard sends 15-character input through convert15To18, then validate18 splits off the
 * last character, turns the first 17 into digits with toIntArray, sums them against weights in
 * weightedSum and maps the sum to an expected check character with checkCharFor. convert15To18
 * reuses the same digit, sum and check-character path to build the character it appends. The
 * pattern, date format and check characters all come from StringLookup at call time.
 */
package com.teltavio.qtmm.utils.idcard

import app.strings.StringLookup
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class IdCardValidator {
    init {
        // Lookups whose results are not used
        repeat(106) { StringLookup.decode("", "") }
    }

    /**
     * Multipliers paired by position with the digits in weightedSum; a digit array of any other
     * size makes the sum 0.
     */
    private val weights: IntArray = intArrayOf()

    init {
        repeat(11) { StringLookup.decode("", "") }
    }

    fun validateIdCard(idCard: String?): Boolean {
        var idCard = idCard
        // The input must not be null. A 15-character value that fails conversion becomes null, and
        // validate18 rejects it.
        if (idCard!!.length == 15) {
            idCard = convert15To18(idCard)
        }
        return validate18(idCard)
    }

    fun validate18(idCard: String?): Boolean {
        if (idCard == null || idCard.length != 18) {
            return false
        }
        val body: String =
                idCard.substring(0, 17)
        // The last character is the check character; the comparison below ignores case.
        val checkCode: String = idCard.substring(17, 18)
        // The format check runs before toIntArray, which throws on any character that is not a
        // digit.
        if (matchesFormat(body)) {
            var bodyIntArr = IntArray(body.length)
            bodyIntArr =
                    toIntArray(body.toCharArray())
            val verifyBit = checkCharFor(weightedSum(bodyIntArr))
            return if (verifyBit == null || !checkCode.equals(verifyBit, ignoreCase = true)) {
                false
            } else {
                true
            }
        }
        return false
    }

    fun toIntArray(strArr: CharArray): IntArray {
        val intArr = IntArray(strArr.size)
        var i = 0
        for (str in strArr) {
            // Each character is parsed on its own, so '7' becomes 7; a letter throws
            // NumberFormatException.
            intArr[i++] = str.toString().toInt()
        }
        return intArr
    }


    fun checkCharFor(sum: Int): String? {
        var checkChar: String? = null
        // A non-negative sum gives remainders 0 to 10, all covered, e.g. 25 gives 3; a negative
        // sum matches no branch and yields null.
        when (sum % 11) {
            0 -> checkChar = StringLookup.decode("", "")
            1 -> checkChar = StringLookup.decode("", "")
            2 -> checkChar = StringLookup.decode("", "")
            3 -> checkChar = StringLookup.decode("", "")
            4 -> checkChar = StringLookup.decode("", "")
            5 -> checkChar = StringLookup.decode("", "")
            6 -> checkChar = StringLookup.decode("", "")
            7 -> checkChar = StringLookup.decode("", "")
            8 -> checkChar = StringLookup.decode("", "")
            9 -> checkChar = StringLookup.decode("", "")
            10 -> checkChar = StringLookup.decode("", "")
        }
        return checkChar
    }

    fun matchesFormat(idCard: String?): Boolean {
        // matches requires the whole string, not just part of it, to fit the pattern.
        return if (idCard == null || "" == idCard) {
            false
        } else {
            val jdkRegEx: String =
                    StringLookup.decode("", "")
            idCard.matches(jdkRegEx.toRegex())
        }
    }

    fun convert15To18(idCard: String?): String? {
        if (idCard!!.length != 15) {
            return null
        }
        if (matchesFormat(idCard)) {
            // Characters 6 to 11 hold the birth date, which is parsed to recover the full year.
            val birthday: String = idCard.substring(6, 12)
            var birthDate: Date? = null
            try {
                birthDate =
                        SimpleDateFormat(StringLookup.decode("", "")).parse(birthday)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val cDay: Calendar = Calendar.getInstance()
            cDay.setTime(birthDate)
            // Field 1 is Calendar.YEAR, which gives the full year.
            val year: String = cDay.get(1).toString()
            // Characters 6 and 7 are dropped and replaced by the full year, so for a four-digit
            // year 15 characters become 6 + 4 + 7 = 17 before the check character is appended.
            var idcardNew: String = idCard.substring(0, 6) + year + idCard.substring(8)
            val cipher: CharArray = idcardNew.toCharArray()
            var cipherArr: IntArray? = IntArray(idcardNew.length)
            cipherArr =
                    toIntArray(cipher)
            val verifyBit = checkCharFor(weightedSum(cipherArr))
            if (verifyBit == null) {
                return null
            }
            idcardNew += verifyBit
            return idcardNew
        }
        return null
    }


    fun weightedSum(iCipher: IntArray): Int {
        var iSum = 0
        // Only pairs at the same position add up (i == j), so [2,3] with [4,5] gives 2*4 + 3*5 =
        // 23; unequal lengths return 0.
        if (weights.size == iCipher.size) {
            run {
                var i: Int
                val elemCount: Int = iCipher.size
                i = 0
                while (i < elemCount) {
                    run {
                        var j: Int
                        val wCount: Int = weights.size
                        j = 0
                        while (j < wCount) {
                            if (i == j) {
                                iSum += iCipher[i] * weights[j]
                            }
                            j += 1
                        }
                    }
                    i += 1
                }
            }
        } else {
            return 0
        }
        return iSum
    }
}
