/*
 * JournalMood pairs an integer mood value with a text label, both nullable.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class JournalMood (
        @SerializedName("value") val value: Int?,
        @SerializedName("label") val label: String?
)
