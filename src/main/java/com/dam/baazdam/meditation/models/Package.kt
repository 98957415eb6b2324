/*
 * Gson model for one purchasable package, where each property reads the JSON key of the same
 * snake_case name and every field may be absent.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

/**
 * Gson has no no-argument constructor here, so it does not run this constructor, and the "20" and
 * false defaults apply only to instances built in Kotlin code.
 */
class Package(
    @SerializedName("package_token")
    val package_token: String?,

    @SerializedName("bazaar_sku")
    val bazaar_sku : String?,

    @SerializedName("package_title")
    val package_title: String?,

    @SerializedName ("package_description")
    val package_description: String?,

    @SerializedName("package_price")
    val package_price: String?,

    @SerializedName("package_discount_percent")
    val package_discount_percent: String?="20",

    @SerializedName("package_days")
    val package_days: Int?,

    @SerializedName("is_offer")
    val is_offer: Int?,

    @SerializedName("selected")
    val selected: Boolean=false
)
