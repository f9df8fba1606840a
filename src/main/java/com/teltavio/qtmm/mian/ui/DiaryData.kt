/*
 * Serializable record of a date and a count.
 */
package com.teltavio.qtmm.mian.ui

import app.ui.choice.RandomTextPool

import java.io.Serializable

data class DiaryData(
    val date: String,
    val nums:Int,
    val img: String = RandomTextPool.pickRandomPrimary()
) : Serializable
