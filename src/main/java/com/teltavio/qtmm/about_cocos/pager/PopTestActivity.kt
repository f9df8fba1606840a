package com.teltavio.qtmm.about_cocos.pager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.util2.Action
import com.teltavio.qtmm.about_cocos.pop.NDialog

/** The debug screen's pop-up check: each button shows one of the app's pop-ups. */
class PopTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        fun add(label: String, show: (Activity) -> Unit) {
            list.addView(Button(this).apply {
                text = label
                setOnClickListener { show(this@PopTestActivity) }
            })
        }
        add("first open") { NDialog.showFirstOpenHint(it, object : NDialog.ClickListener {
            override fun onUserAgreementClick() {}
            override fun onPrivacyClick() {}
        }, Action { }) }
        add("sign-in hint") { NDialog.showReadProtocol(it, {}, {}, {}, {}) }
        add("sign out") { NDialog.logout(it) }
        add("invitation code") { NDialog.showInsertInviteCode(it, null) }
        setContentView(list)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PopTestActivity::class.java))
        }
    }
}
