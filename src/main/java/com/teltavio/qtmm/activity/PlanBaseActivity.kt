/*
 * Base activity for screens whose layout has a status_bar_view. Calling initImmersionBar after
 * setContentView sets dark status-bar icons and sets that view's height to the pixel size of a
 * dimension resource that is resolved by name at runtime.
 */
package com.teltavio.qtmm.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.strings.StringLookup
import com.gyf.immersionbar.ImmersionBar
import com.teltavio.qtmm.R

open class PlanBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * getIdentifier returns 0 when no resource matches the looked-up name, type and package, so
     * the height falls back to 0.
     */
    private fun getStatusBarHeight(context: Context): Int {
        val resources = context.getResources()
        val resourceId = resources.getIdentifier(StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""))
        return if (resourceId > 0) context.getResources().getDimensionPixelSize(resourceId) else 0
    }

    fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        val statusBarView = findViewById<View>(R.id.status_bar_view)
        // A view without layout params cannot be resized, so this fails at once with a
        // NullPointerException.
        val lp = statusBarView.layoutParams
                ?: throw NullPointerException(StringLookup.lookup("", ""))
        val statusBarHeight = getStatusBarHeight(this)
        lp.height = statusBarHeight
        statusBarView.layoutParams = lp
    }


}
