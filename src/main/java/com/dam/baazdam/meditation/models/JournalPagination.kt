/*
 * JournalPagination carries paging counters from JSON: current and last page, page size and total,
 * each nullable.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class JournalPagination(
        @SerializedName("current_page") val current_page: Int?,
        @SerializedName("last_page") val last_page: Int?,
        @SerializedName("per_page") val per_page: Int?,
        @SerializedName("total") val total: Int?
)
