/*
 * Logs each consent form dismissal at warning level as code and message. When there is no error,
 * both parts print as null.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class WarningLogger(@JvmField val tag: String) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(warning: FormError?) {
        Log.w(tag, String.format("%s: %s", warning?.errorCode, warning?.message))
    }
}
