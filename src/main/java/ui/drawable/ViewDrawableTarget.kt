/*
 * Extends DrawableCallback with access to the View of type T it targets.
 */
package ui.drawable

import android.view.View

interface ViewDrawableTarget<T : View> : DrawableCallback {
    /**
     * 获取与此Target关联的视图
     */
    fun getView(): T
}
