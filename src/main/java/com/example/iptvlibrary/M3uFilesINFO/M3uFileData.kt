package com.example.iptvlibrary.M3uFilesINFO

import rc.a_2
import rc.c_2

class M3uFileData {
    @a_2
    @c_2("user_info")
    var userInfo: UserInfo? = null
        /**
         * Outside code can read this, but only this class can assign it.
         */
        private set
}
