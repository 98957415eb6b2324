package com.dam.baazdam.meditation.views

import java.util.Calendar

/**
 * A Jalali (Solar Hijri) date. PersianDate() is today. shYear, shMonth and shDay can be set; the
 * date is whatever they hold, so the weekday follows them. Leap years follow the 33-year rule.
 */
class PersianDate {

    var shYear: Int
    var shMonth: Int
    var shDay: Int

    init {
        val calendar = Calendar.getInstance()
        val today = fromEpochDay(
            gregorianEpochDay(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        )
        shYear = today[0]
        shMonth = today[1]
        shDay = today[2]
    }

    fun monthName(month: Int): String = MONTH_NAMES[(month - 1).mod(12)]

    /**
     * 0 = Saturday ... 6 = Friday.
     */
    fun dayOfWeek(): Int = (toEpochDay(shYear, shMonth, shDay) + 5).mod(7).toInt()

    fun getMonthLength(year: Int, month: Int): Int = when {
        month <= 6 -> 31
        month <= 11 -> 30
        isLeap(year) -> 30
        else -> 29
    }

    companion object {
        private val MONTH_NAMES = arrayOf(
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
        )

        /** 1 Farvardin 1404 fell on 21 March 2025. */
        private val ANCHOR_EPOCH_DAY = gregorianEpochDay(2025, 3, 21)
        private val ANCHOR_JALALI_DAY = jalaliDayNumber(1404, 1, 1)

        fun isLeap(year: Int): Boolean = (8L * year + 29).mod(33L) < 8

        /** Days from 1 Farvardin of year 1 to the given Jalali date. */
        private fun jalaliDayNumber(year: Int, month: Int, day: Int): Long {
            val leapsBefore = Math.floorDiv(8L * year + 21, 33L)
            val daysBeforeMonth = if (month <= 7) (month - 1) * 31 else 186 + (month - 7) * 30
            return 365L * (year - 1) + leapsBefore + daysBeforeMonth + (day - 1)
        }

        private fun toEpochDay(year: Int, month: Int, day: Int): Long =
            jalaliDayNumber(year, month, day) - ANCHOR_JALALI_DAY + ANCHOR_EPOCH_DAY

        /** Returns [year, month, day] of the Jalali date for a day counted from 1970-01-01. */
        private fun fromEpochDay(epochDay: Long): IntArray {
            val n = epochDay - ANCHOR_EPOCH_DAY + ANCHOR_JALALI_DAY
            var year = (n / 365.2424).toInt() + 1
            while (jalaliDayNumber(year, 1, 1) > n) year--
            while (jalaliDayNumber(year + 1, 1, 1) <= n) year++
            val dayOfYear = (n - jalaliDayNumber(year, 1, 1)).toInt()
            return if (dayOfYear < 186) {
                intArrayOf(year, dayOfYear / 31 + 1, dayOfYear % 31 + 1)
            } else {
                intArrayOf(year, (dayOfYear - 186) / 30 + 7, (dayOfYear - 186) % 30 + 1)
            }
        }

        /** Days from 1970-01-01 to the given Gregorian date. */
        private fun gregorianEpochDay(year: Int, month: Int, day: Int): Long {
            // Counting years from March puts the leap day last in the year.
            val y = if (month <= 2) year - 1L else year.toLong()
            val era = Math.floorDiv(y, 400L)
            val yearOfEra = y - era * 400
            val marchMonth = if (month > 2) month - 3 else month + 9
            val dayOfYear = (153 * marchMonth + 2) / 5 + day - 1
            val dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear
            return era * 146097 + dayOfEra - 719468
        }
    }
}
