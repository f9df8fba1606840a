/*
 * Base activity that passes itself to AppContextHolder.setContext before AppCompatActivity's
 * onCreate runs, ahead of any subclass setup.
 */
package com.teltavio.qtmm.mian.ui

import appcontext.AppContextHolder
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class MarketBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AppContextHolder.setContext(this);
        super.onCreate(savedInstanceState)
    }
}
