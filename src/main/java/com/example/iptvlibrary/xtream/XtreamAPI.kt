/*
 * Declares Retrofit calls to a single player_api.php endpoint, where the action query parameter
 * selects the listing the server returns. The Action enum holds those action values. create builds
 * the client with Gson conversion and a long read timeout. Each method returns a Call, so the
 * caller decides whether to run it synchronously or enqueue it.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.xtream.models.AssetResponse
import com.example.iptvlibrary.xtream.models.CategoryResponse
import com.example.iptvlibrary.xtream.models.SeriesInfoResponse
import com.example.iptvlibrary.xtream.models.SeriesResponse
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface XtreamAPI {

    @GET("player_api.php")
    fun getAssets(
        @Query("password") password: String,
        @Query("username") username: String,
        @Query("action") action: String,
        @Query("category_id") category_id: String? = null
    ): Call<ArrayList<AssetResponse>>

    @GET("player_api.php")
    fun getSeries(
        @Query("password") password: String,
        @Query("username") username: String,
        @Query("action") action: String,
        @Query("category_id") category_id: String? = null
    ): Call<ArrayList<SeriesResponse>>

    /**
     * Unlike the listing calls, this returns one SeriesInfoResponse object for the required
     * series_id.
     */
    @GET("player_api.php")
    fun getEpisodes(
        @Query("password") password: String,
        @Query("username") username: String,
        @Query("action") action: String,
        @Query("series_id") series_id: String
    ): Call<SeriesInfoResponse>

    @GET("player_api.php")
    fun getCategories(
        @Query("password") password: String,
        @Query("username") username: String,
        @Query("action") action: String
    ): Call<ArrayList<CategoryResponse>>

    companion object {

        // Retrofit rejects a baseUrl that does not end in "/", since player_api.php is resolved
        // against it.
        fun create(baseUrl: String): XtreamAPI {
            val client =  OkHttpClient.Builder()
            // Only the read timeout is raised to 15 minutes; connect and write timeouts keep
            // OkHttp's defaults.
            client.readTimeout(15L, TimeUnit.MINUTES)
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .baseUrl(baseUrl)
                .client(client.build())
                .build()
                .create(XtreamAPI::class.java)
        }
    }

    enum class Action(val action: String) {
        LIVE_CATEGORY("get_live_categories"),
        LIVE_ASSETS("get_live_streams"),
        MOVIE_CATEGORY("get_vod_categories"),
        MOVIE_ASSETS("get_vod_streams"),
        SERIES_CATEGORY("get_series_categories"),
        SERIES("get_series"),
        SERIES_EPISODES("get_series_info");

        /**
         * Converting an Action to a string yields its action text, the value expected for the
         * action query parameter.
         */
        override fun toString(): String {
            return this.action
        }
    }
}
