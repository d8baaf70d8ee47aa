/*
 * Downloads an XMLTV guide over HTTP and parses it into the stored guide record, keeping the
 * record's state (PARSING, UPDATED, FAILED) and a GuideStateViewModel in step. downloadFile
 * enqueues an OkHttp request. Its callback stores the response body in a shared stream and posts
 * the status code to a main-looper handler. The handler then parses that stream on an IO coroutine
 * or marks the guide failed, and calls onComplete on every branch. In the companion,
 * fixFailedGuides resets unfinished guides and re-downloads stale ones one at a time, waiting on
 * each downloader's onComplete. autoUpdateGuides runs it unless the device is on cellular data
 * with data saving turned on.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.StringParser
import com.example.iptvlibrary.utils.parsers.XMLTVFileParser
import com.quaberio.iptvstreamerpro.R

import viewmodels.GuideStateViewModel

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.apache.commons.io.ByteOrderMark
import org.apache.commons.io.input.BOMInputStream

/**
 * One downloader serves the one guide record named by fileID. onComplete is the signal that
 * fixFailedGuides polls for, so each handler branch has to end by calling it, or that polling loop
 * keeps waiting.
 */
class XMLTVFileDownloader @JvmOverloads constructor(val fileID: String?, val viewModel: GuideStateViewModel?, val onComplete: () -> Unit = {}) {
    // Assigned on OkHttp's callback thread just before the 200 message is posted, and read only in
    // the handler's 200 branch; reading it in any other branch would throw for an uninitialized
    // lateinit property.
    private lateinit var input: InputStream
    // The message codes follow HTTP status numbers: 200 starts parsing; 401 stands for every
    // failure (bad URL, network error, rejected content type, missing body); any other code, such
    // as another 2xx status, only calls onComplete.
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 200) {
                // The handler runs on the main thread, so parsing moves to an IO coroutine. The
                // record is looked up again by fileID rather than held, and if no record is found
                // the PARSING save is skipped.
                CoroutineScope(Dispatchers.IO).launch {
                    val fileTO = XMLTVFileTO.getFromID(fileID ?: "")
                    fileTO?.also {
                        viewModel?.setGuideState(XMLTVFileTO.State.PARSING, fileID)
                        it.state = XMLTVFileTO.State.PARSING
                        XMLTVFileTO.save(it)
                    }
                    // PARSING is saved before the parsing starts, so UPDATED, saved after it, is
                    // the last state stored.
                    Log.d("GUIDE", "handler")
                    withContext(Dispatchers.IO) {
                        Log.d("GUIDE", "parsing")
                        // InputStreamReader is built without a charset, so it decodes with the
                        // platform default; any UTF-8 byte order mark has already been stripped by
                        // BOMInputStream.
                        val reader = InputStreamReader(input)
                        val tvFile = XMLTVFileParser(reader)
                        try {
                            val fileTO = XMLTVFileTO.getFromID(fileID ?: "")
                            fileTO?.also {
                                // readLines pulls the body straight from the network stream, so
                                // the download really happens here; the finally block closes the
                                // stream whether it ends normally or throws.
                                tvFile.readLines(it)
                                // The UPDATED save and the channel cleanup run in a separate
                                // coroutine that is not awaited, so onComplete below can run
                                // before UPDATED is stored.
                                CoroutineScope(Dispatchers.IO).launch {
                                    XMLTVFileTO.getFromID(fileID ?: "")?.also {
                                        viewModel?.setGuideState(XMLTVFileTO.State.UPDATED, fileID)
                                        it.state = XMLTVFileTO.State.UPDATED
                                        XMLTVFileTO.save(it)
                                    }
                                    XMLTVChannelTO.deleteUnused()
                                }
                                onComplete()
                                Log.d("GUIDE", "finished")

                            } ?: run {
                                // Reached when no record matches fileID: the guide is marked
                                // failed and onComplete still runs.
                                failGuide(this@XMLTVFileDownloader)
                                onComplete()
                                Log.d("GUIDE", "FileTO not found")
                            }
                        } catch (e: Exception) {
                            // Any exception thrown while parsing, including an IOException from a
                            // connection dropped mid-body, ends as FAILED instead of escaping the
                            // coroutine.
                            failGuide(this@XMLTVFileDownloader)
                            onComplete()
                            Log.d("GUIDE", e.localizedMessage ?: "")
                        } finally {
                            input.close()
                        }
                    }
                }
            } else if (msg.what == 401) {
                failGuide(this@XMLTVFileDownloader)
                onComplete()
            } else {
                onComplete()
            }
        }
    }

    // callback is not a completion signal: it runs as soon as the request is queued, or right
    // after the 401 for a bad URL, before any response arrives. Completion is reported through the
    // constructor's onComplete.
    fun downloadFile(url: String?, callback: () -> Unit = {}) {

        // If the builder rejects the URL, the handler gets a 401 message and callback runs.
        val request: Request = try {
            val builder = Request.Builder()
            // A null url throws here through !! and lands in the same catch as a malformed one.
            builder.url(url!!)
            builder.build()
        } catch (e: Exception) {
            handler.sendMessage(handler.obtainMessage(401))
            callback()
            return
        }

        val b = OkHttpClient.Builder()
        // 6000 minutes is 100 hours per timeout. callTimeout spans the whole call, including
        // reading the body later in the handler.
        b.callTimeout(6000, TimeUnit.MINUTES)
        b.connectTimeout(6000, TimeUnit.MINUTES)
        b.readTimeout(6000, TimeUnit.MINUTES)
        b.writeTimeout(6000, TimeUnit.MINUTES)
        b.build().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("GUIDE", "failure")
                handler.sendMessage(handler.obtainMessage(401))
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // isSuccessful covers codes 200 to 299. The response is closed on each failing
                // path but left open on success, because its body becomes input and is closed
                // after parsing.
                if (response.isSuccessful) {
                    var contenttype = ""
                    val headers = response.headers
                    // Header names are matched after normalizing through StringParser.getShortid;
                    // if several match, the last one wins. For example, "text/xml; charset=utf-8"
                    // becomes "text/xml".
                    for (i in 0 until headers.size) {
                        Log.d("hey1", headers.name(i) + " : " + headers.value(i))
                        if (StringParser.getShortid(headers.name(i)) == "contenttype") {
                            val value = headers.value(i)
                            // keep only the media type, without parameters such as charset
                            val separator = value.indexOf(";")
                            contenttype = if (separator == -1) value else value.substring(0, separator)
                            Log.d("hey1", headers.name(i) + " : " + headers.value(i))
                        }
                    }
                    val phraze = StringParser.removeSpace(contenttype)?.lowercase(Locale.ROOT) ?: ""
                    // Only media types starting with application/ or text/ pass, e.g.
                    // "application/xml" or "text/xml"; "image/png" is closed and reported as 401.
                    if (!Pattern.matches("^application/.*$|^text/.*$", phraze)) {
                        response.close()
                        handler.sendMessage(handler.obtainMessage(401))
                        return
                    }
                    val stream = ByteArrayOutputStream()
                    stream.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".toByteArray(StandardCharsets.UTF_8))
                    val `is` = response.body?.byteStream()
                    if (`is` != null) {
                        // With ByteOrderMark.UTF_8 and no include flag, a leading UTF-8 BOM is
                        // dropped, so the parser sees the document's first real bytes.
                        input = BOMInputStream(`is`, ByteOrderMark.UTF_8)
                        Log.d("GUIDE", "successful")
                        // The actual status code is posted, so only an exact 200 reaches parsing.
                        handler.sendMessage(handler.obtainMessage(response.code))
                        return
                    }
                }
                Log.d("GUIDE", "unsuccessful")
                response.close()
                handler.sendMessage(handler.obtainMessage(401))
            }
        })
        callback()

    }

    companion object {
        /**
         * The FAILED save and XMLTVChannelTO.deleteUnused run on an unawaited IO coroutine, so
         * callers go on to onComplete without waiting for them.
         */
        private fun failGuide(downloader: XMLTVFileDownloader) {
            CoroutineScope(Dispatchers.IO).launch {
                XMLTVFileTO.getFromID(downloader.fileID ?: "")?.also {
                    downloader.viewModel?.setGuideState(XMLTVFileTO.State.FAILED, downloader.fileID)
                    it.state = XMLTVFileTO.State.FAILED
                    XMLTVFileTO.save(it)
                }
                XMLTVChannelTO.deleteUnused()
            }
        }

        /**
         * Only the active network is checked. It counts as cellular when it has cellular transport
         * and no Wi-Fi transport; with no active network or no capabilities, isCellular stays
         * false and the update runs. On cellular with data saving turned on, nothing runs and
         * onComplete is not called.
         */
        fun autoUpdateGuides(activity: Activity, guideStateViewModel: GuideStateViewModel, onComplete: () -> Unit = {}) {
            val sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
            val saveCellularData = sharedPreferences.getBoolean(activity.getString(R.string.shared_preferences_cellular_data), false)
            var isCellular = false
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.activeNetwork?.also { network ->
                connectivityManager.getNetworkCapabilities(network)?.also { capabilities ->
                    isCellular = !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR)
                }
            }
            if (!isCellular || !saveCellularData) {
                // reset failed
                fixFailedGuides(guideStateViewModel) {
                    onComplete()
                }
            }
        }

        fun fixFailedGuides(viewModel: GuideStateViewModel, callback: () -> Unit) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val yesterday = Date()
                    // Despite the name, this is 8 hours back: 8 × 60 × 60 × 1000 = 28,800,000 ms.
                    yesterday.time -= 8 * 60 * 60 * 1000
                    val fileTOs = XMLTVFileTO.getAll()
                    // First pass: any guide not UPDATED, such as one left LOADING or PARSING by an
                    // interrupted run, is saved as FAILED.
                    fileTOs.forEach {
                        if (it.state != XMLTVFileTO.State.UPDATED) {
                            it.state = XMLTVFileTO.State.FAILED
                            XMLTVFileTO.save(it)
                        }
                    }
                    // Second pass marks auto-update guides for download as LOADING: those not
                    // UPDATED, or last synced more than 8 hours ago. A null lastSync counts as
                    // now, so on its own it never makes a guide stale.
                    fileTOs.forEach {
                        if (it.state != XMLTVFileTO.State.UPDATED || (it.lastSync ?: Date()) < yesterday) {
                            if (it.autoUpdate) {
                                it.state = XMLTVFileTO.State.LOADING
                                XMLTVFileTO.save(it)
                            }
                        }
                    }
                    delay(15 * 1000)
                    fileTOs.forEach {
                        // Same test on the same objects, so the guides set to LOADING above are
                        // the ones downloaded here, strictly one after another.
                        if (it.state != XMLTVFileTO.State.UPDATED || (it.lastSync ?: Date()) < yesterday) {
                            if (it.autoUpdate) {
                                var isFinished = false
                                XMLTVFileTO.prepareForUpdate(it)

                                Log.d("GUIDE", it.name ?: "")
                                viewModel.updateGuide(it, false)
                                withContext(Dispatchers.IO) {
                                    val fileURL = it.fileURL
                                    it.id?.also { id ->
                                        val xmlTVFileDownloader = XMLTVFileDownloader(id, viewModel) {
                                            isFinished = true
                                        }
                                        xmlTVFileDownloader.downloadFile(fileURL ?: "")
                                    }
                                    // Polls every 5 seconds until the downloader's onComplete sets
                                    // isFinished, so the next guide starts only after this one
                                    // finishes parsing or fails.
                                    while (!isFinished) {
                                        delay(5000L) // Pause for 5 seconds
                                    }
                                    print("x")
                                }
                            }
                        }
                    }
                    // Runs on the main thread after every selected guide has been processed.
                    withContext(Dispatchers.Main) {
                        callback()
                    }
                } catch (e: Exception) {
                    // An exception starts a fresh run from the first pass, including the 15-second
                    // wait.
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        fixFailedGuides(viewModel, callback)
                    }
                }
            }
        }
    }
}
