/*
 * Describes a promotional banner and its attached media as parsed by Gson; every field is
 * nullable, so callers must handle any key the server omits.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class Banner(
    @SerializedName("title")
    val title: String?,
    @SerializedName("brief")
    val brief: String?,
    @SerializedName("banner_type")
    val banner_type: Int?,
    @SerializedName("action_type")
    val action_type: String?,
    @SerializedName("action_url")
    val action_url: String?,
    @SerializedName("media")
    val media: Media?
) {
    /**
     * Duration and size arrive as strings, so any numeric use needs parsing by the caller.
     */
    class Media(
        @SerializedName("media_token")
        val media_token: String?,
        @SerializedName("media_title")
        val media_title: String?,
        @SerializedName("media_duration")
        val media_duration: String?,
        @SerializedName("media_size")
        val media_size: String?,
        @SerializedName("media_type")
        val media_type: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("download")
        val download: String?
    )
}
