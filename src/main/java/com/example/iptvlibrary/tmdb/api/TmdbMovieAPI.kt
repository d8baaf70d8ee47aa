/*
 * Declares Retrofit endpoints of the TMDB v3 API for searching movies and series and for loading
 * movie, series, season and episode details. create() builds the client. Five methods return a
 * Call that the caller executes or enqueues, while the episode lookup suspends and returns a
 * Response. Every request passes the API key as a query parameter.
 */
package com.example.iptvlibrary.tmdb.api

import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.example.iptvlibrary.tmdb.search_models.TmdbMovieSearch_request
import com.example.iptvlibrary.tmdb.search_models.TmdbSerieSearch_request
import com.example.iptvlibrary.tmdb.tmdbAPI_models.TmdbMovie_request
import com.example.iptvlibrary.tmdb.tmdbAPI_models.TmdbSerie_request
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmdbMovieAPI {

    companion object{
        /**
         * Read only inside create(); later changes affect only new instances. The system property
         * tmdb.baseUrl, when set, takes its place. Answers arrive on the main looper, as Retrofit
         * gives them on a device (the screens bind them to views); a JVM host would give OkHttp's
         * threads.
         */
        var BASE_URL = "https://api.themoviedb.org/"

        /**
         * A base URL that has a path must end in '/', or baseUrl() throws
         * IllegalArgumentException.
         */
        fun create() : TmdbMovieAPI {
            val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .baseUrl(System.getProperty("tmdb.baseUrl") ?: BASE_URL)
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build().create(TmdbMovieAPI::class.java)
            return retrofit
        }

    }

    /**
     * With encoded = true, Retrofit leaves the name as given, so the caller must pass it already
     * URL-encoded, for example with a space as %20.
     */
    @GET("/3/search/tv")
    fun searchForSerie(@Query("api_key") api_key : String ,
                       @Query("query",encoded = true) name : String ) : Call<TmdbSerieSearch_request>

    /**
     * The year is a non-null Int, so every search through this method sends it as a filter.
     */
    @GET("/3/search/movie")
    fun searchForMovie(@Query("api_key" ) api_key : String,
                       @Query("query",encoded = true) name : String ,
                       @Query("year") year : Int ) : Call<TmdbMovieSearch_request>

    /**
     * append_to_response takes a comma-separated list of extra sub-resources to embed in the same
     * answer, and language takes a locale tag such as en-US.
     */
    @GET("/3/movie/{movie_id}")
    fun getMovieDetails(@Path("movie_id") movie_id : Int,
                        @Query("api_key")api_key: String,
                        @Query("language")language: String,
                        @Query("append_to_response")append_to_response: String): Call<TmdbMovie_request>

    @GET("/3/tv/{serie_id}")
    fun getSerieDetails(@Path("serie_id") serie_id : Int,
                        @Query("api_key")api_key: String,
                        @Query("language")language: String,
                        @Query("append_to_response")append_to_response: String) : Call<TmdbSerie_request>

    /**
     * A non-2xx status gives a Response with a null body instead of an exception, while network
     * failures are thrown to the coroutine.
     */
    @GET("/3/tv/{serie_id}/season/{season_number}/episode/{episode_number}")
    suspend fun getEpisodesDetail(@Path("serie_id") serie_id : Int,
                                  @Path("season_number") season_number : Int,
                                  @Path("episode_number") episode_number : Int,
                                  @Query("api_key")api_key: String
    ): Response<TMDBEpisode>

    /**
     * The answer is parsed into the same model as the series details.
     */
    @GET("/3/tv/{serie_id}/season/{season_number}")
    fun getSeasonDetails(@Path("serie_id") serie_id : Int,
                         @Path("season_number") season_number : Int,
                         @Query("api_key")api_key: String,): Call<TmdbSerie_request>

}
