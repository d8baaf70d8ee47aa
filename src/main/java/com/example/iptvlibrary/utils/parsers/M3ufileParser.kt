/*
 * Parses an M3U playlist stream into playlists, series and assets and stores them in Realm under
 * an existing M3U file record. readLines drives the work: it feeds each line to getData, which
 * turns an #EXTINF line plus the URL line after it into an asset, its playlist and, for series,
 * its serie. readLines groups these by group-title in a map of PlaylistAssetListSeries. Playlists
 * are saved first, then series and assets are saved against the saved playlists. Finally, text
 * shared at the start or end of the first three movie or serie names is stripped from the stored
 * names.
 */
package com.example.iptvlibrary.utils.parsers

import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.DO.M3uFileDO
import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.DO.SerieDO
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.StringParser
import com.example.iptvlibrary.utils.models.AssetSeriePlaylist
import com.example.iptvlibrary.utils.models.PlaylistAssetListSeries
import com.example.iptvlibrary.utils.realm.RealmInit
import io.realm.kotlin.query.RealmResults
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

/**
 * One BufferedReader is shared by readLines and getData, so both consume lines from the same
 * position in order; nothing here resets it.
 */
class M3ufileParser(private val br: BufferedReader) {

    constructor (isr: InputStreamReader) : this(BufferedReader(isr))

    /**
     * Returns null for any line not starting with #EXTINF. For an #EXTINF line it also reads the
     * next line as the stream URL, so that URL line is consumed here and never reaches the loop in
     * readLines.
     */
    private fun getData(readLine: String): AssetSeriePlaylist? {
        var line_next = ""
        var line = readLine
        if (line.startsWith("#EXTINF")) {
            try {
                // At end of stream, or on a read error, the URL stays empty and the entry is typed
                // LIVE, since getPlaylistType finds neither keyword in an empty string.
                line_next = br.readLine() ?: ""
            } catch (e: IOException) {
                e.printStackTrace()
            }

            line = line.trim()

            var assetName = getAssetName(line)

            var assetImdbId=""
            try{
                if(line.lowercase().contains("tvg-id")){
                    // The +2 skips the '=' and the opening quote, so for tvg-id="abc" the index
                    // lands on 'a' and the cut ends at the next quote, giving "abc". A missing
                    // closing quote makes indexOf return -1 and substring throw, which leaves the
                    // field empty. The tvg-name and tvg-logo blocks below work the same way.
                    val index=line.lowercase().indexOf("tvg-id")+"tvg-id".length+2
                    assetImdbId=line.substring(index, line.indexOf("\"", index))
                }
            }catch (e:Exception){
                assetImdbId=""
            }

            var assetEpgId=""
            try{
                if(line.lowercase().contains("tvg-name")){
                    val index=line.lowercase().indexOf("tvg-name")+"tvg-name".length+2
                    assetEpgId=line.substring(index, line.indexOf("\"", index))
                }
            }catch (e:Exception){
                assetEpgId=""
            }

            var assetIcon=""
            try{
                if(line.lowercase().contains("tvg-logo")){
                    val index=line.lowercase().indexOf("tvg-logo")+"tvg-logo".length+2
                    assetIcon=line.substring(index, line.indexOf("\"", index))
                }
            }catch (e:java.lang.Exception){
                assetIcon=""
            }

            // The type is chosen from the URL, not from the #EXTINF line.
            val type = getPlaylistType(line_next)

            var playlistName = "Default Playlist"
            var year = 0
            var season = 0
            var serieTO:SerieTO? = null

            when (type) {

                PlaylistTO.Type.LIVE -> {
                    val tmp = getPlaylistName(line)
                    // getPlaylistName returns "Default Playlist" when group-title is missing, so
                    // this check only matters for an empty group-title="" value, which keeps the
                    // default.
                    if (tmp != "") {
                        playlistName = tmp
                    }
                }

                PlaylistTO.Type.SERIES -> {
                    val tmp = getPlaylistName(line)
                    if (tmp != "") {
                        playlistName =  tmp
                    }
                    // The serie name and season are read from the full name before assetName is
                    // replaced by the episode id, so the order of these calls matters.
                    serieTO=SerieTO()
                    serieTO.name=getSerieName(assetName)
                    serieTO.iconUrl=assetIcon

                    season = getSeason(assetName)
                    assetName = getEpisodeName(assetName)


                }

                PlaylistTO.Type.MOVIE -> {
                    val tmp = getPlaylistName(line)
                    if (tmp != "") {
                        playlistName = tmp
                    }
                    // The year is read before getMovieName strips it from the name; with no
                    // four-digit run it stays 0.
                    year = getYear(assetName)
                    assetName =getMovieName(assetName)

                }

            }

            var playlistTO=PlaylistTO()
            playlistTO.name=playlistName
            playlistTO.type=type

            // year and season stay 0 for types that do not set them: season for movies, and both
            // for LIVE.
            val assetTO=AssetTO(assetName, assetIcon, line_next, year, assetImdbId, assetEpgId, season)

            return AssetSeriePlaylist(assetTO, playlistTO, serieTO)
        }

        return null
    }


    /**
     * Needs the M3U file record under m3uFileTO.id to exist in Realm; without it, or without a
     * Realm instance, nothing is read or saved. An IOException from the reader reaches the caller
     * after the Realm is closed.
     */
    @Throws(IOException::class)
    fun readLines(m3uFileTO: M3uFileTO) {
        var realm = RealmInit.getRealm()
        if (realm == null) return
        try {

        val m3u = M3uFileDO.getLatestFromID(m3uFileTO.id, realm)

        if (m3u != null) {
            val tempPlaylists = ArrayList<PlaylistTO>()
            val tempSeries = ArrayList<SerieTO>()
            // Keyed by group name. All entries with the same group-title share one
            // PlaylistAssetListSeries, and its PlaylistTO, type included, comes from the first
            // entry seen under that name.
            val mapPlaylistAssetListSeries = HashMap<String, PlaylistAssetListSeries>()

            do {
                // The loop ends only at end of stream. Lines that are not #EXTINF give null from
                // getData and are skipped.
                var line = br.readLine() ?: break
                val c = getData(line)
                if (c != null) {
                    var temp = mapPlaylistAssetListSeries[c.playlist.name]
                    if (temp == null) {

                        //PLAYLIST ISN'T PRESENT
                        var p = PlaylistAssetListSeries(c.playlist)
                        p.addAsset(c.asset)

                        if(c.playlist.type == PlaylistTO.Type.SERIES){

                            c.serie?.let {s->
                                p.addEpisode(c.asset, s.name?:"Default Playlist", s)
                            }

                        }else{
                            // Non-series groups start with an empty episode map; a later SERIES
                            // entry with the same group name still adds its episode to it.
                            p.map= HashMap()
                        }

                        // getData always sets a non-null playlist name, so this key matches the
                        // lookup by c.playlist.name above.
                        mapPlaylistAssetListSeries[c.playlist.name ?: "Default Playlist"] =
                            p
                    } else {
                        temp.addAsset(c.asset)

                        if(c.playlist.type == PlaylistTO.Type.SERIES){
                            c.serie?.let{ s ->
                                temp.addEpisode(c.asset, s.name?:"Default Playlist", s)
                            }

                        }
                    }

                }
            } while (true)

            // Each playlist's asset list is replaced by its grouped assets before saving.
            for (p in mapPlaylistAssetListSeries.values) {
                p.playlist.assets.clear()
                p.playlist.assets.addAll(p.assets)
                tempPlaylists.add(p.playlist)
            }

            // From here on the saved playlists are used instead of tempPlaylists, since each serie
            // needs its playlist's stored id.
            val savedPlaylists = PlaylistDO.saveMultiple(tempPlaylists, m3u, realm)

            for(p in savedPlaylists){

                if(p.type== PlaylistTO.Type.SERIES){
                    // Looked up by name, the same key used while grouping. Each serie gets the
                    // saved playlist's id and its grouped episode assets.
                    mapPlaylistAssetListSeries[p.name]?.let { c ->
                        for(e in c.map.values){
                            e.serie.playlistID=p.id
                            e.serie.assets.clear()
                            e.serie.assets.addAll(e.assets)

                            tempSeries.add(e.serie)
                        }
                    }

                }

            }

            // Series are saved before assets; both calls receive the saved playlists and the
            // grouping map.
            SerieDO.saveMultiple(savedPlaylists, mapPlaylistAssetListSeries, m3u, realm)
            AssetDO.saveMultiple(savedPlaylists, mapPlaylistAssetListSeries, m3u, realm)

            // Reloaded from Realm so the prefix and suffix cleanup works on stored names; here
            // type is compared through its stored value.
            var playlists=M3uFileDO.loadPlaylist(m3uFileTO.id, realm)

            if(playlists!=null){

                for(p in playlists){

                    if(p.type== PlaylistTO.Type.MOVIE.value){
                        // For movie playlists, text shared by the first three asset names is cut
                        // from every asset name that carries it.
                        var assets=PlaylistDO.loadAssets(p.id, realm)

                        if(assets!=null){

                            //PREFIX
                            getMoviesPrefix(assets)?.let {prefix->
                                try {

                                    // Each asset whose name starts with the prefix loses it inside
                                    // one blocking write, e.g. "FR - Film A" with prefix "FR - "
                                    // becomes "Film A". Other names are left as they are.
                                    // Exceptions from the write are caught and ignored, so the
                                    // import goes on.
                                    realm.writeBlocking {
                                        for(a in assets){

                                            if(a.name?.indexOf(prefix)==0){

                                                try{
                                                    a.name=a.name!!.substring(prefix.length)
                                                }catch (e:Exception){}

                                            }

                                        }

                                    }


                                }catch (e:Exception){}

                            }

                            //SUFFIX
                            getMoviesSuffix(assets)?.let { suffix ->
                                try {

                                    realm.writeBlocking {
                                        for(a in assets){

                                            // Holds when the first occurrence of the suffix is at
                                            // the end: "Alpha | HD" with suffix " | HD" gives 10 -
                                            // 5 = 5 and indexOf 5, so it becomes "Alpha". A name
                                            // that also contains the suffix earlier is left
                                            // unchanged.
                                            if((a.name?.length?.minus(suffix.length))==a.name?.indexOf(suffix)){

                                                try{
                                                    a.name=a.name!!.substring(0,(a.name!!.length-suffix.length))
                                                }catch (e:Exception){
                                                    e.printStackTrace()
                                                }

                                            }

                                        }

                                    }

                                }catch (e:Exception){}

                            }

                        }


                    }else if(p.type== PlaylistTO.Type.SERIES.value){
                        // Series playlists get the same cleanup, applied to serie names instead of
                        // asset names.
                        var series=PlaylistDO.loadSeries(p.id, realm)

                        if(series!=null){

                            //PREFIX
                            getSeriesPrefix(series)?.let {prefix->
                                try {

                                    realm.writeBlocking {
                                        for(s in series){

                                            if(s.name?.indexOf(prefix)==0){

                                                try{
                                                    s.name=s.name!!.substring(prefix.length)
                                                }catch (e:Exception){}

                                            }

                                        }

                                    }

                                }catch (e:Exception){}

                            }

                            //SUFFIX
                            getSeriesSuffix(series)?.let { suffix ->
                                try {

                                    realm.writeBlocking {
                                        for(s in series){

                                            if((s.name!!.length-suffix.length)==s.name!!.indexOf(suffix)){

                                                try{
                                                    s.name=s.name!!.substring(0,(s.name!!.length-suffix.length))
                                                }catch (e:Exception){
                                                    e.printStackTrace()
                                                }

                                            }

                                        }

                                    }

                                }catch (e:Exception){}

                            }

                        }

                    }

                }

            }

        }

        } finally {
        // Runs on normal completion and when reading or saving throws.
        realm.close()
        }
    }

    /**
     * The helpers below take all input as arguments and do not touch the reader.
     */
    companion object {

        /*************************ASSET****************************/

        fun getMovieName(name:String):String{
            val index= getYear(name)
            // With no year, getYear gives 0 and the name comes back unchanged.
            if (index == 0) return name

            // Everything from the character before the last occurrence of the year onward is
            // dropped, so "Film 2010 HD" gives "Film". A year at the very start makes the end
            // index -1, and the substring throws, so the name comes back unchanged.
            return try{
                // For "Film - 2010", lastIndexOf gives 7 and the cut at 6 leaves "Film -". The
                // dash is dropped and the result trims to "Film".
                var n=name.substring(0, name.lastIndexOf(index.toString())-1)

                // Removes one dash left at the cut, e.g. "Film- 2010" is cut to "Film-" and ends
                // as "Film".
                if(n.endsWith("-"))
                    n=n.substring(0,n.length-1)

                n.trim()
            }catch (e:StringIndexOutOfBoundsException){
                e.printStackTrace()
                name
            }

        }

        /**
         * Collects non-null asset names in query order; getPrefix looks only at the first three.
         */
        private fun getMoviesPrefix(assets:RealmResults<AssetDO>):String?{
            var names=ArrayList<String>()

            for(a in assets){
                a.name?.let {
                    names.add(it)
                }
            }

            return getPrefix(names)
        }

        private fun getMoviesSuffix(assets:RealmResults<AssetDO>):String?{
            var names=ArrayList<String>()

            for(a in assets){
                a.name?.let {
                    names.add(it)
                }
            }

            return getSuffix(names)
        }

        /***********************MISC******************************/
        fun getPrefix(originalList:ArrayList<String>):String?{
            // Works on a copy of at most three names, because longestCommonPrefix sorts its
            // argument; the caller's list keeps its order.
            var list=ArrayList<String>()

            if(originalList.size>3)
                list.addAll(originalList.subList(0, 3))
            else
                list.addAll(originalList)

            // "FR - Film A", "FR - Film B" and "FR - Other" give "FR - ", which ends in a space
            // and is accepted. An empty prefix, from fewer than two names or no shared start,
            // fails the pattern and yields null.
            val prefix=longestCommonPrefix(list)

            return if(prefixRegex(prefix)){
                prefix
            }else{
                null
            }

        }

        fun getSuffix(originalList:ArrayList<String>):String?{
            var list=ArrayList<String>()

            if(originalList.size>3)
                list.addAll(originalList.subList(0, 3))
            else
                list.addAll(originalList)

            // Same sampling as getPrefix. The suffix is accepted only when it starts with -, _,
            // comma, space, | or (, so " (MULTI)" passes but "HD" alone does not.
            val suffix=longestCommonSuffix(list)

            return if(suffixRegex(suffix)){
                suffix
            }else{
                null
            }

        }

        fun getYear(name:String): Int {
            val pat = Pattern.compile("\\d{4}")
            val mat = pat.matcher(name)

            var year=0

                // Every four-digit run is visited and the last one wins: "Film 1080p 2010" gives
                // 2010, and a name with none gives 0.
                while (mat.find()) {

                    try {
                        year=mat.group().toInt()
                    } catch (e: NumberFormatException) {
                        year=0
                    }

                }


            return year
        }

        private fun getPlaylistName(line: String): String {
            return if (line.lowercase().contains("group-title")) {

                // Start is one past the first quote after group-title and end is the next quote,
                // so group-title="News" gives "News". Indexes come from the lowercased line and
                // are applied to the original.
                val start = line.lowercase().indexOf('"', line.lowercase().indexOf("group-title")) + 1
                val end = line.lowercase().indexOf('"', start)

                try {
                    line.substring(start, end)
                } catch (e: Exception) {
                    "Default Playlist"
                }

            } else {
                "Default Playlist"
            }

        }

        private fun getPlaylistType(next_line: String): PlaylistTO.Type {
            // "movie" is tested first, so a URL containing both "movie" and "serie" is a MOVIE.
            // The "serie" test already matches any "series", and everything else is LIVE.
            return if (next_line.lowercase().contains("movie")) {
                PlaylistTO.Type.MOVIE
            } else if (next_line.lowercase().contains("serie") ||
                next_line.lowercase(Locale.getDefault()).contains("series")
            ) {
                PlaylistTO.Type.SERIES
            } else {
                PlaylistTO.Type.LIVE
            }
        }

        /*************************SERIE****************************/

        private fun getEpisodeName(assetName: String): String {

            return try {

                // Hands the text from the last " s" (any case) to StringParser.getShortid, e.g. "
                // S01E02" from "Show S01E02". With no " s", lastIndexOf gives -1, substring throws
                // and the full name is kept.
                val shortid = StringParser.getShortid(assetName.substring(assetName.lowercase().lastIndexOf(" s")))
                if (shortid != null) {
                    shortid
                } else {
                    assetName
                }

            } catch (e: Exception) {
                assetName
            }

        }

        private fun getSeason(assetName: String): Int {
            // Takes the same text as getEpisodeName; with no " s" the substring throws and the
            // season is 0.
            val shortid =
                try {
                    StringParser.getShortid(assetName.substring(assetName.lowercase().lastIndexOf(" s"))) ?: ""
                } catch (e: Exception) {
                    return 0
                }

            // The season digits lie between the first "s" and the first "e" of the id: "s01e02"
            // gives "01", so 1. A missing letter, an "e" before the "s", or non-digits give 0.
            val start = shortid.indexOf("s")
            val end = shortid.indexOf("e")

            if (start == -1 || end == -1)
                return 0

            return try {
                shortid.substring(start + 1, end).toInt()
            } catch (e: Exception) {
                0
            }

        }

        private fun getSerieName(assetName: String): String {

            return try {

                // "Show S01E02" gives "Show"; a name without " s" falls back to "Default
                // Playlist", the same label used for ungrouped playlists.
                assetName.substring(0, assetName.lowercase().lastIndexOf(" s"))

            } catch (e: Exception) {
                "Default Playlist"
            }

        }

        private fun getSeriesPrefix(series:RealmResults<SerieDO>):String?{
            var names=ArrayList<String>()

            for(s in series){
                s.name?.let {
                    names.add(it)
                }
            }

            return getPrefix(names)
        }

        private fun getSeriesSuffix(series:RealmResults<SerieDO>):String?{
            var names=ArrayList<String>()

            for(s in series){
                s.name?.let {
                    names.add(it)
                }
            }

            return getSuffix(names)
        }

        /*************************MISC****************************/
        private fun longestCommonSuffix(strings:ArrayList<String>):String {

            // Reverses each string so the common suffix becomes a common prefix, then reverses the
            // result back: "Alpha | HD" and "Bravo | HD" give " | HD".
            val reversedStrings=ArrayList<String>()

            for(s in strings){
                val stringBuilder=StringBuilder(s)
                stringBuilder.reverse()
                reversedStrings.add(stringBuilder.toString())
            }


            val temp=longestCommonPrefix(reversedStrings)

            val stringBuilder=StringBuilder(temp)
            stringBuilder.reverse()
            return stringBuilder.toString()
        }


        /**
         * Sorts the list it is given in place. After sorting, the first and last strings differ
         * the most, so their shared start is shared by all. A single string gives an empty prefix.
         */
        private fun longestCommonPrefix(a: ArrayList<String>): String {
            val size = a.size

            if (size <= 1) {
                return ""
            }

            if (a.size > 1)
                a.sort()

            // Only the first and last strings are compared, up to the shorter length; if one is a
            // full prefix of the other, that shorter string is returned whole.
            val minLength: Int = a[0].length.coerceAtMost(a[size - 1].length)


            var i = 0
            while (i < minLength) {
                if (a[0][i] != a[size - 1][i]) {
                    return a[0].substring(0, i)
                }
                i++
            }
            return a[0].substring(0, minLength)
        }

        private fun getAssetName(line: String): String {
            return try {

                // Takes the text after the first comma that follows the last quote, so a line
                // ending in tvg-logo="x.png",Film A gives "Film A". With no quote the search
                // starts at the beginning of the line; with no comma there, indexOf gives -1 and
                // the whole trimmed line is returned.
                line.substring(line.indexOf(",", line.lastIndexOf("\"")) + 1)
                    .trim()

            } catch (e: Exception) {
                "Asset"
            }
        }

        private fun prefixRegex(prefix:String):Boolean{
            // Accepts a prefix whose last character is -, _, comma, space, | or ).
            val p=Pattern.compile("^.*([-_, |)])$", Pattern.CASE_INSENSITIVE)
            val m=p.matcher(prefix)

            return m.find()
        }

        private fun suffixRegex(suffix:String):Boolean{
            // Mirror of prefixRegex: the first character must be -, _, comma, space, | or (.
            val p=Pattern.compile("^([-_, |(]).*$", Pattern.CASE_INSENSITIVE)
            val m=p.matcher(suffix)

            return m.find()
        }
    }

}
