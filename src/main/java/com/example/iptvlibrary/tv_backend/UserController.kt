/*
 * Asks the backend asynchronously whether a device, identified by its MAC address, is subscribed,
 * and passes the answer to a callback as a Boolean.
 */
package com.example.iptvlibrary.tv_backend

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserController {
    companion object {
        fun getIsSubscribed(macAddress: String, callback: (Boolean) -> Unit) {
            // A new client is built for every check, so the current BASE_URL is used.
            val myAPI = UserAPI.create()
            myAPI.isSubscribed(macAddress).enqueue(object : Callback<User> {
                override fun onFailure(call: Call<User>, t: Throwable) {
                    // Network or parsing failures count as not subscribed.
                    callback(false)
                }

                override fun onResponse(call: Call<User>, response: Response<User>) {
                    // A missing body, as with an error status, also yields false.
                    callback(response.body()?.isSubscribed?:false)
                }

            })
        }
    }
}
