/*
 * Gson model for a soundtrack entry that nests a Sound record describing its media file, with a
 * volume level that can change after parsing.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

/**
 * Volume is a var defaulting to 30, but that default holds only when Kotlin code calls this
 * constructor, not for Gson-parsed instances.
 */
class Soundtrack(

    @SerializedName("soundtrack_token")
    val soundtrack_token: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("lead")
    val lead: String?,

    @SerializedName("sound")
    val sound: Sound?,

    @SerializedName("volume")
    var volume: Int=30
) {
    /**
     * Media metadata for the soundtrack, where duration and size arrive as strings, along with
     * separate url and download values.
     */
    class Sound(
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
