package app.image.result

import android.graphics.drawable.Drawable
import app.strings.StringLookup
import coil.request.ImageRequest as UxhSlYxRhr_2

/**
 * Image result holding the [Throwable] of a failed request.
 */
public class ErrorResult protected constructor(

    /** The image of this result, if any. */
    public override val drawable: Drawable?,

    /** The request this result belongs to. */
    public override val request: UxhSlYxRhr_2,

    /** The [Throwable] that made the request fail. */
    public val throwable: Throwable
) : CryptoUtil() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false
        if (drawable != other.drawable) return false
        if (request != other.request) return false
        if (throwable != other.throwable) return false
        return true
    }

    override fun hashCode(): Int {
        return ((drawable?.hashCode() ?: 0) * 31 + request.hashCode()) * 31 + throwable.hashCode()
    }

    override fun toString(): String {
        return StringLookup.lookup("", "") + drawable +
                StringLookup.lookup("", "") + request +
                StringLookup.lookup("", "") + throwable + ")"
    }
}
