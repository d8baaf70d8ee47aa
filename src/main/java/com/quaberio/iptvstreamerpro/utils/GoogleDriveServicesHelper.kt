/*
 * Backs up and restores the app's data through the Drive appDataFolder space, and lists the
 * backups stored there. To save, saveBackup turns the local data into JSON with
 * GoogleDriveAPIUtility.dataToJsonV2 and writes it to backups/backup.json under the activity's
 * files directory. It then calls uploadFileToGDrive, which uploads that file with item counts as
 * properties and deletes the local copy. To restore, downloadFileFromGDrive buffers a file in
 * memory, parses it with jsonToDataV2, downloads every provider again and then repairs guides.
 * Network work runs in new Dispatchers.IO scopes, while progress labels and callbacks switch to
 * Main.
 */
package com.quaberio.iptvstreamerpro.utils

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.google_drive.GoogleDriveAPIUtility
import com.example.iptvlibrary.utils.google_drive.ParsingLoggerInterface
import com.example.iptvlibrary.utils.google_drive.WritingLoggerInterface
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.kaopiz.kprogresshud.KProgressHUD
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import drive.DriveBackupFile
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileWriter
import java.util.Scanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Contains functions to get data from or put it into Google Drive.
 */
class GoogleDriveServicesHelper {
    /**
     * Holds only functions and no shared state; the only link between calls is the backup.json
     * path that saveBackup writes and uploadFileToGDrive reads.
     */
    companion object {


        /**
         * Lists the files of the Drive service page by page and passes them to [onResult].
         * On failure [onResult] gets an empty list and the exception.
         */
        fun accessDriveFiles(
            driveService: Drive,
            onResult: (List<DriveBackupFile>, Exception?) -> Unit
        ) {

            // The scope is tied to no lifecycle, so the listing goes on after the caller returns
            // and results arrive only through onResult.
            CoroutineScope(Dispatchers.IO).launch {
                val backups = mutableListOf<DriveBackupFile>()

                // A null token asks for the first page, and the loop ends when a response has no
                // nextPageToken; three pages mean three requests, all appended to backups in
                // order.
                var pageToken: String? = null
                try {
                    do {
                        val files = driveService.files().list()
                        // Limits the listing to the app-private space, which is where
                        // uploadFileToGDrive puts backups by setting that parent.
                        files.spaces = "appDataFolder"
                        // Partial-response field mask; nextPageToken must stay in it, or the token
                        // comes back null and only the first page is read.
                        files.fields = "nextPageToken, files(id, name, createdTime, properties)"
                        files.pageToken = pageToken
                        val result = files.execute()

                        backups.addAll(result.files)
                        pageToken = result.nextPageToken
                    } while (pageToken != null)

                } catch (e: Exception) {
                    // On failure, pages already read are dropped, and this callback runs on the IO
                    // thread, not on Main as the success path does.
                    onResult(ArrayList(), e)
                    return@launch
                }

                // The success callback is delivered on the main thread.
                withContext(Dispatchers.Main) {
                    onResult(backups, null)
                }
            }

        }


        /**
         * Remove a file from Google Drive
         *
         * @param fileId of the file that needs to be removed
         * @param driveService is the Drive service used for the request
         */
        fun deleteFileFromGDrive(
            fileId: String,
            driveService: Drive?,
        ) {

            // Fire-and-forget: the caller gets no completion or error signal, and exceptions end
            // in the empty catch.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    driveService?.files()?.delete(fileId)?.execute()
                    Log.d("GoogleDriveAPI", "deleted")
                } catch (e: Exception) {
                    // a failed delete is ignored
                }

            }
        }

        /**
         * Download a file from Google Drive and restore its data
         *
         * @param backupName id of the file that needs to be downloaded
         * @param driveService is the Drive service used for the request
         */
        fun downloadFileFromGDrive(
            backupName: String,
            driveService: Drive?,
            progressHud: KProgressHUD?,
            activity: FragmentActivity?,
        ) {

            CoroutineScope(Dispatchers.IO).launch {
                try {
                    Log.d("GoogleDriveAPI", "downloading")
                    // The whole backup is held in memory before parsing.
                    val outputStream = java.io.ByteArrayOutputStream()
                    // With a null driveService nothing is downloaded, and the empty buffer still
                    // goes on to parsing.
                    driveService?.let {
                        val file = it.files().get(backupName)
                        file.executeMediaAndDownloadTo(outputStream)
                    }

                    withContext(Dispatchers.Main) {
                        progressHud?.setLabel(activity?.getString(R.string.global_parsing))
                    }

                    Log.d("GoogleDriveAPI", "downloaded")

                    // Restores the local data from the downloaded bytes and reports parsing
                    // progress through the logger below.
                    GoogleDriveAPIUtility.jsonToDataV2(
                        outputStream,
                        object : ParsingLoggerInterface {
                            // Multiplies before dividing, so current 3 of total 12 gives 300 /
                            // 12.0 = 25 and the label shows "25%"; with total 0 the Double
                            // division yields NaN or Infinity, which toInt turns into 0 or
                            // Int.MAX_VALUE.
                            override fun parsing(current: Int, total: Int) {

                                // Each progress call starts its own Main coroutine, so label
                                // updates are posted and parsing does not wait for them.
                                CoroutineScope(Dispatchers.Main).launch {
                                    progressHud?.setLabel(
                                        activity?.getString(
                                            R.string.drive_parsing,
                                            (((current * 100).toDouble() / total).toInt()).toString() + "%"
                                        )
                                    )
                                }
                            }
                        }
                    )


                    // download every provider
                    val providers = M3uFileTO.getAll()

                    // Providers are read after parsing, so they reflect the restored data; a null
                    // activity skips this refresh entirely.
                    activity?.let {
                        for (provider in providers) {
                            // The switch to Main happens per provider, so getInfosSync runs in the
                            // Main dispatcher after a one-second delay; n providers add at least n
                            // seconds.
                            withContext(Dispatchers.Main) {
                                progressHud?.setLabel("Downloading: " + provider.name)
                                delay(1000)
                                val downloader =
                                    M3uFileDownloader(it, provider.id)
                                downloader.getInfosSync(provider)
                            }
                        }
                    }

                    // Guide repair is chosen by activity type, and each callback refreshes that
                    // activity's UI; an activity of neither type gets no guide repair.
                    if (activity is MainActivity) {
                        val guideStateViewModel = activity.guideStateViewModel
                        XMLTVFileDownloader.fixFailedGuides(guideStateViewModel) {
                            activity.openProviders()
                        }
                    }
                    if (activity is TvActivity) {
                        val guideStateViewModel = activity.getGuideStateViewModel()
                        XMLTVFileDownloader.fixFailedGuides(guideStateViewModel) {
                            activity.observeGuideStates()
                        }
                    }

                    // Success is shown only when both the activity and the HUD are non-null.
                    withContext(Dispatchers.Main) {
                        activity?.let { progressHud?.let { hud -> KProgressHUDUtility.showSuccess(hud, it) } }
                    }

                    Log.d("GoogleDriveAPI", "done")

                } catch (e: Exception) {

                    // Catches failures from download, parsing and provider refresh alike, then
                    // dismisses the HUD and shows the message, or an empty string if there is
                    // none.
                    withContext(Dispatchers.Main) {
                        KProgressHUDUtility.dismissHud(progressHud, activity)
                        activity?.let { KProgressHUDUtility.showError(e.localizedMessage ?: "", it) }
                    }
                }

            }
        }

        /**
         * Save a backup under the given name on Google Drive AppData folder
         *
         * @param driveService is the Drive service used for the request
         * @param onResult callback that receives the uploaded DriveBackupFile
         */
        fun saveBackup(
            backUpName: String,
            driveService: Drive?,
            progressHud: KProgressHUD?,
            activity: FragmentActivity?,
            onResult: (DriveBackupFile) -> Unit
        ) {
            // create or get backups path
            val backupsPath = File(activity?.filesDir, "backups")
            // mkdir creates one level, which is enough under filesDir; with a null activity the
            // parent is null and the path is a relative "backups".
            if (!backupsPath.exists()) {
                backupsPath.mkdir()
            }

            try {
                // Serialization runs synchronously on the caller's thread; only the label updates
                // in the callbacks are posted to Main.
                val json = GoogleDriveAPIUtility.dataToJsonV2(object : WritingLoggerInterface {
                    // Each writing callback formats its own string resource with the current and
                    // total counts, for example 3 and 10 for the third of ten assets.
                    override fun writingAssets(current: Int, total: Int) {
                        CoroutineScope(Dispatchers.Main).launch {
                            progressHud?.setLabel(
                                activity?.getString(
                                    R.string.drive_writing_assets,
                                    current,
                                    total
                                )
                            )
                        }
                    }

                    override fun writingGuides(current: Int, total: Int) {
                        CoroutineScope(Dispatchers.Main).launch {
                            progressHud?.setLabel(
                                activity?.getString(
                                    R.string.drive_writing_guides,
                                    current,
                                    total
                                )
                            )
                        }
                    }

                    override fun writingPlaylists(current: Int, total: Int) {
                        CoroutineScope(Dispatchers.Main).launch {
                            progressHud?.setLabel(
                                activity?.getString(
                                    R.string.drive_writing_playlists,
                                    current,
                                    total
                                )
                            )
                        }
                    }

                    override fun writingProviders(current: Int, total: Int) {
                        CoroutineScope(Dispatchers.Main).launch {
                            progressHud?.setLabel(
                                activity?.getString(
                                    R.string.drive_writing_providers,
                                    current,
                                    total
                                )
                            )
                        }
                    }

                    override fun writingSeries(current: Int, total: Int) {
                        CoroutineScope(Dispatchers.Main).launch {
                            progressHud?.setLabel(
                                activity?.getString(
                                    R.string.drive_writing_series,
                                    current,
                                    total
                                )
                            )
                        } }
                })

                // get path of file to be uploaded
                val filePath = File(backupsPath, "backup.json")
                // FileWriter overwrites any earlier backup.json, and every copied line gets "\n",
                // so the file always ends with a newline.
                val fileWriter = FileWriter(filePath)
                val scanner = Scanner(ByteArrayInputStream(json.toByteArray()))
                while (scanner.hasNextLine()) {
                    fileWriter.append(scanner.nextLine())
                    fileWriter.append("\n")
                }
                // The file must be flushed and closed before the upload reads it.
                fileWriter.flush()
                fileWriter.close()

                // The upload is asynchronous, so saveBackup returns before it finishes, and upload
                // errors are handled inside uploadFileToGDrive.
                uploadFileToGDrive(backUpName, driveService, progressHud, activity, onResult)
            } catch (e: Exception) {
                // Covers only serialization and file writing, and shows an error with an empty
                // message.
                e.printStackTrace()
                KProgressHUDUtility.dismissHud(progressHud, activity)
                activity?.let { KProgressHUDUtility.showError("", it) }
            }


        }

        /**
         * Helper function for uploading File to Drive
         */
        fun uploadFileToGDrive(
            backUpName: String,
            driveService: Drive?,
            progressHud: KProgressHUD?,
            activity: FragmentActivity?,
            onResult: (DriveBackupFile) -> Unit
        ) {
            // create or get backups path
            val backupsPath = File(activity?.filesDir, "backups")
            if (!backupsPath.exists()) {
                backupsPath.mkdir()
            }
            // get path of file to be uploaded
            val filePath = File(File(backupsPath.toURI()).toString() + "/backup.json")
            val backupFile = DriveBackupFile()
            backupFile.name = backUpName
            // The appDataFolder parent makes the file visible to the listing in accessDriveFiles.
            backupFile.parents = listOf("appDataFolder")

            // counts of the backed up data, stored as file properties
            val properties = HashMap<String, String>()
            // Counts come from local data at upload time and are stored as strings, since Drive
            // file properties are string pairs that accessDriveFiles later requests.
            properties["assets"] = AssetTO.getCount().toString()
            properties["playlists"] = PlaylistTO.getCount().toString()
            properties["providers"] = M3uFileTO.getCount().toString()
            properties["guides"] = XMLTVFileTO.getCount().toString()
            backupFile.properties = properties

            // No MIME type is given for the content.
            val content = FileContent(null, filePath)
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    withContext(Dispatchers.Main) {
                        progressHud?.setLabel(activity?.getString(R.string.global_uploading))
                    }
                    // The result is captured from inside let; with a null driveService no file is
                    // created and onResult is skipped.
                    var file: DriveBackupFile? = null
                    driveService?.let {
                        val fileExe = it.files().create(backupFile, content)
                        // Requests the same fields that accessDriveFiles lists, so the callback
                        // gets an object shaped like the listed ones.
                        fileExe.fields = "id, name, createdTime, properties"
                        file = fileExe.execute()
                    }

                    withContext(Dispatchers.Main) {
                        file?.let { onResult(it) }
                    }
                    withContext(Dispatchers.Main) {
                        activity?.let { progressHud?.let { hud -> KProgressHUDUtility.showSuccess(hud, it) } }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        KProgressHUDUtility.dismissHud(progressHud, activity)
                        activity?.let { KProgressHUDUtility.showError(e.localizedMessage ?: "", it) }
                    }
                } finally {
                    // Deletes the local backup.json whether the upload succeeded or failed.
                    filePath.delete()
                }

            }
        }



    }
}
