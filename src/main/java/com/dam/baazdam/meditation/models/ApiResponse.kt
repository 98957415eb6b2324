/*
 * Models the JSON envelope that Gson maps responses into: a status flag, an optional error string
 * and a Data object whose fields cover many different payloads, from journal stats and entries to
 * profile, categories, meditations, slots, OTP login and bookings. Each response fills only the
 * keys it sends and leaves the rest null, so readers check status and then the one field they
 * expect.
 */
package com.dam.baazdam.meditation.models

import com.google.gson.annotations.SerializedName

class ApiResponse {
    /**
     * Defaults to false, so a body without this key reads as a failure; Gson keeps the default
     * because every property has an initializer and the class has a no-argument constructor.
     */
    @SerializedName("status")
    var status: Boolean = false
    @SerializedName("data")
    var data: Data? = null
    @SerializedName("error")
    var error: String? = null

    class Data {
        /**
         * The Kotlin names carry a journal prefix that the JSON keys lack; the annotation strings,
         * not the property names, must match the server's keys.
         */
        @SerializedName("max_title_length")
        var journalMaxTitleLength: Int? = null

        @SerializedName("max_body_length")
        var journalMaxBodyLength: Int? = null

        @SerializedName("total_entries")
        var journalTotalEntries: Int? = null

        @SerializedName("entries_this_month")
        var journalEntriesThisMonth: Int? = null

        @SerializedName("moods")
        var journalMoods: List<JournalMood>? = null

        @SerializedName("last_entry")
        var journalLastEntry: JournalEntry? = null

        @SerializedName("entry")
        var journalEntry: JournalEntry? = null

        @SerializedName("created")
        var journalCreated: Boolean? = null

        @SerializedName("deleted")
        var journalDeleted: Boolean? = null

        @SerializedName("entries")
        var journalEntries: List<JournalEntry>? = null

        @SerializedName("pagination")
        var journalPagination: JournalPagination? = null

        /**
         * The private setter limits writes from Kotlin code only; Gson sets the backing field by
         * reflection, so profile is still filled from JSON.
         */
        @SerializedName("profile")
        var profile: Profile? = null
            private set
        @SerializedName("payment_url")
        var payment_url: String? = null
        @SerializedName("categories")
        var categories: List<Category>? = null
        @SerializedName("tags")
        var tags: List<Tag>? = null
        @SerializedName("category")
        var category: Category? = null

        @SerializedName("meditations")
        var meditations: MeditationsPagination? = null
        @SerializedName("feeds")
        var feeds: List<Feed>? = null
        @SerializedName("courses")
        var courses: List<Course>? = null
        @SerializedName("allMeditations")
        var allMeditations: List<Meditation>? = null
        @SerializedName("prices")
        var prices: List<FileMeditationOrderPrice>? = null
        @SerializedName("packages")
        var packages: List<Package>? = null

        @SerializedName("date")
        var date: String? = null

        @SerializedName("slots")
        var slots: List<SessionSlot>? = null

        @SerializedName("msisdn")
        var msisdn: String? = null
        @SerializedName("otp")
        var otp: String? = null
        @SerializedName("course")
        var course: Course? = null
        @SerializedName("booking")
        var booking: Booking? = null
        @SerializedName("soundtracks")
        var soundtracks: List<Soundtrack>? = null
        @SerializedName("token")
        var token: String? = null
        @SerializedName("meditation")
        var meditation: Meditation? = null
        /**
         * Unlike the other fields this one is non-null with a false default, so a missing key
         * cannot be told apart from a sent false.
         */
        @SerializedName("liked")
        var liked: Boolean = false
        @SerializedName("message")
        var message: String? = null
    }
}
