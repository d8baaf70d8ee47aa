/*
 * Converts the app's stored providers, playlists, series, assets and guides to and from text, in
 * two formats. In the first format everything is one Gson-encoded GoogleDriveAPIData object,
 * handled by dataToJson and jsonToData. In the second, dataToJsonV2 and jsonToDataV2 use a line
 * stream: a Separators line opens each section, and every following line holds one Gson-encoded
 * record. Import obtains the shared realm from RealmInit.realm, writes through writeBlocking and
 * closes the realm at the end. A record that links to another is built only after its target has
 * been copied into Realm and looked up again by id.
 */
package com.example.iptvlibrary.utils.google_drive

import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.DO.M3uFileDO
import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.DO.SerieDO
import com.example.iptvlibrary.DO.XMLTVFileDO
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.google_drive.old_models.OldPlaylistTO
import com.example.iptvlibrary.utils.google_drive.old_models.OldXMLTVFileTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Scanner

class GoogleDriveAPIUtility {
    /**
     * Each value is the exact text of a header line in the V2 stream. The writer emits the headers
     * in declaration order, and the reader depends on that order because reaching each header
     * flushes the section before it.
     */
    enum class Separators(val value: String) {
        PROVIDERS("// providers"), PLAYLISTS("// playlists"), SERIES("// series"), ASSETS("// assets"), GUIDES("// guides")
    }

    companion object {

        /**
         * Builds one JSON string holding every provider plus all favorites. Favorite live, series
         * and movie playlists are gathered under one extra placeholder provider so they travel
         * inside the providers list. jsonToData recognizes that placeholder by the id "fake" and
         * stores its playlists with no provider.
         */
        fun dataToJson(): String {
            val mfToProgramList: ArrayList<M3uFileTO> = M3uFileTO.getAll()
            // The placeholder carries only empty strings, false flags, a null and empty lists;
            // just its playlists are filled below.
            val favMfTO =
                M3uFileTO(
                    "fake",
                    "",
                    "",
                    "",
                    "",
                    "",
                    false,
                    false,
                    null,
                    "",
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf()
                )
            val allFav = arrayListOf<PlaylistTO>().apply {
                addAll(PlaylistTO.getAllFavoriteLives())
                addAll(PlaylistTO.getAllFavoriteSeries())
                addAll(PlaylistTO.getAllFavoriteMovies())
            }
            // Cleared before filling so the placeholder holds exactly the favorites gathered
            // above.
            favMfTO.playlists.clear()
            favMfTO.playlists.addAll(allFav)
            // Appended last, so with two real providers the list has three entries and the third
            // carries the favorites.
            mfToProgramList.add(favMfTO)


            val xmlList = XMLTVFileTO.getAll()

            val googleDriveData = GoogleDriveAPIData()
            googleDriveData.providers = mfToProgramList
            googleDriveData.guides = xmlList

            val gson = Gson()

            return gson.toJson(googleDriveData)
        }


        /**
         * Writes the V2 line format, with sections in this order: all providers, favorite
         * playlists, favorite series, favorite assets, then guides. Gson's default output contains
         * no raw line breaks, which keeps each record on one line for the Scanner in jsonToDataV2.
         * An empty list still writes its separator line. The logger gets 1-based progress, so
         * three providers report (1,3), (2,3), (3,3).
         */
        @Throws(IOException::class)
        fun dataToJsonV2(logger: WritingLoggerInterface): ByteArrayOutputStream {
            val mfToProgramList: MutableList<M3uFileTO> = M3uFileTO.getAll()
            val assets: MutableList<AssetTO> = AssetTO.getAllFavoriteAssets()
            val lives = PlaylistTO.getAllFavorites()
            val series: List<SerieTO> = SerieTO.getAllFavoriteSeries()
            val xmls = XMLTVFileTO.getAll()

            // The whole export is buffered in memory, and the caller reads it back through
            // toByteArray.
            val outputStream = ByteArrayOutputStream()
            outputStream.write(Separators.PROVIDERS.value.toByteArray())
            outputStream.write("\n".toByteArray())

            mfToProgramList.forEachIndexed { index, everyMFTO ->
                logger.writingProviders(index + 1, mfToProgramList.size)
                val gson = Gson()
                val jsonStr = gson.toJson(everyMFTO)
                outputStream.write(jsonStr.toByteArray())
                outputStream.write("\n".toByteArray())
            }
            outputStream.write(Separators.PLAYLISTS.value.toByteArray())
            outputStream.write("\n".toByteArray())
            lives.forEachIndexed { index, playlistTO ->
                logger.writingPlaylists(index + 1, lives.size)
                val gson = Gson()
                val liveJsonStr = gson.toJson(playlistTO)
                outputStream.write(liveJsonStr.toByteArray())
                outputStream.write("\n".toByteArray())
            }

            outputStream.write(Separators.SERIES.value.toByteArray())
            outputStream.write("\n".toByteArray())
            series.forEachIndexed { index, serieTO ->
                logger.writingSeries(index + 1, series.size)
                val gson = Gson()
                val jsonStr = gson.toJson(serieTO)
                outputStream.write(jsonStr.toByteArray())
                outputStream.write("\n".toByteArray())
            }

            outputStream.write(Separators.ASSETS.value.toByteArray())
            outputStream.write("\n".toByteArray())
            assets.forEachIndexed { index, assetTO ->
                logger.writingAssets(index + 1, assets.size)
                val gson = Gson()
                val jsonStr = gson.toJson(assetTO)
                outputStream.write(jsonStr.toByteArray())
                outputStream.write("\n".toByteArray())
            }


            outputStream.write(Separators.GUIDES.value.toByteArray())
            outputStream.write("\n".toByteArray())
            xmls.forEachIndexed { index, xmlTO ->
                logger.writingGuides(index + 1, xmls.size)
                val gson = Gson()
                val jsonStr = gson.toJson(xmlTO)
                outputStream.write(jsonStr.toByteArray())
                outputStream.write("\n".toByteArray())
            }

            // Closing a ByteArrayOutputStream has no effect, so the returned stream still yields
            // its bytes.
            outputStream.close()
            return outputStream
        }

        /**
         * Imports the single-object format and returns at once when no realm is available. Real
         * providers are stored first so each playlist can be linked to its stored provider.
         * Playlists are stored per provider and fetched again by id to link their series, and
         * series are fetched by id to link their assets. Assets are only collected inside the loop
         * and are written together with the guides in one final transaction.
         */
        fun jsonToData(str: String) {
            val realm = RealmInit.realm ?: return
            val gson = Gson()
            val googleDriveData = gson.fromJson(str, GoogleDriveAPIData::class.java)
            val tos = googleDriveData.providers
            val guides = googleDriveData.guides
            val mfTos = arrayListOf<M3uFileDO>().apply {
                // The placeholder provider is skipped so it never becomes a stored provider.
                tos.forEach { if (it.id != "fake") add(M3uFileDO(it)) }
            }
            realm.writeBlocking {
                mfTos.forEach {
                    copyToRealm(it)
                }
            }
            val assets = arrayListOf<AssetDO>()
            for (t in tos) {
                // Playlists from the favorites placeholder are stored with a null provider.
                val mfData = if (t.id == "fake") null else M3uFileDO.getFromID(t.id, realm)
                val liveDOS = arrayListOf<PlaylistDO>()
                t.playlists.forEach { liveDOS.add(PlaylistDO(it, mfData, realm)) }
                realm.writeBlocking {
                    liveDOS.forEach {
                        copyToRealm(it)
                    }
                }
                t.playlists.forEach { playlist ->
                    val playlistDO =
                        PlaylistDO.getFromID(playlist.id, realm)
                    // A series-type playlist holds its assets under its series. Any other playlist
                    // holds assets directly, and those are stored with a null series.
                    if (playlist.type == PlaylistTO.Type.SERIES) {
                        val seriesDOS = arrayListOf<SerieDO>()
                        playlist.series.forEach { seriesDOS.add(SerieDO(it, mfData, playlistDO, realm)) }
                        realm.writeBlocking {
                            seriesDOS.forEach {
                                copyToRealm(it)
                            }
                        }
                        playlist.series.forEach { series ->
                            val seriesDO = SerieDO.getFromID(series.id, realm)
                            series.assets.forEach { asset ->
                                assets.add(AssetDO(asset, seriesDO, playlistDO, mfData, realm))
                            }
                        }
                    } else {
                        playlist.assets.forEach { asset ->
                            assets.add(AssetDO(asset, null, playlistDO, mfData, realm))
                        }
                    }

                }
            }
            val xmlDOS = arrayListOf<XMLTVFileDO>()
            guides.forEach { xmlDOS.add(XMLTVFileDO(it)) }

            realm.writeBlocking {
                xmlDOS.forEach {
                    copyToRealm(it)
                }
                assets.forEach {
                    copyToRealm(it)
                }
            }

            // Closes the shared realm; jsonToDataV2 relies on this when it delegates here and
            // returns.
            realm.close()
        }

        /**
         * Imports the stream written by dataToJsonV2. A section's records are buffered, and the
         * next separator line writes them to Realm and maps each id to its stored object so later
         * sections can link to it. The sections must therefore arrive in Separators order, or the
         * links stay null. Assets and guides are not flushed by any separator and are written
         * after the last line. Progress is reported as bytes of line text read against the total
         * stream size.
         */
        @Throws(IOException::class)
        fun jsonToDataV2(outputStream: ByteArrayOutputStream, parsingLoggerInterface: ParsingLoggerInterface) {
            val realm = RealmInit.realm ?: return
            val outputStreamSize = outputStream.size()
            val inputStream = ByteArrayInputStream(outputStream.toByteArray())
            val scanner = Scanner(inputStream)

            //  clear existing providers and guides before importing
            M3uFileDO.deleteAll(realm)
            // Deletion runs before the format check, so the single-object fallback also imports
            // into an emptied provider and guide store.
            XMLTVFileDO.deleteAll(realm)

            // These maps are keyed by record id. A value is null when the stored lookup finds
            // nothing, and reading an id that was never mapped also gives null, which leaves that
            // link empty.
            val oldMFSToNew = hashMapOf<String, M3uFileDO?>()
            val oldPLSToNew = hashMapOf<String, PlaylistDO?>()
            val oldSRSToNew = hashMapOf<String, SerieDO?>()
            val mfDOS = arrayListOf<M3uFileDO>()
            val plDOS = arrayListOf<PlaylistDO>()
            val srDOS = arrayListOf<SerieDO>()
            val asDOS = arrayListOf<AssetDO>()
            val xmDOS = arrayListOf<XMLTVFileDO>()

            var sizeRead = 0
            var separator = Separators.PROVIDERS
            // Only the first line decides which format is read.
            var isFirst = true
            while (scanner.hasNextLine()) {
                val line = scanner.nextLine()
                sizeRead += line.toByteArray().size
                parsingLoggerInterface.parsing(sizeRead, outputStreamSize)

                //  data in the old single-json format
                if (isFirst && line != Separators.PROVIDERS.value) {
                    // The single-object format arrives as one line. Any remaining lines are not
                    // read, and jsonToData closes the realm itself.
                    jsonToData(line)
                    return
                }
                isFirst = false

                // Lines are compared whole. Gson objects start with "{", so a record line never
                // matches a separator.
                when (line) {
                    Separators.PROVIDERS.value -> separator = Separators.PROVIDERS
                    Separators.PLAYLISTS.value -> {
                        //  submit m3us to database
                        realm.writeBlocking { mfDOS.forEach { copyToRealm(it) } }
                        //  map old ids to the stored m3u file data
                        mfDOS.forEach { oldMFSToNew[it.id] =  M3uFileDO.getLatestFromID(it.id, realm) }
                        // The buffer is cleared after mapping so its records are not written to
                        // Realm twice.
                        mfDOS.clear()
                        separator = Separators.PLAYLISTS
                    }
                    Separators.SERIES.value -> {
                        //  submit playlists to database
                        realm.writeBlocking { plDOS.forEach { copyToRealm(it) } }
                        //  map old ids to the stored playlist data
                        plDOS.forEach { oldPLSToNew[it.id] =  PlaylistDO.getLatestFromID(it.id, realm) }
                        plDOS.clear()
                        separator = Separators.SERIES
                    }
                    Separators.ASSETS.value -> {
                        //  submit series to database
                        realm.writeBlocking { srDOS.forEach { copyToRealm(it) } }
                        srDOS.forEach { oldSRSToNew[it.id] = SerieDO.getLatestFromID(it.id, realm)}
                        srDOS.clear()
                        separator = Separators.ASSETS
                    }
                    // Reaching the guides header flushes nothing, so the buffered assets wait for
                    // the final transaction.
                    Separators.GUIDES.value -> separator = Separators.GUIDES
                    else -> {

                        // Each data line is decoded by the section opened last. Every line after
                        // the first belongs to some section, because the first line must be the
                        // providers header.
                        when (separator) {
                            Separators.PROVIDERS -> {
                                val gson = Gson()
                                val mfDO = gson.fromJson(line, M3uFileTO::class.java)
                                mfDOS.add(M3uFileDO(mfDO))
                            }
                            Separators.PLAYLISTS -> {
                                val gson = Gson()
                                val plTO = gson.fromJson(line, PlaylistTO::class.java)
                                // Only playlists whose providerID is null or empty are kept. A
                                // playlist with providerID "abc", for example, is dropped.
                                if ((plTO.providerID ?: "") == "") {
                                    if (plTO.type == null) {
                                        // When type decodes to null, the same line is parsed again
                                        // as OldPlaylistTO and its type is converted through
                                        // PlaylistTO.Type.getType.
                                        val oldPlTO = gson.fromJson(line, OldPlaylistTO::class.java)
                                        plTO.type = PlaylistTO.Type.getType(oldPlTO.type)
                                    }
                                    plDOS.add(
                                        PlaylistDO(
                                            plTO,
                                            oldMFSToNew[plTO.providerID],
                                            realm
                                        )
                                    )
                                }
                            }
                            Separators.SERIES -> {
                                val gson = Gson()
                                val srTO = gson.fromJson(line, SerieTO::class.java)
                                // Series use the same filter, and each kept series is linked to
                                // its playlist through the ids mapped at the series header.
                                if ((srTO.providerID ?: "") == "") {
                                    srDOS.add(
                                        SerieDO(
                                            srTO,
                                            oldMFSToNew[srTO.providerID],
                                            oldPLSToNew[srTO.playlistID],
                                            realm
                                        )
                                    )
                                }
                            }

                            Separators.ASSETS -> {
                                val gson = Gson()
                                val asTO = gson.fromJson(line, AssetTO::class.java)
                                // Assets use the same filter. Each kept asset is linked to its
                                // stored series and playlist through the maps filled at the
                                // earlier headers.
                                if ((asTO.providerID ?: "") == "") {
                                    asDOS.add(
                                        AssetDO(
                                            asTO,
                                            oldSRSToNew[asTO.serieID],
                                            oldPLSToNew[asTO.playlistID],
                                            oldMFSToNew[asTO.providerID],
                                            realm
                                        )
                                    )
                                }
                            }
                            Separators.GUIDES -> {
                                val gson = Gson()
                                val xmTO = gson.fromJson(line, XMLTVFileTO::class.java)
                                // When state decodes to null, the line is parsed again as
                                // OldXMLTVFileTO and its state is converted through
                                // XMLTVFileTO.State.getState.
                                if (xmTO.state == null) {
                                    val oldXMTO = gson.fromJson(line, OldXMLTVFileTO::class.java)
                                    xmTO.state = XMLTVFileTO.State.getState(oldXMTO.state)
                                }
                                xmDOS.add(XMLTVFileDO(xmTO))
                            }
                        }

                    }
                }
            }
            outputStream.close()
            inputStream.close()
            scanner.close()

            // Guides and assets are stored in a single transaction once the whole stream has been
            // read.
            realm.writeBlocking {
                xmDOS.forEach { copyToRealm(it) }
                asDOS.forEach { copyToRealm(it) }
            }

            // The shared realm is closed once the import has been written.
            realm.close()
        }

    }



}
