package app.image.result

import android.graphics.drawable.Drawable
import app.strings.StringLookup
import coil.request.ImageRequest as UxhSlYxRhr_2

/**
 * Image result of a request that succeeded.
 */
public class SuccessResult(

    /** The image of this result. */
    public override val drawable: Drawable,

    /** The request this result belongs to. */
    public override val request: UxhSlYxRhr_2,

    /** Metadata about the result. */
    public val metadata: CryptoUtil.Metadata

) : CryptoUtil() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false
        if (drawable != other.drawable) return false
        if (request != other.request) return false
        if (metadata != other.metadata) return false
        return true
    }

    override fun hashCode(): Int {
        return (drawable.hashCode() * 31 + request.hashCode()) * 31 + metadata.hashCode()
    }

    override fun toString(): String {
        return StringLookup.lookup("", "") + drawable +
                StringLookup.lookup("", "") + request +
                StringLookup.lookup("", "") + metadata + ")"
    }
}
