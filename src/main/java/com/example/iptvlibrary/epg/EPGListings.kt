/*
 * Wraps the list of EPG entries held in one listing response.
 */
package com.example.iptvlibrary.epg

import java.util.ArrayList

data class EPGListings(val epg_listings:  ArrayList<EPG>)
