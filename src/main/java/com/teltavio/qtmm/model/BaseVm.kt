/*
 * Base for Gson-backed view models: defines the page markers PAGE_FIRST 0 and PAGE_END -1, and
 * prints each instance as JSON.
 */
package com.teltavio.qtmm.model

import androidx.compose.runtime.internal.StabilityInferred
import com.android.base.helper.GsonHelper
import com.android.base.proguard.Keep

@StabilityInferred(parameters = 0)
abstract class BaseVm : Keep {

    companion object {
        const val PAGE_END = -1
        const val PAGE_FIRST = 0
    }

    override fun toString(): String {
        return GsonHelper.gson().toJson(this)
    }
}
