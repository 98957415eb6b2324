/*
 * Gson model for a tag with a title and slug, plus a mutable selected flag read from JSON.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class Tag(
    @SerializedName("tag_title")
    val tag_title: String?,

     @SerializedName("tag_slug")
    val tag_slug: String?,

     @SerializedName("selected")
    var selected: Boolean =false
)
