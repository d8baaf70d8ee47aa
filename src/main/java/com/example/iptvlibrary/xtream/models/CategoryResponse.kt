/*
 * Pairs a category id with its name, and neither may be null.
 */
package com.example.iptvlibrary.xtream.models

data class CategoryResponse(
    val category_id: String,
    val category_name: String,
)
