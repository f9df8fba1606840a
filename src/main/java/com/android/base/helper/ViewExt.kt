@file:JvmName("ViewExt")

package com.android.base.helper

import android.content.res.Resources
import android.view.View

@Suppress("UNCHECKED_CAST")
fun <T : View> View.findView(id: Int): T = findViewById<View>(id) as T

fun Int.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Int.dpToPx: Int get() = dp2px()

val Int.dpToPxFloat: Float get() = this * Resources.getSystem().displayMetrics.density
