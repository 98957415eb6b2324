/*
 * Plays one media item of a course, picked by a token from the intent, with play and pause,
 * seeking, ten-second jumps and skipping to the neighbouring item in the course's media list.
 * onCreate reads the course and token, fills the banner and texts, then wires every control to one
 * shared MediaPlayer. fillMediaContent turns the token into currentMedia and recomputes the skip
 * targets, so it must run before the play button is pressed. The play handler loads the player
 * lazily, from a downloaded file or a streamed url, and isPreparedMediaPlayer records whether a
 * ready source is held. updateSeekBar re-posts itself on the main-thread handler while playing,
 * and onDestroy releases the player and clears those posts.
 */
package com.dam.baazdam.meditation.activities

import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.fragments.SharedViewModel
import com.dam.baazdam.meditation.activities.sheets.SoundtracksBottomSheet
import com.dam.baazdam.meditation.databinding.ActivityCoursePlayerBinding
import com.dam.baazdam.meditation.models.Course
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.Utilities
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.util.HashMap

class CoursePlayerActivity : AppCompatActivity(), SoundtracksBottomSheet.OnDismissListener {

    private lateinit var viewModel: SharedViewModel
    private lateinit var binding: ActivityCoursePlayerBinding
    /**
     * Main-looper handler that drives the once-per-second seek bar refresh; its pending posts are
     * removed in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One player is reused for every item: skipping resets it instead of creating a new one, so
     * the listeners set in onCreate stay attached.
     */
    private var player: MediaPlayer = MediaPlayer()
    /**
     * True from the prepared callback until the next reset by a skip or an error; it decides
     * whether a press resumes playback or loads a source.
     */
    private var isPreparedMediaPlayer = false
    /**
     * Stays empty when the intent has no non-empty MEDIA_TOKEN, and onCreate then finishes.
     */
    private var currentMediaToken = ""
    /**
     * Set only by fillMediaContent from currentMediaToken; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentMedia: Course.Media
    private lateinit var currentCourse: Course

    /**
     * Neighbour tokens in currentCourse.media; each is meaningful only while its matching can-skip
     * flag is true, and both are recomputed by fillMediaContent.
     */
    private var previousMediaToken: String? = null
    private var nextMediaToken: String? = null
    private var canSkipToNext: Boolean = false
    private var canSkipToPrevious: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCoursePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)
        viewModel = ViewModelProvider(this)[SharedViewModel::class.java]
        val soundtracksBottomSheet = SoundtracksBottomSheet().apply {
            isCancelable = true
        }
        viewModel.setSoundtracks(AppController.soundtracks)

        val prefManager = PrefManager(this)

        binding.spinKit.visibility = View.VISIBLE

        val bundle = intent?.extras
        // With missing or empty extras, currentCourse stays unset but the token stays empty, so
        // the check below finishes before currentCourse is read.
        if (bundle != null && !bundle.isEmpty) {
            // API 33 and later use the typed getParcelableExtra overload, and older releases use
            // the generic form; a missing course finishes the activity and returns from onCreate.
            val course =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("COURSE", Course::class.java)
                } else {
                    intent.getParcelableExtra<Course>("COURSE")
                } ?: kotlin.run {
                    finish()
                    return
                }

            viewModel.setCourse(course)
            currentCourse = course
            // An empty token is treated the same as a missing one.
            bundle.getString("MEDIA_TOKEN", null)?.takeIf { it.isNotEmpty() }?.let {
                currentMediaToken = it
            }
        }

        if (currentMediaToken.isEmpty()) {
            finish()
            return
        }

        // The spinner shown above is hidden on either Picasso outcome, or at once when there is no
        // banner url; NO_CACHE makes this load bypass Picasso's memory cache.
        currentCourse.banner?.url.orEmpty().let { url ->
            if (url.isNotEmpty()) {
                Picasso.get()
                    .load(url)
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
        }
        binding.txtCourseTitle.text = currentCourse.title
        // Content goes through Utilities.truncateText with a limit of 150; lead is the fallback
        // when content is null or empty.
        if (!currentCourse.content.isNullOrEmpty()) {
            binding.txtCourseDescription.text =
                Utilities.truncateText(currentCourse.content!!, 150)
        } else {
            binding.txtCourseDescription.text = currentCourse.lead
        }

        if (!currentCourse.media.isNullOrEmpty()) {
            fillMediaContent()
        }

        player.setScreenOnWhilePlaying(true)
        // On completion the player rewinds to 0 but keeps its source, so isPreparedMediaPlayer
        // stays true and the next press restarts the same item without reloading.
        player.setOnCompletionListener {
            player.seekTo(0)
            binding.seekBar.progress = 0
            binding.btnPlayPauseControl.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@CoursePlayerActivity,
                    R.drawable.ic_round_play
                )
            )
        }
        // A source that fails to prepare or play (an unreachable stream) ends here: the player is
        // emptied, so the next press loads the item again.
        player.setOnErrorListener { _, _, _ ->
            player.reset()
            isPreparedMediaPlayer = false
            binding.btnPlayPauseControl.isEnabled = true
            binding.spinKit.visibility = View.GONE
            binding.btnPlayPauseControl.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@CoursePlayerActivity,
                    R.drawable.ic_round_play
                )
            )
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        // Progress is in milliseconds because max is set to player.duration when the source is
        // prepared; only user drags seek, so the updates made by updateSeekBar do not loop back
        // into seekTo.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    player.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.btnPlayPauseControl.setOnClickListener {
            // Fails fast when no media item has been selected
            currentMedia
            // Three cases: playing pauses; prepared but paused resumes from the current position;
            // not prepared loads and prepares the source.
            if (player.isPlaying) {
                player.pause()
                binding.btnPlayPauseControl.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this@CoursePlayerActivity,
                        R.drawable.ic_round_play
                    )
                )
            } else {
                if (isPreparedMediaPlayer) {
                    player.start()
                    binding.btnPlayPauseControl.setImageDrawable(
                        AppCompatResources.getDrawable(
                            this@CoursePlayerActivity,
                            R.drawable.ic_round_pause
                        )
                    )
                    updateSeekBar()
                } else {
                    // Disabled while loading to block a second setDataSource, and re-enabled in
                    // the prepared listener, the error listener or the catch below. The source is
                    // prepared in the background, so a slow stream does not hold the main thread.
                    binding.btnPlayPauseControl.isEnabled = false
                    // A downloaded copy is preferred over streaming; for a token abc the file
                    // looked up is abc.mp3.
                    val downloadedFileName = "$currentMediaToken.mp3"
                    val downloadedFile =
                        Utilities.getDownloadedFile(this@CoursePlayerActivity, downloadedFileName)
                    // The prepared listener is set on each load, before prepareAsync is called, so
                    // it is in place before the callback can fire.
                    player.setOnPreparedListener {
                        try {
                            binding.btnPlayPauseControl.isEnabled = true
                            binding.spinKit.visibility = View.GONE
                            isPreparedMediaPlayer = true
                            // For a five-minute track the duration is 300000, so the seek bar
                            // spans 0 to 300000 ms.
                            binding.seekBar.max = player.duration
                            player.start()

                            binding.btnPlayPauseControl.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    this@CoursePlayerActivity,
                                    R.drawable.ic_round_pause
                                )
                            )
                            updateSeekBar()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        if (downloadedFile != null) {
                            player.setDataSource(downloadedFile.absolutePath)
                        } else {
                            val url = currentMedia.url
                            // The Authorization header is added only when the stored account token
                            // is non-empty; the headers go with the stream request.
                            val headers: MutableMap<String, String> = HashMap()
                            val token = PrefManager(this@CoursePlayerActivity).accountToken
                            if (!token.isNullOrEmpty()) {
                                headers["Authorization"] = "Bearer $token"
                            }
                            // Throws, caught below, if the media item has no url and no
                            // downloaded file exists.
                            player.setDataSource(this@CoursePlayerActivity, Uri.parse(url!!), headers)
                        }
                        // The spinner is shown only after setDataSource succeeds; the prepared or
                        // error listener hides it again.
                        binding.spinKit.visibility = View.VISIBLE
                        player.prepareAsync()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        binding.btnPlayPauseControl.isEnabled = true
                        binding.spinKit.visibility = View.GONE
                    }
                }
            }
        }

        binding.btnBackward.setOnClickListener {
            finish()
        }

        // Jumps ahead only when the target is strictly before the end: at 295000 of 300000 ms, the
        // target 305000 is refused, so the position stays where it is instead of moving to the
        // end.
        binding.btnForwardMusic10Second.setOnClickListener {
            val current = player.currentPosition
            val new = current + 10000
            if (player.duration > new) {
                player.seekTo(new)
            }
        }

        // Jumps back only when the result stays above zero: at 8000 ms the target -2000 is
        // refused, so the position stays where it is instead of moving to 0.
        binding.btnReplyMusic10Second.setOnClickListener {
            val current = player.currentPosition
            val new = current - 10000
            if (new > 0) {
                player.seekTo(new)
            }
        }

        binding.btnChooseBackgroundSound.setOnClickListener {
            soundtracksBottomSheet.show(supportFragmentManager, "SoundtracksBottomSheet")
        }

        // Sets the new token, empties the player, refreshes currentMedia and the skip flags, then
        // performClick runs the play handler, which loads and prepares the new item.
        binding.btnSkipNextMusic.setOnClickListener {
            if (canSkipToNext) {
                currentMediaToken = nextMediaToken!!
                if (player.isPlaying) {
                    player.stop()
                }
                // A paused or finished player still holds its source, so it is always reset.
                player.reset()
                binding.seekBar.progress = 0

                // Clearing the flag makes the following performClick load a new source instead of
                // calling start on a reset player.
                isPreparedMediaPlayer = false
                fillMediaContent()
                binding.btnPlayPauseControl.performClick()
            }
        }
        // Same steps as skip next, using previousMediaToken.
        binding.btnSkipPreviousMusic.setOnClickListener {
            if (canSkipToPrevious) {
                currentMediaToken = previousMediaToken!!
                if (player.isPlaying) {
                    player.stop()
                }
                player.reset()
                binding.seekBar.progress = 0

                isPreparedMediaPlayer = false
                fillMediaContent()
                binding.btnPlayPauseControl.performClick()
            }
        }

        // The soundtrack chooser button is shown only while the soundtrack preference is on.
        if (prefManager.enableSoundtrack) {
            binding.btnChooseBackgroundSound.visibility = View.VISIBLE
        } else {
            binding.btnChooseBackgroundSound.visibility = View.GONE
        }

    }

    private fun fillMediaContent() {
        // The token must match an item in the course; a null from firstOrNull is forced with !!,
        // so an unknown token throws.
        currentMedia = currentCourse.media!!.firstOrNull { m -> m.media_token == currentMediaToken }!!
        // Prefers the pivot's additional_data when it is non-empty, otherwise media_title.
        binding.txtCourseItemTitle.text =
            if (!currentMedia.pivot?.additional_data.isNullOrEmpty()) currentMedia.pivot!!.additional_data else currentMedia.media_title
        val index = currentCourse.media!!.indexOf(currentMedia)
        // In a list of three items, index 0 enables only next, index 1 enables both, and index 2
        // enables only previous.
        if (index > -1) {
            // has previous media item
            if (index >= 1) {
                canSkipToPrevious = true
                previousMediaToken = currentCourse.media!![index - 1].media_token
            } else {
                canSkipToPrevious = false
            }
            // has next media item
            if (index < currentCourse.media!!.size - 1) {
                canSkipToNext = true
                nextMediaToken = currentCourse.media!![index + 1].media_token
            } else {
                canSkipToNext = false
            }
        }
        // media_duration must be numeric text, because toLong throws on anything else; an empty
        // string leaves the duration text unchanged.
        currentMedia.media_duration?.let {
            if (it.isNotEmpty()) {
                binding.txtMediaDuration.text = Utilities.calculateTime(it.toLong())
            }
        }
    }

    /**
     * Puts the position in ms on the seek bar and, divided by 1000, in the time text; 65400 ms
     * shows as 65 seconds. It re-posts itself only while playing, so a pause or completion ends
     * the loop at the next tick.
     */
    private fun updateSeekBar() {
        val currentPosition = player.currentPosition
        binding.seekBar.progress = currentPosition
        binding.txtMediaCurrentTime.text = Utilities.calculateTime((currentPosition / 1000).toLong())
        if (player.isPlaying) {
            handler.postDelayed({ updateSeekBar() }, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
        // Removing with null clears every pending updateSeekBar post, so none runs against the
        // released player.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Called when the soundtracks sheet is dismissed; returns at once when soundtracks are turned
     * off.
     */
    override fun onBottomSheetDismissed() {
        PrefManager(this).apply {
            if (!enableSoundtrack) return
            // The volume is read but not applied to the player
            soundtrackVolume
        }
    }
}
