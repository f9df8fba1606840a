/*
 * Adds Pref persistence to view models, keyed by the runtime class name, so each subclass gets its
 * own key.
 */
package com.teltavio.qtmm.model

import androidx.compose.runtime.internal.StabilityInferred
import com.android.base.helper.Pref

@StabilityInferred(parameters = 0)
open class BaseVmAndRemember : BaseVm(), Pref.Rememberable {


    override fun rememberKey(): String = this.javaClass.name


    override fun remember(): Pref.Rememberable {
        return Pref.remember(this)
    }
}
