/*
 * Holds a popup together with its optional progress bar and view.
 */
package com.teltavio.qtmm.about_cocos.pop

import android.view.View
import android.widget.ProgressBar
import com.teltavio.qtmm.views.dialogfragment.Popup

class PopupViews(val popup: Popup, val progressBar: ProgressBar?, val view: View?) {
}
