/*
 * Loads, resizes, annotates, combines and compresses Android bitmaps through Glide and Canvas.
 * Loaders hand results to a caller's Glide target or to Callback2, and loadRoundedBitmap passes
 * its downloaded or fallback bitmap through scaleBitmap first. The Canvas helpers return a new
 * ARGB_8888 bitmap sized like their base and leave the input bitmaps unchanged. The only state
 * kept is cacheDirName, so the methods can be called in any order.
 */
package app.config3

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build

import com.android.base.application.BaseApp
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File

import app.glide.GlideProvider
import app.glide.RoundedCornersTransformation as RoundCornerTransform
import app.image.ImageCompressor
import app.strings.StringLookup
import app.util2.TextChecks
import download.DownloadTask

object BitmapUtils {
    /**
     * Name of the subfolder under the download cache directory that compressAndSave writes into.
     */
    @JvmField
    val cacheDirName = StringLookup.lookup("", "")

    init {
        // looked up once at load; the value is not kept
        StringLookup.lookup("", "")
    }

    // ── Local file → target ──────────────────────────────────────────────────

    @JvmStatic
    fun loadLocalBitmap(context: Context?, filePath: String?, target: SimpleTarget<Bitmap>) {
        // When TextChecks.isEmpty reports the path empty, the method returns before any load, so
        // the target gets no callback at all.
        if (TextChecks.isEmpty(filePath)) return
        // context!! throws on a null context; both caches are off, so each call decodes the file
        // as it is now, not a cached copy stored under the same path.
        GlideProvider.withContext(context!!)
            .asBitmap()
            .load(File(filePath))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(target)
    }

    // ── Remote URL → rounded + scaled ───────────────────────────────────────

    @JvmStatic
    fun loadRoundedBitmap(url: String?, targetWidth: Int, targetHeight: Int, callback: Callback2) {
        // Each branch hands callback a bitmap scaled to targetWidth by targetHeight: the
        // downloaded one, or the fallback resource when the load fails or url is empty.
        if (TextChecks.isNotEmpty(url)) {
            // The corners are rounded before scaling, so the rounding is resized along with the
            // image.
            GlideProvider.withContext(BaseApp.instance())
                .asBitmap()
                .load(url)
                .apply(RequestOptions().transform(RoundCornerTransform(30)))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        callback.onBitmapReady(scaleBitmap(bitmap, targetWidth, targetHeight))
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // fallback image resource
                        val fallback = BitmapFactory.decodeResource(
                            BaseApp.instance().getResources(), 2131623950
                        )
                        callback.onBitmapReady(scaleBitmap(fallback, targetWidth, targetHeight))
                    }
                })
        } else {
            // fallback image resource
            val fallback = BitmapFactory.decodeResource(
                BaseApp.instance().getResources(), 2131623950
            )
            // Here the fallback is decoded and delivered on the calling thread before the method
            // returns.
            callback.onBitmapReady(scaleBitmap(fallback, targetWidth, targetHeight))
        }
    }

    // ── Draw text on bitmap ──────────────────────────────────────────────────

    @JvmStatic
    fun drawTextOnBitmap(source: Bitmap, text: String, marginLeft: Float, marginTop: Float, paint: Paint): Bitmap {
        // setFlags replaces every flag on the caller's Paint with ANTI_ALIAS_FLAG alone, and the
        // paint stays changed after the call.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG)
        val canvasBitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)
        canvas.drawBitmap(source, 0f, 0f, paint)
        // The y coordinate is the text baseline, so marginTop reaches the bottom of most letters,
        // and text past the edges is clipped.
        canvas.drawText(text, marginLeft, marginTop, paint)
        canvas.save()
        canvas.restore()
        return canvasBitmap
    }

    // ── Scale bitmap ─────────────────────────────────────────────────────────

    @JvmStatic
    fun scaleBitmap(source: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val srcWidth  = source.width
        val srcHeight = source.height
        val matrix    = Matrix()
        // Each axis scales by target over source, so aspect ratio is not kept: 200x100 to 100x100
        // gives 0.5 horizontally and 1.0 vertically.
        matrix.postScale(targetWidth.toFloat() / srcWidth, targetHeight.toFloat() / srcHeight)
        return Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, true)
    }

    // ── Compress to file, return saved path or null ──────────────────────────

    @JvmStatic
    fun compressAndSave(sourcePath: String?, width: Int, height: Int): String? {
        // Zero means the default 220 for that side only: width 0 and height 300 give 220 by 300.
        val outWidth  = if (width  == 0) 220 else width
        val outHeight = if (height == 0) 220 else height

        val cacheDir = DownloadTask.getCacheDirectory().toString() +
                File.separator + cacheDirName

        // mkdir creates only the last folder, so the download cache directory itself must already
        // exist.
        File(cacheDir).takeIf { !it.exists() }?.mkdir()

        val outPath = cacheDir + File.separator +
                StringLookup.lookup("", "") +
                System.currentTimeMillis() +
                StringLookup.lookup("", "")

        // Returns the output path only when ImageCompressor.compress reports success, otherwise
        // null.
        return if (ImageCompressor.compress(sourcePath, outWidth, outHeight, outPath)) outPath else null
    }

    // ── Overlay two bitmaps ──────────────────────────────────────────────────

    @JvmStatic
    fun overlayBitmaps(base: Bitmap?, overlay: Bitmap?, marginLeft: Float, marginTop: Float): Bitmap? {
        // Either input missing yields null rather than a partial image.
        if (base == null || overlay == null) return null
        val paint = Paint().apply { isAntiAlias = true }
        val result = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(base, 0f, 0f, paint)
        // The overlay sits at the margins on top of the base; any part beyond the base's size is
        // cut off, since the result has the base's size.
        canvas.drawBitmap(overlay, marginLeft, marginTop, paint)
        canvas.save()
        canvas.restore()
        return result
    }

    // ── Remote URL → target ──────────────────────────────────────────────────

    fun loadUrlBitmap(context: Context, url: String?, target: SimpleTarget<Bitmap>) {
        GlideProvider.withContext(context)
            .asBitmap()
            .load(url)
            .into(target)
    }

    // ── Activity-aware loader ────────────────────────────────────────────────

    fun loadBitmapIfAlive(activity: Activity?, url: String?, target: SimpleTarget<Bitmap>) {
        if (activity == null) return
        // Activity.isDestroyed exists only from API 17, so older versions check isFinishing to
        // skip loads for a closing screen.
        if (Build.VERSION.SDK_INT > 16) {
            if (activity.isDestroyed) return
        } else {
            if (activity.isFinishing) return
        }
        GlideProvider.withActivity(activity)
            .asBitmap()
            .load(url)
            .into(target)
    }

    // ── Callback interface ───────────────────────────────────────────────────

    interface Callback2 {
        /**
         * Receives the final scaled bitmap from loadRoundedBitmap.
         */
        fun onBitmapReady(bitmap: Bitmap)
    }
}
