/*
 * Gson type token for reading JSON into a list of strings.
 */
package com.example.iptvlibrary.DO

import com.google.gson.reflect.TypeToken

class AvailableExtensionsType: TypeToken<ArrayList<String>>()
