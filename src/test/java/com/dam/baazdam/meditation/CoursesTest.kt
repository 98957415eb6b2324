/*
 * Robolectric tests for the course screens: the Courses tab, the course list, search, course
 * detail with its items sheet, buying, purchased courses, and both course players. Small helpers
 * chain the navigation. coursesTab logs in and opens the tab, opens taps a view and builds the
 * screen that tap started, course goes through the list to a CourseActivity, and sheet waits for
 * the "CourseBottomSheet" fragment to show a title. Shared static state is set around each test:
 * the MediaPlayer info provider before, and Payment.testPurchaseToken cleared after. Which course
 * opened is read from AppController.currentCourseToken. Player internals are read by reflection
 * through their field names.
 */
package com.dam.baazdam.meditation

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dam.baazdam.meditation.activities.JournalListActivity
import com.dam.baazdam.meditation.activities.OrderMeditationActivity
import com.dam.baazdam.meditation.activities.PurchasedCoursesActivity
import com.dam.baazdam.meditation.activities.ReserveTalkActivity
import com.dam.baazdam.meditation.activities.SearchCourseActivity
import com.dam.baazdam.meditation.activities.ThanksgivingActivity
import com.dam.baazdam.meditation.activities.ThanksgivingPlayerActivity
import com.dam.baazdam.meditation.activities.course.CourseActivity
import com.dam.baazdam.meditation.activities.course.CourseListActivity
import com.dam.baazdam.meditation.activities.course.CoursePlayerActivity
import com.dam.baazdam.meditation.models.Course
import com.dam.baazdam.meditation.providers.PrefManager
import com.google.gson.Gson
import ir.cafebazaar.poolakey.Payment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CoursesTest {
    /**
     * A getter rather than a stored value, so each access returns the application of the running
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every media source reports a 60000 ms duration and no preparation delay. Tests call this
     * again after resetting ShadowMediaPlayer's static state.
     */
    @Before
    fun media() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }

    /**
     * The purchase token is static, so a paid purchase would otherwise carry over into later
     * tests.
     */
    @After
    fun unpaid() { Payment.testPurchaseToken = null }

    /**
     * Clicks the view with id under root and returns the built activity of type screen that the
     * click started.
     */
    private fun <T : Activity> opens(root: View, id: Int, screen: Class<T>): T {
        root.findViewById<View>(id).performClick()
        return TestHost.launchNext(screen)
    }

    /** Logged in as [token], the Courses tab tapped in the bottom navigation. */
    private fun coursesTab(token: String): View {
        val main = TestHost.openAppAs(token)
        main.findViewById<View>(R.id.CoursesFragment).performClick()
        // The pager exists only once the tab's fragment is in. Its parent is returned so that
        // lookups reach the tab's other buttons and texts.
        TestHost.waitFor("the courses tab") { main.findViewById<View>(R.id.pager) != null }
        return main.findViewById<View>(R.id.pager).parent as View
    }

    private fun row(list: RecyclerView, i: Int): View {
        // Rows bind asynchronously, so the holder stays null until that position is laid out.
        TestHost.waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** The item sheet's view, once its course has arrived. */
    private fun sheet(a: AppCompatActivity): View {
        // A fragment that exists is not enough; the sheet counts as ready only when its course
        // title is non-empty, that is, once the course has loaded.
        TestHost.waitFor("the items sheet") {
            (a.supportFragmentManager.findFragmentByTag("CourseBottomSheet") as DialogFragment?)?.view
                ?.let { text(it, R.id.txtCourseTitle).isNotEmpty() } == true
        }
        return (a.supportFragmentManager.findFragmentByTag("CourseBottomSheet") as DialogFragment).requireView()
    }

    /** Opens the course at [position] of the course list reached from the Courses tab. */
    private fun course(tab: View, position: Int): CourseActivity {
        val list = opens(tab, R.id.imageVipCourses, CourseListActivity::class.java).findViewById<RecyclerView>(R.id.recyclerCourses)
        row(list, position).performClick()
        return TestHost.launchNext(CourseActivity::class.java)
    }

    /**
     * The resource id the heart drawable was created from, which lets icons be compared without
     * pixels.
     */
    private fun heart(a: Activity) = shadowOf(a.findViewById<ImageView>(R.id.btnLikeCourse).drawable).createdFromResId

    /** The Courses tab after login: the server's likes count, and each button and image opens its screen. */
    @Test
    fun coursesTabShowsServerDataAndOpensItsScreens() {
        val tab = coursesTab("seed-token-basic")
        // The tab is ready once the server's likes count shows. The spinner is then INVISIBLE, not
        // GONE, and the assertion pins that exact value.
        TestHost.waitFor("the course likes") { text(tab, R.id.txtCourseLearningMeditationLikesCount) == "13" }
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.spinKit).visibility)

        opens(tab, R.id.btnSearch, SearchCourseActivity::class.java)
        opens(tab, R.id.imageVipCourses, CourseListActivity::class.java)
        opens(tab, R.id.imageMeditationLearn, CourseActivity::class.java)
        // The learn-meditation image opens one fixed course, identified through the global
        // current-course token.
        assertEquals("course-first-steps", AppController.currentCourseToken)
        opens(tab, R.id.imageTalkToMe, ReserveTalkActivity::class.java)
        opens(tab, R.id.imageCreateMeditation, OrderMeditationActivity::class.java)
        opens(tab, R.id.imageJournal, JournalListActivity::class.java)

        // The thanksgiving button moves the pager to page 1, where the thanksgiving images are
        // tapped; the meditation button moves it back to 0.
        tab.findViewById<View>(R.id.btnThanksgiving).performClick()
        assertEquals(1, tab.findViewById<ViewPager>(R.id.pager).currentItem)
        opens(tab, R.id.imageThanksgiving01, ThanksgivingActivity::class.java)
        opens(tab, R.id.imageThanksgiving03, ThanksgivingPlayerActivity::class.java)
        tab.findViewById<View>(R.id.btnMeditation).performClick()
        assertEquals(0, tab.findViewById<ViewPager>(R.id.pager).currentItem)
    }

    /** The course list and the search show each course's total minutes; a tap opens that course. */
    @Test
    fun courseListAndSearchShowTotalDurationsAndOpenTheCourse() {
        val tab = coursesTab("seed-token-basic")
        val list = opens(tab, R.id.imageVipCourses, CourseListActivity::class.java).findViewById<RecyclerView>(R.id.recyclerCourses)
        // Wait for all 4 courses before reading rows. Each row shows its course's total minutes.
        TestHost.waitFor("the courses") { list.adapter?.itemCount == 4 }
        assertEquals("18 min", text(row(list, 0), R.id.txtItemDurationTime))
        assertEquals("44 min", text(row(list, 1), R.id.txtItemDurationTime))
        // Row 1, the "44 min" course, opens course-calm-mind.
        row(list, 1).performClick()
        TestHost.launchNext(CourseActivity::class.java)
        assertEquals("course-calm-mind", AppController.currentCourseToken)

        val search = opens(tab, R.id.btnSearch, SearchCourseActivity::class.java)
        val box = search.findViewById<TextView>(R.id.edtSearch)
        val found = search.findViewById<RecyclerView>(R.id.recyclerResult)
        // An empty search must not leave the spinner showing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(search.findViewById<View>(R.id.spinKit).visibility != View.VISIBLE)
        // Offline the search fails and the spinner goes; back online, the next search runs.
        TestHost.setNetwork(false)
        box.text = "sleep"
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(search.findViewById<View>(R.id.spinKit).visibility != View.VISIBLE)
        TestHost.setNetwork(true)
        box.text = "week"
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // "week" matches two courses. They are listed as First Steps then Deep Sleep, and row 1
        // opens course-deep-sleep.
        TestHost.waitFor("the results") { text(search.window.decorView, R.id.txtCoursesCount) == "2 courses" }
        assertEquals(listOf("First Steps", "Deep Sleep"), (0..1).map { text(row(found, it), R.id.txtItemTitle) })
        assertEquals("48 min", text(row(found, 1), R.id.txtItemDurationTime))
        row(found, 1).performClick()
        TestHost.launchNext(CourseActivity::class.java)
        assertEquals("course-deep-sleep", AppController.currentCourseToken)

        // First Steps' row bound again for a course without a banner: the placeholder shows and a tap opens that course.
        val holder = found.findViewHolderForAdapterPosition(0) as SearchCourseActivity.CourseAdapter.Holder
        // The real banner must be loaded first, so that rebinding visibly replaces it with the
        // placeholder.
        TestHost.waitFor("the banner") { holder.imageHeaderIcon.drawable != null }
        val adapter = found.adapter as SearchCourseActivity.CourseAdapter
        // This course JSON has only a token and a title, so it has no banner.
        adapter.setData(arrayListOf(Gson().fromJson("""{"course_token": "course-focus-habit", "title": "The Focus Habit"}""", Course::class.java)))
        // Binding by hand reuses the same holder synchronously, without waiting for an adapter
        // notification.
        adapter.onBindViewHolder(holder, 0)
        // The drawable instances differ, so the placeholder is recognised by its intrinsic width.
        assertEquals(app.getDrawable(R.drawable.course_item_example)!!.intrinsicWidth, holder.imageHeaderIcon.drawable.intrinsicWidth)
        holder.itemView.performClick()
        TestHost.launchNext(CourseActivity::class.java)
        assertEquals("course-focus-habit", AppController.currentCourseToken)
    }

    /** Course detail: content, the items sheet (durations, price, order), a locked item, and like/dislike following the server. */
    @Test
    fun courseDetailShowsItsItemsAndLikesFollowTheServer() {
        val tab = coursesTab("seed-token-basic")
        // List position 1 is Calm Mind, which is not bought by the basic user.
        val detail = course(tab, 1)
        val sheet = sheet(detail)
        assertTrue(text(detail.window.decorView, R.id.txtCourseContent).startsWith("Practices for noticing thoughts"))
        val items = sheet.findViewById<RecyclerView>(R.id.recyclerCourseItems)
        assertEquals(4, items.adapter!!.itemCount)
        assertEquals("Session 3", text(row(items, 2), R.id.txtItemTitle))
        assertEquals("12:00 min", text(row(items, 2), R.id.txtItemDuration))
        // The sheet's total 44:00 matches the list's "44 min" for the same course. The price is
        // grouped with commas.
        assertEquals("44:00", text(sheet, R.id.txtDurationValue))
        assertEquals("1,500,000 Toman", text(sheet, R.id.txtCoursePrice))
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.containerPayment).visibility)
        // Playing an item of an unbought course shows the need-purchase toast and starts no
        // screen.
        row(items, 0).findViewById<View>(R.id.imgBtnPlay).performClick()
        assertEquals(app.getString(R.string.need_purchase_course), TestHost.lastToast())
        assertNull(shadowOf(app).nextStartedActivity)

        assertEquals(R.drawable.ic_heart, heart(detail))
        detail.findViewById<View>(R.id.btnLikeCourse).performClick()
        // Each tap waits for the server's answer. Liking fills the heart and the count goes from
        // 30 to 31. The second tap returns to the empty heart and 30.
        TestHost.waitFor("the like") { heart(detail) == R.drawable.ic_heart_filled && text(sheet, R.id.txtLikesCount) == "31" }
        detail.findViewById<View>(R.id.btnLikeCourse).performClick()
        TestHost.waitFor("the dislike") { heart(detail) == R.drawable.ic_heart && text(sheet, R.id.txtLikesCount) == "30" }

        // Items without a duration (0) or without a token (nothing to play or download) are listed.
        TestHost.withServerAnswering("""{"status":true,"data":{"course":{"course_token":"course-calm-mind","title":"Calm Mind","granted":true,
            "media":[{"media_token":"cm-calm-mind-1","media_title":"No length"},{"media_title":"No token","media_duration":"60","url":"http://127.0.0.1:9/x.wav"}]}}}""") {
            // The block's answer is a granted course with two media items. The first has no
            // duration, so it shows "00:00 min". The second has no token and media_duration "60",
            // so it shows "01:00 min".
            detail.loadCourse(detail, "course-calm-mind")
            TestHost.waitFor("the two items") { items.adapter!!.itemCount == 2 }
        }
        assertEquals("00:00 min", text(row(items, 0), R.id.txtItemDuration))
        assertEquals("01:00 min", text(row(items, 1), R.id.txtItemDuration))
        // Neither a download tap nor a row tap on the token-less item starts any screen.
        row(items, 1).findViewById<View>(R.id.imgBtnDownload).performClick()
        row(items, 1).performClick()
        assertNull(shadowOf(app).nextStartedActivity)

        // The sheet closed while its download runs: the download ends without it, and nothing fails.
        val free = course(tab, 0)
        // Crashes on any thread are collected instead of stopping the test runner. The previous
        // handler is restored in finally.
        val crashes = ArrayList<Throwable>()
        val phone = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes.add(e) } }
        try {
            row(sheet(free).findViewById(R.id.recyclerCourseItems), 0).findViewById<View>(R.id.imgBtnDownload).performClick()
            (free.supportFragmentManager.findFragmentByTag("CourseBottomSheet") as DialogFragment).dismiss()
            // Downloads land in filesDir/downloads, named after the media token with ".mp3".
            val file = File(app.filesDir, "downloads/cm-first-steps-1.mp3")
            TestHost.waitFor("the file") { file.length() > 0 }
            // About one second (50 × 20 ms) of idling after the file appears, so that late
            // callbacks aimed at the dismissed sheet run and would surface as crashes.
            repeat(50) { TestHost.idle(); Thread.sleep(20) }
            assertTrue(file.length() > 0)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(phone)
        }
        // An empty list shows that no thread threw.
        assertEquals(emptyList<Throwable>(), crashes)

        // Offline the course does not load; back online, the next load is not dropped.
        TestHost.setNetwork(false)
        // Position 2 is Deep Sleep, whose content starts "Evening routines". Offline, that text
        // must not appear.
        val offline = course(tab, 2)
        assertFalse(text(offline.window.decorView, R.id.txtCourseContent).startsWith("Evening routines"))
        TestHost.setNetwork(true)
        // After the network comes back, an explicit reload must go through.
        offline.loadCourse(offline, "course-deep-sleep")
        TestHost.waitFor("the course once online") { text(offline.window.decorView, R.id.txtCourseContent).startsWith("Evening routines") }
    }

    /** Buying: the store answers unpaid and the course stays locked; paid, the purchase is submitted and the course is owned. */
    @Test
    fun buyingACourseUnlocksItOnlyWhenTheStorePays() {
        val tab = coursesTab("seed-token-basic")
        val detail = course(tab, 1)
        // No purchase token is set, so the store answers unpaid. Ordering then leaves the course
        // locked, and the reload shows it again.
        sheet(detail).findViewById<View>(R.id.btnOrderCourse).performClick()
        detail.loadCourse(detail, "course-calm-mind")
        // An INVISIBLE spinner marks the end of the reload.
        TestHost.waitFor("the course again") { detail.findViewById<View>(R.id.spinKit).visibility == View.INVISIBLE }
        assertFalse(detail.isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())

        // With a test token set, the store reports the purchase as paid.
        Payment.testPurchaseToken = "test-purchase-1"
        detail.findViewById<View>(R.id.btnShowDetails).performClick()
        val locked = sheet(detail)
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.containerPayment).visibility)
        locked.findViewById<View>(R.id.btnOrderCourse).performClick()
        // A paid order starts a fresh CourseActivity and finishes the old one. In the new one the
        // payment box is GONE.
        val owned = TestHost.launchNext(CourseActivity::class.java)
        assertTrue(detail.isFinishing)
        val sheet = sheet(owned)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.containerPayment).visibility)
        val items = sheet.findViewById<RecyclerView>(R.id.recyclerCourseItems)
        row(items, 1).findViewById<View>(R.id.imgBtnDownload).performClick()
        // Row 1's download ends with the success toast. It writes cm-calm-mind-2.mp3 and hides
        // that row's download button.
        TestHost.waitFor("the download") { TestHost.lastToast() == app.getString(R.string.success_download_file) }
        assertTrue(File(app.filesDir, "downloads/cm-calm-mind-2.mp3").length() > 0)
        assertEquals(View.GONE, row(items, 1).findViewById<View>(R.id.imgBtnDownload).visibility)
        row(items, 1).performClick()
        TestHost.launchNext(CoursePlayerActivity::class.java)

        // The tab's context is the main activity, which also hosts the profile tab.
        val list = purchased(tab.context as Activity).findViewById<RecyclerView>(R.id.recyclerCourses)
        assertEquals("Calm Mind", text(row(list, 0), R.id.txtItemTitle))
        // The basic user now owns exactly one course, the one just bought.
        assertEquals(1, list.adapter!!.itemCount)
    }

    /** The profile tab's "purchased courses" entry. */
    private fun purchased(main: Activity): PurchasedCoursesActivity {
        // Opens the profile tab, waits for its purchased-courses entry, then opens that screen.
        main.findViewById<View>(R.id.ProfileFragment).performClick()
        TestHost.waitFor("the profile tab") { main.findViewById<View>(R.id.containerConfigPurchasedCourses) != null }
        return opens(main.window.decorView, R.id.containerConfigPurchasedCourses, PurchasedCoursesActivity::class.java)
    }

    /** Purchased courses: the user's own courses with their minutes; a tap opens one, the banner the course list. */
    @Test
    fun purchasedCoursesListTheOwnedCoursesAndLeadToTheCourseList() {
        // The premium user owns only Calm Mind, listed with its 44 minutes.
        val mine = purchased(TestHost.openAppAs("seed-token-premium"))
        val list = mine.findViewById<RecyclerView>(R.id.recyclerCourses)
        assertEquals("44 min", text(row(list, 0), R.id.txtItemDurationTime))
        assertEquals(1, list.adapter!!.itemCount)
        row(list, 0).performClick()
        TestHost.launchNext(CourseActivity::class.java)
        assertEquals("course-calm-mind", AppController.currentCourseToken)
        opens(mine.window.decorView, R.id.imageBanner, CourseListActivity::class.java)
    }

    /**
     * Reads a private field by reflection. Renaming the player fields "player",
     * "backgroundFixPlayer", "soundtrackPlayerMap", "currentCourse" or "currentMedia" breaks these
     * tests.
     */
    private fun player(p: Any, name: String) = p.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(p)

    /** The course player: the chosen item plays; previous/next, seek, speed, background sound and soundtracks. */
    @Test
    fun coursePlayerPlaysItemsWithSpeedSeekAndSoundtracks() {
        val detail = course(coursesTab("seed-token-premium"), 1)
        val items = sheet(detail).findViewById<RecyclerView>(R.id.recyclerCourseItems)
        row(items, 1).performClick()
        // The intent is peeked before launchNext takes it, and kept to start the older player
        // later with the same extras.
        val started = shadowOf(app).peekNextStartedActivity()
        val cp = TestHost.launchNext(CoursePlayerActivity::class.java)
        val title = { text(cp.window.decorView, R.id.txtCourseItemTitle) }
        val main = player(cp, "player") as MediaPlayer
        assertEquals("Session 2: Labelling thoughts", title())
        TestHost.tapPlayOnSlowStream(cp)
        // Puts the 60-second, no-delay provider back before waiting for playback.
        media()
        TestHost.waitFor("playback") { main.isPlaying }
        // The background player runs together with the main one.
        assertTrue((player(cp, "backgroundFixPlayer") as MediaPlayer).isPlaying)
        cp.findViewById<View>(R.id.btnForwardMusic10Second).performClick()
        TestHost.idle()
        // One forward tap moves at least 10 seconds, which is 10000 ms.
        assertTrue(main.currentPosition >= 10000)

        // From Session 2, next gives Session 3. Three taps back from there end on Session 1.
        cp.findViewById<View>(R.id.btnSkipNextMusic).performClick()
        assertEquals("Session 3", title())
        TestHost.waitFor("the next item") { main.isPlaying }
        repeat(3) { cp.findViewById<View>(R.id.btnSkipPreviousMusic).performClick() }
        assertEquals("Session 1: Noticing", title())

        cp.findViewById<View>(R.id.btnPlaybackSpeed).performClick()
        // One tap sets 1.5x. It is shown on the button and stored in preferences.
        assertEquals("1.5x", text(cp.window.decorView, R.id.btnPlaybackSpeed))
        assertEquals(1.5f, PrefManager(app).meditationPlaybackSpeed)

        cp.findViewById<View>(R.id.btnChooseBackgroundSound).performClick()
        TestHost.waitFor("the soundtracks sheet") { (cp.supportFragmentManager.findFragmentByTag("SoundtracksBottomSheet") as DialogFragment?)?.view != null }
        val chooser = cp.supportFragmentManager.findFragmentByTag("SoundtracksBottomSheet") as DialogFragment
        // Row 1 of the soundtracks sheet is chosen. The main player keeps playing, and the map
        // then holds only the key "st-rain".
        row(chooser.requireView().findViewById(R.id.recyclerView), 1).performClick()
        chooser.dismiss()
        TestHost.idle()
        assertTrue(main.isPlaying)
        assertEquals(setOf("st-rain"), (player(cp, "soundtrackPlayerMap") as Map<*, *>).keys)

        // an item whose source cannot be read: the tap fails quietly and the button works again
        val next = (player(cp, "currentCourse") as Course).media!![1]
        ShadowMediaPlayer.addException(DataSource.toDataSource(next.url), IOException("unreadable"))
        cp.findViewById<View>(R.id.btnSkipNextMusic).performClick()
        // The title still moves to Session 2. The play button stays enabled and nothing plays.
        assertEquals("Session 2: Labelling thoughts", title())
        assertTrue(cp.findViewById<View>(R.id.btnPlayPauseControl).isEnabled)
        assertFalse(main.isPlaying)
        // Clears the registered exception, and the media info provider with it, so it is installed
        // again next.
        ShadowMediaPlayer.resetStaticState()
        media()
        cp.findViewById<View>(R.id.btnPlayPauseControl).performClick()
        TestHost.waitFor("the item, readable again") { main.isPlaying }

        // the older player has no route, but opens with the same extras
        val old = Robolectric.buildActivity(com.dam.baazdam.meditation.activities.CoursePlayerActivity::class.java, Intent(started)).setup().get()
        assertFalse(old.isFinishing)
        assertEquals("Session 2: Labelling thoughts", text(old.window.decorView, R.id.txtCourseItemTitle))
    }

    /**
     * The older player, started directly: an unreadable source leaves play usable, play does not hold the screen while
     * the stream gets ready, and a skip while paused plays the next item, titled by its name when it has no note.
     */
    @Test
    fun olderCoursePlayerLoadsWithoutWaitingAndSkipsWhilePaused() {
        // Tapping item 1 of the premium user's course 1 starts a player intent. The next line
        // takes it to build the older player instead.
        row(sheet(course(coursesTab("seed-token-premium"), 1)).findViewById(R.id.recyclerCourseItems), 1).performClick()
        val old = Robolectric.buildActivity(com.dam.baazdam.meditation.activities.CoursePlayerActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().get()
        val mp = player(old, "player") as MediaPlayer
        // With EMULATE, calls in a wrong state act as on a device instead of being silently
        // allowed.
        shadowOf(mp).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        val url = (player(old, "currentMedia") as Course.Media).url
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), IOException("unreadable"))
        // Playing a source that fails to open must leave the play button enabled.
        old.findViewById<View>(R.id.btnPlayPauseControl).performClick()
        assertTrue(old.findViewById<View>(R.id.btnPlayPauseControl).isEnabled)
        ShadowMediaPlayer.resetStaticState()
        TestHost.tapPlayOnSlowStream(old)
        TestHost.waitFor("playback") { mp.isPlaying }
        // Pausing, then skipping, must still play the next item, Session 3.
        old.findViewById<View>(R.id.btnPlayPauseControl).performClick()
        old.findViewById<View>(R.id.btnSkipNextMusic).performClick()
        assertEquals("Session 3", text(old.window.decorView, R.id.txtCourseItemTitle))
        TestHost.waitFor("the next item") { mp.isPlaying }
    }
}
