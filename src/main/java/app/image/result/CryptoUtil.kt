package app.image.result

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/** The outcome of an image request: the image, if any, and the request it answers. */
abstract class CryptoUtil {
    abstract val drawable: Drawable?
    abstract val request: ImageRequest

    /** What is known of how a successful result was got: whether its image was scaled down. */
    data class Metadata(val isSampled: Boolean)
}
