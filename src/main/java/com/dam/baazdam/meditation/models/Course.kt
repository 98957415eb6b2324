/*
 * Course is a course model that Gson fills from JSON by the @SerializedName keys, and it can also
 * be written to and rebuilt from an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and the nested Media, Pivot and Banner objects write themselves into the same stream.
 * Creator reads the fields back in that same order, so the writer and the reader must always
 * change together. Nullable Int and object fields carry a 0/1 presence flag, while strings rely on
 * Parcel's own null handling.
 */
package com.dam.baazdam.meditation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Course(
        @SerializedName("id") val id: Int?,
        @SerializedName("likes_count") val likes_count: Int?= 0,
        @SerializedName("course_token") val course_token: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("slug") val slug: String?,
        @SerializedName("lead") val lead: String?,
        @SerializedName("content") val content: String?,
        @SerializedName("bazaar_sku") val bazaar_sku: String?,
        @SerializedName("price") val price: String?,
        @SerializedName("solar_created") val solar_created: String?,
        @SerializedName("media") val media: List<Media>?,
        @SerializedName("banner") val banner: Banner?,
        @SerializedName("granted") val granted: Boolean = false
): Parcelable {
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Course> = Creator()
        }

        class Creator : Parcelable.Creator<Course> {
                // Nullable values are preceded by an int flag: 0 for null, 1 when the value follows.
                override fun createFromParcel(parcel: Parcel): Course {
                        // The reads follow writeToParcel exactly: id, likes_count, eight strings,
                        // the media list, the banner, then granted. Reading one field out of place
                        // shifts every later read and corrupts the result.
                        return Course(
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else {
                                        // The count comes before the items, so for two media the
                                        // stream holds 1, 2, then the two Media records. A count
                                        // of 0 yields an empty list rather than null, because only
                                        // the leading flag decides null.
                                        val size = parcel.readInt()
                                        val list = ArrayList<Media>(size)
                                        for (i in 0 until size) {
                                                list.add(Media.CREATOR.createFromParcel(parcel))
                                        }
                                        list
                                },
                                if (parcel.readInt() == 0) null else Banner.CREATOR.createFromParcel(parcel),
                                parcel.readInt() != 0
                        )
                }

                /**
                 * The framework calls this when it needs an array of Course of the given size;
                 * every slot starts as null.
                 */
                override fun newArray(size: Int): Array<Course?> {
                        return arrayOfNulls(size)
                }
        }

        /**
         * Returns 0 because none of these fields holds a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Writes every field in the order Creator.createFromParcel reads them. Arguments with no
         * flag go in as-is, and the nested writers pass flags on unchanged.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // With id = 7 this writes 1 then 7; with a null id it writes only 0, and the
                // reader then skips the value read.
                if (id == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(id)
                }
                if (likes_count == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(likes_count)
                }
                // No presence flag is needed here because Parcel.writeString records a null string
                // itself.
                parcel.writeString(course_token)
                parcel.writeString(title)
                parcel.writeString(slug)
                parcel.writeString(lead)
                parcel.writeString(content)
                parcel.writeString(bazaar_sku)
                parcel.writeString(price)
                parcel.writeString(solar_created)
                // A null list writes only 0. Otherwise it writes 1, the size, and each Media in
                // list order, which the reader rebuilds with Media.CREATOR.
                if (media == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(media.size)
                        for (item in media) {
                                item.writeToParcel(parcel, flags)
                        }
                }
                if (banner == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // The Banner's three strings go inline with no length prefix, so the
                        // reader depends on Banner.CREATOR consuming exactly three strings.
                        banner.writeToParcel(parcel, flags)
                }
                // Stored as 1 or 0; the reader treats any nonzero value as true.
                parcel.writeInt(if (granted) 1 else 0)
        }

        /**
         * A media item inside a course; it is parcelled inline within Course's stream as seven
         * strings followed by an optional Pivot.
         */
        class Media(
                @SerializedName("media_token") val media_token: String?,
                @SerializedName("media_title") val media_title: String?,
                @SerializedName("media_duration") val media_duration: String?,
                @SerializedName("media_size") val media_size: String?,
                @SerializedName("media_type") val media_type: String?,
                @SerializedName("url") val url: String?,
                @SerializedName("download") val download: String?,
                @SerializedName("pivot") val pivot: Pivot?
        ): Parcelable {
                companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<Media> = Creator()
                }

                /**
                 * The seven readString calls match the string order in writeToParcel, and the last
                 * int is the Pivot presence flag.
                 */
                class Creator : Parcelable.Creator<Media> {
                        override fun createFromParcel(parcel: Parcel): Media {
                                return Media(
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        if (parcel.readInt() == 0) null else Pivot.CREATOR.createFromParcel(parcel)
                                )
                        }

                        override fun newArray(size: Int): Array<Media?> {
                                return arrayOfNulls(size)
                        }
                }

                override fun describeContents(): Int {
                        return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(media_token)
                        parcel.writeString(media_title)
                        parcel.writeString(media_duration)
                        parcel.writeString(media_size)
                        parcel.writeString(media_type)
                        parcel.writeString(url)
                        parcel.writeString(download)
                        // A 0 flag means no Pivot follows; a 1 is followed by the Pivot's single
                        // string.
                        if (pivot == null) {
                                parcel.writeInt(0)
                        } else {
                                parcel.writeInt(1)
                                pivot.writeToParcel(parcel, flags)
                        }
                }

                /**
                 * Holds one nullable string, so its whole parcel form is a single writeString.
                 */
                class Pivot(
                        @SerializedName("additional_data") val additional_data: String?
                ): Parcelable {

                        companion object {
                                @JvmField
                                val CREATOR: Parcelable.Creator<Pivot> = Creator()
                        }

                        class Creator : Parcelable.Creator<Pivot> {
                                override fun createFromParcel(parcel: Parcel): Pivot {
                                        return Pivot(parcel.readString())
                                }

                                override fun newArray(size: Int): Array<Pivot?> {
                                        return arrayOfNulls(size)
                                }
                        }

                        override fun describeContents(): Int {
                                return 0
                        }

                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                                parcel.writeString(additional_data)
                        }
                }
        }

        /**
         * Holds the banner image references. Its parcel form is three strings in constructor
         * order, with no flag of its own; Course writes the flag for it.
         */
        class Banner(
                @SerializedName("media_token") val media_token: String?,
                @SerializedName("url") val url: String?,
                @SerializedName("url_thumbnail") val url_thumbnail: String?
        ): Parcelable {
                companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<Banner> = Creator()
                }

                class Creator : Parcelable.Creator<Banner> {
                        override fun createFromParcel(parcel: Parcel): Banner {
                                return Banner(
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString()
                                )
                        }

                        override fun newArray(size: Int): Array<Banner?> {
                                return arrayOfNulls(size)
                        }
                }

                /**
                 * The order here must match the three readString calls in
                 * Creator.createFromParcel.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(media_token)
                        parcel.writeString(url)
                        parcel.writeString(url_thumbnail)
                }

                override fun describeContents(): Int {
                        return 0
                }
        }

}
