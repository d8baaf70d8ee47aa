/*
 * Describes the remote subscription lookup, keyed by a MAC address, and builds the Retrofit client
 * that implements it. UserController enqueues the returned Call.
 */
package com.example.iptvlibrary.tv_backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Call
import retrofit2.Retrofit
import ui.a_2
import vi.f_2
import vi.s_2

interface UserAPI {

    companion object {
        var BASE_URL : String = "https://us-central1-YOUR_PROJECT_ID.cloudfunctions.net/app/users/"

        /**
         * BASE_URL is read on each call, so changing it only affects clients created afterwards.
         * Retrofit rejects a base URL that does not end in '/'.
         */
        fun create() : UserAPI {
            val gson = GsonBuilder()
            gson.b()
            val build: Gson = gson.create()
            val retrofit = Retrofit.Builder()
                .addConverterFactory(a_2(build))
                .baseUrl(BASE_URL)
                .build()
            return retrofit.create(UserAPI::class.java)
        }
    }

    @f_2("isSubscribed/{macAddress}")
    fun isSubscribed(@s_2("macAddress") macAddress: String): Call<User>

}
