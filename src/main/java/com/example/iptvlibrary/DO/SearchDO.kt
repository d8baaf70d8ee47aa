/*
 * Runs a text search over the local Realm database and returns the ids of matching records,
 * grouped by result kind. The public search call first decides which provider ids apply. It then
 * calls the private helpers for playlists, assets and series, each with the same filter, provider
 * list and Realm instance. Each helper builds a provider predicate string, narrows it by playlist
 * or type, matches names case-insensitively and maps the hits to their ids. The Realm comes from
 * RealmInit and must be set up before search is called, or nothing is returned.
 */
package com.example.iptvlibrary.DO

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SearchTO
import com.example.iptvlibrary.utils.realm.RealmInit
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.TypedRealmObject
import java.util.EnumMap

/**
 * Holds only companion functions, so no state is kept between searches.
 */
class SearchDO {
    companion object {
        /**
         * Builds a query on T restricted to the given provider ids. For FAVORITES and ALL it also
         * admits records that have no provider.
         */
        private inline fun <reified T : TypedRealmObject> getProvidersRequest(
            searchFilter: SearchTO.SearchFilter, providerIDS: List<String>, realm: Realm
        ): RealmQuery<T> {
            // For ids ["a","b"] the joined text is (provider.id == "a" OR provider.id == "b", and
            // the branches below close the parenthesis.
            var request = "("
            request += providerIDS.mapIndexed { i, providerID ->
                "provider.id == \"$providerID\"" + if (i != providerIDS.size - 1) " OR " else ""
            }.joinToString("")

            // With ALL and no ids, the empty join leaves "(" so the query becomes (provider ==
            // nil).
            return if (searchFilter.searchType == SearchTO.SearchFilter.SearchType.FAVORITES || searchFilter.searchType == SearchTO.SearchFilter.SearchType.ALL) {
                if (providerIDS.isNotEmpty()) {
                    realm.query(T::class, "$request OR provider == nil)")
                } else {
                    realm.query(T::class, "${request}provider == nil)")
                }
            } else {
                realm.query(T::class, "$request)")
            }
        }

        /**
         * Returns the ids of AssetDO records of one playlist type whose name contains the search
         * term.
         */
        private fun searchAssets(
            searchFilter: SearchTO.SearchFilter,
            providerIDS: List<String>,
            playlistType: PlaylistTO.Type,
            realm: Realm
        ): List<String> {
            // A SERIES search never yields plain assets; series are handled by searchSeries.
            if (searchFilter.searchType == SearchTO.SearchFilter.SearchType.SERIES) {
                return listOf()
            }

            // When a playlist is given, the provider clause and the type filter are skipped, and
            // only assets of that playlist are searched.
            val request = if (searchFilter.playlist != null) {
                realm.query(AssetDO::class, "TRUEPREDICATE")
                    .query("playlist.id == $0", searchFilter.playlist.id)
            } else {
                var request = "("
                request += providerIDS.mapIndexed { i, providerID ->
                    "provider.id == \"$providerID\"" + if (i != providerIDS.size - 1) " OR " else ""
                }.joinToString("")

                // Example: ids ["a"] with MOVIES gives (provider.id == "a"); no ids with ALL gives
                // (provider == nil); no ids with LIVE gives (FALSEPREDICATE), so the query is
                // always a closed, valid group.
                request += if (searchFilter.searchType == SearchTO.SearchFilter.SearchType.FAVORITES || searchFilter.searchType == SearchTO.SearchFilter.SearchType.ALL) {
                    if (providerIDS.isNotEmpty()) {
                        " OR provider == nil)"
                    } else {
                        "provider == nil)"
                    }
                } else if (providerIDS.isNotEmpty()) {
                    ")"
                } else {
                    // No active provider: nothing matches.
                    "FALSEPREDICATE)"
                }
                // Chained query calls are combined with AND. Assets without a playlist are
                // excluded, and the playlist type must equal playlistType.value.
                realm.query(AssetDO::class, request)
                    .query("playlist.type == $0 AND playlist != $1", playlistType.value, null)
            }

            // The [c] modifier makes the substring match ignore case, and the term is passed as a
            // bound argument rather than inserted into the text.
            return request.query("name CONTAINS[c] $0", searchFilter.searchTerm)
                .find()
                .map {
                    it.id
                }
                .toList()
        }

        /**
         * Returns the ids of matching PlaylistDO records. Unlike the other helpers, it ignores
         * searchFilter.playlist and always applies the provider clause.
         */
        private fun searchPlaylists(
            searchFilter: SearchTO.SearchFilter, providerIDS: List<String>, realm: Realm
        ): List<String> {
            var request = "("
            request += providerIDS.mapIndexed { i, providerID ->
                "provider.id == \"$providerID\"" + if (i != providerIDS.size - 1) " OR " else ""
            }.joinToString("")

            request += if (searchFilter.searchType == SearchTO.SearchFilter.SearchType.FAVORITES || searchFilter.searchType == SearchTO.SearchFilter.SearchType.ALL) {
                if (providerIDS.isNotEmpty()) {
                    " OR provider == nil)"
                } else {
                    "provider == nil)"
                }
            } else if (providerIDS.isNotEmpty()) {
                ")"
            } else {
                "FALSEPREDICATE)"
            }

            return realm.query(PlaylistDO::class, request)
                .let {
                    // LIVE, MOVIES and SERIES keep only playlists of the matching type; ALL,
                    // FAVORITES and PLAYLIST leave the type open.
                    when (searchFilter.searchType) {
                        SearchTO.SearchFilter.SearchType.LIVE -> it
                            .query("type == $0", PlaylistTO.Type.LIVE.value)

                        SearchTO.SearchFilter.SearchType.MOVIES -> it
                            .query("type == $0", PlaylistTO.Type.MOVIE.value)

                        SearchTO.SearchFilter.SearchType.SERIES -> it
                            .query("type == $0", PlaylistTO.Type.SERIES.value)

                        else -> it
                    }
                }
                .query("name CONTAINS[c] $0", searchFilter.searchTerm)
                .find()
                .map {
                    it.id
                }
                .toList()
        }

        /**
         * Returns the ids of SerieDO records whose name contains the search term, found either
         * within the given playlist or across the providers.
         */
        private fun searchSeries(
            searchFilter: SearchTO.SearchFilter,
            providerIDS: List<String>,
            realm: Realm
        ): List<String> {
            val request = if (searchFilter.playlist != null) {
                realm.query(SerieDO::class, "TRUEPREDICATE")
                    .query("playlist.id == $0", searchFilter.playlist.id)
            } else {
                var request = "("
                request += providerIDS.mapIndexed { i, providerID ->
                    "provider.id == \"$providerID\"" + if (i != providerIDS.size - 1) " OR " else ""
                }.joinToString("")

                request += if (searchFilter.searchType == SearchTO.SearchFilter.SearchType.FAVORITES || searchFilter.searchType == SearchTO.SearchFilter.SearchType.ALL) {
                    if (providerIDS.isNotEmpty()) {
                        " OR provider == nil)"
                    } else {
                        "provider == nil)"
                    }
                } else if (providerIDS.isNotEmpty()) {
                    ")"
                } else {
                    // No active provider: nothing matches.
                    "FALSEPREDICATE)"
                }

                // Series not attached to any playlist are left out of the provider-wide search.
                realm.query(SerieDO::class, request)
                    .query("playlist != $0", null)
            }

            return request.query("name CONTAINS[c] $0", searchFilter.searchTerm)
                .find()
                .map {
                    it.id
                }
                .toList()
        }

        /**
         * Returns a map from result kind to matching ids. Only the kinds searched for the given
         * search type are present as keys.
         */
        fun search(searchFilter: SearchTO.SearchFilter): Map<SearchTO.ResultType, List<String>> {
            // If the Realm is not initialised, an empty map is returned instead of failing.
            val realm = RealmInit.realm ?: return mutableMapOf()

            // EnumMap keeps the keys in enum declaration order, whatever the order of insertion
            // below.
            val result = EnumMap<SearchTO.ResultType, List<String>>(SearchTO.ResultType::class.java)

            // PLAYLIST and FAVORITES use no provider ids. For FAVORITES this leaves only records
            // with provider == nil, and PLAYLIST searches by playlist id instead.
            val activeProvider = if (searchFilter.searchType == SearchTO.SearchFilter.SearchType.PLAYLIST
            || searchFilter.searchType == SearchTO.SearchFilter.SearchType.FAVORITES) {
                listOf()
            } else {
                // Collects the ids of every M3uFileDO marked active; these ids are compared
                // against provider.id in the helpers.
                realm.query(M3uFileDO::class, "isActiv == $0", true)
                    .find()
                    .map {
                        it.id
                    }
            }

            when (searchFilter.searchType) {
                // Fills all four kinds. If a playlist is set, assets and series are limited to it
                // but playlists are not.
                SearchTO.SearchFilter.SearchType.ALL, SearchTO.SearchFilter.SearchType.FAVORITES -> {
                    val playlists: List<String> =
                        searchPlaylists(searchFilter, activeProvider, realm)
                    val lives: List<String> =
                        searchAssets(searchFilter, activeProvider, PlaylistTO.Type.LIVE, realm)
                    val movies: List<String> =
                        searchAssets(searchFilter, activeProvider, PlaylistTO.Type.MOVIE, realm)
                    val series: List<String> =
                        searchSeries(searchFilter, activeProvider, realm)

                    result[SearchTO.ResultType.PLAYLIST] = playlists
                    result[SearchTO.ResultType.LIVE] = lives
                    result[SearchTO.ResultType.MOVIE] = movies
                    result[SearchTO.ResultType.SERIES] = series
                }

                // Without a playlist in the filter nothing is searched, and the map stays empty.
                SearchTO.SearchFilter.SearchType.PLAYLIST -> {
                    if (searchFilter.playlist != null) {
                        // The playlist's own type selects the single result kind; any other type
                        // adds no key.
                        when (searchFilter.playlist.type) {
                            PlaylistTO.Type.SERIES -> {
                                result[SearchTO.ResultType.SERIES] =
                                    searchSeries(searchFilter, activeProvider, realm)
                            }

                            PlaylistTO.Type.LIVE -> {
                                result[SearchTO.ResultType.LIVE] =
                                    searchAssets(searchFilter, activeProvider, searchFilter.playlist.type, realm)
                            }

                            PlaylistTO.Type.MOVIE -> {
                                result[SearchTO.ResultType.MOVIE] =
                                    searchAssets(searchFilter, activeProvider, searchFilter.playlist.type, realm)
                            }

                            else -> {}
                        }
                    }
                }

                // Searches live playlists and live assets from active providers only.
                SearchTO.SearchFilter.SearchType.LIVE -> {
                    val playlists: List<String> =
                        searchPlaylists(searchFilter, activeProvider, realm)
                    val lives: List<String> =
                        searchAssets(searchFilter, activeProvider, PlaylistTO.Type.LIVE, realm)

                    result[SearchTO.ResultType.PLAYLIST] = playlists
                    result[SearchTO.ResultType.LIVE] = lives
                }

                // Same as LIVE but for movie playlists and movie assets.
                SearchTO.SearchFilter.SearchType.MOVIES -> {
                    val playlists: List<String> =
                        searchPlaylists(searchFilter, activeProvider, realm)
                    val movies: List<String> =
                        searchAssets(searchFilter, activeProvider, PlaylistTO.Type.MOVIE, realm)

                    result[SearchTO.ResultType.PLAYLIST] = playlists
                    result[SearchTO.ResultType.MOVIE] = movies
                }

                // Searches series playlists and series, with SERIES narrowing the playlist query
                // to the series type.
                SearchTO.SearchFilter.SearchType.SERIES -> {
                    val playlists: List<String> =
                        searchPlaylists(searchFilter, activeProvider, realm)
                    val series: List<String> =
                        searchSeries(searchFilter, activeProvider, realm)

                    result[SearchTO.ResultType.PLAYLIST] = playlists
                    result[SearchTO.ResultType.SERIES] = series
                }

                else -> {}
            }

            // Search types with no matching branch return the empty map.
            return result
        }
    }
}
