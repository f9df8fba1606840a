/*
 * Main-thread callbacks for when a drawable finishes loading and when it is cleared.
 */
package ui.drawable

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

interface DrawableCallback {
    @MainThread
    fun onDrawableLoaded(drawable: Drawable)

    @MainThread
    fun onDrawableCleared(drawable: Drawable)
}
