/*
 * Builds and shares a referral image. showFor stores the activity and share mode, then inflates
 * the share layout and fills in the user id, avatar, shortened phone and app name. It then fetches
 * a share URL from the server and adds parameters to it. On success the URL is encoded as a QR
 * bitmap and placed in the layout. The layout is drawn off-screen at screen size, saved as a JPEG
 * in a cache subfolder, and sent to a target chosen by the share mode. setupViews must run before
 * loadShareUrl, because the network callback writes into binding.
 */
package app.config3

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.FileProvider
import com.android.base.application.BaseApp
import com.android.base.helper.ActivityUtils
import com.android.base.helper.Logger2
import com.android.base.helper.ToastHelper
import com.android.base.net.exception.ApiException
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.xy.wechat.utils.AppFileProvider
import com.teltavio.qtmm.R
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.databinding.LayoutShareBinding
import com.teltavio.qtmm.remote.base.BaseObserver
import com.teltavio.qtmm.remote.loader.ShareUrlLoader
import com.teltavio.qtmm.remote.model.VmShareUrl
import app.glide.GlideProvider
import app.strings.StringLookup
import deviceinfo.AppConfig
import download.DownloadTask
import norrelia.AdHelper2
import app.util.FileUtils as CloseHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.lang.ref.WeakReference

/**
 * The constructor is private, so instances come only from createDialog, and each call gives a
 * fresh dialog with its own binding.
 */
class QrShareDialog private constructor() {
    private var activity: Activity? = null
    private var shareMode: String? = null
    /**
     * Assigned only in setupViews; reading it before showFor has passed its activity check throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutShareBinding


    /**
     * The mode keys are matched by shareFile's when; the file and intent helpers need no instance
     * state, so they live here.
     */
    companion object ShareHelper {
        // 分享模式类型
        @JvmField
        val MODE_COMPONENT_A: String = StringLookup.decode("", "")
        @JvmField
        val MODE_COMPONENT_B: String = StringLookup.decode("", "")
        @JvmField
        val MODE_COMPONENT_C: String = StringLookup.decode("", "")
        @JvmField
        val MODE_CHOOSER: String = StringLookup.decode("", "")
        /**
         * Read once when the companion is first initialized, so the rendered image keeps the
         * screen size from that moment, even after a later rotation.
         */
        private val imageWidth = ActivityUtils.getScreenWidth()
        private val imageHeight = ActivityUtils.getScreenHeight()
        /**
         * Used as both width and height of the QR bitmap, for example 90dp at density 3 gives 270
         * px.
         */
        private val qrSize = ActivityUtils.dp2px(90)


        /**
         * Clears the whole subfolder first, so only the newest image remains, and names the file
         * with the current time in milliseconds. A FileNotFoundException is printed and swallowed,
         * and the File is returned anyway; callers can only tell success by checking exists().
         */
        private fun saveBitmapToFile(bitmap: Bitmap?): File {
            val dirPath = DownloadTask.getCacheDirectory().toString() + File.separator + StringLookup.decode("", "")
            val file = File(dirPath)
            deleteRecursively(file)
            if (!file.exists()) {
                file.mkdir()
            }

            // Opening the FileOutputStream creates the file, so a null bitmap still leaves an
            // empty file that passes the exists() check.
            val storePath = dirPath + File.separator + System.currentTimeMillis() + StringLookup.decode("", "")
            val appDir = File(storePath)
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(appDir)
                if (bitmap != null) {

                    // Quality 30 keeps the file small; JPEG has no alpha, so transparent areas are
                    // flattened.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos)
                }
            } catch (e: FileNotFoundException) {

                e.printStackTrace()
            } finally {
                // Closing sits in finally, so the stream is released whether or not compress ran.
                CloseHelper.closeQuietly(fos)
            }
            return appDir
        }

        /**
         * Depth-first: children are removed before their parent. When listFiles returns null, the
         * early return also skips deleting dir itself.
         */
        private fun deleteRecursively(dir: File) {
            if (dir.exists()) {
                val files = dir.listFiles() ?: return
                for (file in files) {
                    if (file.isDirectory) {
                        deleteRecursively(file)
                    } else {
                        file.delete()
                    }
                }
            }
            // File.delete returns false for a missing or still non-empty directory, and that
            // result is ignored.
            dir.delete()
        }


        /**
         * An explicit ComponentName makes the send intent go only to that single activity instead
         * of every matching app.
         */
        private fun createFirstComponent(): ComponentName {
            return ComponentName(
                StringLookup.decode("", ""),
                StringLookup.decode("", "")
            )
        }


        private fun createSecondComponent(): ComponentName {
            return ComponentName(
                StringLookup.decode("", ""),
                StringLookup.decode("", "")
            )
        }

        private fun createThirdComponent(): ComponentName {
            return ComponentName(
                StringLookup.decode("", ""),
                StringLookup.decode("", "")
            )
        }


        /**
         * Static entry point; each call builds a new dialog, so no state carries over between
         * shares.
         */
        fun showQrDialog(activity: Activity?, shareType: Int) {
            createDialog().showWithDefaultMode(activity, shareType)
        }


        /**
         * Returns silently when context or file is null. Only ActivityNotFoundException is caught
         * and shown as a toast; an IllegalArgumentException from FileProvider, for a file outside
         * its configured paths, propagates to the caller.
         */
        fun shareFileWithChooser(context: Activity?, title: String?, file: File?) {
            if (context == null || file == null) return
            try {
                val intent = Intent(StringLookup.decode("", ""))
                intent.putExtra(StringLookup.decode("", ""), title)
                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Assigning flags replaces any earlier ones; the read grant lets the receiving
                    // app open the content URI.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    val appContext = BaseApp.instance().applicationContext
                    // The authority here is the package name plus a suffix, unlike
                    // shareFileToComponent, which uses the AppFileProvider class name.
                    FileProvider.getUriForFile(appContext, appContext.packageName + StringLookup.decode("", ""), file)
                } else {
                    Uri.fromFile(file)
                }
                intent.type = StringLookup.decode("", "")
                intent.putExtra(StringLookup.decode("", ""), uri)
                intent.component = createThirdComponent()
                context.startActivity(Intent.createChooser(intent, StringLookup.decode("", "")))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastHelper.show(StringLookup.decode("", ""))
            }
        }


        fun shareFileToFirst(context: Activity?, file: File?) {
            shareFileToComponent(context, file, createFirstComponent())
        }

        fun createDialog(): QrShareDialog = QrShareDialog()

        /**
         * There is no null check on file; on API 24 and above the file!! throws a
         * NullPointerException before the intent is sent.
         */
        fun shareFileToComponent(context: Activity?, file: File?, componentName: ComponentName?) {
            if (context == null) return
            try {
                val intent = Intent(StringLookup.decode("", ""))
                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    val appContext = BaseApp.instance().applicationContext
                    FileProvider.getUriForFile(appContext, AppFileProvider::class.java.name, file!!)
                } else {
                    Uri.fromFile(file)
                }
                intent.type = StringLookup.decode("", "")
                intent.putExtra(StringLookup.decode("", ""), uri)

                intent.component = componentName
                context.startActivity(Intent.createChooser(intent, StringLookup.decode("", "")))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastHelper.show(StringLookup.decode("", ""))
            }
        }

        fun shareFileToSecond(context: Activity?, file: File?) {
            shareFileToComponent(context, file, createSecondComponent())
        }
    }

    /**
     * 从服务器加载分享链接并生成二维码
     */
    private fun loadShareUrl() {
        // BaseObserver routes results to onSuccess or onFailure. The non-null assertions on model
        // and its URL turn a missing field into an exception inside onSuccess.
        ShareUrlLoader.fetchShareUrl().subscribe(object : BaseObserver<VmShareUrl>(null) {
            override fun onSuccess(model: VmShareUrl?) {
                val shareUrl = UrlBuilder2.getInstance(model!!.getShareUrl!!)
                    .addNetworkParams()
                    .addSignParams()
                    .addAppParam()
                    .addUserId()
                    .url
                Logger2.log(StringLookup.decode("", "") + shareUrl)
                val qrBitmap = createQrBitmap(shareUrl, qrSize, qrSize)
                if (qrBitmap != null) {
                    binding.iconImage.setImageBitmap(qrBitmap)
                    // Runs only after the QR is set in iconImage, so the rendered image contains
                    // it.
                    saveAndShare()
                } else {
                    ToastHelper.show(StringLookup.decode("", ""))
                }
            }

            // super.onFailure runs first, then a toast is shown.
            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                ToastHelper.show(StringLookup.decode("", ""))
            }
        })
    }

    /**
     * 检查Activity是否存活
     */
    private fun isActivityAlive(): Boolean {
        // The Elvis default of true treats a null activity as destroyed.
        return activity != null && !(activity?.isDestroyed ?: true)
    }

    /**
     * 保存二维码并分享
     */
    private fun saveAndShare() {
        // The network callback can arrive after the activity is gone; rendering and starting an
        // intent then would be pointless or fail.
        if (!isActivityAlive()) return
        val renderedBitmap = renderLayoutToBitmap()
        val file = saveQrBitmap(renderedBitmap)
        if (file != null) {
            shareFile(file)
        }
    }

    /**
     * 分享文件（选择分享方式）
     */
    private fun shareFile(file: File) {
        // The ad call runs before every dispatch. Mode A goes to the first component, B and C go
        // to the second, and the chooser mode goes to the third; any other mode, including null,
        // shares nothing.
        AdHelper2.loadAd(StringLookup.decode("", ""), 5)
        when (shareMode) {
            MODE_COMPONENT_A -> ShareHelper.shareFileToFirst(activity, file)
            MODE_COMPONENT_B, MODE_COMPONENT_C -> ShareHelper.shareFileToSecond(activity, file)
            MODE_CHOOSER -> ShareHelper.shareFileWithChooser(activity, "", file)
        }
    }

    /**
     * 保存二维码到文件
     */
    private fun saveQrBitmap(bitmap: Bitmap): File? {
        // The exists() check is the only failure signal, because saveBitmapToFile never returns
        // null.
        val file = ShareHelper.saveBitmapToFile(bitmap)
        if (file.exists()) {
            Logger2.log(StringLookup.decode("", "") + file.absolutePath)
            return file
        }
        return null
    }

    /**
     * The view is never attached to a window, so this manual measure and layout pass is what gives
     * it a size before drawing. A 1080×2340 screen yields 1080×2340×4 = 10,108,800 bytes of
     * ARGB_8888 pixels.
     */
    private fun renderLayoutToBitmap(): Bitmap {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(imageHeight, View.MeasureSpec.EXACTLY)
        binding.root.measure(widthSpec, heightSpec)
        binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            binding.root.measuredWidth,
            binding.root.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        binding.root.draw(canvas)
        return bitmap
    }

    /**
     * 设置UI控件
     */
    private fun setupViews() {
        // 使用ViewBinding初始化布局
        binding = LayoutShareBinding.inflate(LayoutInflater.from(activity), null, false)

        // 设置用户信息
        binding.idText.text = StringLookup.decode("", "") + App.user().userId

        // 加载用户头像
        val avatarSize = ActivityUtils.dp2px(50)
        // Throws if activity is null; showFor returns before this point when it is.
        GlideProvider.withActivity(activity!!)
            .load(App.user().avatar)
            .override(avatarSize, avatarSize)
            .placeholder(R.drawable.icon_touxiang)
            .into(binding.avatarImage)

        // 获取应用信息
        val appName = AppConfig.getInstance().appName
        // Throws when the user has no phone. Ten digits such as 1234567890 become 12345 plus the
        // decoded suffix, while numbers shorter than five characters stay whole.
        var phone = App.user().phone!!
        if (phone.length >= 5) {
            phone = phone.substring(0, 5) + StringLookup.decode("", "")
        }
        // 构建标题文本
        val titleText = StringLookup.decode("", "") + phone +
                StringLookup.decode("", "") + appName +
                StringLookup.decode("", "")

        // trimIndent removes common leading whitespace and blank first and last lines from the
        // joined text.
        binding.titleText.text = titleText.trimIndent()
    }

    /**
     * 生成二维码图片
     */
    fun createQrBitmap(text: String?, widthPix: Int, heightPix: Int): Bitmap? {
        // A null or empty text returns null without calling the encoder.
        if (null == text || text == "") {
            return null
        }
        try {
            // Level H lets about 30 percent of the code be damaged and still scan; MARGIN 1 keeps
            // a one-module quiet border.
            val hist = hashMapOf<EncodeHintType, Any?>().apply {
                this[EncodeHintType.CHARACTER_SET] = StringLookup.decode("", "")
                this[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
                this[EncodeHintType.MARGIN] = 1
            }
            val bitMatrix = QRCodeWriter().encode(
                text,
                BarcodeFormat.QR_CODE,
                widthPix,
                heightPix,
                hist
            )
            // The matrix is scaled to the requested size and copied in row-major order; at 270 px,
            // pixel x=3, y=2 lands at index 2×270+3 = 543.
            val pixels = IntArray(widthPix * heightPix)
            for (y in 0 until heightPix) {
                for (x in 0 until widthPix) {
                    pixels[y * widthPix + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 显示分享二维码
     */
    fun showFor(activity: Activity?, shareMode: String?): QrShareDialog {
        // When this early return is taken, setupViews never runs and binding stays uninitialized,
        // but this is still returned.
        if (activity == null || activity.isDestroyed) return this
        this.activity = WeakReference(activity).get()
        this.shareMode = shareMode
        setupViews()
        loadShareUrl()
        return this
    }

    /**
     * Always passes MODE_COMPONENT_A, so the share goes through shareFileToFirst.
     */
    fun showWithDefaultMode(activity: Activity?, shareType: Int) {
        val mode = MODE_COMPONENT_A
        showFor(activity, mode)
    }
}
