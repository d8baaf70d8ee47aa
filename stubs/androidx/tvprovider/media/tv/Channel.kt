// Stand-in for androidx.tvprovider's Channel (not served): a row of the system TV provider's channel table as ContentValues.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.media.tv.TvContract
import android.net.Uri
import android.provider.BaseColumns

class Channel private constructor(builder: Builder) {
    private val values = ContentValues(builder.values)

    val id: Long
        get() = values.getAsLong(BaseColumns._ID) ?: INVALID_CHANNEL_ID

    fun toContentValues(): ContentValues = ContentValues(values)

    class Builder {
        internal val values = ContentValues()

        fun setType(type: String?): Builder = apply { values.put(TvContract.Channels.COLUMN_TYPE, type) }

        fun setDisplayName(displayName: String?): Builder =
            apply { values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName) }

        fun setAppLinkIntentUri(uri: Uri?): Builder =
            apply { values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri?.toString()) }

        fun build(): Channel = Channel(this)
    }

    companion object {
        const val INVALID_CHANNEL_ID: Long = -1

        /** Reads the cursor's current row. */
        @JvmStatic
        fun fromCursor(cursor: Cursor): Channel {
            val builder = Builder()
            // This stub copies every column of the row as it is, whereas androidx.tvprovider's
            // Channel.fromCursor reads only the channel columns it knows.
            DatabaseUtils.cursorRowToContentValues(cursor, builder.values)
            return builder.build()
        }
    }
}
