/*
 * Turns a Retrofit list of stream responses into asset transfer objects grouped by category id,
 * and hands that map or an error to the supplied callback. The parsing runs in a coroutine on the
 * Default dispatcher, launched from onResponse, so the callback is invoked from that background
 * coroutine. Each asset gets a playback URL built from the provider's xtream base, its credentials
 * and the stream id, and the playlist type decides the path segment and the extension.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.parsers.M3ufileParser
import com.example.iptvlibrary.xtream.models.AssetResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AssetsCallback(
    private val callback:   (assets: Map<String, ArrayList<AssetTO>>?, exception: Throwable?) -> Unit,
    private val type:       PlaylistTO.Type,
    private val provider:   M3uFileTO
) : Callback<ArrayList<AssetResponse>> {

    override fun onFailure(call: Call<ArrayList<AssetResponse>>, t: Throwable) { callback.invoke(null, t) }

    override fun onResponse(
        call: Call<ArrayList<AssetResponse>>,
        response: Response<ArrayList<AssetResponse>>,
    ) { CoroutineScope(Dispatchers.Default).launch {
        // A missing body, as Retrofit gives for non-2xx responses, is reported with the error body
        // text as the message.
        val responseBody = response.body()
        if (null == responseBody) {
            val errorBody = response.errorBody()
            callback.invoke(
                null,
                Throwable(errorBody?.string() ?: "Unknown error!")
            )
            return@launch
        }


        val assets = HashMap<String, ArrayList<AssetTO>>()
        // Entries without a category id are skipped entirely.
        responseBody.forEach { it ->
            val categoryId = it.category_id ?: return@forEach

            var title   = (it.title ?: it.name) ?: ""
            // A missing or non-numeric num falls back to 0, so "12a" yields 0.
            val num     = try { it.num?.toInt() ?: 0 } catch (e: Exception) { 0 }
            // With base B, login u, password p, stream 5 and extension ts, a LIVE asset gets
            // B/live/u/p/5.ts; other types use the movie segment and the response's container
            // extension.
            val url     = "${provider.xtreamUrl}/" +
                    "${if (type == PlaylistTO.Type.LIVE) "live" else "movie"}/" +
                    "${provider.login}/${provider.password}/${it.stream_id}." +
                    (if (type == PlaylistTO.Type.LIVE) provider.selectedExtension else (it.container_extension ?: ""))
            // The year comes from the year field and is otherwise parsed from the raw title,
            // before the movie-name cleanup below rewrites it.
            val year    = try { it.year?.toInt() ?: M3ufileParser.getYear(title) } catch (e: Exception) { M3ufileParser.getYear(title) }
            title       = if (type == PlaylistTO.Type.MOVIE) M3ufileParser.getMovieName(title) else title
            val rating  = try { it.rating?.toFloat() ?: 0f } catch (e: Exception) { 0f }
            val description = it.plot
            // Only live streams get an EPG query URL; every other type gets null.
            val epg         = if (type == PlaylistTO.Type.LIVE) "${provider.xtreamUrl}player_api.php?username=${provider.login}&password=${provider.password}&stream_id=${it.stream_id}" else null
            val asset   = AssetTO(
                it.stream_id, title, it.stream_icon, num, url, year, epg, null, null, false, 0,
                rating, description, null, 0L, 0L, 0, 0, -1, null, null, null
            )
            // The category's list is created on first use and then appended to.
            if (assets[categoryId] == null) assets[categoryId] = ArrayList()
            assets[categoryId]?.add(asset)
        }

        callback.invoke(assets, null)
    }}

}
