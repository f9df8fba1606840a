/*
 * Renders a native ad by filling the title, description, logo and image views found in the
 * container's own layout, then registering the whole container as the ad's click area. A show is
 * reported only after the image bitmap arrives, so a layout without the image view, or a load that
 * never completes, reports none.
 */
package solnenia

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.base.view.radius.RadiusTextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.meltezo.adsdkgroup.model.CAdData
import com.teltavio.qtmm.R
import app.config3.BitmapUtils
import java.util.ArrayList

/**
 * Native ad renderer.
 */
class NativeSolneNia : BaseSolneNia() {
    override fun render(data: CAdData<Any>?, refer: Activity, container: ViewGroup) {
        if (data == null || refer.isDestroyed) {
            return
        }
        container.visibility = View.VISIBLE
        val tvTitle = container.findViewById<TextView>(R.id.tv_title)
        val tvDesc = container.findViewById<TextView>(R.id.tv_desc)
        val ivImg = container.findViewById<ImageView>(R.id.iv_big_img)
        val ivLogo = container.findViewById<ImageView>(R.id.iv_adloaded_logo)
        // Unlike the other views, this cast has no null check, so the layout must contain the
        // action view as a RadiusTextView or render throws.
        val tvAction = container.findViewById<View>(R.id.native_action) as RadiusTextView
        if (tvDesc != null) {
            // A null title or description is shown as empty text.
            tvDesc.text = if (data.desc == null) "" else data.desc
        }
        if (tvTitle != null) {
            tvTitle.text = if (data.title == null) "" else data.title
        }
        if (ivLogo != null) {
            ivLogo.setImageResource(R.drawable.ad_logo_baidu_usd)
        }
        if (ivImg != null) {
            BitmapUtils.loadBitmapIfAlive(refer, data.imageUrl, object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    ivImg.setImageBitmap(bitmap)
                    onShow()
                }
            })
        }
        tvAction.visibility = View.VISIBLE
        // The same one-element list, holding only the container, is passed as both click-view
        // lists.
        val clickViews: MutableList<View> = ArrayList()
        clickViews.add(container)
        data.registerClickView(refer, container, clickViews, clickViews)
    }
}
