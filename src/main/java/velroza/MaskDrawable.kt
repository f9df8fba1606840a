/*
 * Draws a wrapped drawable and then covers the whole canvas with a rectangle painted using the
 * given paint.
 */
package velroza

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

class MaskDrawable : MaskBase() {
    var paint: Paint? = null

    override fun draw(canvas: Canvas) {
        if (drawable != null) {
            drawable!!.draw(canvas)
        }

        // The paint must be set before the first draw, or this throws NullPointerException.
        canvas.drawRect(Rect(0, 0, canvas.width, canvas.height), paint!!)
    }
}
