/*
 * Meditation maps a meditation from JSON, with its media list, banner and categories, and every
 * field nullable. free is an Int, not a Boolean, and is passed through unchanged. Unlike Course,
 * neither it nor its nested types implement Parcelable, so it cannot go into a Parcel as it
 * stands.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class Meditation(
        @SerializedName("id") val id: Int?,
        @SerializedName("free") val free: Int?,
        @SerializedName("meditation_token") val meditation_token: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("slug") val slug: String?,
        @SerializedName("lead") val lead: String?,
        @SerializedName("content") val content: String?,
        @SerializedName("solar_created") val solar_created: String?,
        @SerializedName("media") val media: List<MeditationMedia>?,
        @SerializedName("banner") val banner: MeditationBanner?,
        @SerializedName("categories") val categories: List<Category>?
){
        /**
         * Has the same fields as Course.Media except pivot. It is a separate, non-Parcelable type,
         * so the two cannot be used in place of each other.
         */
        class MeditationMedia(
                @SerializedName("media_token") val media_token: String?,
                @SerializedName("media_title") val media_title: String?,
                @SerializedName("media_duration") val media_duration: String?,
                @SerializedName("media_size") val media_size: String?,
                @SerializedName("media_type") val media_type: String?,
                @SerializedName("url") val url: String?,
                @SerializedName("download") val download: String?
        )

        /**
         * Matches Course.Banner field for field but is a distinct type.
         */
        class MeditationBanner(
                @SerializedName("media_token") val media_token: String?,
                @SerializedName("url") val url: String?,
                @SerializedName("url_thumbnail") val url_thumbnail: String?
        )
}
