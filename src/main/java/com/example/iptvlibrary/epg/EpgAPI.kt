/*
 * Fetches EPG listings over HTTP with Retrofit and decodes the JSON body into EPGListings with
 * Gson. Both public functions build a fresh client and append an action query to the caller's URL.
 * They return the decoded body, or null.
 */
package com.example.iptvlibrary.epg

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

interface EpgAPI {

    @GET
    suspend fun get(@Url url: String): Response<EPGListings>

    companion object {

        // The fifteen-minute read timeout lets large listing downloads finish. A new client is
        // built on every call.
        private fun create(baseUrl: String): EpgAPI {

            val client = OkHttpClient.Builder().apply {
                readTimeout(15, TimeUnit.MINUTES)
            }.run {
                build()
            }

            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(EpgAPI::class.java)
        }

        suspend fun getAllEPG(xmltvUrl: String): EPGListings? {
            val retrofit = create("https://google.com/")
            var epgLisitngs: EPGListings? = null
            try {
                // The caller's URL must already contain a query string, because the action is
                // appended with an ampersand.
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
                // Works like getAllEPG, but requests the short EPG with limit=20 in the query.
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
