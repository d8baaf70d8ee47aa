/*
 * Holds the subscription flag read from the user lookup response body.
 */
package com.example.iptvlibrary.tv_backend

data class User(
    val isSubscribed: Boolean
)
