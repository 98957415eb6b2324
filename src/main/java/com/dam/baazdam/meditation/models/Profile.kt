package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

/**
 * The account profile inside ApiResponse.Data. Gson builds it without running the constructor, so
 * a missing is_vip or diff_days reads false or 0.
 */
class Profile(
    @SerializedName("first_name")
    val first_name: String?,

    @SerializedName("last_name")
    val last_name: String?,

    @SerializedName("premium_expire_date")
    val premium_expire_date: String?,

    @SerializedName("solar_premium_expire_date")
    val solar_premium_expire_date: String?,

    @SerializedName("is_vip")
    val is_vip: Boolean,

    @SerializedName("diff_days")
    val diff_days: Int
)
