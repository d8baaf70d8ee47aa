package com.example.iptvlibrary.epg

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import retrofit2.Response
import retrofit2.Retrofit

import sh.d_2

import ui.a_2

import vi.f_2
import vi.y_2

interface EpgAPI {

    @f_2
    suspend fun get(@y_2 url: String): Response<EPGListings>

    companion object {

        private fun create(baseUrl: String): EpgAPI {

            val client = rh.w_2.b_2().apply {
                u = d_2.d(15, TimeUnit.MINUTES)
            }.run {
                rh.w_2(this)
            }

            return Retrofit.Builder()
                .addConverterFactory(a_2(Gson()))
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(EpgAPI::class.java)
        }

        // Returns null on any thrown failure, or when the response has no body, as Retrofit gives
        // for non-2xx replies.
        suspend fun getAllEPG(xmltvUrl: String): EPGListings? {
            // Retrofit refuses to build without a base URL.
            val retrofit = create("https://google.com/")
            var epgLisitngs: EPGListings? = null
            try {
                // xmltvUrl must already carry a query string, since the action is appended with
                // '&'.
                val response = retrofit.get("$xmltvUrl&action=get_simple_data_table")
                if (response != null) {
                    epgLisitngs = response.body()
                }
            } catch (e: Exception) {
                // any failure leaves the result null
            }
            return epgLisitngs
        }

        suspend fun getShortEPG(xmltvUrl: String): EPGListings? {
            val retrofit = create("https://google.com/")
            var epgLisitngs: EPGListings? = null
            try {
                // Same as getAllEPG, but requests the short listing and passes limit=20.
                val response = retrofit.get("$xmltvUrl&action=get_short_epg&limit=20")
                if (response != null) {
                    epgLisitngs = response.body()
                }
            } catch (e: Exception) {
                // any failure leaves the result null
            }
            return epgLisitngs
        }
    }
}
