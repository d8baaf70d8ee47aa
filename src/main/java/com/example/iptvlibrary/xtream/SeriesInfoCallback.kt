/*
 * Handles a Retrofit series-info response by rebuilding a series' stored episodes. It looks up the
 * series, playlist and provider records in the given Realm and converts every episode into an
 * asset grouped by season number. It then deletes the old episodes and saves the new ones through
 * XtreamController. The work runs in a coroutine on the Default dispatcher, and the callback
 * receives the episode count or an error.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.DO.M3uFileDO
import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.DO.SerieDO
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.xtream.models.SeriesInfoResponse
import io.realm.kotlin.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SeriesInfoCallback(
    private val series: SerieTO,
    private val realm: Realm,
    private val callback: (Int?, Throwable?) -> Unit
) : Callback<SeriesInfoResponse> {

    override fun onFailure(call: Call<SeriesInfoResponse>, t: Throwable) {
        callback.invoke(null, t)
    }

    override fun onResponse(
        call: Call<SeriesInfoResponse>,
        response: Response<SeriesInfoResponse>
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            val responseBody = response.body()
            // A null body is reported with the error body text, or with a fixed message when there
            // is none.
            if (responseBody == null) {
                val errorBodyString: String? = response.errorBody()?.string()
                callback.invoke(null, Throwable(errorBodyString ?: "response body null !")); return@launch
            }
            // If any of the three lookups fails, the call aborts with a generic error before
            // anything is deleted.
            val serieDO = SerieDO.getFromID(series.id, realm)
            if (serieDO == null) { callback.invoke(null, Throwable("Error")); return@launch }
            val playlist = PlaylistDO.getFromID(series.playlistID ?: "", realm)
            if (playlist == null) { callback.invoke(null, Throwable("Error")); return@launch }
            val provider = M3uFileDO.getFromID(series.providerID ?: "", realm)
            if (provider == null) { callback.invoke(null, Throwable("Error")); return@launch }

            // Episodes from every response group are flattened into these per-season buckets and
            // counted as they are added.
            val assets = HashMap<Int, ArrayList<AssetTO>>()
            var epsCount = 0
            responseBody.episodes?.forEach {
                it.value.forEach { episositem ->
                    val seasonInt = try {episositem.season?.toInt() ?: 0} catch (e: Exception) { 0 }
                    val episodeInt = try {episositem.episode_num?.toInt() ?: 0} catch (e: Exception) { 0 }
                    // For example, season "2" and episode "5" give "SE 2 - EP 5".
                    val title = "SE $seasonInt - EP $episodeInt"
                    val url = "${provider.xtreamUrl}/series/" +
                            "${provider.login}/${provider.password}/${episositem.id}.${episositem.container_extension ?: ""}"
                    val assetTO = AssetTO(
                        episositem.id, title, null, episodeInt, url, 0, null, null, null, false, 0,
                        0.0f, null, null, 0L, 0L, seasonInt, episodeInt, -1, null, null, null
                    )
                    if (assets[seasonInt] == null) assets[seasonInt] = ArrayList()
                    assets[seasonInt]?.add(assetTO)
                    epsCount++
                }
            }

            // Existing episodes are removed first, so the saved set replaces the stored one rather
            // than adding to it.
            SerieDO.deleteEpisodes(series.id, realm)
            XtreamController.saveEpisodes(assets, provider, playlist, serieDO, realm)
            // The count reported is the number of episodes parsed across all seasons.
            callback.invoke(epsCount, null)
        }
    }
}
