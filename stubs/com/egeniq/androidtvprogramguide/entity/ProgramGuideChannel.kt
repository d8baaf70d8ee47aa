// Stand-in for the channel entity of Egeniq's Android TV program guide (not served): one row of the guide.
package com.egeniq.androidtvprogramguide.entity

import android.text.Spanned

interface ProgramGuideChannel {
    fun getId(): String

    fun getName(): Spanned?

    fun getImageUrl(): String?
}
