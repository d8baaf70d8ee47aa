/*
 * Builds a Retrofit client for one GET endpoint that returns the current time, parsed by Gson into
 * a RealTimeModel.
 */
package com.example.iptvlibrary.realtime

import com.google.gson.Gson

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import retrofit2.http.GET

interface RealTimeAPI {
    companion object {
        var BASE_URL = "https://tools.aimylogic.com/"

        fun create(): RealTimeAPI {
            val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .baseUrl(BASE_URL)
                .build().create(RealTimeAPI::class.java)
            return retrofit
        }

    }

    /**
     * The leading slash makes the path resolve against the host root, dropping any path that
     * BASE_URL might carry.
     */
    @GET("/api/now")
    suspend fun getRealTime(
    ): Response<RealTimeModel>
}
