/*
 * Fetches ad lists from the server URL given to init, keeps them in fields, and shows and handles
 * the ads. init must run first: it sets the application context that onAdClick uses, and the adUrl
 * without which every load function returns at once and calls neither callback nor listener.
 * loadBannerAd, loadImageAd and loadRecommendAD each request one ad type, build items from the
 * JSON data array, drop app ads already installed, pre-download images and replace their list.
 * showBannerAd reads bannerAds and showAdDialog reads imageAds, while loadAd parses any item type
 * but only hands the list to its callback.
 */
package com.pelrovo.core.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.config.SimpleHttpRequest
import app.log.AppLogger
import com.pelrovo.core.download.FileDownloadListener
import com.pelrovo.core.download.FileDownloader
import com.pelrovo.core.download.ImageDownloader
import com.pelrovo.core.utils.AppInstallChecker
import com.pelrovo.core.utils.CountTask
import com.pelrovo.core.utils.startAnotherApp
import org.json.JSONObject
import java.io.File

object AdManager {

    /**
     * Set by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: Application
    /**
     * When this is null, mini-program ads do nothing on click apart from notifying
     * adClickListener.
     */
    var wxImp: MiniProgramOpener? = null
    var adClickListener: AdClickListener? = null
    var splashAds: ArrayList<AdItem> = arrayListOf()
    /**
     * The load functions assign new lists rather than mutating these, so a list a caller obtained
     * earlier keeps its old contents.
     */
    var bannerAds: ArrayList<AdItem> = arrayListOf()
    var imageAds: ArrayList<AdItem> = arrayListOf()
    var recommendADS: ArrayList<DescribedAdItem> = arrayListOf()

    var adUrl: String = ""

    var dialogTask: CountTask = CountTask()

    /**
     * Also calls dialogTask.save(), as showAdDialog does after scheduling a dialog.
     */
    fun init(context: Application, adUrl: String, wxImp: MiniProgramOpener?) {
        this.context = context
        this.wxImp = wxImp
        this.adUrl = adUrl
        dialogTask.save()
    }

    /**
     * Installs the APK downloaded for url, from the local path ImageDownloader derives from that
     * url.
     */
    fun installDownloadApk(context: Context, url: String) {
        installDownloadApk(context, File(ImageDownloader.getApkLocalPath(url)))
    }

    fun installDownloadApk(context: Context, file: File) {
        // Uses the same FileProvider authority as UpdateManager's installer; the intent is passed
        // to AppInstallChecker.showInstallAppNotify rather than started here.
        val provider = context.packageName + ".download.fileprovider"
        val intent = AppInstallChecker.installApp(context, file, provider)
        AppInstallChecker.showInstallAppNotify(context, intent)
    }


    /**
     * Generic loader: reified T lets the code reach T::class to find its constructors, and
     * crossinline lets the callback run inside the request's onSuccess lambda. Unlike the three
     * typed loaders, it stores nothing and answers only through the callback. It passes an empty
     * list when there is no data, when parsing fails or when the request errors, and does not
     * answer at all when adUrl is empty.
     */
    inline fun <reified T : AdItem> loadAd(
        context: Context,
        adType: Int,
        crossinline callback: (ArrayList<T>) -> Unit
    ) {
        if (TextUtils.isEmpty(adUrl)) return
        val param = "adType=$adType"
        // The fourth argument is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, and every loader
        // passes the same value.
        SimpleHttpRequest.getWithCache(context, adUrl, param, 24 * 60 * 60 * 1000L,
            onSuccess = {
                try {
                    val jsonObject = JSONObject(it)
                    val jsonArray = jsonObject.optJSONArray("data")
                    if (jsonArray != null && jsonArray.length() > 0) {
                        val tempList = arrayListOf<T>()

                        for (i in 0 until jsonArray.length()) {
                            val adJson = jsonArray.optJSONObject(i)
                            // Every one-parameter constructor of T is called with the JSON object,
                            // and each resulting item is kept or dropped on its own.
                            T::class.constructors
                                .filter { it.parameters.size == 1 }
                                .forEach { constructor ->
                                    val item = constructor.call(adJson)
                                    // An app ad whose package is already installed is skipped, so
                                    // three entries including one installed app give a two-item
                                    // list and two image downloads.
                                    if (item.actionType == AdItem.TYPE_APP) {
                                        if (AppInstallChecker.isApkInstalled(context.packageManager, item.packageName)) {
                                            return@forEach
                                        }
                                    }
                                    tempList.add(item)
                                    FileDownloader.downloadImg(item.imgUrl)
                                }
                        }
                        //回调
                        callback(tempList)
                        // Leaves the success lambda so that the empty-list callback below does not
                        // run a second time.
                        return@getWithCache
                    }
                    callback(arrayListOf())
                } catch (e: Exception) {
                    AppLogger.e("ad manager", "load ad fail", e)
                    callback(arrayListOf())
                }
            },
            onError = {
                callback(arrayListOf())
                false
            }, isLoading = false)
    }

    /**
     * 加载横幅广告
     * @param listener AdLoadListener?
     */
    fun loadBannerAd(context: Context, listener: AdLoadListener?) {
        if (TextUtils.isEmpty(adUrl)) return
        val param = "adType=" + AdItem.ADTYPE_BANNER
        SimpleHttpRequest.getWithCache(context, adUrl, param, 24 * 60 * 60 * 1000L,
            onSuccess = {
                try {
                    val jsonObject = JSONObject(it)
                    val jsonArray = jsonObject.optJSONArray("data")
                    // Parses the same way as loadAd with AdItem. An absent or empty data array
                    // yields an empty bannerAds, and success, parse failure and request error each
                    // end by passing bannerAds to the listener.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        val tempList = arrayListOf<AdItem>()

                        for (i in 0 until jsonArray.length()) {
                            val adJson = jsonArray.optJSONObject(i)
                            AdItem::class.constructors
                                .filter { it.parameters.size == 1 }
                                .forEach { constructor ->
                                    val item = constructor.call(adJson)
                                    if (item.actionType == AdItem.TYPE_APP) {
                                        if (AppInstallChecker.isApkInstalled(context.packageManager, item.packageName)) {
                                            return@forEach
                                        }
                                    }
                                    tempList.add(item)
                                    FileDownloader.downloadImg(item.imgUrl)
                                }
                        }
                        bannerAds = tempList
                    }else{
                        bannerAds = arrayListOf()
                    }
                    //回调
                    listener?.onADLoad(bannerAds)
                } catch (e: Exception) {
                    AppLogger.e("ad manager", "load ad fail", e)
                    bannerAds = arrayListOf()
                    listener?.onADLoad(bannerAds)
                }
            },
            onError = {
                bannerAds = arrayListOf()
                listener?.onADLoad(bannerAds)
                false
            }, isLoading = false)
    }

    /**
     * 加载图片广告
     * @param listener AdLoadListener?
     */
    fun loadImageAd(context: Context, listener: AdLoadListener?) {
        if (TextUtils.isEmpty(adUrl)) return
        val param = "adType=" + AdItem.ADTYPE_IMAGE
        SimpleHttpRequest.getWithCache(context, adUrl, param, 24 * 60 * 60 * 1000L,
            onSuccess = {
                try {
                    val jsonObject = JSONObject(it)
                    val jsonArray = jsonObject.optJSONArray("data")
                    // Same flow as loadBannerAd, for image ads; imageAds is what showAdDialog
                    // checks before scheduling a dialog.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        val tempList = arrayListOf<AdItem>()

                        for (i in 0 until jsonArray.length()) {
                            val adJson = jsonArray.optJSONObject(i)
                            AdItem::class.constructors
                                .filter { it.parameters.size == 1 }
                                .forEach { constructor ->
                                    val item = constructor.call(adJson)
                                    if (item.actionType == AdItem.TYPE_APP) {
                                        if (AppInstallChecker.isApkInstalled(context.packageManager, item.packageName)) {
                                            return@forEach
                                        }
                                    }
                                    tempList.add(item)
                                    FileDownloader.downloadImg(item.imgUrl)
                                }
                        }
                        imageAds = tempList
                    }else{
                        imageAds = arrayListOf()
                    }

                    listener?.onADLoad(imageAds)
                } catch (e: Exception) {
                    AppLogger.e("ad manager", "load ad fail", e)
                    imageAds = arrayListOf()
                    listener?.onADLoad(imageAds)
                }
            },
            onError = {
                imageAds = arrayListOf()
                listener?.onADLoad(imageAds)
                false
            }, isLoading = false)
    }


    /**
     * 加载推荐广告
     * @param listener AdLoadListener?
     */
    fun loadRecommendAD(context: Context, listener: AdLoadListener?) {
        if (TextUtils.isEmpty(adUrl)) return
        val param = "adType=" + AdItem.ADTYPE_RECOMMEND
        SimpleHttpRequest.getWithCache(context, adUrl, param, 24 * 60 * 60 * 1000L,
            onSuccess = {
                try {
                    val jsonObject = JSONObject(it)
                    val jsonArray = jsonObject.optJSONArray("data")
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Builds DescribedAdItem objects instead, and still skips installed app
                        // ads through the shared actionType and packageName.
                        val tempList = arrayListOf<DescribedAdItem>()
                        for (i in 0 until jsonArray.length()) {
                            val adJson = jsonArray.optJSONObject(i)
                            DescribedAdItem::class.constructors
                                .filter { it.parameters.size == 1 }
                                .forEach { constructor ->
                                    val item = constructor.call(adJson)
                                    if (item.actionType == AdItem.TYPE_APP) {
                                        if (AppInstallChecker.isApkInstalled(context.packageManager, item.packageName)) {
                                            return@forEach
                                        }
                                    }
                                    tempList.add(item)
                                    FileDownloader.downloadImg(item.imgUrl)
                                }
                        }

                        recommendADS = tempList
                    }else{
                        recommendADS = arrayListOf()
                    }

                    listener?.onADLoad(recommendADS)
                } catch (e: Exception) {
                    AppLogger.e("ad manager", "load ad fail", e)
                    recommendADS = arrayListOf()
                    listener?.onADLoad(recommendADS)
                }
            },
            onError = {
                recommendADS = arrayListOf()
                listener?.onADLoad(recommendADS)
                false
            }, isLoading = false)
    }

    /**
     * Acts by actionType: mini-program ads go to wxImp, app ads download an APK, and web ads open
     * their URL with ACTION_VIEW; any other type does nothing itself. adClickListener is told in
     * every case, right after the action starts and before any download finishes.
     */
    fun onAdClick(adBean: AdItem) {
        val actionType: Int = adBean.actionType
        if (actionType == AdItem.TYPE_MINI_PROGRAM) { //小程序
            wxImp?.openMiniProgram(adBean)
        } else if (actionType == AdItem.TYPE_APP) { //安装
            FileDownloader.downloadApk(adBean.url, object : FileDownloadListener {
                override fun onDownloadSuccess(path: String?, url: String?) {
                    // The installed check runs only after the download, so an app installed in the
                    // meantime is opened rather than installed again; a null path or a failed
                    // download does nothing.
                    if (path != null) {
                        if (!TextUtils.isEmpty(adBean.packageName) &&
                            (AppInstallChecker.isApkInstalled(context.packageManager, adBean.packageName))) {
                            context.startAnotherApp(adBean.packageName)
                        } else {
                            installDownloadApk(context, File(path))
                        }
                    }
                }

                override fun onDownloadFailed(msg: String?, url: String?) {}
            })
        } else if (actionType == AdItem.TYPE_WEB) { //普通网页
            val webIntent = Intent()
            webIntent.action = Intent.ACTION_VIEW
            val content_url = Uri.parse(adBean.url)
            webIntent.data = content_url
            // NEW_TASK is needed because the Application context, not an activity, starts the
            // viewer.
            webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(webIntent)
        }
        adClickListener?.onClick(adBean)
    }

    fun showAdDialog(activity: FragmentActivity) {
        // Runs only when there is at least one image ad. The AdDialog show is passed to
        // dialogTask.runAfter with 5, and dialogTask.save() follows, so when the dialog appears
        // depends on CountTask.
        if (imageAds.size > 0) {
            dialogTask.runAfter({
                val adDialog: AdDialog = AdDialog()
                adDialog.show(activity.supportFragmentManager, null)
            }, 5)
            dialogTask.save()
        }
    }

    /**
     * 显示横幅广告
     * @param adPlacementID Int
     * @param activity Activity
     */
    fun showBannerAd(adPlacementID: Int, activity: Activity): Boolean {
        //已有横幅广告视图时不重复添加
        val parent: ViewGroup? = activity.findViewById<ViewGroup?>(adPlacementID)
        // Returns true whenever the placement view exists and banners are loaded, including when a
        // BannerAdView is already a child and nothing is added. Returns false for a missing view
        // or an empty bannerAds.
        if (parent != null && bannerAds.size > 0) {
            var add = true
            for (idx in 0..parent.childCount) {
                if (parent.getChildAt(idx) is BannerAdView) {
                    add = false
                    break
                }
            }
            if (add) {
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.MATCH_PARENT
                val layoutParams = ViewGroup.LayoutParams(width, height)
                // The new banner fills the placement in both directions.
                parent.addView(BannerAdView(activity), layoutParams)
            }
            return true
        }
        return false
    }

    /**
     * Forwards a view's click to onAdClick for adBean; adBean is a var, so the same listener can
     * be pointed at another ad.
     */
    class AdBeanClickListener(var adBean: AdItem) : View.OnClickListener {

        override fun onClick(v: View) {
            onAdClick(adBean)
        }
    }

}
