// Stand-in for the system TV provider (the Android TV launcher's content provider behind TvContract, authority "android.media.tv"): its channels and preview-programs tables in SQLite.
package standin.tvprovider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.media.tv.TvContract
import android.media.tv.TvContract.Channels
import android.media.tv.TvContract.PreviewPrograms
import android.net.Uri
import android.provider.BaseColumns

/**
 * Insert, query, update and delete on `channel` and `preview_program`, a row by its id
 * (`channel/<id>`, `preview_program/<id>`) and a channel's programs by the `channel` parameter.
 * Ids are the tables' row ids, counted up and not used again, as the system hands them out.
 * It is the host's part: registered on [TvContract.AUTHORITY] by the TV start, not by the app.
 */
class TvProviderStandIn : ContentProvider() {
    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        helper = object : SQLiteOpenHelper(context, "tv.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE $CHANNELS (${BaseColumns._ID} INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "${Channels.COLUMN_TYPE} TEXT, ${Channels.COLUMN_DISPLAY_NAME} TEXT, " +
                        "${Channels.COLUMN_APP_LINK_INTENT_URI} TEXT)"
                )
                // "genre" is the column the app's PreviewProgram.Builder.setGenre writes.
                db.execSQL(
                    "CREATE TABLE $PROGRAMS (${BaseColumns._ID} INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "${PreviewPrograms.COLUMN_CHANNEL_ID} INTEGER, ${PreviewPrograms.COLUMN_TYPE} INTEGER, " +
                        "${PreviewPrograms.COLUMN_TITLE} TEXT, ${PreviewPrograms.COLUMN_SHORT_DESCRIPTION} TEXT, " +
                        "genre TEXT, ${PreviewPrograms.COLUMN_RELEASE_DATE} TEXT, " +
                        "${PreviewPrograms.COLUMN_DURATION_MILLIS} INTEGER, ${PreviewPrograms.COLUMN_LIVE} INTEGER, " +
                        "${PreviewPrograms.COLUMN_REVIEW_RATING} TEXT, ${PreviewPrograms.COLUMN_POSTER_ART_URI} TEXT, " +
                        "${PreviewPrograms.COLUMN_INTENT_URI} TEXT)"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (matcher.match(uri) != CHANNEL_TABLE && matcher.match(uri) != PROGRAM_TABLE) return null
        val id = helper.writableDatabase.insert(table(uri), null, values)
        return if (id == -1L) null else ContentUris.withAppendedId(uri, id)
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        val (where, args) = where(uri, selection, selectionArgs)
        return helper.readableDatabase.query(table(uri), projection, where, args, null, null, sortOrder)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val (where, args) = where(uri, selection, selectionArgs)
        return helper.writableDatabase.update(table(uri), values, where, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val (where, args) = where(uri, selection, selectionArgs)
        return helper.writableDatabase.delete(table(uri), where, args)
    }

    override fun getType(uri: Uri): String? = null

    private fun table(uri: Uri): String = when (matcher.match(uri)) {
        CHANNEL_TABLE, CHANNEL_ROW -> CHANNELS
        PROGRAM_TABLE, PROGRAM_ROW -> PROGRAMS
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    /** The caller's selection, narrowed to the URI's row or to the preview programs of its `channel` parameter. */
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Pair<String?, Array<out String>?> {
        val (column, value) = when (matcher.match(uri)) {
            CHANNEL_ROW, PROGRAM_ROW -> BaseColumns._ID to uri.lastPathSegment
            PROGRAM_TABLE -> PreviewPrograms.COLUMN_CHANNEL_ID to uri.getQueryParameter("channel")
            else -> null to null
        }
        if (value == null) return selection to selectionArgs
        return "$column = ?" + (selection?.let { " AND ($it)" } ?: "") to arrayOf(value, *selectionArgs.orEmpty())
    }

    private companion object {
        const val CHANNELS = "channels"
        const val PROGRAMS = "preview_programs"
        const val CHANNEL_TABLE = 1
        const val CHANNEL_ROW = 2
        const val PROGRAM_TABLE = 3
        const val PROGRAM_ROW = 4

        val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(TvContract.AUTHORITY, "channel", CHANNEL_TABLE)
            addURI(TvContract.AUTHORITY, "channel/#", CHANNEL_ROW)
            addURI(TvContract.AUTHORITY, "preview_program", PROGRAM_TABLE)
            addURI(TvContract.AUTHORITY, "preview_program/#", PROGRAM_ROW)
        }
    }
}
