/*
 * Shows a month of dates as a seven-column grid, lets the user page between months and pick a day,
 * and reports the pick as a zero-padded year-month-day string. The init block inflates the layout,
 * takes the starting year and month from a default-constructed PersianDate, and builds the grid.
 * The arrow buttons change currentYear and currentMonth and rebuild the grid. setupCalendar pads
 * the month into whole weeks, reverses each week and gives the list to DaysAdapter, whose tap
 * callback updates the label and the listener. HolidayManager supplies each day's holiday flag
 * from a fixed table.
 */
package com.dam.baazdam.meditation.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.R

class PersianCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Receives the same formatted string that is written into tvSelectedDate.
     */
    interface OnChooseDate {
        fun onChoose(strDate: String)
    }

    private val tvSelectedDate: AppCompatTextView
    private val tvMonthName: AppCompatTextView
    private val tvYearNumber: AppCompatTextView
    private val recyclerDays: RecyclerView
    private val btnNextMonth: AppCompatImageButton
    private val btnPreviousMonth: AppCompatImageButton

    /**
     * These hold the month on screen; the button handlers keep currentMonth within 1..12 by
     * rolling the year.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var listener: OnChooseDate? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_date_picker, this, true)

        tvSelectedDate = findViewById(R.id.tvSelectedDate)
        tvMonthName = findViewById(R.id.txtMonthName)
        tvYearNumber = findViewById(R.id.txtYearNumber)
        recyclerDays = findViewById(R.id.recyclerDays)
        btnNextMonth = findViewById(R.id.btnNextMonth)
        btnPreviousMonth = findViewById(R.id.btnPreviousMonth)

        val today = PersianDate()
        currentYear = today.shYear
        currentMonth = today.shMonth

        // For example, year 1404, month 3, day 7 gives "1404-03-07"; the tap callback uses the
        // same format.
        tvSelectedDate.text =
            String.format("%04d-%02d-%02d", today.shYear, today.shMonth, today.shDay)

        setupCalendar()

        // Stepping back from month 1 gives 0, which wraps to month 12 of the previous year before
        // the grid is rebuilt.
        btnPreviousMonth.setOnClickListener {
            currentMonth--
            if (currentMonth < 1) {
                currentMonth = 12
                currentYear--
            }
            setupCalendar()
        }

        btnNextMonth.setOnClickListener {
            currentMonth++
            if (currentMonth > 12) {
                currentMonth = 1
                currentYear++
            }
            setupCalendar()
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it; taps made before any listener is
     * set still update the label.
     */
    fun setListener(listener: OnChooseDate) {
        this.listener = listener
    }

    /**
     * Each call makes a new layout manager and adapter, so a selection made in the old adapter is
     * lost; the new one highlights only the cell matching the default PersianDate.
     */
    private fun setupCalendar() {
        val persianDate = PersianDate()
        tvYearNumber.text = currentYear.toString()
        tvMonthName.text = persianDate.monthName(currentMonth)

        val list = mutableListOf<Day>()

        // محاسبه روز هفته اول ماه
        val firstDayPersian = PersianDate().apply {
            shYear = currentYear
            shMonth = currentMonth
            shDay = 1
        }
        // The modulo keeps the count of leading blank cells within 0..6.
        val firstDayOfWeek = firstDayPersian.dayOfWeek() % 7 // شنبه=0 ... جمعه=6

        // اضافه کردن placeholder برای روزهای خالی اول ماه
        repeat(firstDayOfWeek) {
            list.add(Day(0, currentMonth, currentYear, isPlaceholder = true))
        }

        // اضافه کردن روزهای واقعی ماه
        val daysInMonth = persianDate.getMonthLength(currentYear, currentMonth)
        for (day in 1..daysInMonth) {
            val d = PersianDate().apply {
                shYear = currentYear
                shMonth = currentMonth
                shDay = day
            }
            // This flag compares the raw dayOfWeek() result, not the value reduced by modulo 7.
            val isFriday = d.dayOfWeek() == 6
            list.add(
                Day(
                    number = day,
                    month = currentMonth,
                    year = currentYear,
                    isHoliday = HolidayManager.isHoliday(currentYear, currentMonth, day),
                    isFriday = isFriday
                )
            )
        }

        // Pads the last week with blank cells; for example, 3 leading blanks plus 31 days makes 34
        // cells, so one blank is added to reach 35.
        while (list.size % 7 != 0) {
            list.add(
                Day(
                    0,
                    currentMonth,
                    currentYear,
                    false,
                    isFriday = false,
                    isPlaceholder = true
                )
            )
        }
        // Reverses each seven-cell row, so [P,P,P,1,2,3,4] becomes [4,3,2,1,P,P,P]; in a
        // left-to-right grid this puts the first day of the week in the rightmost column.
        val chunkedAndReversedList =
            list.chunked(7).flatMap { it.reversed() }.toMutableList()

        // پیدا کردن موقعیت امروز
        val today = PersianDate()
        // The index is taken in the reversed list and is -1 when the shown month does not contain
        // that date, so no cell starts highlighted.
        val todayPos = chunkedAndReversedList.indexOfFirst {
            !it.isPlaceholder &&
                    it.year == today.shYear &&
                    it.month == today.shMonth &&
                    it.number == today.shDay
        }

        recyclerDays.layoutManager = GridLayoutManager(context, 7)
        recyclerDays.adapter =
            DaysAdapter(chunkedAndReversedList, todayPos) { day ->
                val chosenDate = String.format("%04d-%02d-%02d", day.year, day.month, day.number)
                tvSelectedDate.text = chosenDate
                listener?.onChoose(chosenDate)
            }
    }

    /**
     * Tracks one selected position and calls listener with the tapped Day.
     */
    class DaysAdapter(
        private val days: List<Day>,
        private val defaultSelectedPos: Int = -1,
        private val listener: (Day) -> Unit
    ) : RecyclerView.Adapter<DaysAdapter.DayViewHolder>() {

        /**
         * A value of -1 means no cell is selected.
         */
        private var selectedPos = defaultSelectedPos
        inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDay: AppCompatTextView = itemView.findViewById(R.id.tvDay)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.date_picker_day_item, parent, false)
            return DayViewHolder(v)
        }

        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            val day = days[position]
            holder.tvDay.text = day.number.toString()

            // Holders are recycled, so the branch below must restore the alpha, enabled state and
            // background that placeholders clear.
            if (day.isPlaceholder) {
                holder.tvDay.text = ""
                holder.tvDay.background = null
                holder.tvDay.isEnabled = false
                holder.tvDay.alpha = 0f
                holder.itemView.setOnClickListener(null)
                return
            }

            holder.tvDay.alpha = 1f
            holder.tvDay.isEnabled = true
            holder.tvDay.text = day.number.toString()

            // Friday red takes precedence over holiday magenta when a day is both.
            when {
                day.isFriday -> holder.tvDay.setTextColor(Color.RED)
                day.isHoliday -> holder.tvDay.setTextColor(Color.MAGENTA)
                else -> holder.tvDay.setTextColor(Color.BLACK)
            }

            if (selectedPos == position) {
                holder.tvDay.setBackgroundResource(R.drawable.bg_circle_icon)
            } else {
                holder.tvDay.background = null
            }

            // The position is captured at bind time; notifying both the old and the new position
            // makes both rebind, which moves the circle background.
            holder.itemView.setOnClickListener {
                val previousPos = selectedPos
                selectedPos = position
                notifyItemChanged(previousPos)
                notifyItemChanged(selectedPos)
                listener(day)
            }
        }

        override fun getItemCount(): Int = days.size
    }
    /**
     * Placeholder cells use number 0 and carry the month and year only to fill the grid.
     */
    data class Day(
        val number: Int,
        val month: Int,
        val year: Int,
        val isHoliday: Boolean = false,
        val isFriday: Boolean = false,
        val isPlaceholder: Boolean = false
    )

    object HolidayManager {

        /**
         * The table is keyed by year, then by month, then lists the holiday day numbers; only 1404
         * and 1405 have entries.
         */
        private val holidays = mapOf(
            1404 to mapOf(
                1 to (listOf(1, 2, 3, 4, 11, 12, 13)),
                2 to (listOf(4)),
                3 to (listOf(14, 15, 16, 24)),
                4 to (listOf(14, 15)),
                5 to (listOf(23, 31)),
                6 to (listOf(2, 10, 19)),
                7 to emptyList(),
                8 to emptyList(),
                9 to (listOf(3)),
                10 to (listOf(13, 27)),
                11 to (listOf(15, 22)),
                12 to (listOf(20, 29))
            ),
            1405 to mapOf(
                1 to (listOf(1, 2, 3, 4, 12, 13, 24)),
                2 to emptyList(),
                3 to (listOf(6, 14)),
                4 to (listOf(4)),
                5 to (listOf(14, 22, 31)),
                6 to (listOf(9)),
                7 to emptyList<Int>(),
                8 to (listOf(23)),
                9 to emptyList<Int>(),
                10 to (listOf(2, 16)),
                11 to (listOf(4, 22)),
                12 to (listOf(9, 19, 20, 29))
            )
        )

        fun isHoliday(year: Int, month: Int, day: Int): Boolean {
            // An unknown year or month yields null, and comparing with true turns that into false.
            return holidays[year]?.get(month)?.contains(day) == true
        }
    }

}
