/*
 * JournalEntry maps one journal entry from JSON, with every field nullable. Dates arrive both as
 * entry_date, created_at and updated_at and as solar_ variants, and all stay raw strings with no
 * parsing here. mood is an Int, and meditation_token with meditation_title ties the entry to a
 * meditation.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class JournalEntry(
        @SerializedName("id") val id: Int?,
        @SerializedName("journal_token") val journal_token: String?,
        @SerializedName("client_id") val client_id: String?,
        @SerializedName("entry_date") val entry_date: String?,
        @SerializedName("solar_entry_date") val solar_entry_date: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("body") val body: String?,
        @SerializedName("mood") val mood: Int?,
        @SerializedName("meditation_token") val meditation_token: String?,
        @SerializedName("meditation_title") val meditation_title: String?,
        @SerializedName("created_at") val created_at: String?,
        @SerializedName("updated_at") val updated_at: String?,
        @SerializedName("solar_created") val solar_created: String?,
        @SerializedName("solar_updated") val solar_updated: String?
)
