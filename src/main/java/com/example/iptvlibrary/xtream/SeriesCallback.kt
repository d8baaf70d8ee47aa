/*
 * Maps a series list response into SerieTO lists grouped by category id on an IO coroutine, then
 * passes the grouping or an error to the callback. Entries without a category id are dropped.
 * Numbers that cannot be parsed fall back to zero instead of failing the whole response. Network
 * failures go straight to the callback with the thrown error.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.xtream.models.SeriesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SeriesCallback(
    private val callback: (Map<String, ArrayList<SerieTO>>?, Throwable?) -> Unit
) : Callback<ArrayList<SeriesResponse>> {

    override fun onFailure(call: Call<ArrayList<SeriesResponse>>, t: Throwable) {
        callback(null, t)
    }

    override fun onResponse(
        call: Call<ArrayList<SeriesResponse>>, response: Response<ArrayList<SeriesResponse>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val responseBody = response.body()

            if (responseBody != null) {

                /// Mapping Series ///
                val series = HashMap<String, ArrayList<SerieTO>>()
                for (responseSeries in responseBody) {
                    // Series lacking a category id are skipped and never appear in the result.
                    responseSeries.category_id?.also { cat_id ->
                        val title = responseSeries.title ?: responseSeries.name ?: ""
                        // A num of "12" gives 12. A missing num gives null, which later becomes 0.
                        // A num of "abc" throws and also yields 0.
                        val num = try {
                            responseSeries.num?.toInt()
                        } catch (ex: Exception) {
                            0
                        }
                        // A missing rating is read as "0" and becomes 0f, while text like "4.5"
                        // becomes 4.5f.
                        val rating = try {
                            (responseSeries.rating ?: "0").toFloat()
                        } catch (ex: Exception) {
                            0f
                        }
                        val serie = SerieTO(
                            responseSeries.series_id,
                            title,
                            null,
                            responseSeries.cover,
                            false,
                            num ?: 0,
                            0,
                            rating,
                            responseSeries.plot,
                            null,
                            null,
                            null,
                            null,
                            ArrayList<AssetTO>()
                        )
                        // The category's list is created the first time its id appears, so later
                        // series with the same id append to it in response order.
                        if (series[cat_id] == null) {
                            series[cat_id] = ArrayList()
                        }
                        series[cat_id]?.add(serie)
                    }
                }

                // An empty response yields an empty map, which is still reported as success.
                callback(series, null)

            } else {
                val errorMessage = response.errorBody()?.string() ?: "response body null !"
                val e = Throwable(errorMessage)
                callback(null, e)
            }
        }
    }
}
