package com.quaberio.iptvstreamerpro.mobile.activities

import android.util.Log

class WarningLogger(@JvmField val tag: String) : la.b_2.a_2 {
    override fun a(warning: la.f_2?) {
        // A null warning is logged as "null: null".
        Log.w(tag, String.format("%s: %s", warning?.a(), warning?.b()))
    }
}
