/*
 * Plays one media item of a course at a time in a MediaPlayer, alongside an optional looping
 * background track and any user-selected soundtracks, each in its own MediaPlayer. The activity
 * reads a course and a media token from its intent and fills the screen from the matching item.
 * The audio loads on the first play tap, from a downloaded file when one exists or otherwise by
 * streaming the item URL with a bearer header. Once prepared, the main player applies the saved
 * speed and starts, and only then do background sound and soundtracks start; pause, resume and the
 * soundtracks sheet keep all players in step. A main-looper handler polls the position into the
 * seek bar while playing, and skipping resets the player and replays the load path for the
 * neighbouring item.
 */
package com.dam.baazdam.meditation.activities.course

import android.content.Context
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.fragments.SharedViewModel
import com.dam.baazdam.meditation.activities.sheets.SoundtracksBottomSheet
import com.dam.baazdam.meditation.databinding.ActivityCoursePlayerBinding
import com.dam.baazdam.meditation.models.Course
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.SoundtrackHandler
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.utils.ViewUtilities
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import kotlin.math.abs

/**
 * Receives dismissal of the soundtracks sheet so that playback paused for it can resume.
 */
class CoursePlayerActivity : AppCompatActivity(), SoundtracksBottomSheet.OnDismissListener {

    private lateinit var binding: ActivityCoursePlayerBinding
    private lateinit var viewModel: SharedViewModel
    private var currentCourse: Course? = null
    private var currentMedia: Course.Media? = null
    private val handler = Handler(Looper.getMainLooper())
    private var player = MediaPlayer()
    /**
     * The tokens select items in currentCourse.media; next and previous are recomputed by
     * fillMediaContent and are null at either end of the list.
     */
    private var currentMediaToken: String? = null
    private var nextMediaToken: String? = null
    private var previousMediaToken: String? = null
    /**
     * Created lazily from a bundled raw resource when soundtracks are enabled, looped, and
     * released only in onDestroy.
     */
    private var backgroundFixPlayer: MediaPlayer? = null
    /**
     * Both collections hold the same players built by playSelectedSoundtracks. The list drives
     * pause, resume and release, and the map lets volume be changed by soundtrack token.
     * stopAllSoundtracks clears both together.
     */
    private val soundtrackPlayers = ArrayList<MediaPlayer>()
    private val soundtrackPlayerMap = linkedMapOf<String, MediaPlayer>()
    /**
     * True only between the prepared callback and the next reset. It decides whether a play tap
     * resumes or loads a source, and it gates the seek-bar poll and speed changes.
     */
    private var isPreparedMediaPlayer = false
    /**
     * The skip flags mirror whether a neighbour token exists; the buttons stay clickable and their
     * listeners check these flags.
     */
    private var canSkipToNext = false
    private var canSkipToPrevious = false

    /** After the course was running and the user opens the soundtracks sheet, resume course + BGM when the sheet closes. */
    private var resumeCourseAfterSoundtrackSheet = false
    /**
     * Always one of playbackSpeedOptions once onCreate has run, because the saved value is snapped
     * to the nearest option.
     */
    private var currentPlaybackSpeed: Float = 1f
    private val playbackSpeedOptions = floatArrayOf(1f, 1.5f, 2f, 3f)

    /**
     * Volume is a 0..1 gain applied to both channels; a call before the background player exists
     * does nothing.
     */
    fun updateBackgroundMusicVolume(volume: Float) {
        backgroundFixPlayer?.setVolume(volume, volume)
    }

    /**
     * Only affects a soundtrack currently in the map; a token that is not playing is ignored.
     */
    fun updateSoundtrackVolume(token: String, volume: Float) {
        soundtrackPlayerMap[token]?.setVolume(volume, volume)
    }

    /**
     * Copies the main player's position in milliseconds into the seek bar and the elapsed-time
     * label. It reposts itself only while playing, so the loop ends on its own after a pause or
     * completion. Example: at 75400 ms the label shows the time for 75 seconds.
     */
    private val seekBarUpdateRunnable = object : Runnable {
        override fun run() {
            if (!isPreparedMediaPlayer) return
            try {
                val nowPos = player.currentPosition
                binding.seekBar.progress = nowPos
                val currentSeconds = nowPos / 1000
                binding.txtMediaCurrentTime.text = Utilities.calculateTime(currentSeconds.toLong())
                if (player.isPlaying) {
                    handler.postDelayed(this, getSeekBarUpdateDelayMs())
                }
            } catch (_: Exception) {}
        }
    }

    /**
     * Resumes the course only when the sheet was opened over a running, prepared player, and
     * clears the flag so a later dismissal does not restart it. Background sound and soundtracks
     * are then restarted from current preferences, even if the course had been paused beforehand.
     */
    override fun onBottomSheetDismissed() {
        if (resumeCourseAfterSoundtrackSheet && isPreparedMediaPlayer) {
            resumeCourseAfterSoundtrackSheet = false
            player.start()
            binding.btnPlayPauseControl.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.ic_round_pause)
            )
            updateSeekBar()
        }

        // Respect the global toggle when restarting BGM/soundtracks
        val prefManager = PrefManager(this)
        // The course resume above runs regardless of this check; only the background sound and
        // soundtracks depend on the global toggle.
        if (!prefManager.enableSoundtrack) return

        // The preference volume is a percentage, so 40 becomes a gain of 0.4.
        val volume = prefManager.soundtrackVolume / 100f

        // Ensure fixed BGM matches prefs
        if (backgroundFixPlayer == null) {
            backgroundFixPlayer = MediaPlayer.create(this, R.raw.background_sound)
        }
        backgroundFixPlayer?.setVolume(volume, volume)
        // Started only when idle, so a track that is already playing is not restarted from the
        // beginning.
        backgroundFixPlayer?.let { player -> if (!player.isPlaying) { player.isLooping = true; player.start() } }

        // Also ensure selected soundtracks play (respects enableSoundtrack)
        playSelectedSoundtracks()
    }

    /**
     * Any missing input (no extras, no parcelable course, or no media token) finishes the activity
     * before any listener is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoursePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)
        viewModel = ViewModelProvider(this)[SharedViewModel::class.java]
        // The speed is resolved before the player exists; it is applied later, in the prepared
        // callback.
        currentPlaybackSpeed = resolveSavedPlaybackSpeed()
        updatePlaybackSpeedButtonLabel()

        // A single sheet instance is reused every time the sheet is opened.
        val soundtracksBottomSheet = SoundtracksBottomSheet()
        soundtracksBottomSheet.isCancelable = true

        viewModel.setSoundtracks(AppController.soundtracks)

        // The spinner stays visible until the banner load succeeds or fails, and is hidden at once
        // when there is no banner URL.
        binding.spinKit.visibility = View.VISIBLE

        val bundle = intent.extras
        if (bundle != null && !bundle.isEmpty) {
            // API 33 added the typed getParcelableExtra; older versions use the deprecated untyped
            // form.
            val course = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("COURSE", Course::class.java)
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra<Course>("COURSE")
            }
            if (course == null) {
                finish()
                return
            }
            viewModel.setCourse(course)
            currentCourse = course
            currentMediaToken = bundle.getString("MEDIA_TOKEN", null)
            if (currentMediaToken.isNullOrEmpty()) {
                finish()
                return
            }

            val url = currentCourse?.banner?.url
            if (!url.isNullOrEmpty()) {
                // Bypasses Picasso's memory cache so the banner is read again each time; both
                // callbacks only hide the spinner.
                Picasso.get().load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(binding.imageCourseBanner, object : Callback {
                        override fun onSuccess() {
                            binding.spinKit.visibility = View.GONE
                        }
                        override fun onError(e: Exception?) {
                            binding.spinKit.visibility = View.GONE
                        }
                    })
            } else {
                binding.spinKit.visibility = View.GONE
            }

            binding.txtCourseTitle.text = currentCourse?.title
            if (!currentCourse?.content.isNullOrEmpty()) {
                // Content is shortened to 150 characters by Utilities.truncateText; without
                // content, the lead is shown instead.
                binding.txtCourseDescription.text = Utilities.truncateText(currentCourse!!.content!!, 150)
            } else {
                binding.txtCourseDescription.text = currentCourse?.lead
            }
            if (!currentCourse?.media.isNullOrEmpty()) {
                // Filled only when the course has media; otherwise currentMedia stays null and the
                // play button only shows its wait message.
                fillMediaContent()
            }

            player.setScreenOnWhilePlaying(true)
            // On completion the player is rewound but stays prepared, so the next tap resumes
            // through start() instead of loading again.
            player.setOnCompletionListener {
                stopSeekBarUpdates()
                player.seekTo(0)
                binding.seekBar.progress = 0
                binding.txtMediaCurrentTime.text = Utilities.calculateTime(0)
                binding.btnPlayPauseControl.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_round_play
                    )
                )
            }
            // A source that fails to prepare or play (an unreachable stream) ends here: the player
            // is emptied, so the next tap loads the item again.
            player.setOnErrorListener { _, _, _ ->
                stopSeekBarUpdates()
                player.reset()
                isPreparedMediaPlayer = false
                binding.btnPlayPauseControl.isEnabled = true
                binding.spinKit.visibility = View.GONE
                binding.btnPlayPauseControl.setImageDrawable(
                    AppCompatResources.getDrawable(this, R.drawable.ic_round_play)
                )
                true
            }

            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags seek. The progress updates written by the poll runnable
                    // arrive with fromUser false and are ignored.
                    if (fromUser) player.seekTo(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            // The play button handles three states in order: if playing, it pauses everything; if
            // prepared, it resumes everything; otherwise, it loads the source.
            binding.btnPlayPauseControl.setOnClickListener {
                if (currentMedia == null) {
                    ViewUtilities.customErrorToast(this, "لطفا صبر کنید تا فایل بارگذاری شود")
                    return@setOnClickListener
                }
                if (player.isPlaying) {
                    player.pause()
                    stopSeekBarUpdates()
                    pauseAllSoundtracks()
                    binding.btnPlayPauseControl.setImageDrawable(
                        AppCompatResources.getDrawable(this, R.drawable.ic_round_play)
                    )
                    return@setOnClickListener
                }
                if (isPreparedMediaPlayer) {
                    player.start()
                    resumeAllSoundtracks()
                    binding.btnPlayPauseControl.setImageDrawable(
                        AppCompatResources.getDrawable(this, R.drawable.ic_round_pause)
                    )
                    updateSeekBar()
                    return@setOnClickListener
                }
                // The button stays disabled while the source is set and prepared, so a second tap
                // cannot call setDataSource on a player that already has one. It is re-enabled in
                // the prepared listener, the error listener or the catch below.
                binding.btnPlayPauseControl.isEnabled = false
                // Downloaded files are looked up by the media token plus the mp3 extension.
                val fileName = currentMediaToken + ".mp3"
                val downloadedFile = Utilities.getDownloadedFile(this, fileName)
                try {
                    if (downloadedFile != null) {
                        player.setDataSource(downloadedFile.absolutePath)
                    } else {
                        val mediaUrl = currentMedia!!.url
                        val accountToken = PrefManager(this).accountToken
                        val headers = hashMapOf<String, String>()
                        if (!accountToken.isNullOrEmpty()) {
                            // The header is added only when an account token is stored; otherwise
                            // streaming proceeds without it.
                            headers.put("Authorization", "Bearer $accountToken")
                        }
                        player.setDataSource(this, Uri.parse(mediaUrl), headers)
                    }
                    binding.spinKit.visibility = View.VISIBLE
                    // Prepared in the background, so a slow stream does not hold the main thread.
                    player.setOnPreparedListener { _ ->
                        try {
                            binding.btnPlayPauseControl.isEnabled = true
                            binding.spinKit.visibility = View.GONE
                            isPreparedMediaPlayer = true
                            // The seek bar range is set in milliseconds from the player's
                            // duration, matching the positions the runnable writes.
                            binding.seekBar.max = player.duration
                            applyPlaybackSpeedToMainPlayer()
                            player.start()
                            binding.btnPlayPauseControl.setImageDrawable(
                                AppCompatResources.getDrawable(this, R.drawable.ic_round_pause)
                            )
                            // Background sound and soundtracks begin only after the main item is
                            // prepared and started.
                            startBackgroundSoundtrackMusic()
                            updateSeekBar()
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                    // The prepared listener is set before prepareAsync, so the callback cannot be
                    // missed.
                    player.prepareAsync()
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.btnPlayPauseControl.isEnabled = true
                    binding.spinKit.visibility = View.GONE
                }
            }

            binding.btnBackward.setOnClickListener { finish() }

            // Seeks only when the target stays before the end: at 55000 of 60000 ms, the target of
            // 65000 is skipped.
            binding.btnForwardMusic10Second.setOnClickListener {
                val next = player.currentPosition + 10000
                if (player.duration > next) player.seekTo(next)
            }
            // Rewinds only when the result is positive: at 8000 ms, the target of -2000 fails the
            // check and the position stays where it is.
            binding.btnReplyMusic10Second.setOnClickListener {
                val prev = player.currentPosition - 10000
                if (prev > 0) player.seekTo(prev)
            }

            binding.btnChooseBackgroundSound.setOnClickListener {
                // The flag is cleared first and set only when the course was actually playing, so
                // the dismissal handler resumes exactly what was paused here.
                resumeCourseAfterSoundtrackSheet = false
                if (player.isPlaying) {
                    resumeCourseAfterSoundtrackSheet = true
                    player.pause()
                    stopSeekBarUpdates()
                    pauseAllSoundtracks()
                    binding.btnPlayPauseControl.setImageDrawable(
                        AppCompatResources.getDrawable(this, R.drawable.ic_round_play)
                    )
                }
                soundtracksBottomSheet.show(supportFragmentManager, "SoundtracksBottomSheet")
            }

            binding.btnSkipNextMusic.setOnClickListener {
                if (!canSkipToNext) return@setOnClickListener
                // The non-null assertion rests on canSkipToNext, which fillMediaContent sets
                // together with the token.
                switchToMedia(nextMediaToken!!)
            }
            binding.btnSkipPreviousMusic.setOnClickListener {
                if (!canSkipToPrevious) return@setOnClickListener
                switchToMedia(previousMediaToken!!)
            }

            binding.btnPlaybackSpeed.setOnClickListener { cyclePlaybackSpeed() }
            binding.btnPlaybackSpeed.setOnLongClickListener {
                showPlaybackSpeedMenu(it)
                true
            }

            val prefManager = PrefManager(this)
            // The sheet button is hidden when soundtracks are disabled globally.
            if (prefManager.enableSoundtrack) {
                binding.btnChooseBackgroundSound.visibility = View.VISIBLE
            } else {
                binding.btnChooseBackgroundSound.visibility = View.GONE
            }
        } else finish()
    }

    /**
     * Tears down playback for the current item, switches the token, refreshes the screen, then
     * clicks play. Because the player was reset and isPreparedMediaPlayer cleared, that click
     * takes the load path for the new item.
     */
    private fun switchToMedia(mediaToken: String) {
        stopSeekBarUpdates()
        // Soundtrack players are released here and rebuilt once the new item is prepared.
        stopAllSoundtracks()
        backgroundFixPlayer?.pause()
        if (player.isPlaying) player.stop()
        // reset returns the player to the idle state, which setDataSource in the load path
        // requires.
        player.reset()
        currentMediaToken = mediaToken
        binding.seekBar.progress = 0
        binding.txtMediaCurrentTime.text = Utilities.calculateTime(0)
        isPreparedMediaPlayer = false
        fillMediaContent()
        binding.btnPlayPauseControl.setImageDrawable(
            AppCompatResources.getDrawable(this, R.drawable.ic_round_play)
        )
        binding.btnPlayPauseControl.performClick()
    }

    private fun fillMediaContent() {
        val courseMediaList = currentCourse!!.media
        // currentMediaToken must match an item in the course's media, or the non-null assertions
        // throw. The item title prefers the pivot's additional_data when present.
        currentMedia = courseMediaList!!.firstOrNull { it.media_token == currentMediaToken }!!

        binding.txtCourseItemTitle.text =
            if (!currentMedia!!.pivot?.additional_data.isNullOrEmpty()) currentMedia!!.pivot!!.additional_data else currentMedia!!.media_title
        // Compute navigation targets (skip buttons stay enabled; we block actions when not available)
        val currentMediaIndex = courseMediaList.indexOf(currentMedia!!)
        // Example: with three items and the middle one current (index 1), previous is index 0 and
        // next is index 2; at index 2, next is null and its button fades to 0.35.
        if (currentMediaIndex > -1) {
            canSkipToPrevious = currentMediaIndex >= 1
            previousMediaToken = if (canSkipToPrevious) {
                courseMediaList[currentMediaIndex - 1].media_token
            } else {
                null
            }

            canSkipToNext = currentMediaIndex < courseMediaList.size - 1
            nextMediaToken = if (canSkipToNext) {
                courseMediaList[currentMediaIndex + 1].media_token
            } else {
                null
            }
        }

        // Keep buttons enabled always; show faded state when unavailable
        binding.btnSkipPreviousMusic.alpha = if (canSkipToPrevious) 1.0f else 0.35f
        binding.btnSkipNextMusic.alpha = if (canSkipToNext) 1.0f else 0.35f
        if (!currentMedia!!.media_duration.isNullOrEmpty()) {
            // media_duration is read as a count of seconds, the same unit calculateTime receives
            // from the poll runnable.
            val totalDuration = currentMedia!!.media_duration!!.toLong()
            binding.txtMediaDuration.text = Utilities.calculateTime(totalDuration)
        }
    }

    /**
     * Starts the looping background track once at the saved volume, then rebuilds the selected
     * soundtracks.
     */
    private fun startBackgroundSoundtrackMusic() {
        val prefManager = PrefManager(this)
        // Respect global toggle
        if (!prefManager.enableSoundtrack) return
        val volume = prefManager.soundtrackVolume / 100f

        if (backgroundFixPlayer == null) {
            backgroundFixPlayer = MediaPlayer.create(this, R.raw.background_sound)
        }
        backgroundFixPlayer?.apply {
            isLooping = true
            setVolume(volume, volume)
            if (!isPlaying) start()
        }

        playSelectedSoundtracks()
    }

    private fun playSelectedSoundtracks() {
        // Existing soundtrack players are released first, so each call replaces the set instead of
        // adding to it.
        stopAllSoundtracks()

        val prefManager = PrefManager(this)
        // Respect global toggle
        if (!prefManager.enableSoundtrack) return
        val selectedList = SoundtrackHandler.getSelectedList()
        if (selectedList.isEmpty()) return

        // Network state is read once for the whole batch.
        val isOnline = Utilities.isNetworkConnected(this)
        for (soundtrack in selectedList) {
            val mediaPlayer = MediaPlayer()
            try {
                val mediaTitle = soundtrack.sound?.media_title
                val resId = getSoundtrackRawResId(mediaTitle)
                val mediaUrl = soundtrack.sound?.url

                // Source order: when offline and a bundled copy exists, the raw resource is used;
                // otherwise a URL streams; otherwise the bundled copy is used even when online.
                // With neither, the player is released and the soundtrack is skipped.
                when {
                    !isOnline && resId != 0 -> {
                        mediaPlayer.setDataSource(this, Uri.parse("android.resource://$packageName/$resId"))
                    }
                    !mediaUrl.isNullOrEmpty() -> {
                        mediaPlayer.setDataSource(mediaUrl)
                    }
                    resId != 0 -> {
                        mediaPlayer.setDataSource(this, Uri.parse("android.resource://$packageName/$resId"))
                    }
                    else -> {
                        mediaPlayer.release()
                        continue
                    }
                }

                mediaPlayer.isLooping = true
                // The per-soundtrack volume is also a percentage, so 70 becomes 0.7.
                val volume = soundtrack.volume / 100f
                mediaPlayer.setVolume(volume, volume)
                mediaPlayer.prepareAsync()
                // Each soundtrack starts by itself once prepared, independently of the others.
                mediaPlayer.setOnPreparedListener { it.start() }
                soundtrackPlayers.add(mediaPlayer)
                soundtrackPlayerMap[soundtrack.soundtrack_token!!] = mediaPlayer
            } catch (e: Exception) {
                e.printStackTrace()
                // A player that failed before joining the list is released here.
                if (mediaPlayer !in soundtrackPlayers) mediaPlayer.release()
            }
        }
    }

    /**
     * Maps a file title to a raw resource name, so "rain-forest.mp3" becomes "rain_forest".
     * getIdentifier returns 0 when no resource has that name, and callers treat 0 as no bundled
     * copy.
     */
    private fun getSoundtrackRawResId(mediaTitle: String?): Int {
        if (mediaTitle.isNullOrEmpty()) return 0
        // substringBeforeLast returns the whole title when it contains no dot.
        val resourceName = mediaTitle.substringBeforeLast(".").replace("-", "_")
        return resources.getIdentifier(resourceName, "raw", packageName)
    }

    /**
     * Errors on each player are swallowed, so one failing player does not stop the others from
     * being released.
     */
    private fun stopAllSoundtracks() {
        for (player in soundtrackPlayers) {
            try {
                player.stop()
                player.release()
            } catch (_: Exception) {}
        }
        soundtrackPlayers.clear()
        soundtrackPlayerMap.clear()
    }

    private fun pauseAllSoundtracks() {
        for (player in soundtrackPlayers) {
            try { if (player.isPlaying) player.pause() } catch (_: Exception) {}
        }
        // The background track is not in the list, so it is paused separately.
        backgroundFixPlayer?.pause()
    }

    private fun resumeAllSoundtracks() {
        for (player in soundtrackPlayers) {
            try { if (!player.isPlaying) player.start() } catch (_: Exception) {}
        }
        // The background track is started without an isPlaying check.
        backgroundFixPlayer?.start()
    }

    /**
     * Snaps the stored value to the nearest option: 1.7 is 0.2 from 1.5 and 0.3 from 2, so 1.5 is
     * chosen. The fallback of 1 applies only to an empty options array.
     */
    private fun resolveSavedPlaybackSpeed(): Float {
        val savedSpeed = PrefManager(this).meditationPlaybackSpeed
        return playbackSpeedOptions.minByOrNull { option -> abs(option - savedSpeed) } ?: 1f
    }

    private fun formatSpeedLabel(speed: Float): String {
        // Exact float matches get fixed labels; any other value falls back to Kotlin's default
        // float text.
        return when (speed) {
            1f -> "1x"
            1.5f -> "1.5x"
            2f -> "2x"
            3f -> "3x"
            else -> "${speed}x"
        }
    }

    private fun updatePlaybackSpeedButtonLabel() {
        binding.btnPlaybackSpeed.text = formatSpeedLabel(currentPlaybackSpeed)
        // The selected state marks any speed other than normal.
        binding.btnPlaybackSpeed.isSelected = currentPlaybackSpeed != 1f
    }

    /**
     * Steps to the next option and wraps around: from 3 (index 3), the next index is (3+1) % 4 =
     * 0, back to 1x. An unknown current value restarts at the first option.
     */
    private fun cyclePlaybackSpeed() {
        val currentIndex = playbackSpeedOptions.indexOfFirst { it == currentPlaybackSpeed }
        val nextIndex = if (currentIndex >= 0) {
            (currentIndex + 1) % playbackSpeedOptions.size
        } else {
            0
        }
        setPlaybackSpeed(playbackSpeedOptions[nextIndex], showFeedback = true)
    }

    /**
     * Ignores speeds outside the options, then saves, relabels and applies the new one. When
     * playing, the poll loop is restarted so its delay uses the new speed at once.
     */
    private fun setPlaybackSpeed(speed: Float, showFeedback: Boolean) {
        if (playbackSpeedOptions.none { it == speed }) return
        currentPlaybackSpeed = speed
        PrefManager(this).meditationPlaybackSpeed = speed
        updatePlaybackSpeedButtonLabel()
        applyPlaybackSpeedToMainPlayer()
        if (player.isPlaying) {
            stopSeekBarUpdates()
            updateSeekBar()
        }
        if (showFeedback) {
            ViewUtilities.customSuccessToast(
                this,
                getString(R.string.playback_speed_changed, formatSpeedLabel(speed))
            )
        }
    }

    /**
     * Menu item ids are the option indices, so the click handler maps an item straight back to its
     * speed. The group is single-choice, with the current speed checked.
     */
    private fun showPlaybackSpeedMenu(anchor: View) {
        val popupMenu = PopupMenu(this, anchor)
        playbackSpeedOptions.forEachIndexed { index, speed ->
            val item = popupMenu.menu.add(0, index, index, formatSpeedLabel(speed))
            if (speed == currentPlaybackSpeed) {
                item.isChecked = true
            }
        }
        popupMenu.menu.setGroupCheckable(0, true, true)
        popupMenu.setOnMenuItemClickListener { item ->
            setPlaybackSpeed(playbackSpeedOptions[item.itemId], showFeedback = true)
            true
        }
        popupMenu.show()
    }

    /** Applies the current speed to the prepared main player, keeping the pitch unchanged. */
    private fun applyPlaybackSpeedToMainPlayer() {
        // Before preparation there is nothing to apply; the prepared callback calls this again.
        if (!isPreparedMediaPlayer) return
        try {
            val wasPlaying = player.isPlaying
            player.playbackParams = PlaybackParams().apply {
                setSpeed(currentPlaybackSpeed)
                setPitch(1f)
            }
            // A non-zero speed also starts a paused player; it is paused again and keeps the
            // speed for the next start.
            if (!wasPlaying && player.isPlaying) player.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Scale seekbar poll rate with playback speed so it stays in sync at 1.5×, 2×, etc. */
    private fun getSeekBarUpdateDelayMs(): Long {
        // Divides 500 ms by the speed and clamps the result to 100..500: 1x gives 500, 1.5x gives
        // 333, 2x gives 250 and 3x gives 166.
        val nominal = 500L
        val scaled = (nominal / currentPlaybackSpeed).toLong()
        return scaled.coerceIn(100L, 500L)
    }

    private fun stopSeekBarUpdates() {
        handler.removeCallbacks(seekBarUpdateRunnable)
    }

    private fun updateSeekBar() {
        // Removing first keeps a single runnable chain, so repeated calls never make the poll run
        // twice as often.
        stopSeekBarUpdates()
        handler.post(seekBarUpdateRunnable)
    }

    override fun onDestroy() {
        // The poll is stopped first so the runnable cannot touch a released player; the main,
        // soundtrack and background players are released after that.
        stopSeekBarUpdates()
        super.onDestroy()
        player.release()
        stopAllSoundtracks()
        backgroundFixPlayer?.release()
        backgroundFixPlayer = null
        // Clears anything else still queued on the shared handler.
        handler.removeCallbacksAndMessages(null)
    }
}
