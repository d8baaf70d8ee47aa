/*
 * Turns a category list response into playlists of one type for a provider. It saves them against
 * the provider's latest stored file and hands the saved map, or an error, to the callback. Mapping
 * and saving run in an IO coroutine launched from onResponse, so the callback is invoked off the
 * response thread. Transport failures go straight to the callback with the thrown error.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.DO.M3uFileDO
import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.xtream.models.CategoryResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlaylistsCallback(
    private val type: PlaylistTO.Type,
    private val provider: M3uFileTO,
    private val controller: XtreamController,
    private val callback: (Map<String, PlaylistTO>?, Throwable?) -> Unit
) : Callback<ArrayList<CategoryResponse>> {

    override fun onFailure(call: Call<ArrayList<CategoryResponse>>, t: Throwable) {
        callback(null, t)
    }

    override fun onResponse(call: Call<ArrayList<CategoryResponse>>, response: Response<ArrayList<CategoryResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            // Retrofit returns a null body for non-success responses, so those take the error
            // branch.
            if (response.body() != null) {

                val responseBody = response.body() ?: ArrayList()

                /// Mapping ///
                val playlists = ArrayList<PlaylistTO>()
                // Each playlist receives its category's position in the response. For example, the
                // third category passes 2.
                for ((index, category: CategoryResponse) in responseBody.withIndex()) {
                    val playlist = PlaylistTO(
                        category.category_id,
                        category.category_name,
                        null,
                        null,
                        false,
                        false,
                        type,
                        index,
                        provider.id,
                        ArrayList<SerieTO>(),
                        ArrayList<AssetTO>()
                    )
                    playlists.add(playlist)
                }

                /// Save In Realm ///
                val realm = controller.realm
                // If the realm is null or no provider file matches the id, the elvis branch
                // reports "Provider not found by ID". The also block returns its non-null
                // receiver, so success never falls through to that branch.
                realm?.let { M3uFileDO.getLatestFromID(provider.id, it) }?.also { providerFile ->
                    val saved = PlaylistDO.saveMultipleWithXtreamId(playlists, providerFile, type, controller.logger, realm)
                    callback(saved, null)
                } ?: run {
                    val e = Throwable("Provider not found by ID")
                    callback(null, e)
                }

            } else {
                // The error body's text becomes the message, with a fixed fallback when there is
                // none.
                val errorMessage = response.errorBody()?.string() ?: "Unknown error!"
                val e = Throwable(errorMessage)
                callback(null, e)
            }
        }
    }
}
