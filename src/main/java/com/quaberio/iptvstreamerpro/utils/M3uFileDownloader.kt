/*
 * Runs a playlist import behind a blocking progress HUD and reports the outcome through callbacks
 * stored by getInfos. With login and password set, it first queries the Xtream account info
 * through Retrofit, records the expiration date and allowed output types, and starts an Xtream
 * import with the first type after sorting. Otherwise it rebuilds the playlist link and fetches it
 * with OkHttp, handing the response to M3uFileCallback. Each stage locks the orientation and
 * replaces the shared hud, so later dismissals act on whichever HUD was shown last. Failures go
 * through importFileFailed, which dismisses the HUD, shows the error, clears keep-screen-on and
 * calls the stored failure callback.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import api.XtreamApiService
import com.example.iptvlibrary.M3uFilesINFO.M3uFileData
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.utils.UrlHelper
import com.example.iptvlibrary.utils.Utility
import com.example.iptvlibrary.xtream.XtreamLogger
import com.google.gson.Gson
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.mobile.listeners.M3uFileOutputsListener
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit
import sorting.ExtensionComparator

class M3uFileDownloader(
    internal val activity: Activity?,
    internal val m3uFileID: String? = null,
    private val isTv: Boolean = false,
    private val importingProvider: Boolean = false,
    private val runInBackground: Boolean = false
) : M3uFileOutputsListener() {
    /**
     * Reassigned by getInfos, downloadXtreamFile and downloadM3uFile, so it holds the most
     * recently shown HUD.
     */
    internal lateinit var hud: KProgressHUD
    internal var m3uFileTo: M3uFileTO? = null
    private lateinit var bottomSheet: DialogFragment
    internal var responseCall: okhttp3.Response? = null
    /**
     * Set by getInfos; importFileFailed invokes OnFailure after the error is shown.
     */
    internal var OnSuccess: () -> Unit = {}
    private var OnFailure: () -> Unit = {}
    /**
     * Bound to the main looper; only a message whose what is 200 does anything, and it moves
     * parsing onto an IO coroutine. Other codes are ignored.
     */
    internal val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                200 -> {
                    CoroutineScope(Dispatchers.IO).launch { handleDownloadMessage(this@M3uFileDownloader) }
                }
            }
        }
    }

    override fun onOutputSelected(file: M3uFileTO, exten: String) {
        // The isInitialized check avoids an UninitializedPropertyAccessException when no bottom
        // sheet was ever set.
        if (::bottomSheet.isInitialized) bottomSheet.dismiss()
        downloadXtreamFile(file, exten)
    }


    fun getActivity(): Activity? {
        return activity
    }

    fun getM3uFileID(): String? {
        return m3uFileID
    }

    /**
     * Failure is ignored here, so the callback runs only on success.
     */
    fun getInfosWithCallback(file: M3uFileTO, callback: () -> Unit) {
        getInfos(file, callback) {}
    }

    /**
     * Suspends until the download has succeeded or failed.
     */
    suspend fun getInfosSync(file: M3uFileTO) = suspendCoroutine { continuation ->
        getInfos(file, { continuation.resume(Unit) }, { continuation.resume(Unit) })
    }

    /**
     * Must run before the other import steps, since it stores the callbacks and creates the first
     * hud that importFileFailed dismisses.
     */
    fun getInfos(file: M3uFileTO, onSuccess: () -> Unit, onFailure: () -> Unit) {
        OnSuccess = onSuccess
        OnFailure = onFailure


        // Locking orientation keeps rotation from recreating the activity while the HUD is up;
        // each path below restores FULL_SENSOR when it dismisses this HUD.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED


        hud = KProgressHUD(activity).apply {
            setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            setLabel(activity?.getString(R.string.global_getting_infos))
            setCancellable(false)
            setAnimationSpeed(2)
            setDimAmount(0.5f)
            show()
        }

        try {
            // Cleared again by importFileFailed.
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Both credentials must be non-null to take the Xtream route; empty strings still
            // count as present here.
            if (file.login != null && file.password != null) {
                val retrofit = Retrofit.Builder()
                val gson = Gson()
                retrofit.addConverterFactory(GsonConverterFactory.create(gson))
                // A missing xtreamUrl becomes an empty string, which Retrofit rejects with
                // IllegalArgumentException, caught below as an invalid URL.
                retrofit.baseUrl(file.xtreamUrl ?: "")
                val serviceEndPoint = retrofit.build()
                val serviceEndPointPost = serviceEndPoint.create(XtreamApiService::class.java)
                serviceEndPointPost.getAccountInfo(file.login ?: "", file.password ?: "")
                    .enqueue(object : Callback<M3uFileData> {
                        override fun onFailure(call: Call<M3uFileData>, t: Throwable) {
                            // The HUD is only dismissed while the activity is alive, and any
                            // exception from dismissing is swallowed so the failure path
                            // continues.
                            val currentHud = hud
                            if (activity != null && !activity.isFinishing) {
                                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                                try {
                                    currentHud.dismiss()
                                } catch (_: Exception) {
                                }
                            }
                            // Network failures go to downloadAfterFailure on the main thread.
                            CoroutineScope(Dispatchers.Main).launch {
                                onInfoFailure(this@M3uFileDownloader, file)
                            }
                        }

                        override fun onResponse(
                            call: Call<M3uFileData>,
                            response: Response<M3uFileData>
                        ) {
                            val currentHud = hud
                            if (activity != null && !activity.isFinishing) {
                                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                                try {
                                    currentHud.dismiss()
                                } catch (_: Exception) {
                                }
                            }
                            // Only a 2xx response reads the body; other codes go to
                            // downloadAfterResponse.
                            if (response.isSuccessful)
                            {
                                    file.expirationDate = Utility.getDateFromTimestamp(
                                        response.body()?.userInfo?.expirationDate
                                    )

                                    (response.body()?.userInfo?.allowedTypes
                                        ?: mutableListOf()).apply {
                                        if (size > 0) {
                                            // The list is sorted in place, copied into
                                            // availableExtensions, and its first entry is used;
                                            // for example, with two allowed types, whichever
                                            // ExtensionComparator ranks first is downloaded.
                                            sortWith(ExtensionComparator)
                                            file.availableExtensions.clear()
                                            file.availableExtensions.addAll(this)
                                            downloadXtreamFile(file, this[0])
                                        } else {
                                            showFileExpiredError()
                                        }
                                    }

                            } else {
                                CoroutineScope(Dispatchers.Main).launch {
                                    onInfoResponse(this@M3uFileDownloader, file)
                                }
                            }
                        }

                    })
                // Returning here keeps the credential route from also falling through to
                // downloadM3uFile.
                return
            }
            // Without credentials the info HUD is dismissed, since downloadM3uFile shows its own.
            val currentHud = hud
            if (activity != null && !activity.isFinishing) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                try {
                    currentHud.dismiss()
                } catch (_: Exception) {
                }
            }
        } catch (e: IllegalArgumentException) {
            // Returns so the plain download below is not attempted after a bad URL.
            showInvalidUrlError()
            return
        }


        try {
            downloadM3uFile(this, file)
        } catch (_: IllegalArgumentException) {
            showInvalidUrlError()
        }
    }

    private fun showFileExpiredError() {
        // A null activity yields an empty message.
        importFileFailed(activity?.getString(R.string.error_file_expired) ?: "")
    }


    fun importFileFailed(message: String?) {
        // Runs on the main thread because it touches the HUD, the window and the caller's
        // callback.
        CoroutineScope(Dispatchers.Main).launch {

            KProgressHUDUtility.dismissHud(hud, activity)
            activity?.let {
                // The error is only shown when an activity exists, but the flag clearing and
                // OnFailure still run without one.
                KProgressHUDUtility.showError(
                    message ?: "",
                    activity
                )
            }
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            OnFailure()

        }
    }

    fun showInvalidUrlError() {
        activity?.resources?.apply {
            importFileFailed(
                getString(R.string.error_url_invalid) + ". " +
                        getString(R.string.error_add_http_server)
            )
        }
    }


    /**
     * The check icon is shown on the main thread first; notifySuccess is launched in a separate IO
     * scope and not awaited, so this returns before the success steps finish.
     */
    internal suspend fun importFileSucceeded() {
        val img = ImageView(activity)
        img.setBackgroundResource(R.drawable.check_icon_white)
        withContext(Dispatchers.Main) {
            showCheckIcon(img)
        }
        CoroutineScope(Dispatchers.IO).launch {
            notifySuccess(this@M3uFileDownloader)
        }
    }


    private fun showCheckIcon(img: ImageView) = importSucceededHudCompletion(this, img)

    /**
     * Replaces hud with a fresh one whose max progress is 100, then runs the Xtream import on an
     * IO coroutine.
     */
    private fun downloadXtreamFile(m3uFileSelectedTO: M3uFileTO, exten: String?) {

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED


        hud = KProgressHUD(activity).apply {
            setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            setLabel(activity?.resources?.getString(R.string.global_loading))
            setCancellable(false)
            setAnimationSpeed(2)
            setDimAmount(0.5f)
            setMaxProgress(100)
            show()
        }

        CoroutineScope(Dispatchers.IO).launch {
            downloadXtreamFileAsync(
                m3uFileSelectedTO,
                exten,
                this@M3uFileDownloader
            )
        }
    }


    companion object {
        /**
         * Wraps the given hud and activity in an XtreamProgressLogger.
         */
        fun getXtreamLogger(hud: KProgressHUD?, activity: Activity?): XtreamLogger = XtreamProgressLogger(hud, activity)

        /** Shows the parsing HUD, then reads the downloaded playlist. */
        internal suspend fun handleDownloadMessage(downloader: M3uFileDownloader) {
            // The parsing HUD is switched in on the main thread before reading begins on the
            // caller's dispatcher, which is IO when started from the handler.
            withContext(Dispatchers.Main) { downloader.showParsingHud() }
            downloader.readDownloadedPlaylist()
        }

        internal fun onInfoFailure(downloader: M3uFileDownloader, file: M3uFileTO) = downloader.downloadAfterFailure(file)

        internal fun onInfoResponse(downloader: M3uFileDownloader, file: M3uFileTO) = downloader.downloadAfterResponse(file)

        internal suspend fun notifySuccess(downloader: M3uFileDownloader) = importSucceededDelayedDismiss(downloader)

        /**
         * A null extension is passed on as an empty string.
         */
        internal fun downloadXtreamFileAsync(file: M3uFileTO, exten: String?, downloader: M3uFileDownloader) =
            downloader.importXtreamPlaylist(file, exten ?: "")

        fun getUrlParameter(name: String, url: String?): String? = UrlHelper.getParam(name, url)

        internal fun downloadM3uFile(downloader: M3uFileDownloader, m3uFileSelectedTO: M3uFileTO) {
            // With a null activity nothing happens: no HUD, no request and no failure callback.
            downloader.activity?.let { activity ->
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

                downloader.hud = KProgressHUD(activity).apply {
                    setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    setLabel(activity.resources?.getString(R.string.global_loading))
                    setCancellable(false)
                    setAnimationSpeed(2)
                    setDimAmount(0.5f)
                    show()
                }

                // The extension comes from the output query parameter of the stored url.
                val exten = getUrlParameter("output", m3uFileSelectedTO.url)
                // Only when both login and password are non-empty is the link rebuilt; otherwise
                // the stored url is used as is, or an empty string when null.
                var apiMainLink = if (!m3uFileSelectedTO.login.isNullOrEmpty() && !m3uFileSelectedTO.password.isNullOrEmpty())
                    (m3uFileSelectedTO.url?.let { url ->
                        try {
                            url.substring(0, url.lastIndexOf('/') + 1)
                        } catch (_: Exception) {
                            ""
                        }
                    } ?: "") + "get.php?username=${m3uFileSelectedTO.login}&password=${m3uFileSelectedTO.password}&type=m3u_plus&output=$exten"
                else m3uFileSelectedTO.url ?: ""

                // The rebuilt link overwrites the file's url, so later steps see the get.php form.
                m3uFileSelectedTO.url = apiMainLink

                // An epoch expiration date stands for no expiration date
                if (m3uFileSelectedTO.expirationDate == Date(0)) m3uFileSelectedTO.expirationDate =
                    null

                try {
                    // OkHttp throws IllegalArgumentException for a malformed or empty link, which
                    // is reported as an invalid URL.
                    val request = Request.Builder().url(apiMainLink).build()
                    val okHttpClient = OkHttpClient.Builder()
                    // The 10-minute call timeout bounds the whole call, so it ends well before the
                    // 6000-second (100-minute) connect, read and write timeouts.
                    okHttpClient.callTimeout(10, TimeUnit.MINUTES)
                    okHttpClient.connectTimeout(6000, TimeUnit.SECONDS)
                    okHttpClient.readTimeout(6000, TimeUnit.SECONDS)
                    okHttpClient.writeTimeout(6000, TimeUnit.SECONDS)
                    // The request is asynchronous; M3uFileCallback receives both the downloader
                    // and the file for the response.
                    okHttpClient.build().newCall(request)
                        .enqueue(M3uFileCallback(downloader, m3uFileSelectedTO))
                } catch (_: IllegalArgumentException) {
                    downloader.showInvalidUrlError()
                }
            }
        }
    }
}
