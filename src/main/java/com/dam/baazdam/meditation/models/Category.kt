/*
 * Maps a meditation category from JSON, nesting its icon and banner images and an optional list of
 * its meditations; selected is the only mutable field.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

/**
 * The selected default only applies when Kotlin calls the constructor; Gson has no no-argument
 * constructor here and skips it, but a missing key still leaves the primitive at false.
 */
class Category(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("category_title")
    val category_title: String?,
    @SerializedName("category_slug")
    val category_slug: String?,
    @SerializedName("category_brief")
    val category_brief: String?,
    @SerializedName("solar_created")
    val solar_created: String?,
    @SerializedName("icon")
    val icon: CategoryIcon?,
    @SerializedName("banner")
    val banner: CategoryBanner?,
    @SerializedName("meditations")
    val meditations: List<Meditation>?,
    @SerializedName("selected")
    var selected: Boolean = false
) {
    class CategoryIcon(
        @SerializedName("media_token")
        val media_token: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("url_thumbnail")
        val url_thumbnail: String?
    )

    class CategoryBanner(
        @SerializedName("media_token")
        val media_token: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("url_thumbnail")
        val url_thumbnail: String?
    )
}
