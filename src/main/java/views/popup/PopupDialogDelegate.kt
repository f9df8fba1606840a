/*
 * Supplies a popup's layout, config, background color and cancelability, and receives the inflated
 * view through bindContentView plus an onShown notification.
 */
package views.popup

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.teltavio.qtmm.views.dialogfragment.model.PopConfig

interface PopupDialogDelegate {
    @LayoutRes
    fun getLayoutRes(): Int

    fun bindContentView(view: View?)

    fun onShown()

    fun getConfig(): PopConfig

    @ColorRes
    fun getBackgroundColorRes(): Int

    fun isCancelable(): Boolean
}
