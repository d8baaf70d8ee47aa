// Stand-in for androidx.tvprovider's PreviewProgram (not served): a row of the system TV provider's preview-program table as ContentValues.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.media.tv.TvContract
import android.net.Uri

class PreviewProgram private constructor(builder: Builder) {
    private val values = ContentValues(builder.values)

    fun toContentValues(): ContentValues = ContentValues(values)

    class Builder {
        internal val values = ContentValues()

        fun setChannelId(channelId: Long): Builder =
            apply { values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId) }

        fun setTitle(title: String?): Builder = apply { values.put(TvContract.PreviewPrograms.COLUMN_TITLE, title) }

        fun setType(type: Int): Builder = apply { values.put(TvContract.PreviewPrograms.COLUMN_TYPE, type) }

        fun setIntentUri(uri: Uri?): Builder =
            apply { values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, uri?.toString()) }

        fun setLive(live: Boolean): Builder =
            apply { values.put(TvContract.PreviewPrograms.COLUMN_LIVE, if (live) 1 else 0) }

        fun setDurationMillis(duration: Int): Builder =
            apply { values.put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, duration) }

        fun setDescription(description: String?): Builder =
            apply { values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description) }

        fun setReleaseDate(releaseDate: String?): Builder =
            apply { values.put(TvContract.PreviewPrograms.COLUMN_RELEASE_DATE, releaseDate) }

        // The framework contract names no constant for this column.
        fun setGenre(genre: String?): Builder = apply { values.put("genre", genre) }

        fun setReviewRating(rating: String?): Builder =
            apply { values.put(TvContract.PreviewPrograms.COLUMN_REVIEW_RATING, rating) }

        fun setPosterArtUri(uri: Uri?): Builder =
            apply { values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, uri?.toString()) }

        fun build(): PreviewProgram = PreviewProgram(this)
    }
}
