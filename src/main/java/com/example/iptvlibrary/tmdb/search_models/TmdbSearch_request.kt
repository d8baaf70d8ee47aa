/*
 * Shared contract for search responses; subclasses fix the element type of the results list.
 */
package com.example.iptvlibrary.tmdb.search_models

abstract class TmdbSearch_request {
    abstract fun getMovie_requests(): ArrayList<*>?
    abstract fun setMovie_requests(movie_requests: ArrayList<*>)
}
