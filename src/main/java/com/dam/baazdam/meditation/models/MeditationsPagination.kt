/*
 * MeditationsPagination is one page of meditations with its page numbers. Unlike
 * JournalPagination, these fields are declared non-null.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class MeditationsPagination(
        @SerializedName("current_page") val currentPage: Int,
        @SerializedName("last_page") val lastPage: Int,
        @SerializedName("data") val data: List<Meditation>
)
