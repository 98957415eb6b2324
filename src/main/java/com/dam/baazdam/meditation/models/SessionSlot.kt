/*
 * Gson model for one bookable session time slot on a named day, with its price and time range kept
 * as strings.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

/**
 * The types are non-null, but Gson can still leave any missing key as null.
 */
class SessionSlot (
    @SerializedName("id")
    val id: Int,

    @SerializedName("price")
    val price: String,

    @SerializedName("start_time")
    val start_time: String,

    @SerializedName("end_time")
    val end_time: String,

    @SerializedName("day_name")
    val day_name : String,

    @SerializedName("selected")
    val selected :Boolean = false
)
