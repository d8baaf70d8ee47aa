package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.xtream.models.AssetResponse
import com.example.iptvlibrary.xtream.models.CategoryResponse
import com.example.iptvlibrary.xtream.models.SeriesInfoResponse
import com.example.iptvlibrary.xtream.models.SeriesResponse
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Retrofit
import rh.w_2
import sh.d_2
import ui.a_2
import vi.f_2
import vi.t_2

interface XtreamAPI {

    /**
     * Every call uses this one endpoint. The action value, one of the Action strings, selects what
     * is returned. Credentials travel as query parameters.
     */
    @f_2("player_api.php")
    fun getAssets(
        @t_2("password") password: String,
        @t_2("username") username: String,
        @t_2("action") action: String,
        @t_2("category_id") category_id: String? = null
    ): Call<ArrayList<AssetResponse>>

    @f_2("player_api.php")
    fun getSeries(
        @t_2("password") password: String,
        @t_2("username") username: String,
        @t_2("action") action: String,
        @t_2("category_id") category_id: String? = null
    ): Call<ArrayList<SeriesResponse>>

    @f_2("player_api.php")
    fun getEpisodes(
        @t_2("password") password: String,
        @t_2("username") username: String,
        @t_2("action") action: String,
        @t_2("series_id") series_id: String
    ): Call<SeriesInfoResponse>

    @f_2("player_api.php")
    fun getCategories(
        @t_2("password") password: String,
        @t_2("username") username: String,
        @t_2("action") action: String
    ): Call<ArrayList<CategoryResponse>>

    companion object {

        fun create(baseUrl: String): XtreamAPI {
            val client =  w_2.b_2()
            client.u = d_2.d(15L, TimeUnit.MINUTES)
            // Retrofit requires baseUrl to end with a slash; otherwise build throws instead of
            // resolving player_api.php against it.
            return Retrofit.Builder()
                .addConverterFactory(a_2(Gson()))
                .baseUrl(baseUrl)
                .d(w_2(client))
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
         * Returns the wire value, so an Action can be passed wherever the action string is
         * expected.
         */
        override fun toString(): String {
            return this.action
        }
    }
}
