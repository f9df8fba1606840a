/*
 * Fills a level-up popup. The title shows userLevel, the bar and the time text are set from the
 * constructor values, and both buttons only dismiss. When isShowProgress is 1, the bar shows the
 * scaled time figure. Any other value puts curExpe on the bar and in the percent text, and the
 * time text still shows the scaled figure.
 */
package com.teltavio.qtmm.about_cocos.pop

import android.view.View
import android.widget.TextView
import com.android.base.application.BaseApp
import com.teltavio.qtmm.R
import com.teltavio.qtmm.views.dialogfragment.Popup
import com.teltavio.qtmm.views.view.ShapeProgressBar
import io.reactivex.disposables.CompositeDisposable
import app.strings.StringLookup

class UserLevelBinder(private val userLevel: Int, private val isShowProgress: Int, private val progressNew: Int,
                      private val progress: Int, private val curExpe: Int) :
    (Popup, View, CompositeDisposable) -> Unit {

    override fun invoke(p1: Popup, p2: View, p3: CompositeDisposable) {
        val title = p2.findViewById<TextView>(com.alimm.tanx.ui.R.id.tv_title)
        val tvUpgradePopupPercent = p2.findViewById<TextView>(R.id.tv_upgrade_hint)
        val time = p2.findViewById<TextView>(R.id.time)
        val pbLoad: ShapeProgressBar = p2.findViewById<ShapeProgressBar>(2131363796)
        val cancel = p2.findViewById<View>(R.id.tv_close)
        val sure = p2.findViewById<View>(R.id.tv_sure)
        title.text = BaseApp.instance().getString(R.string.level_, "$userLevel")
        if (isShowProgress == 1) {
            // A progressNew of -1 selects the fallback to progress. The scales differ: progressNew
            // 2500000 gives 2.5, and progress 250 also gives 2.5.
            if (progressNew != -1) {
                val result: Float = progressNew / 1000000.0f
                // toInt truncates toward zero, so 2.99 puts the bar at 2.
                pbLoad.progress = result.toInt()
                time.text = String.format(
                    StringLookup.lookup("", ""), result
                ) + StringLookup.lookup("", "")
            } else {
                val result: Float = progress / 100.0f
                pbLoad.progress = result.toInt()
                time.text = String.format(
                    StringLookup.lookup("", ""), result
                ) + StringLookup.lookup("", "")
            }
            // Both branches use a maximum of 100.
            pbLoad.maxProgress = 100
            tvUpgradePopupPercent.text = StringLookup.lookup("", "")
        } else {
            pbLoad.maxProgress = 100
            // curExpe goes to the bar unscaled, so 40 is read against the maximum of 100.
            pbLoad.progress = curExpe
            tvUpgradePopupPercent.text =
                BaseApp.instance().getString(R.string.upgradePopupPercent_, "$curExpe")
            // Same two scalings as above, but this time they feed only the time text.
            if (progressNew != -1) {
                val result: Float = progressNew / 1000000.0f
                time.text =
                    String.format(StringLookup.lookup("", ""), result) + StringLookup.lookup("", "")
            } else {
                val result: Float = progress / 100.0f
                time.text =
                    String.format(StringLookup.lookup("", ""), result) + StringLookup.lookup("", "")
            }
        }
        // The close and sure buttons behave the same: each only dismisses the popup.
        cancel.setOnClickListener {
            Popup.dismissIfAdded(p1)
        }
        sure.setOnClickListener {
            Popup.dismissIfAdded(p1)
        }
    }
}
