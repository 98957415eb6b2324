/*
 * Holds one booked session's date, start and end times and status, all as raw nullable strings.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class Booking(
    @SerializedName("date")
    val date: String?,
    @SerializedName("start_time")
    val start_time: String?,
    @SerializedName("end_time")
    val end_time: String?,
    @SerializedName("status")
    val status: String?
)
