/*
 * Exercises the meditation screens under Robolectric against TestHost's server, each test signing
 * in with a basic or premium seed token through openAppAs. Rows are found by their text with
 * rowWith and titles, which scroll every position into view so that rows off screen get bound.
 * Taps go through tap, which idles the main looper so the work posted by click handlers runs
 * before the assertions. ShadowMediaPlayer answers every MediaPlayer call: the @Before provider
 * gives each source a one-minute duration, and @After clears the shadow's static state so
 * providers and exceptions do not reach the next test. The player's private MediaPlayer fields are
 * read by reflection to check playback and volumes.
 */
package com.dam.baazdam.meditation

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.NetworkDispatcher
import com.dam.baazdam.meditation.activities.CategoryMeditationsActivity
import com.dam.baazdam.meditation.activities.LikedMeditationsActivity
import com.dam.baazdam.meditation.activities.MainActivity
import com.dam.baazdam.meditation.activities.MeditationPlayerActivity
import com.dam.baazdam.meditation.activities.SearchMeditationsActivity
import com.dam.baazdam.meditation.activities.SubscriptionStatusActivity
import com.dam.baazdam.meditation.activities.course.CourseActivity
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.LikeHandler
import com.dam.baazdam.meditation.utils.MediaDownloader
import com.dam.baazdam.meditation.utils.SoundtrackHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class MeditationsTest {
    /**
     * A getter, so it always returns the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow's queue of started intents is consumed by assertStarted and only peeked at after
     * the empty search.
     */
    private val started get() = shadowOf(app)

    /** The host's part: the phone's media player knows every source as a one-minute track. */
    @Before
    fun speaker() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }

    /**
     * The player test also calls this mid-test to drop an added exception. Because the reset
     * clears the media info provider too, speaker must be called again right after it.
     */
    @After
    fun quiet() = ShadowMediaPlayer.resetStaticState()

    /** Home: greeting, tag strip, banners, premium gate, "see all", search (results, none, empty), settings shortcut. */
    @Test
    fun homeFeedTagsBannersSeeAllSearchAndSettings() {
        // The basic seed account meets the members' gate, while the premium one is used where
        // gated items must open.
        val main = TestHost.openAppAs("seed-token-basic")
        assertEquals("Reza Ahmadi", main.findViewById<TextView>(R.id.txtDescription).text.toString())
        // The full feed's list section titles, in order. The banner carousel has no txtItemTitle,
        // so sections leaves it out.
        val everything = listOf("Sleep", "Focus", "Stress Relief", "New this month", "Free to try", "Morning", "Body Scan", "For members")
        TestHost.waitFor("the whole feed") { sections(main) == everything }
        // A list of mixed meditations: each card shows its own category's brief.
        val stress = rowWith(section(main, "Free to try"), R.id.txtItemTitle, "Three Breaths")
        // The card is in a mixed section, yet its brief must come from its own category.
        assertTrue(stress.findViewById<TextView>(R.id.txtItemBrief).text.startsWith("Loosen tension"))
        // Counting the dispatcher threads before the tag switch lets the later comparison show
        // that the new feed request did not start another request queue.
        val dispatchers = networkDispatchers()

        val tags = main.findViewById<RecyclerView>(R.id.recyclerTags)
        rowWith(tags, R.id.txtTagTitle, "Energy").performClick()
        TestHost.waitFor("the energy feed") { sections(main) == listOf("Focus", "New this month", "Free to try", "Morning", "For members") }
        assertEquals("one request queue serves every request", dispatchers, networkDispatchers())
        // Offline, "All" brings back the whole feed that the start loaded (cached under tag_slug=all).
        TestHost.setNetwork(false)
        rowWith(tags, R.id.txtTagTitle, app.getString(R.string.all)).performClick()
        TestHost.waitFor("the whole feed again") { sections(main) == everything }
        TestHost.setNetwork(true)

        // Child 0 of the feed is the banner carousel, not a titled section.
        val banners = feed(main).getChildAt(0) as RecyclerView
        rowAt(banners, 0).findViewById<View>(R.id.imageBanner).performClick()
        // The first banner must open the player with the meditation's token as the
        // MEDITATION_TOKEN extra, and the second must open a course.
        assertStarted(MeditationPlayerActivity::class.java).let { assertEquals("med-three-breaths", it.getStringExtra("MEDITATION_TOKEN")) }
        rowAt(banners, 1).findViewById<View>(R.id.imageBanner).performClick()
        assertStarted(CourseActivity::class.java)
        // For the basic account, a members' item leads to the subscription screen, while a free
        // item opens the player.
        rowAt(section(main, "For members"), 0).findViewById<View>(R.id.btnAction).performClick()
        assertStarted(SubscriptionStatusActivity::class.java)
        rowAt(section(main, "Free to try"), 0).findViewById<View>(R.id.btnAction).performClick()
        assertStarted(MeditationPlayerActivity::class.java)

        // The section's txtTotalItems works as its "see all" link.
        sectionView(main, "Sleep").findViewById<View>(R.id.txtTotalItems).performClick()
        val category = TestHost.launchNext(CategoryMeditationsActivity::class.java)
        val categoryList = category.findViewById<RecyclerView>(R.id.recyclerMeditations)
        TestHost.waitFor("the sleep meditations") { categoryList.adapter?.itemCount == 6 }
        assertEquals("Sleep", category.findViewById<TextView>(R.id.txtTitle).text.toString())
        // Counting Stars is a members' item, so even from the category list it leads to the
        // subscription screen.
        rowWith(categoryList, R.id.txtItemTitle, "Counting Stars").performClick()
        assertStarted(SubscriptionStatusActivity::class.java)

        val search = main.findViewById<EditText>(R.id.edtSearch)
        // An empty query must start nothing. peekNextStartedActivity checks this without consuming
        // the queue.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestHost.idle()
        assertEquals(null, started.peekNextStartedActivity())
        search.setText("sleep")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = TestHost.launchNext(SearchMeditationsActivity::class.java)
        val found = results.findViewById<RecyclerView>(R.id.recyclerMeditations)
        TestHost.waitFor("search results") { (found.adapter?.itemCount ?: 0) > 0 }
        assertTrue(titles(found).containsAll(listOf("Counting Stars", "Night Rain", "The Resting Body")))
        // The results screen updates its own list in place, so the same found list is watched for
        // zero rows.
        results.findViewById<EditText>(R.id.edtSearch).apply { setText("zzqx") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestHost.waitFor("no results") { found.adapter?.itemCount == 0 }

        // A banner whose picture has no address shows without it and still leads to its meditation.
        TestHost.withServerAnswering("""{"status":true,"data":{"feeds":[{"id":1,"feed_type_id":3,"title":"Highlights",
            "banners":[{"action_type":"1","action_url":"med-three-breaths","media":{"media_token":"feed-1-1"}}]}]}}""") {
            // While the block runs, the server answers with the one-banner feed above, and tapping
            // Calm loads it. The banner's media has a token but no url.
            rowWith(tags, R.id.txtTagTitle, "Calm").performClick()
            TestHost.waitFor("the one banner") { feed(main).childCount == 1 }
        }
        // The tap happens after the block, so only the loaded banner is used and no new feed
        // request is made.
        rowAt(feed(main).getChildAt(0) as RecyclerView, 0).findViewById<View>(R.id.imageBanner).performClick()
        assertStarted(MeditationPlayerActivity::class.java)

        // The settings shortcut must move the main nav host to ProfileFragment instead of starting
        // an activity.
        main.tap(R.id.btnSettings)
        val nav = main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        assertEquals(R.id.ProfileFragment, nav.navController.currentDestination?.id)
    }

    /** Liked list: a row bound again for a meditation with no category shows that meditation's lead and no old banner. */
    @Test
    fun likedRowsShowTheirOwnBriefAndBanner() {
        val main = TestHost.openAppAs("seed-token-basic")
        val images = System.getProperty("meditation.baseUrl")!!.removeSuffix("api/") + "images/"
        // The first liked meditation has a category with a brief and a banner image. The second,
        // below, has no categories, so it depends on the fallbacks.
        LikeHandler.addLikeMeditation(Gson().fromJson("""{"id": 1, "free": 1, "meditation_token": "med-evening-wind-down", "title": "Evening Wind Down",
            "lead": "Let the day go, one breath at a time.", "categories": [{"id": 1, "category_brief": "Slow down and drift into deep rest.",
            "banner": {"url": "${images}category-sleep-banner.png"}}]}""", Meditation::class.java))
        LikeHandler.addLikeMeditation(Gson().fromJson("""{"id": 2, "free": 1, "meditation_token": "med-counting-stars", "title": "Counting Stars",
            "lead": "A slow counting practice for falling asleep.", "categories": []}""", Meditation::class.java))
        val list = openLiked(main).first.findViewById<RecyclerView>(R.id.recyclerMeditations)
        // Scrolling row 0 into view makes the holder exist before it is looked up.
        rowAt(list, 0)
        val holder = list.findViewHolderForAdapterPosition(0) as LikedMeditationsActivity.MeditationsAdapter.Holder
        // The banner image loads asynchronously, so the test waits for a drawable before checking.
        TestHost.waitFor("the first banner") { holder.imageBanner.drawable != null }
        assertEquals("Slow down and drift into deep rest.", holder.txtItemBrief.text.toString())

        (list.adapter as LikedMeditationsActivity.MeditationsAdapter).onBindViewHolder(holder, 1)
        TestHost.idle()
        assertEquals("A slow counting practice for falling asleep.", holder.txtItemBrief.text.toString())
        assertEquals(R.drawable.meditation_example, shadowOf(holder.imageBanner.drawable).createdFromResId)
    }

    /** Meditations tab: paging on scroll, category chips, premium gate, download with progress, cancel, offline list. */
    @Test
    fun meditationsTabPagesFiltersDownloadsAndListsOffline() {
        val main = TestHost.openAppAs("seed-token-basic")
        val list = meditationsTab(main)
        // The set guards against pages being added twice during scrolling, so the count is 26
        // distinct titles.
        assertEquals(26, titles(list).toSet().size)

        val chips = main.findViewById<RecyclerView>(R.id.recyclerViewCategories)
        rowWith(chips, R.id.txtItemTitle, "Focus").performClick()
        // The Focus chip must replace the list with its six meditations and show the category
        // name.
        TestHost.waitFor("the focus meditations") { list.adapter?.itemCount == 6 }
        assertEquals("Focus", main.findViewById<TextView>(R.id.txtMeditationsCategoryName).text.toString())

        // A members' item has no direct download button and leads to the subscription screen.
        val premium = rowWith(list, R.id.txtItemTitle, "Steady Gaze")
        assertEquals(View.GONE, premium.findViewById<View>(R.id.btnDirectDownload).visibility)
        premium.performClick()
        assertStarted(SubscriptionStatusActivity::class.java)

        // Between the tap and the server's answer (the looper does not run): progress and cancel show.
        var downloading = rowWith(list, R.id.txtItemTitle, "Walking Slowly")
        downloading.findViewById<View>(R.id.btnDirectDownload).performClick()
        // A layout pass without the looper shows the row as the click left it, while the server's
        // answer is still queued.
        downloading = redrawn(list, downloading)
        assertEquals(View.VISIBLE, downloading.findViewById<View>(R.id.progressDirectDownload).visibility)
        assertEquals(View.VISIBLE, downloading.findViewById<View>(R.id.btnCancelDirectDownload).visibility)
        TestHost.waitFor("the download to finish") {
            rowWith(list, R.id.txtItemTitle, "Walking Slowly").findViewById<View>(R.id.txtDownloadedSign).visibility == View.VISIBLE
        }
        // The finished file is saved under filesDir/downloads, named by its media token plus .mp3.
        assertTrue(File(app.filesDir, "downloads/audio-walking-slowly.mp3").length() > 0)

        var cancelled = rowWith(list, R.id.txtItemTitle, "Study Break")
        cancelled.findViewById<View>(R.id.btnDirectDownload).performClick()
        // The cancel comes before the server's answer is handled. The second of real time lets any
        // background work finish before idle runs its results.
        redrawn(list, cancelled).findViewById<View>(R.id.btnCancelDirectDownload).performClick()
        Thread.sleep(1000)
        TestHost.idle()
        cancelled = rowWith(list, R.id.txtItemTitle, "Study Break")
        assertEquals(View.VISIBLE, cancelled.findViewById<View>(R.id.btnDirectDownload).visibility)
        assertEquals(View.GONE, cancelled.findViewById<View>(R.id.txtDownloadedSign).visibility)
        assertFalse(File(app.filesDir, "downloads/audio-study-break.mp3").exists())
        // A cancel must not show the download failure message.
        assertNotEquals(app.getString(R.string.failed_download_file), TestHost.lastToast())

        // Cancelled while the file arrives: the looper runs one task at a time, and after each 8 KB the download waits for it.
        val partial = File(app.filesDir, "downloads/audio-single-point.mp3")
        cancelled = rowWith(list, R.id.txtItemTitle, "Single Point")
        cancelled.findViewById<View>(R.id.btnDirectDownload).performClick()
        val looper = shadowOf(Looper.getMainLooper())
        // A wall-clock limit of 15 seconds, since the loop below waits on another thread's file
        // writes.
        val deadline = System.currentTimeMillis() + 15_000
        // Runs main looper tasks one at a time and sleeps 5 ms when the queue is empty. It stops
        // as soon as the file has bytes, so the cancel lands mid-transfer.
        while (partial.length() == 0L && System.currentTimeMillis() < deadline) if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        assertTrue(partial.length() > 0)
        redrawn(list, cancelled).findViewById<View>(R.id.btnCancelDirectDownload).performClick()
        TestHost.waitFor("the part to be deleted") { !partial.exists() }
        // Tapping the chip again reloads the list, so the row is bound from fresh state rather
        // than from its old views.
        rowWith(chips, R.id.txtItemTitle, "Focus").performClick()
        TestHost.idle()
        cancelled = rowWith(list, R.id.txtItemTitle, "Single Point")
        assertEquals(View.VISIBLE, cancelled.findViewById<View>(R.id.btnDirectDownload).visibility)
        assertEquals(View.GONE, cancelled.findViewById<View>(R.id.txtDownloadedSign).visibility)
        // The downloader tells its caller of the cancel.
        val heard = ArrayList<String>()
        // The URL is the API base with "/api/" swapped for a media path. The first callback
        // cancels the same file name as soon as it is called, and the test expects the third
        // callback to receive exactly one message, CANCELLED.
        MediaDownloader.downloadFile(app, ApiController.BASE_URL.replace("/api/", "/media/audio-box-breathing.wav"), "seed-token-basic",
            "audio-box-breathing.mp3", { MediaDownloader.cancelDownload("audio-box-breathing.mp3") }, {}, { heard.add(it) })
        TestHost.waitFor("the cancel") { heard == listOf("CANCELLED") }

        // Offline, the All chip must list only the meditation already downloaded.
        TestHost.setNetwork(false)
        rowWith(chips, R.id.txtItemTitle, app.getString(R.string.all)).performClick()
        TestHost.idle()
        assertEquals(listOf("Walking Slowly"), titles(list))
        rowAt(list, 0).performClick()
        val player = TestHost.launchNext(MeditationPlayerActivity::class.java)
        player.tap(R.id.btnPlayPauseControl)
        // Offline playback must use the local file as its data source.
        TestHost.waitFor("the downloaded file to play offline") { mediaPlayer(player, "player").isPlaying }
        assertEquals(DataSource.toDataSource(File(app.filesDir, "downloads/audio-walking-slowly.mp3").absolutePath),
            shadowOf(mediaPlayer(player, "player")).dataSource)
    }

    /** Meditations tab: a download tapped while the server fails (an empty answer, no server, a bad file address) says so. */
    @Test
    fun meditationsTabDownloadReportsAFailingServer() {
        val main = TestHost.openAppAs("seed-token-basic")
        val list = meditationsTab(main)
        // Resetting toasts first means lastToast can only match this tap's message. Afterwards the
        // row must offer the download button again.
        fun download(message: Int) {
            ShadowToast.reset()
            rowWith(list, R.id.txtItemTitle, "Three Breaths").findViewById<View>(R.id.btnDirectDownload).performClick()
            TestHost.waitFor("the message") { TestHost.lastToast() == app.getString(message) }
            assertEquals(View.VISIBLE, rowWith(list, R.id.txtItemTitle, "Three Breaths").findViewById<View>(R.id.btnDirectDownload).visibility)
        }
        // An empty body and no answer at all both give the API error. A reply whose media url is
        // not a web address gives the download failure message.
        TestHost.withServerAnswering("") { download(R.string.api_error) }
        TestHost.withServerAnswering(null) { download(R.string.api_error) }
        TestHost.withServerAnswering("""{"status":true,"data":{"meditation":{"meditation_token":"med-three-breaths",
            "media":[{"media_token":"audio-three-breaths","url":"not a web address"}]}}}""") { download(R.string.failed_download_file) }
    }

    /**
     * The player from a Home card: play, pause, seek, skip, speed, play again after the end, the soundtrack sheet, like
     * (shown in the liked list, then gone after unlike), download and then play the downloaded file.
     */
    @Test
    fun playerPlaysSeeksLikesMixesSoundtracksAndPlaysItsDownload() {
        // The premium account lets the members' item open the player.
        val main = TestHost.openAppAs("seed-token-premium")
        rowAt(section(main, "For members"), 0).findViewById<View>(R.id.btnAction).performClick()
        var player = TestHost.launchNext(MeditationPlayerActivity::class.java)
        TestHost.waitFor("the meditation") { player.findViewById<TextView>(R.id.txtItemTitle).text.toString() == "The Resting Body" }

        val mp = mediaPlayer(player, "player")
        TestHost.tapPlayOnSlowStream(player)
        // Sets the one-minute media info again after tapPlayOnSlowStream, so the duration checks
        // below use 60000 ms.
        speaker()
        TestHost.waitFor("playback") { mp.isPlaying }
        assertEquals(60000, player.findViewById<SeekBar>(R.id.seekBar).max)
        player.tap(R.id.btnPlayPauseControl)
        assertFalse(mp.isPlaying)
        val seekBar = player.findViewById<SeekBar>(R.id.seekBar)
        // From 30000, skipping forward 10 seconds gives 40000, and two skips back give 20000.
        drag(seekBar, 30000)
        player.tap(R.id.btnForwardMusic10Second)
        assertEquals(40000, mp.currentPosition)
        player.tap(R.id.btnReplyMusic10Second)
        player.tap(R.id.btnReplyMusic10Second)
        assertEquals(20000, mp.currentPosition)
        // The speed must show as 1.5x and be stored in PrefManager.
        player.tap(R.id.btnPlaybackSpeed)
        assertEquals("1.5x", player.findViewById<TextView>(R.id.btnPlaybackSpeed).text.toString())
        assertEquals(1.5f, PrefManager(app).meditationPlaybackSpeed)

        drag(seekBar, 59000)
        // 59000 plus 10000 would be 69000, past the 60000 end, so the position must stay at 59000.
        player.tap(R.id.btnForwardMusic10Second)
        assertEquals(59000, mp.currentPosition)
        player.tap(R.id.btnPlayPauseControl)
        // At the end of the track playback stops and the seek bar returns to 0. Another tap must
        // start playing again.
        TestHost.waitFor("the end of the track") { !mp.isPlaying && seekBar.progress == 0 }
        player.tap(R.id.btnPlayPauseControl)
        TestHost.waitFor("playing again") { mp.isPlaying }

        player.tap(R.id.btnChooseBackgroundSound)
        // Opening the sheet pauses the meditation.
        assertFalse(mp.isPlaying)
        val sheet = player.supportFragmentManager.findFragmentByTag("SoundtracksBottomSheet") as DialogFragment
        val choices = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rowWith(choices, R.id.txtItemTitle, "Rain").performClick()
        TestHost.idle()
        // The sheet's volume bar at 55 must be stored as 55 and applied as 0.55 to
        // backgroundFixPlayer.
        drag(sheet.requireView().findViewById(R.id.soundVolumeSeekbar), 55)
        sheet.dismiss()
        // Dismissing the sheet resumes the meditation together with the rain soundtrack's player.
        TestHost.waitFor("the meditation and the rain") { mp.isPlaying && soundtrack(player, "st-rain")?.isPlaying == true }
        assertEquals(55, PrefManager(app).soundtrackVolume)
        assertEquals(0.55f, shadowOf(mediaPlayer(player, "backgroundFixPlayer")).leftVolume, 0.001f)
        player.tap(R.id.btnChooseBackgroundSound)
        // The per-soundtrack bar at 70 must give the rain player a volume of 0.7 and be stored in
        // the selected list.
        val volume = rowAt(sheet.requireView().findViewById(R.id.recyclerVolumeController), 0).findViewById<SeekBar>(R.id.soundVolumeSeekbar)
        drag(volume, 70)
        assertEquals(0.7f, shadowOf(soundtrack(player, "st-rain")).leftVolume, 0.001f)
        assertEquals(70, SoundtrackHandler.getSelectedList().single().volume)
        sheet.dismiss()
        TestHost.idle()

        player.tap(R.id.btnLike)
        // Finishing the player returns to Home, so the liked list shows the new like.
        player.finish()
        val (liked, shown) = openLiked(main)
        assertEquals(listOf("The Resting Body"), shown)
        rowAt(liked.findViewById(R.id.recyclerMeditations), 0).performClick()
        player = TestHost.launchNext(MeditationPlayerActivity::class.java)
        TestHost.waitFor("the liked meditation") { player.findViewById<TextView>(R.id.txtItemTitle).text.toString() == "The Resting Body" }
        player.tap(R.id.btnLike)
        // Unlike first, then download. The download tap must open a new player and finish this
        // one, and the liked list must then be empty.
        player.tap(R.id.btnDownload)
        val again = TestHost.launchNext(MeditationPlayerActivity::class.java)
        assertTrue(player.isFinishing)
        assertEquals(emptyList<String>(), openLiked(main).second)

        TestHost.waitFor("the downloaded meditation") { again.findViewById<TextView>(R.id.txtItemTitle).text.toString() == "The Resting Body" }
        // An already downloaded meditation hides its download button.
        assertEquals(View.GONE, again.findViewById<View>(R.id.btnDownload).visibility)
        val local = File(app.filesDir, "downloads/audio-resting-body.mp3")
        // a downloaded file that cannot be read: the tap fails quietly and the button works again
        ShadowMediaPlayer.addException(DataSource.toDataSource(local.absolutePath), IOException("unreadable"))
        again.tap(R.id.btnPlayPauseControl)
        // After the failure the play button stays enabled and the spinner is not visible.
        assertTrue(again.findViewById<View>(R.id.btnPlayPauseControl).isEnabled)
        assertNotEquals(View.VISIBLE, again.findViewById<View>(R.id.spinKit).visibility)
        // Clears the added exception and restores the one-minute provider, so the next tap can
        // play the file.
        quiet()
        speaker()
        again.tap(R.id.btnPlayPauseControl)
        assertEquals(DataSource.toDataSource(local.absolutePath), shadowOf(mediaPlayer(again, "player")).dataSource)
        TestHost.waitFor("the downloaded file to play") { mediaPlayer(again, "player").isPlaying }
    }

    /** The soundtrack sheet from Home: choose, the limit of three, deselect, a volume; the choice persists. */
    @Test
    fun soundtrackSheetFromHomeKeepsTheChoice() {
        val main = TestHost.openAppAs("seed-token-basic")
        // Opens the sheet from Home and waits until its five soundtracks are listed.
        fun open(): View {
            main.tap(R.id.btnSoundtracksSettings)
            val view = (main.supportFragmentManager.findFragmentByTag("SoundtracksBottomSheet") as DialogFragment).requireView()
            TestHost.waitFor("the soundtracks") { view.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 5 }
            return view
        }
        var sheet = open()
        val all = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        // The fourth choice must be refused with the limit toast. The selection keeps the first
        // three in the order they were tapped.
        for (title in listOf("Birds", "Rain", "Ocean Waves", "Fireplace")) rowWith(all, R.id.txtItemTitle, title).performClick()
        assertEquals(app.getString(R.string.limit_soundtracks_count), TestHost.lastToast())
        assertEquals(listOf("st-birds", "st-rain", "st-ocean-waves"), SoundtrackHandler.getSelectedList().map { it.soundtrack_token })
        TestHost.idle()
        // The chosen items list shows titles in txtTitle, and tapping Rain there deselects it.
        rowWith(sheet.findViewById(R.id.recyclerChooseItems), R.id.txtTitle, "Rain").performClick()
        TestHost.idle()
        val volume = rowAt(sheet.findViewById(R.id.recyclerVolumeController), 0).findViewById<SeekBar>(R.id.soundVolumeSeekbar)
        drag(volume, 80)
        (main.supportFragmentManager.findFragmentByTag("SoundtracksBottomSheet") as DialogFragment).dismiss()
        TestHost.idle()

        // Reopening the sheet must show the same two choices and the volume of 80.
        sheet = open()
        assertEquals(listOf("Birds", "Ocean Waves"), titles(sheet.findViewById(R.id.recyclerChooseItems), R.id.txtTitle))
        assertEquals(80, rowAt(sheet.findViewById(R.id.recyclerVolumeController), 0).findViewById<SeekBar>(R.id.soundVolumeSeekbar).progress)
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a view of [this] screen and lets the main looper run. */
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        TestHost.idle()
    }

    /** A user's drag of [bar] to [value]. */
    private fun drag(bar: SeekBar, value: Int) {
        // Calls the listener directly with fromUser true, as a user's drag would. It does not set
        // the bar's own progress.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, value, true)
        TestHost.idle()
    }

    /** The Meditations tab opened from the bottom navigation, its list paged by scrolling until all 26 are shown. */
    private fun meditationsTab(main: Activity): RecyclerView {
        // Selecting the bottom navigation item moves to the Meditations tab, and idling lets that
        // navigation run.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar).selectedItemId = R.id.MeditationsFragment
        TestHost.idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerMeditations)
        TestHost.waitFor("the first page") { (list.adapter?.itemCount ?: 0) >= 10 }
        // The condition scrolls to the last row on each check, which asks for the next page, until
        // all 26 are loaded.
        TestHost.waitFor("every page after scrolling") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            list.adapter!!.itemCount == 26
        }
        return list
    }

    /** The request dispatcher threads running in this process. */
    private fun networkDispatchers() = Thread.getAllStackTraces().keys.count { it is NetworkDispatcher }

    private fun feed(main: Activity) = main.findViewById<ViewGroup>(R.id.feedsContainer)

    /** The titles of the Home feed's list sections, in order. */
    private fun sections(main: Activity) = (0 until feed(main).childCount)
        .mapNotNull { feed(main).getChildAt(it).findViewById<TextView>(R.id.txtItemTitle)?.text?.toString() }

    /**
     * first throws if no section has the title, which ends the test there.
     */
    private fun sectionView(main: Activity, title: String) = (0 until feed(main).childCount).map { feed(main).getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.txtItemTitle)?.text?.toString() == title }

    private fun section(main: Activity, title: String) = sectionView(main, title).findViewById<RecyclerView>(R.id.recyclerItems)

    /** The row at [position], scrolled into view. */
    private fun rowAt(list: RecyclerView, position: Int): View {
        // Scrolling and then idling lets the list lay out and bind the row. The !! fails if the
        // row still was not bound.
        list.scrollToPosition(position)
        TestHost.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The same row after the list lays itself out again, without running the main looper. */
    private fun redrawn(list: RecyclerView, row: View): View {
        // Measuring at the list's current exact size and laying it out at the same bounds gives
        // one synchronous layout pass. That pass binds pending adapter changes without the looper.
        val position = list.getChildAdapterPosition(row)
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        list.measure(exactly(list.width), exactly(list.height))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Every row is scrolled into view to read it, so rows off screen are included.
     */
    private fun titles(list: RecyclerView, id: Int = R.id.txtItemTitle) =
        (0 until list.adapter!!.itemCount).map { rowAt(list, it).findViewById<TextView>(id).text.toString() }

    /**
     * indexOf returns -1 when no row matches, and check then fails with "no row" and the text.
     */
    private fun rowWith(list: RecyclerView, id: Int, text: String): View =
        rowAt(list, titles(list, id).indexOf(text).also { check(it >= 0) { "no row $text" } })

    private fun assertStarted(expected: Class<out Activity>): Intent {
        // This consumes the next started intent. If nothing was started, the class name is null
        // and the assertion fails.
        val intent = started.nextStartedActivity
        assertEquals(expected.name, intent?.component?.className)
        return intent
    }

    /** Opens the liked list from Home: the screen and the titles it shows. */
    private fun openLiked(main: MainActivity): Pair<LikedMeditationsActivity, List<String>> {
        main.tap(R.id.btnLikedMeditations)
        val liked = TestHost.launchNext(LikedMeditationsActivity::class.java)
        val shown = titles(liked.findViewById(R.id.recyclerMeditations))
        // An empty list must show the empty-list text.
        if (shown.isEmpty()) assertEquals(View.VISIBLE, liked.findViewById<View>(R.id.txtEmptyList).visibility)
        return liked to shown
    }

    /** The player's own MediaPlayer (the phone's speaker, seen by the host). */
    private fun mediaPlayer(player: MeditationPlayerActivity, field: String) =
        MeditationPlayerActivity::class.java.getDeclaredField(field).apply { isAccessible = true }.get(player) as MediaPlayer

    @Suppress("UNCHECKED_CAST")
    private fun soundtrack(player: MeditationPlayerActivity, token: String) =
        (MeditationPlayerActivity::class.java.getDeclaredField("soundtrackPlayerMap").apply { isAccessible = true }
            .get(player) as Map<String, MediaPlayer>)[token]
}
