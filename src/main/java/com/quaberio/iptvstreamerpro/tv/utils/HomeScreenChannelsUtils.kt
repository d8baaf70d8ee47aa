package com.quaberio.iptvstreamerpro.tv.utils

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.content.res.AppCompatResources
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.google.gson.Gson
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.service.MovieService
import com.quaberio.iptvstreamerpro.shared.service.SeriesService
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.ui.assets.AssetEditDirections
import com.quaberio.iptvstreamerpro.tv.ui.assets.AssetsToMovieAction
import com.quaberio.iptvstreamerpro.tv.ui.home.ActionHomeFragmentToPlaylistFragment
import com.quaberio.iptvstreamerpro.tv.ui.playlists.ActionPlaylistFragmentToAssetsFragment
import com.quaberio.iptvstreamerpro.tv.ui.playlists.ActionPlaylistFragmentToSeriesListFragment
import com.quaberio.iptvstreamerpro.tv.ui.series.ActionSeriesListToSeriesDetail
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.quaberio.iptvstreamerpro.utils.revenuecat.PackageProvider

import homescreen.HomeScreenProgram
import homescreen.HomeScreenPrograms

import java.io.IOException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

/**
 * Has no state of its own: every member lives in the companion object. All persisted state is the
 * SharedPreferences file named by shared_preferences_tv_home_screen plus the rows in the TV
 * provider.
 */
class HomeScreenChannelsUtils {
    companion object {
        /**
         * Copies TMDB details onto a preview program builder. The vote average is halved before
         * use, so a null average counts as 0 and an average of 7.4 becomes the review rating
         * "3.7". A halved value of exactly 0 leaves the rating unset rather than writing "0.0".
         */
        private fun fillMovieValues(movie: TmdbMovie, imageURL: String, builder: PreviewProgram.Builder) {
            var movieRating: Float? = movie.voteAverage
            if (movieRating == null) movieRating = 0f
            val programRating = movieRating.toFloat() / 2
            builder.setDescription(movie.overview)
            builder.setReleaseDate(movie.releaseDate)
            builder.setGenre(movie.allGenres)
            builder.setPosterArtUri(Uri.parse(imageURL))
            if (programRating != 0f) builder.setReviewRating(programRating.toString() + "")
        }

        //passes the id of the app's first channel to the callback, or null if there is none
        fun getChannelId(activity: Activity, callback: (Long?) -> Unit) {
            // The provider query runs synchronously, so the callback has already run when
            // getChannelId returns, and callers rely on its side effects on the very next line. No
            // selection is passed, so the id comes from whichever channel row the provider lists
            // first. A null cursor, an empty result or a thrown query all report null.
            try {
                activity.getContentResolver()
                    .query(TvContractCompat.Channels.CONTENT_URI, null, null, null, null)
                    .use { cursor ->
                        if (cursor != null && cursor.moveToNext()) {
                            callback(Channel.fromCursor(cursor).id)
                        } else {
                            callback(null)
                        }
                    }
            } catch (e: Exception) {
                callback(null)
            }
        }

        /**
         * Rebuilds the whole channel around one asset and blocks the calling thread until every
         * provider insert has finished. For series the key is the series id, not the episode's
         * asset id. This matches the assetID that addHomeScreenProgram records for SERIES entries,
         * so choosing the same series again replaces its entry instead of adding a second one.
         */
        fun addNewHomeScreenProgram(asset: AssetTO, playlistType: PlaylistTO.Type, activity: FragmentActivity) {
            var id: String? = asset.id
            if (playlistType === PlaylistTO.Type.SERIES) {
                id = asset.serieID
            }
            // Loaded before the provider rows are deleted. The stored entries are the only record
            // of which assets must be re-inserted afterwards.
            val homeScreenPrograms: HomeScreenPrograms = loadHomeScreenPrograms(activity)
            //remove programs that shouldn't be there
            val programsToDelete: MutableList<String?> = ArrayList<String?>()
            //remove all old programs
            getChannelId(activity) { channelId: Long? ->
                if (channelId != null) {
                    // Deleting with the channel query parameter removes every preview program of
                    // that channel in one call. A failed delete is ignored, and the method goes on
                    // to re-insert anyway.
                    val deleteUri = TvContractCompat.PreviewPrograms.CONTENT_URI.buildUpon()
                        .appendQueryParameter("channel", channelId.toString())
                        .build()
                    try {
                        activity.getContentResolver().delete(deleteUri, null, null)
                    } catch (e: Exception) {
                    }
                }
            }

            Log.d("HomeScreenChannelsUtils", "Removed all programs")

            //determine which old programs shouldn't be there
            for (program in homeScreenPrograms.programs) {
                // An entry with the same key is dropped so the fresh copy can go to the front. For
                // example, stored keys [b, a, c] with a new 'a' leave [b, c], and 'a' is later put
                // at index 0.
                if (program.assetID == id) {
                    Log.d("HomeScreenChannelsUtils", "Program already exists")
                    //drop the existing copy of this program
                    programsToDelete.add(program.assetID)
                    continue
                }
                // Entries are also pruned when looking up the stored assetID returns null, so
                // deleted content is never re-inserted. The stored playlistType picks the lookup:
                // keys of SERIES entries are series ids, and all other keys are asset ids.
                when (program.playlistType) {
                    PlaylistTO.Type.SERIES -> if (SerieTO.Companion.getFromID(program.assetID) == null) {
                        Log.d("HomeScreenChannelsUtils", "Series no longer exists")
                        //delete this one--the series doesn't exist anymore
                        programsToDelete.add(program.assetID)
                    }

                    else -> {
                        if (AssetTO.Companion.getFromID(program.assetID) == null) {
                            Log.d("HomeScreenChannelsUtils", "Asset no longer exists")
                            //delete this one--the asset doesn't exist anymore
                            programsToDelete.add(program.assetID)
                        }
                    }
                }
            }

            // Marked keys are removed after the scan, not during it, because removing from
            // programs while iterating over it would throw ConcurrentModificationException.
            // removeIf drops every entry with the key, duplicates included.
            for (s in programsToDelete) {
                homeScreenPrograms.programs
                    .removeIf { p: HomeScreenProgram -> p.assetID == s }
            }

            Log.d("HomeScreenChannelsUtils", "Adding the new asset")
            // runBlocking parks this thread until one of addHomeScreenProgram's callbacks resumes
            // its continuation. It then waits again for each re-insert in reAddOldPrograms, so the
            // provider's new program row is written before the old ones are re-inserted.
            runBlocking {
                //create a new program to add to home screen, if possible
                val newProgram = addHomeScreenProgram(asset, playlistType, activity)
                if (newProgram != null) {
                    Log.d("HomeScreenChannelsUtils", "the new program got added")

                    //makes room for the new program (keeps at most 14 old programs)
                    while (homeScreenPrograms.programs.size > 14) {
                        // Trims from the tail, which holds the oldest entries because new ones go
                        // in at index 0. With 16 survivors, two are removed to leave 14, and
                        // adding the new program makes 15. The log reports size - 1 after the
                        // removal, which is the index of the new last entry, not of the removed
                        // one.
                        try {
                            homeScreenPrograms.programs.removeAt(homeScreenPrograms.programs.size - 1)
                            Log.d(
                                "HomeScreenChannelsUtils",
                                "Exceeded the maximum number -- removing index: " + (homeScreenPrograms.programs
                                    .size - 1)
                            )
                        } catch (e: Exception) {
                        }
                    }

                    //re-add old programs
                    reAddOldPrograms(homeScreenPrograms, activity)

                    //add new program
                    try {
                        // Added to the stored list only after reAddOldPrograms has walked it, so
                        // the new program is not inserted into the provider a second time.
                        homeScreenPrograms.programs.add(0, newProgram)
                    } catch (e: Exception) {
                    }
                } else {
                    // When the new asset could not be inserted, nothing is trimmed and every
                    // surviving entry is re-inserted unchanged.
                    Log.d("HomeScreenChannelsUtils", "the new program didn't get added")
                    //re-add old programs
                    reAddOldPrograms(homeScreenPrograms, activity)
                }


                //save settings
                try {
                    // Saves the list with the programIDs that reAddOldPrograms just rewrote, so
                    // the next call and the one-time cleanup see current provider row ids. apply()
                    // writes to disk in the background but updates the in-memory preferences at
                    // once, so a following loadHomeScreenPrograms already sees this JSON.
                    val settings: SharedPreferences = activity.getSharedPreferences(
                        activity.getString(R.string.shared_preferences_tv_home_screen),
                        Context.MODE_PRIVATE
                    )
                    val editor: SharedPreferences.Editor = settings.edit()
                    val gson = Gson()
                    val json: String = gson.toJson(homeScreenPrograms)
                    editor.putString(
                        activity.getString(R.string.shared_preferences_tv_home_screen_programs),
                        json
                    )
                    editor.apply()
                } catch (e: Exception) {
                    print("")
                    e.printStackTrace()
                }
                Log.d("HomeScreenChannelsUtils", "new programs saved")
                Log.d("HomeScreenChannelsUtils", " ")
            }
        }


        /**
         * Runs two steps in order: create the channel if the provider lists none, then, once per
         * preferences file, delete the programs recorded in the stored list. getChannelId runs its
         * callback synchronously, so the channel is created before the cleanup starts.
         */
        fun initHomeScreenChannels(activity: Activity) {
            getChannelId(activity) { channelId: Long? ->
                if (channelId == null) {
                    //if the channel doesn't exist, create it
                    val channelIntent = Intent(activity, TvActivity::class.java)
                    // The app link is the TvActivity intent serialized with URI_INTENT_SCHEME, an
                    // intent: URI that can be parsed back into that intent.
                    val channelHimselfValues = Channel.Builder()
                    channelHimselfValues.setType("TYPE_PREVIEW")
                    channelHimselfValues.setDisplayName(activity.getString(R.string.player_watching_continue))
                    val uri: Uri? = Uri.parse(channelIntent.toUri(Intent.URI_INTENT_SCHEME))
                    channelHimselfValues.setAppLinkIntentUri(uri)

                    try {
                        // The channel id is parsed from the row URI the insert returns. A null URI
                        // means the insert failed and leaves himselfChannelId null.
                        val uri1: Uri? = activity.getContentResolver().insert(
                            TvContractCompat.Channels.CONTENT_URI,
                            channelHimselfValues.build().toContentValues()
                        )
                        val himselfChannelId: Long? = if (uri1 != null) ContentUris.parseId(uri1) else null

                        //add the logo resource
                        val logoDrawable: Drawable? =
                            AppCompatResources.getDrawable(activity,
                                R.drawable.app_logo_splash_screen
                            )
                        // The drawable is converted before the id check. After a failed insert the
                        // callback therefore still loads the logo, but it then returns via
                        // return@getChannelId without writing the logo or requesting visibility.
                        val logoBitmap: Bitmap? =
                            ImageDownloaderController.drawableToBitmap(
                                logoDrawable
                            )
                        if (himselfChannelId == null) {
                            return@getChannelId
                        }
                        if (logoBitmap != null) {
                            // The logo URI is derived from the channel id. compress writes a PNG,
                            // which is lossless, so the quality value 100 is ignored. SQLite and
                            // IO failures are only logged, and the channel is still made browsable
                            // afterwards.
                            val logoUri = TvContract.buildChannelLogoUri(himselfChannelId)
                            try {
                                //write the logo to the system content provider.
                                activity.getContentResolver().openOutputStream(logoUri)
                                    .use { os ->
                                        logoBitmap.compress(
                                            Bitmap.CompressFormat.PNG,
                                            100,
                                            os!!
                                        )
                                        os.flush()
                                    }
                            } catch (e: SQLiteException) {
                                android.util.Log.i(
                                    "ChannelLogoUtils",
                                    "Failed to store the logo to the system content provider.\n",
                                    e
                                )
                            } catch (e: IOException) {
                                android.util.Log.i(
                                    "ChannelLogoUtils",
                                    "Failed to store the logo to the system content provider.\n",
                                    e
                                )
                            }
                        }

                        //on Androids 8.0 and above, make the channel he-himself visible
                        if (Build.VERSION.SDK_INT >= 26) {
                            // requestChannelBrowsable exists only from API 26, hence the version
                            // check. It asks the system to show this channel on the home screen.
                            TvContract.requestChannelBrowsable(activity, himselfChannelId)
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            //delete all previously added programs once
            val settings: SharedPreferences = activity.getSharedPreferences(
                activity.getString(R.string.shared_preferences_tv_home_screen),
                Context.MODE_PRIVATE
            )

            // The has_been_deleted flag makes this block run once per preferences file. The flag
            // stays false until the end of the block sets it to true.
            if (!settings.getBoolean(
                    activity.getString(R.string.shared_preferences_tv_home_screen_has_been_deleted),
                    false
                )
            ) {
                // The stored list is read before it is overwritten, because its programIDs are the
                // only way to find the provider rows deleted below.
                val homeScreenPrograms: HomeScreenPrograms = loadHomeScreenPrograms(activity)
                val emptyPrograms = HomeScreenPrograms(ArrayList())
                try {
                    val settings1: SharedPreferences = activity.getSharedPreferences(
                        activity.getString(R.string.shared_preferences_tv_home_screen),
                        Context.MODE_PRIVATE
                    )
                    val editor: SharedPreferences.Editor = settings1.edit()
                    val gson = Gson()
                    // An empty list is saved rather than removing the key, so
                    // loadHomeScreenPrograms later parses it back as an empty HomeScreenPrograms.
                    val json: String = gson.toJson(emptyPrograms)
                    editor.putString(
                        activity.getString(R.string.shared_preferences_tv_home_screen_programs),
                        json
                    )
                    editor.apply()
                } catch (e: Exception) {
                    print("")
                    e.printStackTrace()
                }
                // Each row is deleted by its own id, and a failed delete is skipped. The flag is
                // set either way, so rows that failed here are not retried on a later start.
                for (program in homeScreenPrograms.programs) {
                    val programID = program.programID
                    try {
                        activity.getContentResolver().delete(
                            ContentUris.withAppendedId(
                                TvContractCompat.PreviewPrograms.CONTENT_URI,
                                programID
                            ), null, null
                        )
                    } catch (e: Exception) {
                    }
                }
                val editor = activity.getSharedPreferences(
                    activity.getString(R.string.shared_preferences_tv_home_screen),
                    Context.MODE_PRIVATE
                ).edit()
                editor.putBoolean(
                    activity.getString(R.string.shared_preferences_tv_home_screen_has_been_deleted),
                    true
                )
                editor.apply()
            }
        }

        /**
         * Turns callback-style APIs into one suspending call. The continuation is resumed with the
         * recorded HomeScreenProgram, or with null when: there is no channel, the type is null or
         * something other than LIVE, MOVIE or SERIES, the series is missing, or the insert fails.
         * Every path must reach resume exactly once. Resuming a suspendCoroutine continuation
         * twice throws IllegalStateException, and never resuming leaves the runBlocking caller
         * waiting.
         */
        private suspend fun addHomeScreenProgram(
            asset: AssetTO,
            type: PlaylistTO.Type?,
            activity: Activity
        ): HomeScreenProgram? {
            return suspendCoroutine { continuation: Continuation<HomeScreenProgram?> ->
                val resume: (HomeScreenProgram?) -> Unit = { homeScreenProgram: HomeScreenProgram? ->
                    continuation.resume(
                        homeScreenProgram
                    )
                }
                // All branches and callbacks share one builder. Values set before a callback
                // (type, intent, duration) therefore end up in the same inserted row as the values
                // the callback adds.
                val builderPassedInValues = PreviewProgram.Builder()
                // getChannelId runs this lambda synchronously inside the suspendCoroutine block,
                // so resume can run before suspendCoroutine returns. In that case suspendCoroutine
                // returns the value without suspending.
                getChannelId(activity) { channelId: Long? ->
                    if (channelId != null) {
                        builderPassedInValues.setChannelId(channelId)
                        builderPassedInValues.setTitle(asset.name)
                        when (type) {
                            PlaylistTO.Type.LIVE -> {
                                //set up the image
                                var imageURL: String? = null
                                if (asset.iconUrl == null || asset.iconUrl == "") {
                                    imageURL =
                                        "android.resource://" + activity.getResources()
                                            .getResourcePackageName(R.drawable.ic_tv) + '/'.toString() + activity.getResources()
                                            .getResourceTypeName(R.drawable.ic_tv) + '/'.toString() + activity.getResources()
                                            .getResourceEntryName(R.drawable.ic_tv)
                                } else {
                                    imageURL = asset.iconUrl
                                }

                                //add other values
                                builderPassedInValues.setType(6)
                                // The link path is playAsset/<asset id>. handleIntentURI accepts
                                // only links with exactly these two path segments, so the id must
                                // fit in a single segment.
                                val intentURI: Uri? = Uri.parse("app://com.iptv.streamer/playAsset/" + asset.id)
                                builderPassedInValues.setIntentUri(intentURI)
                                builderPassedInValues.setLive(true)
                                if (imageURL != null) builderPassedInValues.setPosterArtUri(
                                    Uri.parse(
                                        imageURL
                                    )
                                )

                                //add the program
                                var uri: Uri? = null
                                // A thrown insert is treated like a null result: the program is
                                // logged as failed and null is resumed.
                                try {
                                    uri = activity.getContentResolver()
                                        .insert(
                                            TvContractCompat.PreviewPrograms.CONTENT_URI,
                                            builderPassedInValues.build().toContentValues()
                                        )
                                } catch (e: Exception) {
                                }

                                //create program state and add to array
                                var createdProgram: HomeScreenProgram? = null
                                if (uri != null) {
                                    // The row URI returned by the insert ends in the new program's
                                    // id. That id is stored so that later runs can find and delete
                                    // the row.
                                    val programID: Long = ContentUris.parseId(uri)
                                    android.util.Log.d(
                                        "HomeScreenChannelsUtils",
                                        "Added " + asset.name + " | ID: " + asset.id
                                    )
                                    createdProgram =
                                        HomeScreenProgram(asset.id, PlaylistTO.Type.LIVE, programID)
                                } else {
                                    android.util.Log.d(
                                        "HomeScreenChannelsUtils",
                                        "Failed to Add " + asset.name + " | ID: " + asset.id
                                    )
                                    createdProgram = null
                                }

                                //call the resume function with the corresponding object
                                resume(createdProgram)
                            }

                            PlaylistTO.Type.MOVIE -> {
                                //set up the image
                                var imageURL: String? = null
                                if (asset.iconUrl == null || asset.iconUrl == "") {
                                    imageURL =
                                        "android.resource://" + activity.getResources()
                                            .getResourcePackageName(R.drawable.ic_movie_padding) + '/'.toString() + activity.getResources()
                                            .getResourceTypeName(R.drawable.ic_movie_padding) + '/'.toString() + activity.getResources()
                                            .getResourceEntryName(R.drawable.ic_movie_padding)
                                } else {
                                    imageURL = asset.iconUrl
                                }

                                //add other values
                                builderPassedInValues.setType(0)
                                builderPassedInValues.setDurationMillis(asset.mediaLength.toInt())
                                val intentURI: Uri? = Uri.parse("app://com.iptv.streamer/playAsset/" + asset.id)
                                builderPassedInValues.setIntentUri(intentURI)

                                //load the TMDB data; each callback adds the program and resumes
                                MovieService.getTMDBData(asset,
                                    {
                                        // This callback receives no TMDB object and uses the tmdb
                                        // fields already on the asset. The rating is halved, so
                                        // 8.0 becomes "4.0", and a zero rating is left unset.
                                        // posterURL is the icon or fallback chosen above.
                                        var programRating: Float = asset.tmdbRating
                                        programRating = programRating / 2

                                        val posterURL = imageURL
                                        if (posterURL != null) {
                                            builderPassedInValues.setDescription(asset.tmdbOverview)
                                            builderPassedInValues.setPosterArtUri(
                                                Uri.parse(
                                                    posterURL
                                                )
                                            )
                                        }
                                        if (programRating != 0f) builderPassedInValues.setReviewRating(programRating.toString() + "")


                                        //add the program
                                        var uri: Uri? = null
                                        try {
                                            uri = activity.getContentResolver()
                                                .insert(
                                                    TvContractCompat.PreviewPrograms.CONTENT_URI,
                                                    builderPassedInValues.build().toContentValues()
                                                )
                                        } catch (e: Exception) {
                                        }

                                        //create program state and add to array
                                        var createdProgram: HomeScreenProgram? = null
                                        if (uri != null) {
                                            val programID: Long = ContentUris.parseId(uri)
                                            android.util.Log.d(
                                                "HomeScreenChannelsUtils",
                                                "Added " + asset.name + " | ID: " + asset.id
                                            )
                                            createdProgram =
                                                HomeScreenProgram(
                                                    asset.id,
                                                    PlaylistTO.Type.MOVIE,
                                                    programID
                                                )
                                        } else {
                                            android.util.Log.d(
                                                "HomeScreenChannelsUtils",
                                                "Failed to Add " + asset.name + " | ID: " + asset.id
                                            )
                                            createdProgram = null
                                        }
                                        //call the resume function with the corresponding object
                                        resume(createdProgram)
                                    },
                                    { movie: TmdbMovie ->
                                        if (movie.backdropPath != null && movie.backdropPath != "") {
                                            // A backdrop wins over the trailer thumbnail. When
                                            // neither exists, imageURL keeps the icon or fallback
                                            // chosen above.
                                            imageURL =
                                                TmdbUtils.ImageQuality.ORIGINAL.value + movie.backdropPath
                                        } else if (movie.trailer?.getKey() != null && movie.trailer?.getKey() != "") {
                                            // Builds a still-image URL from the trailer key, and
                                            // only when no backdrop path is set.
                                            imageURL =
                                                "https://img.youtube.com/vi/" + movie.trailer?.getKey() + "/0.jpg"
                                        }

                                        //fill movie values
                                        Companion.fillMovieValues(movie, imageURL ?: "", builderPassedInValues)

                                        //add the program
                                        var uri: Uri? = null
                                        // The insert runs after fillMovieValues, so the row
                                        // carries the TMDB description, release date, genre,
                                        // poster and rating.
                                        try {
                                            uri = activity.getContentResolver()
                                                .insert(
                                                    TvContractCompat.PreviewPrograms.CONTENT_URI,
                                                    builderPassedInValues.build().toContentValues()
                                                )
                                        } catch (e: Exception) {
                                        }

                                        //create program state and add to array
                                        var createdProgram: HomeScreenProgram? = null
                                        if (uri != null) {
                                            val programID: Long = ContentUris.parseId(uri)
                                            android.util.Log.d(
                                                "HomeScreenChannelsUtils",
                                                "Added " + asset.name + " | ID: " + asset.id
                                            )
                                            // Keyed by the asset id with type MOVIE, which is the
                                            // non-series key that addNewHomeScreenProgram compares
                                            // against.
                                            createdProgram =
                                                HomeScreenProgram(
                                                    asset.id,
                                                    PlaylistTO.Type.MOVIE,
                                                    programID
                                                )
                                        } else {
                                            android.util.Log.d(
                                                "HomeScreenChannelsUtils",
                                                "Failed to Add " + asset.name + " | ID: " + asset.id
                                            )
                                            createdProgram = null
                                        }
                                        //call the resume function with the corresponding object
                                        resume(createdProgram)
                                    })
                            }

                            PlaylistTO.Type.SERIES -> {
                                // Looks up the series by the asset's serieID, using an empty
                                // string when it is null. reAddOldPrograms relies on this: it
                                // passes an AssetTO that carries only serieID.
                                val serie: SerieTO? = SerieTO.Companion.getFromID(
                                    asset.serieID ?: ""
                                )
                                if (serie != null) {
                                    //set up the image
                                    var imageURL: String? = null
                                    if (serie.iconUrl == null || serie.iconUrl == "") {
                                        imageURL =
                                            "android.resource://" + activity.getResources()
                                                .getResourcePackageName(R.drawable.ic_series_padding) + '/'.toString() + activity.getResources()
                                                .getResourceTypeName(R.drawable.ic_series_padding) + '/'.toString() + activity.getResources()
                                                .getResourceEntryName(R.drawable.ic_series_padding)
                                    } else {
                                        imageURL = serie.iconUrl
                                    }

                                    //add other values
                                    builderPassedInValues.setTitle(serie.name)
                                    // The series name set just above replaces the title taken from
                                    // asset.name, so an episode's own name never appears on the
                                    // series card.
                                    builderPassedInValues.setType(1)
                                    // Series links use playSeries/<series id>, the second branch
                                    // that handleIntentURI recognizes.
                                    val intentURI: Uri? =
                                        Uri.parse("app://com.iptv.streamer/playSeries/" + serie.id)
                                    builderPassedInValues.setIntentUri(intentURI)

                                    //load the TMDB data; each callback adds the program and resumes
                                    SeriesService.getTMDBData(
                                        serie,
                                        {
                                            // Works like the movie path but uses the series'
                                            // stored TMDB rating and overview. For example, a
                                            // rating of 7.0 is stored as "3.5".
                                            var programRating: Float = serie.tmdbRating
                                            programRating = programRating / 2

                                            val posterURL = imageURL
                                            if (posterURL != null) {
                                                builderPassedInValues.setDescription(serie.tmdbOverview)
                                                builderPassedInValues.setPosterArtUri(
                                                    Uri.parse(
                                                        posterURL
                                                    )
                                                )
                                            }
                                            if (programRating != 0f) builderPassedInValues.setReviewRating(programRating.toString() + "")


                                            //add the program
                                            var uri: Uri? = null
                                            try {
                                                uri = activity.getContentResolver()
                                                    .insert(
                                                        TvContractCompat.PreviewPrograms.CONTENT_URI,
                                                        builderPassedInValues.build().toContentValues()
                                                    )
                                            } catch (e: Exception) {
                                            }

                                            //create program state and add to array
                                            var createdProgram: HomeScreenProgram? = null
                                            if (uri != null) {
                                                val programID: Long = ContentUris.parseId(uri)
                                                android.util.Log.d(
                                                    "HomeScreenChannelsUtils",
                                                    "Added " + serie.name + " | ID: " + serie.id
                                                )
                                                // Recorded under the series id, not the episode's
                                                // asset id, so the key matches the one
                                                // addNewHomeScreenProgram derives from
                                                // asset.serieID.
                                                createdProgram =
                                                    HomeScreenProgram(
                                                        serie.id,
                                                        PlaylistTO.Type.SERIES,
                                                        programID
                                                    )
                                            } else {
                                                android.util.Log.d(
                                                    "HomeScreenChannelsUtils",
                                                    "Failed to Add " + serie.name + " | ID: " + serie.id
                                                )
                                                createdProgram = null
                                            }
                                            //call the resume function with the corresponding object
                                            resume(createdProgram)
                                        },
                                        { movie: TmdbMovie ->
                                            if (movie.backdropPath != null && movie.backdropPath != "") {
                                                // The series TMDB callback also receives a TmdbMovie
                                                // and goes through fillMovieValues, with the same
                                                // backdrop-then-trailer choice of poster.
                                                imageURL =
                                                    TmdbUtils.ImageQuality.ORIGINAL.value + movie.backdropPath
                                            } else if (movie.trailer?.getKey() != null && movie.trailer?.getKey() != "") {
                                                imageURL =
                                                    "https://img.youtube.com/vi/" + movie.trailer?.getKey() + "/0.jpg"
                                            }

                                            //fill movie values
                                            Companion.fillMovieValues(
                                                movie,
                                                imageURL ?: "",
                                                builderPassedInValues
                                            )

                                            //add the program
                                            var uri: Uri? = null
                                            try {
                                                uri = activity.getContentResolver()
                                                    .insert(
                                                        TvContractCompat.PreviewPrograms.CONTENT_URI,
                                                        builderPassedInValues.build().toContentValues()
                                                    )
                                            } catch (e: Exception) {
                                            }

                                            //create program state and add to array
                                            var createdProgram: HomeScreenProgram? = null
                                            if (uri != null) {
                                                val programID: Long = ContentUris.parseId(uri)
                                                android.util.Log.d(
                                                    "HomeScreenChannelsUtils",
                                                    "Added " + serie.name + " | ID: " + serie.id
                                                )
                                                createdProgram =
                                                    HomeScreenProgram(
                                                        serie.id,
                                                        PlaylistTO.Type.SERIES,
                                                        programID
                                                    )
                                            } else {
                                                android.util.Log.d(
                                                    "HomeScreenChannelsUtils",
                                                    "Failed to Add " + serie.name + " | ID: " + serie.id
                                                )
                                                createdProgram = null
                                            }
                                            //call the resume function with the corresponding object
                                            resume(createdProgram)
                                        })
                                } else {
                                    //call the resume function with a null object
                                    resume(null)
                                }
                            }

                            else -> {
                                //call the resume function with a null object
                                resume(null)
                            }
                        }
                    } else {
                        //call the resume function with a null object
                        resume(null)
                    }
                }
            }
        }

        /**
         * Re-inserts the stored entries into the freshly emptied channel and rewrites each entry's
         * programID in place, so the saved JSON points at the new rows. An entry whose re-insert
         * returns null keeps its previous programID and stays in the list. Entries whose asset
         * lookup fails are skipped but not removed.
         */
        private fun reAddOldPrograms(homeScreenPrograms: HomeScreenPrograms, activity: Activity) {
            android.util.Log.d(
                "HomeScreenChannelsUtils",
                "re-adding old programs size: " + homeScreenPrograms.programs.size
            )
            //re-add the old programs here
            runBlocking {
                // The coroutine suspends on each addHomeScreenProgram call until it resumes, so
                // inserts run one at a time and in list order.
                for (program in homeScreenPrograms.programs) {
                    var asset: AssetTO? = null
                    if (program.playlistType === PlaylistTO.Type.SERIES) {
                        // A series entry needs no stored asset. A blank AssetTO with only serieID
                        // set is enough, because the SERIES branch resolves everything else from
                        // the series.
                        asset = AssetTO()
                        asset.serieID = program.assetID
                    } else {
                        asset = AssetTO.Companion.getFromID(program.assetID)
                    }
                    if (asset != null) {
                        val newProgram = addHomeScreenProgram(
                            asset,
                            program.playlistType, activity
                        )
                        if (newProgram != null) {
                            //if the new program does exist, then save its program ID
                            program.programID = newProgram.programID
                        }
                    } //else: asset is null, and therefore we don't need to process
                }
            }
        }

        /**
         * Always returns a list. A missing key yields the default "", which Gson parses to null,
         * and malformed JSON throws; both cases return a new empty list.
         */
        fun loadHomeScreenPrograms(activity: Activity): HomeScreenPrograms {
            try {
                val settings: SharedPreferences = activity.getSharedPreferences(
                    activity.getString(R.string.shared_preferences_tv_home_screen),
                    Context.MODE_PRIVATE
                )
                val json: String? = settings.getString(
                    activity.getString(R.string.shared_preferences_tv_home_screen_programs),
                    ""
                )
                val gson = Gson()
                val homeScreenPrograms: HomeScreenPrograms? =
                    gson.fromJson(json, HomeScreenPrograms::class.java)
                return if (homeScreenPrograms != null) homeScreenPrograms else HomeScreenPrograms(
                    ArrayList()
                )
            } catch (e: Exception) {
                return HomeScreenPrograms(ArrayList())
            }
        }

        /**
         * Treats the first fragment in the activity's manager as the NavHostFragment and its first
         * child as the screen being shown. If that first fragment is not a NavHostFragment, the
         * result is null. An empty list makes get(0) throw IndexOutOfBoundsException, which the
         * callers' try blocks absorb.
         */
        private fun getCurrentFragment(activity: FragmentActivity): androidx.fragment.app.Fragment? {
            val currentDisplayedFragments: List<Fragment> =
                activity.getSupportFragmentManager().getFragments()
            val navHost: NavHostFragment? = currentDisplayedFragments.get(0) as? NavHostFragment
            if (navHost != null) {
                val subFragments: List<Fragment> =
                    navHost.getChildFragmentManager().getFragments()
                return subFragments.get(0)
            }
            return null
        }

        fun handleIntentURI(uri: Uri, activity: TvActivity) {
            val uriSegments: MutableList<String?>? = uri.getPathSegments()

            if (uriSegments != null && uriSegments.size == 2) {
                //get the asset type and direct it to the corresponding fragment
                if (uriSegments[0] == "playAsset") {
                    try {
                        val assetID: String? = uri.getLastPathSegment()
                        val asset: AssetTO? = AssetTO.Companion.getFromID(assetID ?: "")
                        // A missing asset or playlistID falls back to an empty id, so the playlist
                        // lookup still runs and the null checks below decide what happens.
                        var playlistID = ""
                        if (asset != null && asset.playlistID != null) {
                            playlistID = asset.playlistID!!
                        }
                        val playlist: PlaylistTO? = PlaylistTO.Companion.getFromID(playlistID)

                        //check if asset or playlist is null, and navigate accordingly
                        val fragment: androidx.fragment.app.Fragment? =
                            Companion.getCurrentFragment(activity)
                        // Nothing happens unless the current fragment, the asset and its playlist
                        // all resolve. The navigation runs inside PINUtility.requirePinThen's
                        // callback, which receives the asset's isProtected flag.
                        if (fragment != null && asset != null && playlist != null) {
                            PINUtility.requirePinThen(
                                fragment,
                                asset.isProtected
                            ) {
                                // The navigations are issued back to back to build a back stack of
                                // playlist list, asset list and final screen. An empty providerID
                                // selects FAVORITES. Otherwise MOVIE and LIVE playlists pick their
                                // own list, and any other type skips this first step.
                                if (playlist.providerID == "") {
                                    //if the playlist has no provider, open the 'favorites' playlist
                                    activity.navController.navigate(
                                        ActionHomeFragmentToPlaylistFragment(
                                            PlaylistsViewModel.ShowType.FAVORITES
                                        )
                                    )
                                } else if (playlist.type === PlaylistTO.Type.MOVIE) {
                                    activity.navController.navigate(
                                        ActionHomeFragmentToPlaylistFragment(
                                            PlaylistsViewModel.ShowType.MOVIES
                                        )
                                    )
                                } else if (playlist.type === PlaylistTO.Type.LIVE) {
                                    activity.navController.navigate(
                                        ActionHomeFragmentToPlaylistFragment(
                                            PlaylistsViewModel.ShowType.LIVE
                                        )
                                    )
                                }
                                activity.navController
                                    .navigate(ActionPlaylistFragmentToAssetsFragment(playlist))
                                // The final screen depends on the playlist type. MOVIE opens the
                                // movie screen. Any other type opens the asset editor for pro
                                // users and the pro-version screen for everyone else.
                                if (playlist.type === PlaylistTO.Type.MOVIE) {
                                    activity.navController.navigate(
                                        AssetsToMovieAction(asset, true)
                                    )
                                } else if (!PackageProvider.isProUser) {
                                    //edit asset requires a pro subscription
                                    activity.navController.navigate(
                                        R.id.action_global_proVersionFragment,
                                        null,
                                        null
                                    )
                                } else {
                                    activity.navController.navigate(
                                        AssetEditDirections.create(asset, playlist)
                                    )
                                }
                            }
                        }
                    } catch (ex: Exception) {
                    }
                } else if (uriSegments[0] == "playSeries") {
                    try {
                        val serieID: String? = uri.getLastPathSegment()
                        // Mirrors the asset branch: a missing series or playlistID leads to an
                        // empty playlist id, and the null check below stops the navigation.
                        val serie: SerieTO? = SerieTO.Companion.getFromID(serieID ?: "")
                        var playlistID = ""
                        if (serie != null && serie.playlistID != null) {
                            playlistID = serie.playlistID!!
                        }
                        val playlist: PlaylistTO? = PlaylistTO.Companion.getFromID(playlistID)

                        //check if serie or playlist is null, and navigate accordingly
                        val fragment: androidx.fragment.app.Fragment? =
                            Companion.getCurrentFragment(activity)
                        if (fragment != null && serie != null && playlist != null) {
                            // serie.isProtected is nullable, and a null value is treated as
                            // unprotected.
                            PINUtility.requirePinThen(
                                fragment,
                                serie.isProtected ?: false
                            ) {
                                //get the type of the playlist
                                var type: PlaylistsViewModel.ShowType? = null
                                // The series chain always has three steps: the playlist list
                                // (FAVORITES for an empty providerID, SERIES otherwise), that
                                // playlist's series list, then the series detail.
                                if (playlist.providerID == "") {
                                    //if the playlist has no provider, open the 'favorites' playlist
                                    type = PlaylistsViewModel.ShowType.FAVORITES
                                } else {
                                    //otherwise open the series playlists
                                    type = PlaylistsViewModel.ShowType.SERIES
                                }
                                activity.navController
                                    .navigate(ActionHomeFragmentToPlaylistFragment(type))
                                activity.navController
                                    .navigate(ActionPlaylistFragmentToSeriesListFragment(playlist))
                                activity.navController
                                    .navigate(ActionSeriesListToSeriesDetail(serie, true))
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
        }
    }
}
