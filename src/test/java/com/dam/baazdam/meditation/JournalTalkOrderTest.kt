/*
 * Robolectric tests for the journal, the talk reservation and the meditation order. Each is
 * reached from the Courses tab as the premium user. fromCoursesTab logs in, runs meanwhile, opens
 * the tab and taps a card. next checks that the started intent names the expected class, builds it
 * with setup, and returns its controller. The journal list can then be paused and stopped while
 * the editor is open, and restarted afterwards. elsewhere posts straight to the test server named
 * by the system property "meditation.baseUrl". It acts as another device of a user and expects a
 * status true answer.
 */
package com.dam.baazdam.meditation

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.activities.JournalEditorActivity
import com.dam.baazdam.meditation.activities.JournalListActivity
import com.dam.baazdam.meditation.activities.OrderMeditationActivity
import com.dam.baazdam.meditation.activities.ReserveTalkActivity
import com.dam.baazdam.meditation.views.PersianDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.DayOfWeek
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class JournalTalkOrderTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The premium user opens the Courses tab and taps the card [card]; the screen it starts, kept to pause/resume. */
    private fun <T : Activity> fromCoursesTab(card: Int, screen: Class<T>, meanwhile: () -> Unit = {}): ActivityController<T> {
        val main = TestHost.openAppAs("seed-token-premium")
        // Runs after login but before the tab opens, so the server changes it makes are there when
        // the screen first loads.
        meanwhile()
        main.findViewById<View>(R.id.CoursesFragment).performClick()
        TestHost.waitFor("the Courses tab") { main.findViewById<View>(card) != null }
        main.findViewById<View>(card).performClick()
        return next(screen)
    }

    private fun <T : Activity> next(screen: Class<T>): ActivityController<T> {
        val shadowApp = shadowOf(app)
        // Waits for a recorded start, takes it from the queue, and fails if it is for another
        // class.
        TestHost.waitFor("${screen.simpleName} to start") { shadowApp.peekNextStartedActivity() != null }
        val intent = shadowApp.nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup()
    }

    /** What another phone of a user does on the server meanwhile. */
    private fun elsewhere(route: String, token: String, vararg p: Pair<String, String>) {
        val c = URL(baseUrl + route).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Bearer $token")
        // The body is form-encoded: pairs joined by "&", keys as they are, values URL-encoded as
        // UTF-8. For example, "body" to "Older note 3" gives "body=Older+note+3".
        c.outputStream.use { o -> o.write(p.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray()) }
        assertTrue(c.inputStream.bufferedReader().readText().contains("\"status\":true"))
    }

    /**
     * The !! makes every server call fail at once when the property is missing.
     */
    private val baseUrl get() = System.getProperty("meditation.baseUrl")!!

    /**
     * Reads only the rows currently laid out, not the whole adapter.
     */
    private fun rows(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txtTitle).text.toString() }

    private fun toast(text: String) = TestHost.waitFor("the message '$text'") { TestHost.lastToast() == text }

    /** Journal: stats, page 1 and the next page on scrolling, search, then a new entry, its edit and its deletion. */
    @Test
    fun journalListsSearchesAddsEditsAndDeletes() {
        val listCtl = fromCoursesTab(R.id.imageJournal, JournalListActivity::class.java) {
            // Twenty extra entries dated five days back, saved before the list opens.
            repeat(20) { elsewhere("journal/save", "seed-token-premium", "entry_date" to LocalDate.now().minusDays(5).toString(), "body" to "Older note $it") }
        }
        val list = listCtl.get()
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerJournal)
        // Page 1 holds 20 entries, while the stats total is 23. Scrolling far past the end loads
        // the other 3, which gives 23 items.
        TestHost.waitFor("page 1 and the stats") { recycler.adapter!!.itemCount == 20 && list.findViewById<TextView>(R.id.txtStatsTotal).text == "23" }
        recycler.scrollBy(0, 20000)
        TestHost.waitFor("page 2") { recycler.adapter!!.itemCount == 23 }

        val search = list.findViewById<EditText>(R.id.edtSearch)
        search.setText("walk")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestHost.waitFor("the search result") { recycler.adapter!!.itemCount == 1 }
        // Lets the single result lay out before its row is read.
        TestHost.idle()
        assertEquals(listOf("Morning walk"), rows(recycler))
        search.setText("")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // An empty search brings back only the first page of 20.
        TestHost.waitFor("the whole list again") { recycler.adapter!!.itemCount == 20 }
        // A search submitted while the next page loads is run once that page is in.
        recycler.scrollToPosition(0)
        TestHost.idle()
        // Starts the next page loading, so the search below is submitted while that load is
        // running.
        recycler.scrollBy(0, 20000)
        search.setText("walk")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestHost.waitFor("the search after the page") { rows(recycler) == listOf("Morning walk") }
        search.setText("")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestHost.waitFor("the whole list again") { recycler.adapter!!.itemCount == 20 }

        list.findViewById<View>(R.id.btnAddJournal).performClick()
        // Pausing and stopping the list mimics the editor covering it. restart().resume() below
        // brings it back and shows the changes.
        listCtl.pause().stop()
        var editor = next(JournalEditorActivity::class.java).get()
        val moods = editor.findViewById<ViewGroup>(R.id.containerMoods)
        // The moods come from the server: 5 of them, with "Good" fourth.
        TestHost.waitFor("the server's moods") { moods.childCount == 5 && (moods.getChildAt(3) as TextView).text == "Good" }
        editor.findViewById<View>(R.id.btnSaveJournal).performClick()
        // Saving with an empty body is refused with a toast, and the editor stays open.
        assertEquals(app.getString(R.string.journal_body_required), TestHost.lastToast())
        editor.findViewById<EditText>(R.id.edtBody).setText("Felt calm after the rain")
        editor.findViewById<EditText>(R.id.edtTitle).setText("Rainy evening")
        moods.getChildAt(3).performClick()
        editor.findViewById<View>(R.id.btnSaveJournal).performClick()
        toast(app.getString(R.string.journal_save_success))
        assertTrue(editor.isFinishing)

        listCtl.restart().resume()
        // The new entry is on top and the total is 24. The list is back to one page of 20.
        TestHost.waitFor("the new entry on top") { rows(recycler).firstOrNull() == "Rainy evening" && list.findViewById<TextView>(R.id.txtStatsTotal).text == "24" }
        assertEquals(20, recycler.adapter!!.itemCount)
        // The list row shows the mood in its own label text, not the editor's "Good". The
        // assertion pins that label.
        assertEquals("خوب", recycler.getChildAt(0).findViewById<TextView>(R.id.txtMood).text)

        recycler.getChildAt(0).performClick()
        listCtl.pause().stop()
        editor = next(JournalEditorActivity::class.java).get()
        val body = editor.findViewById<EditText>(R.id.edtBody)
        // The editor fills the entry in asynchronously, so this waits for its body.
        TestHost.waitFor("the entry to edit") { body.text.toString() == "Felt calm after the rain" }
        body.setText("Felt calm after the rain, then slept")
        editor.findViewById<View>(R.id.btnSaveJournal).performClick()
        TestHost.waitFor("the edit saved") { editor.isFinishing }
        listCtl.restart().resume()
        TestHost.waitFor("the edited entry") {
            recycler.childCount > 0 && recycler.getChildAt(0).findViewById<TextView>(R.id.txtBodyPreview).text.toString() == "Felt calm after the rain, then slept"
        }

        recycler.getChildAt(0).performClick()
        listCtl.pause().stop()
        editor = next(JournalEditorActivity::class.java).get()
        TestHost.waitFor("the entry to delete") { editor.findViewById<EditText>(R.id.edtBody).text.isNotEmpty() }
        editor.findViewById<View>(R.id.btnDeleteJournal).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        toast(app.getString(R.string.journal_delete_success))
        listCtl.restart().resume()
        // Once deleted, "Morning walk" is on top again and the total is back to 23.
        TestHost.waitFor("the list without it") { rows(recycler).firstOrNull() == "Morning walk" && list.findViewById<TextView>(R.id.txtStatsTotal).text == "23" }
    }

    /** Talk: a Friday is closed, a Saturday shows its free hours, an hour another user just took is refused, a free one is booked. */
    @Test
    fun talkReservationShowsFreeSlotsAndBooks() {
        val reserve = fromCoursesTab(R.id.imageTalkToMe, ReserveTalkActivity::class.java).get()
        val calendar = reserve.findViewById<View>(R.id.persianDatePicker)
        // The picker's selected date reads "y-m-d" in the Persian calendar. It is split into three
        // numbers.
        val (y, m, d) = calendar.findViewById<TextView>(R.id.tvSelectedDate).text.split("-").map { it.toInt() }
        // The day [ahead] days from today on the calendar: its month shown, its cell tapped.
        fun tap(ahead: Int): TextView {
            val len = PersianDate().getMonthLength(y, m)
            // Rolls into the next month past its end. For example, d=28, ahead=5 and a 31-day
            // month give day 2 of month m%12+1, so month 12 wraps to 1. Here ahead is at most 9,
            // so at most one month is crossed.
            val (month, day) = if (d + ahead > len) (m % 12 + 1) to (d + ahead - len) else m to (d + ahead)
            // Moves the calendar forward only when the target month is not already shown.
            if (calendar.findViewById<TextView>(R.id.txtMonthName).text != PersianDate().monthName(month)) {
                calendar.findViewById<View>(R.id.btnNextMonth).performClick()
                TestHost.idle()
            }
            val days = calendar.findViewById<RecyclerView>(R.id.recyclerDays)
            val cell = (0 until days.childCount).map { days.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvDay).text == day.toString() }
            cell.performClick()
            return cell.findViewById(R.id.tvDay)
        }
        // The calendar's arithmetic, on a known pair: 1 Farvardin 1404 was Friday 21 March 2025; 1403 was a leap year.
        assertEquals(6, PersianDate().apply { shYear = 1404; shMonth = 1; shDay = 1 }.dayOfWeek())
        assertEquals(30, PersianDate().getMonthLength(1403, 12))
        val today = LocalDate.now()
        // Days until the next Friday, from 1 to 7, so never today. For example, from a Wednesday
        // it is 2.
        val friday = (1..7).first { today.plusDays(it.toLong()).dayOfWeek == DayOfWeek.FRIDAY }
        // A Friday cell is red, and tapping it shows the no-sessions toast.
        assertEquals(Color.RED, tap(friday).currentTextColor)
        toast("There are no sessions on Fridays")

        tap(friday + 1)
        val hours = reserve.findViewById<ViewGroup>(R.id.containerChooseSessionHour)
        TestHost.waitFor("Saturday's free hours") { hours.childCount >= 3 }
        fun hour(text: String) = (0 until hours.childCount).map { hours.getChildAt(it) as TextView }.first { it.text == text }
        // The basic user books slot 1 on that Saturday, using the same day offset in ISO dates.
        // The screen still lists that hour, so the refusal comes from the server on reserving.
        elsewhere("slots/book", "seed-token-basic", "date" to today.plusDays(friday + 1L).toString(), "slot_id" to "1")
        hour("10:00 - 11:00").performClick()
        // The chosen hour's price is shown with comma grouping.
        assertEquals("500,000 Toman", reserve.findViewById<TextView>(R.id.txtReserveSelectedPrice).text.toString())
        reserve.findViewById<View>(R.id.btnReserveSession).performClick()
        toast("This time is already taken, please choose another one")

        hour("16:00 - 17:00").performClick()
        reserve.findViewById<View>(R.id.btnReserveSession).performClick()
        // The pattern accepts any date text around the fixed hours.
        TestHost.waitFor("the booking message") { TestHost.lastToast()?.matches(Regex("Your talk on .* from 16:00 to 17:00 is booked")) == true }

        // Another day with free hours: the hour chosen on Saturday is not booked for it, reserving waits for a new choice.
        tap(friday + 2)
        TestHost.waitFor("Sunday's free hours") { hours.childCount >= 3 }
        // No hour is chosen for the new day, so reserving does nothing and the spinner stays GONE.
        reserve.findViewById<View>(R.id.btnReserveSession).performClick()
        assertEquals(View.GONE, reserve.findViewById<View>(R.id.spinKit).visibility)

        // A phone with no SMS app (Robolectric then resolves no activity): the call banner says so instead of crashing.
        shadowOf(app).checkActivities(true)
        reserve.findViewById<View>(R.id.bannerCallMe).performClick()
        // The call banner shows the not-available toast.
        assertEquals(app.getString(R.string.not_available_now), TestHost.lastToast())
    }

    /** Order: the server's prices, the form's checks (no price, a wrong age), then the server's answer. */
    @Test
    fun meditationOrderIsCheckedAndSubmitted() {
        val order = fromCoursesTab(R.id.imageCreateMeditation, OrderMeditationActivity::class.java).get()
        val prices = order.findViewById<RecyclerView>(R.id.recyclerPrices)
        // Waits for three price rows and lets them lay out before reading a child.
        TestHost.waitFor("the prices") { prices.adapter!!.itemCount == 3 }
        TestHost.idle()
        val row = prices.getChildAt(1)
        assertEquals("20-minute personal meditation", row.findViewById<TextView>(R.id.txtTitle).text)
        assertEquals("500,000 Toman", row.findViewById<TextView>(R.id.txtPrice).text.toString())
        order.findViewById<View>(R.id.btnSubmitForm).performClick()
        // Submitting before a duration is chosen is refused with a toast; its text is pinned here.
        assertEquals("لطفا یک مدت زمان انتخاب کنید!", TestHost.lastToast())

        row.performClick()
        val age = order.findViewById<EditText>(R.id.edit_age)
        age.setText("abc")
        order.findViewById<View>(R.id.btnSubmitForm).performClick()
        // A non-numeric age sets an error on the field and stops the submit.
        assertNotNull(age.error)
        age.setText("34")
        // Picks the first option in both the gender and the experience groups.
        for (group in listOf(R.id.radio_gender, R.id.radio_experience)) order.findViewById<RadioGroup>(group).getChildAt(0).performClick()
        order.findViewById<View>(R.id.btnSubmitForm).performClick()
        // The server's confirmation names order 1 and the chosen duration and price.
        toast("Order 1 for 20-minute personal meditation (500,000) is received; we will be in touch")
    }
}
