/*
 * Builds a share poster from the signed-in user's data and a share link, then either hands the
 * image to a caller's callback or saves it as a JPEG and opens another app's share activity with
 * it. Control runs as a chain of asynchronous steps: requestShareUrl fetches a link,
 * ShareUrlCallback signs it, shareToPlatform checks that the target app is installed, shareQrImage
 * loads the avatar, shareWithImage picks a background, loadPosterThenCompose loads the image made
 * from the link, and composeShareImage draws everything. Each nested class is one callback in that
 * chain and only carries its arguments on to the next step. The companion field savePath is the
 * only shared state: requestShareUrl writes it, and later steps read it, so requestShareUrl should
 * run first.
 */
package app.config3

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import com.android.base.application.BaseApp
import com.android.base.helper.AppHelper
import com.android.base.helper.ToastHelper
import com.android.base.net.exception.ApiException
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.qq.e.R
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.remote.base.BaseObserver
import com.teltavio.qtmm.remote.loader.ShareUrlLoader
import com.teltavio.qtmm.remote.model.ShareInfo
import com.teltavio.qtmm.remote.model.VmShareUrl
import download.DownloadTask
import app.util2.Callback2
import app.util.FileUtils as IoUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class ShareHelper {
    companion object {
        /**
         * Local path of the fallback poster background. shareWithImage and
         * FallbackImageTarget.onLoadFailed read it when there is no remote background, so calling
         * those steps without requestShareUrl first leaves it null or holding an earlier request's
         * path.
         */
        private var savePath: String? = null

        /*
        根据平台生成分享图片并分享
         */
        fun shareToPlatform(
            activity: Activity?,
            platform: String?,
            shareLink: String?,
        ) {
            /*
            分享模型
             */
            val shareInfo = ShareInfo()
            //set头像
            shareInfo.userHeadImg = App.user().headImg
            //set用户id
            shareInfo.userId = App.userId()
            //set用户名
            shareInfo.nickName = App.user().nickName
            //分享的h5地址
            shareInfo.shareH5 = shareLink

            // Branches are tested in order and the first matching platform key wins. With no else
            // branch, an unknown or null platform does nothing and shows no toast. Each branch
            // passes a null callback, so the finished image is always shared rather than returned.
            when (platform) {
                app.strings.StringLookup.lookup("", "") ->
                {
                    // This key and the next one need the app reported by isSecondAppInstalled.
                    // Without it, only a toast is shown and no image is built.
                    if (AppHelper.isSecondAppInstalled()) {
                        shareQrImage(activity, shareInfo, platform, null)
                    } else ToastHelper.show(app.strings.StringLookup.lookup("", ""))
                }

                app.strings.StringLookup.lookup("", "") -> {
                    if (AppHelper.isSecondAppInstalled()) {
                        shareQrImage(activity, shareInfo, platform, null)
                    } else ToastHelper.show(app.strings.StringLookup.lookup("", ""))
                }

                app.strings.StringLookup.lookup("", "") -> {
                    // The last two keys depend on isFirstAppInstalled instead.
                    if (AppHelper.isFirstAppInstalled()) {
                        shareQrImage(activity, shareInfo, platform, null)
                    } else ToastHelper.show(app.strings.StringLookup.lookup("", ""))
                }

                app.strings.StringLookup.lookup("", "") -> {
                    if (AppHelper.isFirstAppInstalled()) {
                        shareQrImage(activity, shareInfo, platform, null)
                    } else ToastHelper.show(app.strings.StringLookup.lookup("", ""))
                }
            }
        }

        /* 请求分享链接*/
        fun requestShareUrl(
            activity: Activity?, platform: String?, savePath: String?,
            index: Int,
        ) {
            // Stored before the request starts, because the fallback background is read from this
            // path only after the asynchronous fetch and image loads have finished.
            ShareHelper.savePath = savePath
            // The result arrives in ShareUrlCallback, which adds the parameters to the link and
            // continues with shareToPlatform.
            ShareUrlLoader.fetchShareUrl()
                .subscribe(ShareUrlCallback(activity, platform))
        }

        /*
        拉起分享得绘制图片到cacheDirectory
        并拉起分享
         */
        private fun composeShareImage(
            activity: Activity?, shareInfo: ShareInfo,
            userBitmap: Bitmap?, tuiHead: Bitmap?, platform: String?, qrBitmap: Bitmap,
            callback: Callback2<Bitmap?>?,
        ) {
            // If the background or the activity is missing, drawing is skipped silently, so
            // neither the callback nor a share happens. tuiHead, by contrast, must be non-null or
            // the !! below throws.
            if (userBitmap != null && activity != null) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                val bg = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_bg_share)
                // The framing image is scaled to 130x130, the size the avatar was loaded at in
                // shareQrImage, and laid over the background at (45, 1443).
                val modifyBitmap = BitmapUtils.scaleBitmap(bg, 130, 130)
                val sourceUserBitmap = BitmapUtils.overlayBitmaps(
                    userBitmap, modifyBitmap, 45f,
                    1443f
                )
                // The avatar is shrunk to 120x120 and placed at (50, 1448), 5 px further right and
                // down than the 130x130 frame, so it sits centred: (130 - 120) / 2 = 5.
                val scaleBitmap = BitmapUtils.scaleBitmap(tuiHead!!, 120, 120)
                val bitmap = BitmapUtils.overlayBitmaps(sourceUserBitmap, scaleBitmap, 50f, 1448f)
                var nick = shareInfo.nickName
                // A name of three or more characters is cut to its first three and given a suffix.
                // For example, a 5-character name keeps characters 0 to 2, and a name of exactly 3
                // still gets the suffix, while 1 or 2 characters are left as they are.
                if (nick != null && nick.length >= 3) {
                    val substring = nick.substring(0, 3)
                    nick = substring + app.strings.StringLookup.lookup("", "")
                }
                val color = Color.parseColor(app.strings.StringLookup.lookup("", ""))
                var typeface: Typeface? = null
                // If the font can't be loaded, typeface stays null and the paint uses the default
                // typeface, so drawing still goes on.
                try {
                    typeface = ResourcesCompat.getFont(
                        BaseApp.instance(),
                        R.font.baloo
                    )
                } catch (e: Exception) {
                }
                val second = bitmap
                val text = app.strings.StringLookup.lookup("", "") + nick
                // Each of the three lines is drawn at size 32 with fake bold and the parsed
                // colour, all starting at x = 225. Their baselines are 1478, 1527 and 1571, which
                // are 49 and 44 px apart.
                paint.textSize = 32f
                paint.isFakeBoldText = true
                paint.typeface = typeface
                paint.color = color
                // second!! throws if the overlay above returned null.
                val four = BitmapUtils.drawTextOnBitmap(second!!, text, 225f, 1478f, paint)
                val five = four
                val text2 =
                    app.strings.StringLookup.lookup("", "") + BaseApp.instance().getString(R.string.app_name) + ""
                paint.textSize = 32f
                paint.isFakeBoldText = true
                paint.typeface = typeface
                paint.color = color
                val six = BitmapUtils.drawTextOnBitmap(five, text2, 225f, 1527f, paint)
                val seven = six
                val text3 = app.strings.StringLookup.lookup("", "")
                paint.textSize = 32f
                paint.isFakeBoldText = true
                paint.typeface = typeface
                paint.color = color
                val eight = BitmapUtils.drawTextOnBitmap(seven, text3, 225f, 1571f, paint)
                val nine = eight
                // The image loaded from the share link goes last, at (520, 1425), to the right of
                // the text block. The !! makes a null overlay result throw before anything is
                // saved.
                val finalBitmap = BitmapUtils.overlayBitmaps(nine, qrBitmap, 520f, 1425f)!!

                // save image
                if (callback != null) {
                    callback.back(finalBitmap)
                } else {
                    // Without a callback, the bitmap is saved and sent by platform key. The first
                    // key goes through shareFileViaIntent with an empty text extra, the second
                    // goes to intentComponentC, and the last two both go to intentComponentA. A
                    // key that matches none of them saves nothing.
                    when (platform) {
                        app.strings.StringLookup.lookup("", "") -> shareFileViaIntent(
                            activity,
                            "",
                            saveBitmapToCache(finalBitmap, 0)
                        )

                        app.strings.StringLookup.lookup("", "") -> shareFileDefault(
                            activity,
                            saveBitmapToCache(finalBitmap, 0)
                        )

                        app.strings.StringLookup.lookup("", "") -> shareFileToSecondary(
                            activity,
                            saveBitmapToCache(finalBitmap, 0)
                        )

                        app.strings.StringLookup.lookup("", "") -> shareFileToSecondary(
                            activity,
                            saveBitmapToCache(finalBitmap, 0)
                        )
                    }
                }
            }
        }

        /**
         * 分享方式
         *
         * @param activity     上下文
         * @param shareContent 内容
         * @param logoBitmap   头像
         * @param shareType    分享方法
         */
        fun shareWithImage(
            activity: Activity?,
            shareContent: ShareInfo,
            logoBitmap: Bitmap?,
            shareType: String?,
            callback: Callback2<Bitmap?>?,
        ) {
            // A non-empty remote background is tried first. If that download fails,
            // FallbackImageTarget switches to the local file at savePath, so composition goes on
            // either way.
            if (!TextUtils.isEmpty(shareContent.bgimage)) { //如果分享内容有背景图
                BitmapUtils.loadUrlBitmap(
                    BaseApp.instance(),
                    shareContent.bgimage, FallbackImageTarget(
                        activity, shareContent,
                        logoBitmap, shareType, callback
                    )
                )
            } else {
                // With no remote background, the file at savePath is the background. A null result
                // here reaches composeShareImage, which then stops silently.
                val originBitmap =
                    AppHelper.loadBitmap(savePath)
                loadPosterThenCompose(
                    activity, shareContent, originBitmap,
                    logoBitmap, shareType, callback
                )
            }
        }

        private fun loadPosterThenCompose(
            activity: Activity?, shareContent: ShareInfo,
            originBitmap: Bitmap?, logoBitmap: Bitmap?, shareType: String?,
            callback: Callback2<Bitmap?>?,
        ) {
            // compressAndSave is given the share link and a 180x180 size, and its result is loaded
            // as a local bitmap. ComposeTarget passes that image on as the qrBitmap of
            // composeShareImage, with originBitmap as the background and logoBitmap as the head
            // image.
            BitmapUtils.loadLocalBitmap(
                BaseApp.instance(),
                BitmapUtils.compressAndSave(
                    shareContent.shareH5,
                    180,
                    180
                ), ComposeTarget(
                    activity,
                    shareContent, originBitmap, logoBitmap, shareType, callback
                )
            )
        }

        /**
         * 保存bitmap到文件
         */
        private fun saveBitmapToCache(bitmap: Bitmap?, angel: Int): File {
            // Files go into a subfolder of the download cache directory. mkdir creates only that
            // last level, so the cache directory itself must already exist.
            val path =
                DownloadTask.getCacheDirectory().toString() + File.separator + app.strings.StringLookup.lookup(
                    "",
                    ""
                )
            val file = File(path)
            if (!file.exists()) {
                file.mkdir()
            }
            // The current time in milliseconds makes each name differ from earlier ones, so
            // earlier share images are not overwritten.
            val file1 = File(
                (path
                        + File.separator + app.strings.StringLookup.lookup("", "")
                        + System.currentTimeMillis() + app.strings.StringLookup.lookup("", ""))
            )
            var bos: FileOutputStream? = null
            try {
                // Quality 100 keeps JPEG loss to a minimum, and a null bitmap leaves an empty
                // file. If the stream can't be opened, the error is only printed and the File is
                // still returned, so the caller may get a path with nothing written to it.
                bos = FileOutputStream(file1)
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                // Runs whether or not writing succeeded; bos is still null here if opening failed.
                IoUtils.closeQuietly(bos)
            }
            return file1
        }

        /**
         * 拉起分享
         */
        fun shareFileViaIntent(activity: Activity?, content: String?, file: File?) {
            // A null activity or file ends the call without any feedback.
            if (activity == null || file == null) {
                return
            }
            try {
                val intent = Intent(app.strings.StringLookup.lookup("", ""))
                intent.putExtra(
                    app.strings.StringLookup.lookup("", ""),
                    content
                )
                var uri: Uri? = null
                //判断版本是否在7.0以上
                if (Build.VERSION.SDK_INT >= 24) {
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // From API 24 on, file Uris can't be passed to other apps, so a FileProvider
                    // content Uri is used with a read grant. Its authority is the package name
                    // plus a suffix, which must match the provider the app declares.
                    val mContext: Context = BaseApp.instance().applicationContext
                    //通过FileProvider创建一个content类型的Uri，进行封装
                    uri = FileProvider.getUriForFile(
                        mContext, mContext.packageName + app.strings.StringLookup.lookup("", ""),
                        file
                    )
                } else {
                    // Below API 24 the plain file Uri is sent without a grant.
                    uri = Uri.fromFile(file)
                }
                intent.type = app.strings.StringLookup.lookup("", "")
                intent.putExtra(app.strings.StringLookup.lookup("", ""), uri)
                // Binding to intentComponentB means only that one activity can receive the intent.
                // If it is not present, the ActivityNotFoundException below becomes a toast.
                intent.component = intentComponentB
                // shareFileToComponent uses the same request code 101, so a result handler can't
                // tell the two apart by code alone.
                activity.startActivityForResult(intent, 101)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastHelper.show(app.strings.StringLookup.lookup("", ""))
            }
        }

        /**
         * 拉起分享
         */
        val intentComponentA: ComponentName
            get() = ComponentName(
                app.strings.StringLookup.lookup(
                    "",
                    ""
                ), app.strings.StringLookup.lookup("", "")
            )

        /**
         * 拉起分享
         */
        val intentComponentB: ComponentName
            get() = ComponentName(
                app.strings.StringLookup.lookup(
                    "",
                    ""
                ), app.strings.StringLookup.lookup("", "")
            )

        /**
         * 拉起分享
         */
        fun shareFileDefault(activity: Activity?, file: File?) {
            // Sends the file to the fixed component intentComponentC. Unlike shareFileViaIntent,
            // no text extra is added.
            shareFileToComponent(activity, file, intentComponentC)
        }

        /**
         * 拉起分享
         *
         * @param activity  上下文
         * @param file      文件
         * @param component 应用组件
         */
        fun shareFileToComponent(
            activity: Activity?,
            file: File?,
            component: ComponentName?,
        ) {
            // Only the activity is null-checked. A null file throws at file!! on API 24 and later,
            // and ActivityNotFoundException is not caught here, so it reaches the caller.
            if (activity == null) {
                return
            }
            val intent = Intent(app.strings.StringLookup.lookup("", ""))
            var uri: Uri? = null
            //判断版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= 24) {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val mContext: Context = BaseApp.instance().applicationContext
                //通过FileProvider创建一个content类型的Uri，进行封装
                uri = FileProvider.getUriForFile(
                    mContext,
                    mContext.packageName + app.strings.StringLookup.lookup("", ""),
                    file!!
                )
            } else {
                uri = Uri.fromFile(file)
            }
            intent.type = app.strings.StringLookup.lookup("", "")
            intent.putExtra(app.strings.StringLookup.lookup("", ""), uri)
            // A null component leaves the intent implicit, so the system resolves it by action and
            // type.
            intent.component = component
            activity.startActivityForResult(intent, 101)
        }

        /**
         * 拉起分享
         */
        val intentComponentC: ComponentName
            get() = ComponentName(
                app.strings.StringLookup.lookup(
                    "",
                    ""
                ), app.strings.StringLookup.lookup("", "")
            )

        /**
         * 拉起分享-指定应用
         */
        fun shareFileToSecondary(activity: Activity?, file: File?) {
            // Both secondary-app keys in composeShareImage end up here.
            shareFileToComponent(activity, file, intentComponentA)
        }

        fun shareQrImage(
            activity: Activity?,
            info: ShareInfo,
            platform: String?,
            callback: Callback2<Bitmap?>?,
        ) {
            // The avatar is loaded rounded at 130x130. Once it is ready, ImageReadyCallback passes
            // it to shareWithImage as logoBitmap.
            BitmapUtils.loadRoundedBitmap(
                info.userHeadImg,
                130,
                130,
                ImageReadyCallback(activity, info, platform, callback)
            )
        }

        /**
         * Glide target for the remote background. It continues with loadPosterThenCompose on both
         * success and failure, so the chain does not stop at this step.
         */
        internal class FallbackImageTarget(
            private val activity: Activity?,
            private val info: ShareInfo,
            private val logoBitmap: Bitmap?,
            private val platform: String?,
            private val callback: Callback2<Bitmap?>?,
        ) : SimpleTarget<Bitmap>() {
            /**
             * The downloaded image becomes the poster background.
             */
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                ShareHelper.loadPosterThenCompose(
                    activity, info,
                    resource, logoBitmap, platform, callback
                )
            }

            /**
             * When the download fails, the local file at savePath is loaded as the background
             * instead.
             */
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                val bitmap = AppHelper.loadBitmap(
                    ShareHelper.savePath
                )
                ShareHelper.loadPosterThenCompose(
                    activity, info, bitmap, logoBitmap,
                    platform, callback
                )
            }
        }

        /**
         * Receives the image loaded from the link and starts drawing. Only onResourceReady
         * continues the chain, so if that load fails nothing is shared and no message is shown.
         */
        internal class ComposeTarget(
            private val activity: Activity?,
            private val info: ShareInfo,
            private val avatar: Bitmap?,
            private val logo: Bitmap?,
            private val platform: String?,
            private val callback: Callback2<Bitmap?>?,
        ) : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                ShareHelper.composeShareImage(
                    activity,
                    info,
                    avatar,
                    logo,
                    platform,
                    resource,
                    callback
                )
            }
        }

        /**
         * Passes the rounded avatar from BitmapUtils' callback on to shareWithImage as the logo
         * bitmap.
         */
        internal class ImageReadyCallback(
            private val activity: Activity?,
            private val info: ShareInfo, private val platform: String?,
            private val callback: Callback2<Bitmap?>?,
        ) : BitmapUtils.Callback2 {
            override fun onBitmapReady(bitmap: Bitmap) {
                ShareHelper.shareWithImage(activity, info, bitmap, platform, callback)
            }
        }

        internal class ShareUrlCallback(
            private val activity: Activity?, private val platform: String?,
        ) : BaseObserver<VmShareUrl>(null) {
            /**
             * Both the response and its share URL must be non-null, or the !! throws. The builder
             * adds network, signature, app and user-id parameters to the base URL, and the result
             * becomes the link the poster is built from.
             */
            override fun onSuccess(shareUrl: VmShareUrl?) {
                val url = UrlBuilder2.getInstance(shareUrl!!.getShareUrl!!)
                    .addNetworkParams()
                    .addSignParams()
                    .addAppParam()
                    .addUserId()
                    .url
                ShareHelper.shareToPlatform(activity, platform, url)
            }

            /**
             * After the base observer handles the error, a toast is shown and nothing is shared.
             */
            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                ToastHelper.show(app.strings.StringLookup.lookup("", ""))
            }
        }
    }
}
