/*
 * Receives exp_date and allowed_output_formats from JSON through Gson; both have private setters
 * and stay null when the key is absent.
 */
package com.example.iptvlibrary.M3uFilesINFO

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class UserInfo {
    @Expose
    @SerializedName("exp_date")
    var expirationDate: Long? = null
        private set

    @Expose
    @SerializedName("allowed_output_formats")
    var allowedTypes: ArrayList<String>? = null
        private set

}
