package app.transform2

import android.graphics.Bitmap
import coil.bitmap.BitmapPool
import coil.size.Size

interface BitmapTransformation2 {
    /**
     * Transform the [input] and return the transformed image.
     */
    suspend fun transform(pool: BitmapPool, input: Bitmap?, size: Size?): Bitmap?
    /**
     * Return a string representing this transformation.
     */
    fun key(): String
}
