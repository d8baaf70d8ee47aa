/*
 * Maps the JSON user_info object through Gson; outside code can only read it.
 */
package com.example.iptvlibrary.M3uFilesINFO

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class M3uFileData {
    @Expose
    @SerializedName("user_info")
    var userInfo: UserInfo? = null
        private set
}
