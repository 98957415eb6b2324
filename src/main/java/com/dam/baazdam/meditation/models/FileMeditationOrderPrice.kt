/*
 * FileMeditationOrderPrice is one priced option from JSON, with a mutable checked flag that starts
 * false.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class FileMeditationOrderPrice(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String?,
        @SerializedName("price") val price: String?,
        @SerializedName("checked") var checked: Boolean = false
)
