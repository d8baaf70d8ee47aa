package com.example.iptvlibrary.M3uFilesINFO

import rc.a_2
import rc.c_2
import java.util.ArrayList

class UserInfo {
    @a_2
    @c_2("exp_date")
    var expirationDate: Long? = null
        /**
         * Both fields stay null unless set, and only this class can set them.
         */
        private set

    @a_2
    @c_2("allowed_output_formats")
    var allowedTypes: ArrayList<String>? = null
        private set

}
