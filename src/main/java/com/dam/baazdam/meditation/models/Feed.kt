/*
 * Feed is one feed section as Gson maps it. id and feed_type_id default to 0, and title, subtitle
 * and the four content lists default to null when the class is built without them.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class Feed (
        @SerializedName("id") var id: Int = 0,
        @SerializedName("feed_type_id") var feed_type_id: Int = 0,
        @SerializedName("title") var title: String? = null,
        @SerializedName("subtitle") var subtitle: String? = null,
        @SerializedName("categories") var categories: List<Category>? = null,
        @SerializedName("banners") var banners: List<Banner>?= null,
        @SerializedName("courses") var courses: List<Course>? = null,
        @SerializedName("meditations") var meditations: List<Meditation>? = null
)
