/*
 * Plays one meditation, chosen by a token passed in the launching intent, and can mix a looping
 * bundled background sound and user-selected soundtracks on top of it. loadMeditation finds the
 * meditation in local caches, on the server, or both, and passes each result to an
 * OnLoadMeditation callback that fills the screen and sets currentMedia. The main MediaPlayer gets
 * no source until the first play tap; that tap picks a downloaded file or an authorized stream and
 * prepares it in the background, and the prepared listener then starts playback and the extra
 * sound players. A handler on the main looper refreshes the seek bar while playback runs. Playback
 * speed comes from a fixed list, is saved in preferences, and is applied only to a prepared
 * player.
 */
package com.dam.baazdam.meditation.activities

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.fragments.SharedViewModel
import com.dam.baazdam.meditation.activities.sheets.SoundtracksBottomSheet
import com.dam.baazdam.meditation.databinding.ActivityMeditationPlayerBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.models.Soundtrack
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.providers.CacheManager
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.LikeHandler
import com.dam.baazdam.meditation.utils.MediaDownloader
import com.dam.baazdam.meditation.utils.SoundtrackHandler
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.utils.ViewUtilities
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import kotlin.math.abs

/**
 * Listens for the soundtrack sheet's dismissal, so that closing the sheet can resume a meditation
 * the sheet paused and rebuild the soundtrack players from the new selection.
 */
class MeditationPlayerActivity : AppCompatActivity(), SoundtracksBottomSheet.OnDismissListener {

    private lateinit var binding: ActivityMeditationPlayerBinding
    /**
     * Stays null until the first onLoad; that null check tells a first load from a later one, and
     * the download and like handlers read the latest value.
     */
    private var currentMeditation: Meditation? = null
    /**
     * Holds the first media entry of the loaded meditation; while it is null, the play button only
     * shows a waiting toast.
     */
    private var currentMedia: Meditation.MeditationMedia? = null
    /**
     * Looping player for the bundled raw background sound. It is created lazily, either when the
     * sheet is dismissed or when the main player is prepared, both paths share it, and onDestroy
     * releases it.
     */
    private var backgroundFixPlayer: MediaPlayer? = null
    private lateinit var viewModel: SharedViewModel
    private var isLoadingMeditation = false


    /**
     * Receives load results. In online mode onLoad can be called twice for one loadMeditation call
     * (cache hit, then server); downloaded-file fallbacks call only onLoad, never
     * onLoadSoundtracks.
     */
    interface OnLoadMeditation {
        fun onLoad(meditation: Meditation)
        fun onLoadSoundtracks(soundtracks: List<Soundtrack>)
    }

    /**
     * Main meditation player. It has no data source until the first play tap, and the error
     * listener resets it to idle so setDataSource can be called on it again.
     */
    private var player = MediaPlayer()
    /**
     * True from the prepared callback until an error resets the player; it gates resuming without
     * reloading, speed changes and seek bar refreshes.
     */
    private var isPreparedMediaPlayer = false
    /**
     * Set only when opening the sheet paused a running meditation, so that dismissing the sheet
     * never starts a player the user had paused.
     */
    private var resumeMeditationAfterSoundtrackSheet = false
    /**
     * Every live soundtrack player, used to stop, pause and resume them together.
     */
    private val soundtrackPlayers = mutableListOf<MediaPlayer>()
    /**
     * The same players keyed by soundtrack_token, so the sheet can change one player's volume;
     * stopAllSoundtracks clears it together with the list.
     */
    private val soundtrackPlayerMap = mutableMapOf<String, MediaPlayer>()

    private var currentPlaybackSpeed = 1f
    /**
     * Must stay non-empty, because cyclePlaybackSpeed takes a modulo by its size; popup menu item
     * ids are indexes into this array.
     */
    private val playbackSpeedOptions = floatArrayOf(1f, 1.5f, 2f, 3f)

    /**
     * Called by the sheet with a MediaPlayer volume scalar from 0 to 1; it does nothing until the
     * background player has been created.
     */
    fun updateBackgroundMusicVolume(volume: Float) {
        backgroundFixPlayer?.setVolume(volume, volume)
    }

    /**
     * Tokens with no live player, for example a sound that had no playable source, are ignored.
     */
    fun updateSoundtrackVolume(token: String, volume: Float) {
        soundtrackPlayerMap[token]?.setVolume(volume, volume)
    }

    /**
     * Resuming the meditation comes before the soundtrack preference check, so a paused meditation
     * resumes even when soundtracks are disabled.
     */
    override fun onBottomSheetDismissed() {
        if (resumeMeditationAfterSoundtrackSheet && isPreparedMediaPlayer) {
            resumeMeditationAfterSoundtrackSheet = false
            player.start()
            binding.btnPlayPauseControl.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_round_pause
                )
            )
            updateSeekBar()
        }

        val prefManager = PrefManager(this)
        if (!prefManager.enableSoundtrack) {
            return
        }

        // The preference is a percentage, so for example 40 becomes 0.4f for both channels.
        val volume = prefManager.soundtrackVolume / 100f
        if (backgroundFixPlayer == null) {
            backgroundFixPlayer = MediaPlayer.create(this, R.raw.background_sound)
        }
        backgroundFixPlayer?.setVolume(volume, volume)
        // Starts the player only when it is not already looping, so a repeated dismissal does not
        // restart the sound from the beginning.
        if (backgroundFixPlayer?.isPlaying != true) {
            backgroundFixPlayer?.isLooping = true
            backgroundFixPlayer?.start()
        }
        // Recreates all soundtrack players from the current selection, so changes made in the
        // sheet take effect on dismissal.
        playSelectedSoundtracks()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeditationPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.playerStatusbarColor)
        viewModel = ViewModelProvider(this)[SharedViewModel::class.java]

        // Snaps the saved speed to the nearest offered option before the button label is drawn.
        currentPlaybackSpeed = resolveSavedPlaybackSpeed()
        updatePlaybackSpeedButtonLabel()

        // One sheet instance is reused each time the background sound button is tapped.
        val bottomSheetDialog = SoundtracksBottomSheet()
        bottomSheetDialog.isCancelable = true

        // Does nothing until a media entry is loaded. The file is saved as media_token plus .mp3,
        // the same name that the play tap and the load check look for.
        binding.btnDownload.setOnClickListener {
            currentMedia?.let { media ->
                MediaDownloader.downloadFile(
                    context = this,
                    url = media.url!!,
                    token = PrefManager(this).accountToken!!,
                    fileName = "${media.media_token}.mp3",
                    onProgress = { progress ->
                        binding.btnDownload.text =
                            getString(R.string.downloading_with_progress, progress.toInt())
                    },
                    onComplete = {
                        binding.btnDownload.visibility = View.GONE
                        it?.let {
                            Utilities.debugLog("_DEV_", " Downloaded file: " + it.path)
                            // Store meditation info under its media_token for offline access
                            CacheManager(this@MeditationPlayerActivity)
                                .saveMeditationByMediaToken(media.media_token!!, currentMeditation!!)
                            Utilities.debugLog(
                                "_CACHE_",
                                "Saved meditation info for offline access: ${media.media_token}"
                            )
                            ViewUtilities.customSuccessToast(
                                this,
                                getString(R.string.success_download_file)
                            )
                            // Relaunches this screen with the same token and finishes the current
                            // one, so a fresh instance sees the file on disk, hides the download
                            // button and plays from the local file.
                            val intent = Intent(this, MeditationPlayerActivity::class.java)
                            intent.putExtra(
                                "MEDITATION_TOKEN",
                                currentMeditation!!.meditation_token
                            )
                            startActivity(intent)
                            finish()
                        }
                    },
                    onError = { error ->
                        binding.btnDownload.visibility = View.VISIBLE
                        binding.btnDownload.text = getString(R.string.download_and_play_offline)
                        Utilities.debugLog("_DEV_", " Error download file: $error")
                        ViewUtilities.customErrorToast(
                            this,
                            getString(R.string.failed_download_file)
                        )
                    }
                )
            }
        }

        intent.extras?.let {
            // A missing token key gives an empty token, which is still passed to the loader.
            val token = it.getString("MEDITATION_TOKEN", "")!!
            loadMeditation(this@MeditationPlayerActivity, token, object : OnLoadMeditation {
                override fun onLoadSoundtracks(soundtracks: List<Soundtrack>) {
                    // An empty list leaves whatever soundtracks the view model already holds.
                    if (soundtracks.isNotEmpty()) {
                        viewModel.setSoundtracks(ArrayList(soundtracks))
                    }
                }

                override fun onLoad(meditation: Meditation) {
                    // The tours run on the first load only; a second load (cache, then server)
                    // would stack another overlay.
                    val isFirstLoad = currentMeditation == null
                    currentMeditation = meditation
                    val meditationId = meditation.id
                    // Only ever switches the heart to filled. A meditation with a null id, or one
                    // that is not liked, keeps the layout's heart.
                    if (meditationId != null && LikeHandler.isLiked(meditationId)) {
                        binding.btnLike.setImageDrawable(
                            AppCompatResources.getDrawable(
                                this@MeditationPlayerActivity,
                                R.drawable.ic_heart_filled
                            )
                        )
                    }
                    val mediaList = meditation.media
                    if (!mediaList.isNullOrEmpty()) {
                        // Only the first media entry is played, downloaded or shown.
                        currentMedia = mediaList[0]
                        currentMedia?.let {
                            // Whether the file is on disk decides the download button and the tour
                            // chain: a downloaded file shows only the background music tour, while
                            // a missing one shows the download tour, which then continues to the
                            // background music tour.
                            if (Utilities.checkFileExists(
                                    this@MeditationPlayerActivity,
                                    it.media_token + ".mp3"
                                )
                            ) {
                                binding.btnDownload.visibility = View.GONE
                                if (isFirstLoad) showBackgroundMusicTour(this@MeditationPlayerActivity)
                            } else {
                                binding.btnDownload.visibility = View.VISIBLE
                                if (isFirstLoad) showBtnDownloadTours(this@MeditationPlayerActivity)
                            }
                            // The value is parsed to Long and formatted with calculateTime, which
                            // this file otherwise feeds seconds (position / 1000); a non-numeric
                            // string would throw here.
                            if (!it.media_duration.isNullOrEmpty()) {
                                binding.txtMediaDuration.text =
                                    Utilities.calculateTime(it.media_duration!!.toLong())
                            }
                        }

                    }
                    binding.txtItemTitle.text = meditation.title
                }
            })
        }

        player.setScreenOnWhilePlaying(true)
        // Rewinds but keeps the player prepared, so the next tap takes the resume branch and
        // starts again without reloading the source.
        player.setOnCompletionListener {
            stopSeekBarUpdates()
            player.seekTo(0)
            binding.seekBar.progress = 0
            binding.txtMediaCurrentTime.text = Utilities.calculateTime(0L)
            binding.btnPlayPauseControl.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_round_play
                )
            )
        }
        // A source that fails to prepare or play (an unreachable stream) ends here: the player is
        // emptied, so the next tap loads the source again.
        player.setOnErrorListener { _, _, _ ->
            stopSeekBarUpdates()
            player.reset()
            isPreparedMediaPlayer = false
            binding.btnPlayPauseControl.isEnabled = true
            binding.spinKit.visibility = View.GONE
            binding.btnPlayPauseControl.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_round_play
                )
            )
            // Returning true marks the error as handled, which in MediaPlayer means the completion
            // listener is not called as well.
            true
        }
        // The seek bar max is the duration in milliseconds, so progress is a position in
        // milliseconds. Only user drags seek; progress set by the refresh runnable arrives with
        // fromUser false and is not fed back into seekTo.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    player.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Three states: playing pauses everything; prepared but paused resumes everything;
        // unprepared loads a source and prepares it.
        binding.btnPlayPauseControl.setOnClickListener {
            if (currentMedia != null) {
                if (player.isPlaying) {
                    player.pause()
                    stopSeekBarUpdates()
                    pauseAllSoundtracks()
                    binding.btnPlayPauseControl.setImageDrawable(
                        AppCompatResources.getDrawable(
                            this,
                            R.drawable.ic_round_play
                        )
                    )
                } else {
                    if (isPreparedMediaPlayer) {
                        player.start()
                        resumeAllSoundtracks()
                        binding.btnPlayPauseControl.setImageDrawable(
                            AppCompatResources.getDrawable(
                                this,
                                R.drawable.ic_round_pause
                            )
                        )
                        updateSeekBar()
                    } else {
                        // Disabled so a second tap cannot call setDataSource again while
                        // preparation runs; the prepared listener, the error listener and the
                        // catch below enable it again.
                        binding.btnPlayPauseControl.isEnabled = false
                        val fileName = currentMedia!!.media_token + ".mp3"
                        // A downloaded copy is preferred over streaming.
                        val downloadedFile = Utilities.getDownloadedFile(this, fileName)
                        try {
                            if (downloadedFile != null) {
                                player.setDataSource(downloadedFile.absolutePath)
                            } else {
                                val url = currentMedia!!.url
                                val requestHeader = HashMap<String, String>()
                                val token = PrefManager(this@MeditationPlayerActivity).accountToken
                                // The bearer header is added only when an account token exists;
                                // otherwise the stream is requested without authorization.
                                if (!token.isNullOrEmpty()) {
                                    requestHeader["Authorization"] = "Bearer $token"
                                }
                                player.setDataSource(this, Uri.parse(url!!), requestHeader)
                            }

                            // The source is prepared in the background, so a streamed URL does
                            // not hold the main thread; the prepared listener continues.
                            binding.spinKit.visibility = View.VISIBLE
                            player.setOnPreparedListener {
                                try {
                                    binding.btnPlayPauseControl.isEnabled = true
                                    binding.spinKit.visibility = View.GONE
                                    isPreparedMediaPlayer = true
                                    binding.seekBar.max = player.duration
                                    // Must come after isPreparedMediaPlayer is set, because
                                    // applyPlaybackSpeedToMainPlayer returns early on an
                                    // unprepared player.
                                    applyPlaybackSpeedToMainPlayer()
                                    player.start()
                                    binding.btnPlayPauseControl.setImageDrawable(
                                        AppCompatResources.getDrawable(
                                            this,
                                            R.drawable.ic_round_pause
                                        )
                                    )
                                    // Background sounds start with each successful preparation,
                                    // not with a later resume.
                                    startBackgroundSoundtrackMusic()
                                    updateSeekBar()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            player.prepareAsync()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            binding.btnPlayPauseControl.isEnabled = true
                            binding.spinKit.visibility = View.GONE
                        }
                    }

                }

            } else {
                // Shown while no media entry has been loaded yet.
                ViewUtilities.customErrorToast(this, "لطفا صبر کنید تا مدیتیشن بارگذاری شود")
            }
        }
        binding.btnSkipNextMusic.setOnClickListener { }
        binding.btnSkipPreviousMusic.setOnClickListener { }
        // Seeks only when more than ten seconds remain. For example, at 55,000 ms of 60,000 the
        // target 65,000 is not below the duration, so nothing happens.
        binding.btnForwardMusic10Second.setOnClickListener {
            val position = player.currentPosition
            val newPosition = position + 10000
            if (player.duration > newPosition) {
                player.seekTo(newPosition)

            }
        }
        // At 7,000 ms the target is -3,000 and nothing happens; at exactly 10,000 ms the target 0
        // also fails the strict check, so the player does not rewind to the start.
        binding.btnReplyMusic10Second.setOnClickListener {
            val position = player.currentPosition
            val newPosition = position - 10000
            if (newPosition > 0) {
                player.seekTo(newPosition)

            }
        }
        // Pauses a running meditation and its sounds before the sheet opens and records that fact,
        // so onBottomSheetDismissed knows whether to resume.
        binding.btnChooseBackgroundSound.setOnClickListener {
            resumeMeditationAfterSoundtrackSheet = false
            if (player.isPlaying) {
                resumeMeditationAfterSoundtrackSheet = true
                player.pause()
                stopSeekBarUpdates()
                pauseAllSoundtracks()
                binding.btnPlayPauseControl.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_round_play
                    )
                )
            }
            bottomSheetDialog.show(supportFragmentManager, "SoundtracksBottomSheet")
        }

        binding.btnLike.setOnClickListener {
            val meditation = currentMeditation ?: return@setOnClickListener
            val meditationId = meditation.id
            // A meditation whose id is null cannot be liked; the toast tells the user instead.
            if (meditationId == null) {
                ViewUtilities.customErrorToast(
                    this,
                    getString(R.string.like_unavailable_offline)
                )
                return@setOnClickListener
            }
            if (LikeHandler.isLiked(meditationId)) {
                LikeHandler.removeMeditationFromLikes(meditationId)
                binding.btnLike.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_heart
                    )
                )
            } else {

                // The whole meditation is stored, not only its id.
                LikeHandler.addLikeMeditation(currentMeditation!!)
                binding.btnLike.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_heart_filled
                    )
                )
            }
        }

        binding.btnBackward.setOnClickListener {
            finish()
        }
        binding.btnPlaybackSpeed.setOnClickListener {
            cyclePlaybackSpeed()
        }
        // Returning true consumes the long press, so a click does not also cycle the speed.
        binding.btnPlaybackSpeed.setOnLongClickListener {
            showPlaybackSpeedMenu(it)
            true
        }
        // Visibility is set once at creation from the preference; later preference changes show up
        // only after the screen is recreated.
        if (PrefManager(this).enableSoundtrack) {
            binding.btnChooseBackgroundSound.visibility = View.VISIBLE
        } else {
            binding.btnChooseBackgroundSound.visibility = View.GONE
        }
    }

    /**
     * A first-run tour for the download button. cancelable(false) keeps it from closing on a tap
     * outside, so only tapping the target marks it passed and moves on to the background music
     * tour; when it was already passed, that tour is shown at once.
     */
    private fun showBtnDownloadTours(mContext: Context) {
        val uiRegular: Typeface? =
            ResourcesCompat.getFont(mContext, R.font.yekanbakhfanum_regular)
        val uiBold: Typeface? =
            ResourcesCompat.getFont(mContext, R.font.yekanbakhfanum_bold)
        if (!PrefManager(mContext).appTourPlayerPassed) {
            TapTargetView.showFor(
                this,
                TapTarget.forView(
                    binding.btnDownload,
                    "پخش آفلاین مدیتیشن",
                    "از طریق گزینه دریافت و دانلود مدیتیشن، فایل مربوطه در حافظه دستگاه شما در مکان امن ذخیره میگردد و نیازی  به مصرف مجدد اینترنت به ازای هر مرتبه پخش نیست."
                )
                    .outerCircleColor(R.color.accentColor)
                    .targetCircleColor(R.color.white)
                    .titleTextColor(R.color.white)
                    .descriptionTextColor(R.color.white)
                    .titleTypeface(uiBold)
                    .descriptionTypeface(uiRegular)
                    .tintTarget(false)
                    .cancelable(false),
                object : TapTargetView.Listener() {
                    override fun onTargetClick(view: TapTargetView?) {
                        super.onTargetClick(view)
                        PrefManager(mContext).appTourPlayerPassed = true
                        showBackgroundMusicTour(mContext)
                    }
                }
            )
        } else {
            showBackgroundMusicTour(mContext)
        }
    }

    /**
     * Shown once, until its target is tapped, and only when soundtracks are enabled.
     */
    internal fun showBackgroundMusicTour(mContext: Context) {
        // Skipped when soundtracks are disabled, matching the background sound button that onCreate hides.
        if (!PrefManager(mContext).enableSoundtrack) {
            return
        }
        val uiRegular: Typeface? =
            ResourcesCompat.getFont(mContext, R.font.yekanbakhfanum_regular)
        val uiBold: Typeface? =
            ResourcesCompat.getFont(mContext, R.font.yekanbakhfanum_bold)
        if (!PrefManager(mContext).appTourPlayerBackgroundMusicPassed) {
            TapTargetView.showFor(
                this,
                TapTarget.forView(
                    binding.btnChooseBackgroundSound,
                    "تنظیمات صدای زمینه",
                    "برای تنظیمات صدای پس زمینه در هنگام پخش مدیتیشن میتونید از این گزینه استفاده کنید"
                )
                    .outerCircleColor(R.color.accentColor)
                    .targetCircleColor(R.color.white)
                    .titleTextColor(R.color.white)
                    .descriptionTextColor(R.color.white)
                    .titleTypeface(uiBold)
                    .descriptionTypeface(uiRegular)
                    .tintTarget(false)
                    .cancelable(false),
                object : TapTargetView.Listener() {
                    override fun onTargetClick(view: TapTargetView?) {
                        super.onTargetClick(view)
                        PrefManager(mContext).appTourPlayerBackgroundMusicPassed = true
                    }
                }
            )
        }
    }

    /**
     * The same background start as in onBottomSheetDismissed, without the resume step; the
     * prepared listener calls it each time a source finishes preparing.
     */
    private fun startBackgroundSoundtrackMusic() {
        if (!PrefManager(this).enableSoundtrack) {
            return
        }
        val volume = PrefManager(this).soundtrackVolume / 100f
        if (backgroundFixPlayer == null) {
            backgroundFixPlayer = MediaPlayer.create(this, R.raw.background_sound)
        }
        backgroundFixPlayer?.let { player ->
            player.isLooping = true
            player.setVolume(volume, volume)
            if (!player.isPlaying) {
                player.start()
            }
        }
        // Rebuilds the selected soundtrack players alongside the background sound.
        playSelectedSoundtracks()
    }

    /**
     * Returns the option closest to the saved value, and ties keep the earlier option because of
     * the strict comparison. Saved 2.4 gives differences 1.4, 0.9, 0.4 and 0.6, so 2f wins; saved
     * 2.5 ties 2f and 3f at 0.5, so 2f stays.
     */
    private fun resolveSavedPlaybackSpeed(): Float {
        val savedSpeed = PrefManager(this).meditationPlaybackSpeed
        if (playbackSpeedOptions.isEmpty()) {
            return 1f
        }
        var nearest = playbackSpeedOptions[0]
        var nearestDiff = abs(nearest - savedSpeed)
        for (i in 1..playbackSpeedOptions.lastIndex) {
            val candidate = playbackSpeedOptions[i]
            val diff = abs(candidate - savedSpeed)
            if (nearestDiff > diff) {
                nearest = candidate
                nearestDiff = diff
            }
        }
        return nearest
    }

    /**
     * Known speeds get fixed labels so 2f reads "2x" rather than the "2.0x" that Float.toString
     * would give; any other value is interpolated as is, for example 1.25f becomes "1.25x".
     */
    private fun formatSpeedLabel(speed: Float): String {
        return when {
            speed == 1f -> "1x"
            speed == 1.5f -> "1.5x"
            speed == 2f -> "2x"
            speed == 3f -> "3x"
            else -> "${speed}x"
        }
    }

    private fun updatePlaybackSpeedButtonLabel() {
        binding.btnPlaybackSpeed.text = formatSpeedLabel(currentPlaybackSpeed)
        // The selected state marks the button whenever the speed differs from normal.
        binding.btnPlaybackSpeed.isSelected = currentPlaybackSpeed != 1f
    }

    /**
     * Steps 1 to 1.5 to 2 to 3 and back to 1; a current speed not in the list (index -1) restarts
     * at index 0.
     */
    private fun cyclePlaybackSpeed() {
        val currentIndex = playbackSpeedOptions.indexOfFirst { it == currentPlaybackSpeed }
        val nextIndex = if (currentIndex >= 0) (currentIndex + 1) % playbackSpeedOptions.size else 0
        setPlaybackSpeed(playbackSpeedOptions[nextIndex], showFeedback = true)
    }

    private fun setPlaybackSpeed(speed: Float, showFeedback: Boolean) {
        // Speeds outside the offered list are ignored, so the menu and cycle are the only ways in.
        if (playbackSpeedOptions.none { it == speed }) return
        currentPlaybackSpeed = speed
        PrefManager(this).meditationPlaybackSpeed = speed
        updatePlaybackSpeedButtonLabel()
        applyPlaybackSpeedToMainPlayer()
        // Restarting the refresh chain drops the pending post made with the old delay, so the new
        // interval applies at once.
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
     * Menu item ids are array indexes, which the click listener maps back to speeds; the group is
     * single-choice, with the current speed checked.
     */
    private fun showPlaybackSpeedMenu(anchor: View) {
        PopupMenu(this, anchor).apply {
            playbackSpeedOptions.forEachIndexed { index, speed ->
                val item = menu.add(0, index, index, formatSpeedLabel(speed))
                if (speed == currentPlaybackSpeed) {
                    item.isChecked = true
                }
            }
            menu.setGroupCheckable(0, true, true)
            setOnMenuItemClickListener { menuItem ->
                setPlaybackSpeed(playbackSpeedOptions[menuItem.itemId], showFeedback = true)
                true
            }
            show()
        }
    }

    private fun applyPlaybackSpeedToMainPlayer() {
        // Before preparation this does nothing; the prepared listener calls it again, so the saved
        // speed still takes effect.
        if (!isPreparedMediaPlayer) return
        try {
            val wasPlaying = player.isPlaying
            // Pitch stays at 1 so faster playback does not raise the voice.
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

    private fun getSeekBarUpdateDelayMs(): Long {
        // Refreshes faster at higher speeds: 1x gives 500 ms, 1.5x gives 333, 2x gives 250 and 3x
        // gives 166. The 100 ms floor only matters above 5x.
        return (500f / currentPlaybackSpeed).toLong().coerceIn(100L, 500L)
    }

    private fun stopSeekBarUpdates() {
        handler.removeCallbacks(seekBarUpdateRunnable)
    }

    private fun updateSeekBar() {
        // Removing first ensures that only one refresh chain runs at a time.
        stopSeekBarUpdates()
        handler.post(seekBarUpdateRunnable)
    }


    /**
     * Offline, only local caches are tried, and a miss ends with an error toast. Online, the
     * caches are tried first (which may already fill the screen), then the server is asked, and on
     * server failure a fallback chain runs over the caches and downloaded files.
     */
    fun loadMeditation(
        context: Context,
        meditationToken: String,
        onLoadMeditation: OnLoadMeditation
    ) {
        // The same map is the request parameter and the cache key passed to getCache.
        val param = HashMap<String, String>()
        param["meditation_token"] = meditationToken
        binding.spinKit.visibility = View.VISIBLE

        val cacheManager = CacheManager(context)

        // Check if network is available
        if (!Utilities.isNetworkConnected(context)) {
            // OFFLINE MODE: Try to load from cache
            if (tryLoadMeditationFromCache(
                    cacheManager,
                    param,
                    this,
                    onLoadMeditation,
                    meditationToken,
                    context
                )
            ) {
                return // Successfully loaded from cache
            }

            // No cache found in offline mode
            binding.spinKit.visibility = View.INVISIBLE
            isLoadingMeditation = false
            Utilities.debugLog(
                "_CACHE_",
                "No cache found for meditation: $meditationToken in offline mode"
            )
            ViewUtilities.customErrorToast(
                context,
                "اطلاعات مدیتیشن در دسترس نیست. لطفا اتصال اینترنت خود را بررسی کنید."
            )
            return
        }

        // ONLINE MODE: First try to load from cache, then sync from API
        tryLoadMeditationFromCache(cacheManager, param, this, onLoadMeditation, meditationToken, context)

        // Try to load from API
        ApiController.request(
            context,
            ApiController.MEDITATION_SINGLE,
            param,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    binding.spinKit.visibility = View.INVISIBLE
                    isLoadingMeditation = false
                    // A null or unsuccessful response only hides the spinner; no toast is shown
                    // and earlier cache data stays.
                    if (response != null && response.status) {
                        val meditation = response.data?.meditation
                        val soundtracks = response.data?.soundtracks
                        meditation?.let { onLoadMeditation.onLoad(it) }
                        soundtracks?.let { onLoadMeditation.onLoadSoundtracks(it) }
                    }
                }

                // Fallbacks run in order: exact cache, token search, downloaded-file cache, mapped
                // media token to stored meditation, mapped media token whose file exists (a
                // placeholder), then a scan of all downloaded files. The first hit ends the chain.
                override fun onFailed(error: String?) {
                    binding.spinKit.visibility = View.INVISIBLE
                    isLoadingMeditation = false

                    // API failed: Try to load from cache as fallback
                    val cachedResponse = cacheManager.getCache(ApiController.MEDITATION_SINGLE, param)
                    if (cachedResponse != null && cachedResponse.status) {
                        Utilities.debugLog(
                            "_CACHE_",
                            "Using cached meditation data due to API failure"
                        )
                        val meditation = cachedResponse.data?.meditation
                        val soundtracks = cachedResponse.data?.soundtracks
                        meditation?.let { onLoadMeditation.onLoad(it) }
                        soundtracks?.let { onLoadMeditation.onLoadSoundtracks(it) }
                    } else {
                        // No cache available: Try multiple fallback strategies
                        // Strategy 1: Use meditation token search in cache
                        var foundInCache = false
                        val tokenSearchResponse = cacheManager.findMeditationByToken(
                            ApiController.MEDITATION_SINGLE,
                            meditationToken
                        )
                        if (tokenSearchResponse != null && tokenSearchResponse.status) {
                            Utilities.debugLog(
                                "_CACHE_",
                                "Found meditation in API cache by token search (fallback)"
                            )
                            foundInCache = true
                            val meditation = tokenSearchResponse.data?.meditation
                            val soundtracks = tokenSearchResponse.data?.soundtracks
                            meditation?.let { onLoadMeditation.onLoad(it) }
                            soundtracks?.let { onLoadMeditation.onLoadSoundtracks(it) }
                        } else {
                            // Strategy 2: Check downloaded files cache
                            val downloadedFileMeditation =
                                cacheManager.findMeditationByDownloadedFiles(meditationToken)
                            if (downloadedFileMeditation != null) {
                                Utilities.debugLog(
                                    "_CACHE_",
                                    "Found meditation in downloaded files cache (fallback)"
                                )
                                onLoadMeditation.onLoad(downloadedFileMeditation)
                                foundInCache = true
                            } else {
                                // Strategy 3: Try to find meditation using media_token mapping
                                val mediaToken =
                                    cacheManager.getMediaTokenByMeditationToken(meditationToken)
                                if (mediaToken != null) {
                                    Utilities.debugLog(
                                        "_CACHE_",
                                        "Found media_token mapping: $mediaToken (fallback)"
                                    )
                                    val cachedMeditation = cacheManager.getMeditationByMediaToken(
                                        mediaToken
                                    )
                                    if (cachedMeditation != null) {
                                        Utilities.debugLog(
                                            "_CACHE_",
                                            "Found meditation by media_token mapping (fallback)"
                                        )
                                        onLoadMeditation.onLoad(cachedMeditation)
                                        foundInCache = true
                                    } else {
                                        // Check if file exists for mapped token
                                        if (Utilities.checkFileExists(
                                                context,
                                                "$mediaToken.mp3"
                                            )
                                        ) {
                                            Utilities.debugLog(
                                                "_CACHE_",
                                                "File exists for mapped media_token: $mediaToken, creating minimal meditation (fallback)"
                                            )
                                            // Built only when the mapped token's .mp3 exists on
                                            // disk: a single media entry made from the mapped
                                            // token, with a fixed title and audio/mpeg type.
                                            val fallbackMedia = Meditation.MeditationMedia(
                                                mediaToken,
                                                "مدیتیشن دانلود شده",
                                                null,
                                                null,
                                                "audio/mpeg",
                                                null,
                                                null
                                            )
                                            // The placeholder carries the requested
                                            // meditationToken and the single media entry above;
                                            // its title is fixed text.
                                            val fallbackMeditation = Meditation(
                                                null,
                                                1,
                                                meditationToken,
                                                "مدیتیشن دانلود شده",
                                                null,
                                                null,
                                                null,
                                                null,
                                                listOf(fallbackMedia),
                                                null,
                                                null
                                            )
                                            onLoadMeditation.onLoad(fallbackMeditation)
                                            foundInCache = true
                                        }
                                    }
                                }

                                // Strategy 4: As last resort, try to find any downloaded file
                                // that might match this meditation
                                if (!foundInCache) {
                                    // Runs whenever the mapping branch found nothing, including
                                    // when a mapping existed but yielded neither a stored
                                    // meditation nor a file.
                                    val downloadedFiles =
                                        Utilities.getAllDownloadedFiles(context)
                                    if (downloadedFiles.isNotEmpty()) {
                                        Utilities.debugLog(
                                            "_CACHE_",
                                            "Checking downloaded files for matching meditation (fallback)"
                                        )
                                        // Try each downloaded file to see if it matches
                                        for (file in downloadedFiles) {
                                            // The file name without .mp3 is taken as the media
                                            // token, matching the name used when downloading.
                                            val mediaToken =
                                                file.name.removeSuffix(".mp3")
                                            val cachedMeditation =
                                                cacheManager.getMeditationByMediaToken(mediaToken)
                                            // A stored meditation counts only when its own token
                                            // equals the requested one; the first match ends the
                                            // scan.
                                            if (cachedMeditation != null && cachedMeditation.meditation_token == meditationToken) {
                                                Utilities.debugLog(
                                                    "_CACHE_",
                                                    "Found meditation by media_token: $mediaToken (fallback)"
                                                )
                                                onLoadMeditation.onLoad(cachedMeditation)
                                                foundInCache = true
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Reached only when every fallback missed, because foundInCache is set on
                        // each hit.
                        if (!foundInCache) {
                            Utilities.debugLog(
                                "_CACHE_",
                                "No cache found for meditation: $meditationToken"
                            )
                            ViewUtilities.customErrorToast(
                                context,
                                "خطا در بارگذاری مدیتیشن. لطفا اتصال اینترنت خود را بررسی کنید."
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Try to load meditation from cache
     * Returns true if successfully loaded, false otherwise
     */
    private fun tryLoadMeditationFromCache(
        cacheManager: CacheManager,
        param: HashMap<String, String>,
        activity: MeditationPlayerActivity,
        onLoadMeditation: OnLoadMeditation,
        meditationToken: String,
        context: Context
    ): Boolean {
        // Each hit hides the spinner, clears the loading flag and calls onLoad once; only the
        // first two lookups also pass soundtracks. A miss returns false with the spinner still
        // visible, and the caller then handles it.
        val cachedResponse = cacheManager.getCache(ApiController.MEDITATION_SINGLE, param)
        if (cachedResponse != null && cachedResponse.status) {
            Utilities.debugLog("_CACHE_", "Found meditation in direct cache")
            activity.binding.spinKit.visibility = View.INVISIBLE
            activity.isLoadingMeditation = false
            val meditation = cachedResponse.data?.meditation
            val soundtracks = cachedResponse.data?.soundtracks
            meditation?.let { onLoadMeditation.onLoad(it) }
            soundtracks?.let { onLoadMeditation.onLoadSoundtracks(it) }
            return true
        }

        // Try meditation token search in cache
        val tokenSearchResponse = cacheManager.findMeditationByToken(
            ApiController.MEDITATION_SINGLE,
            meditationToken
        )
        if (tokenSearchResponse != null && tokenSearchResponse.status) {
            Utilities.debugLog("_CACHE_", "Found meditation in API cache by token search")
            activity.binding.spinKit.visibility = View.INVISIBLE
            activity.isLoadingMeditation = false
            val meditation = tokenSearchResponse.data?.meditation
            val soundtracks = tokenSearchResponse.data?.soundtracks
            meditation?.let { onLoadMeditation.onLoad(it) }
            soundtracks?.let { onLoadMeditation.onLoadSoundtracks(it) }
            return true
        }

        // Try downloaded files cache
        val downloadedFileMeditation =
            cacheManager.findMeditationByDownloadedFiles(meditationToken)
        if (downloadedFileMeditation != null) {
            Utilities.debugLog("_CACHE_", "Found meditation in downloaded files cache")
            activity.binding.spinKit.visibility = View.INVISIBLE
            activity.isLoadingMeditation = false
            onLoadMeditation.onLoad(downloadedFileMeditation)
            return true
        }

        // Try media_token mapping
        val mediaToken = cacheManager.getMediaTokenByMeditationToken(meditationToken)
        if (mediaToken != null) {
            Utilities.debugLog(
                "_CACHE_",
                "Found media_token mapping: $mediaToken for meditation: $meditationToken"
            )
            val cachedMeditation = cacheManager.getMeditationByMediaToken(mediaToken)
            if (cachedMeditation != null) {
                Utilities.debugLog("_CACHE_", "Found meditation by media_token mapping")
                activity.binding.spinKit.visibility = View.INVISIBLE
                activity.isLoadingMeditation = false
                onLoadMeditation.onLoad(cachedMeditation)
                return true
            }
        }

        // Try downloaded files
        val downloadedFiles = Utilities.getAllDownloadedFiles(context)
        if (downloadedFiles.isNotEmpty()) {
            Utilities.debugLog(
                "_CACHE_",
                "Checking downloaded files for matching meditation"
            )
            for (file in downloadedFiles) {
                // The file name without .mp3 is the media token the download step stored the
                // meditation under.
                val mediaToken = file.name.removeSuffix(".mp3")
                val cachedMeditation = cacheManager.getMeditationByMediaToken(mediaToken)
                if (cachedMeditation != null && cachedMeditation.meditation_token == meditationToken) {
                    Utilities.debugLog(
                        "_CACHE_",
                        "Found meditation by media_token: $mediaToken"
                    )
                    activity.binding.spinKit.visibility = View.INVISIBLE
                    activity.isLoadingMeditation = false
                    onLoadMeditation.onLoad(cachedMeditation)
                    return true
                }
            }

            // Try mapped media_token
            val mappedMediaToken =
                cacheManager.getMediaTokenByMeditationToken(meditationToken)
            // Reached only when the mapping exists but no stored meditation matched; the
            // placeholder needs the mapped file on disk.
            if (mappedMediaToken != null && Utilities.checkFileExists(
                    context,
                    "$mappedMediaToken.mp3"
                )
            ) {
                Utilities.debugLog(
                    "_CACHE_",
                    "File exists for mapped media_token: $mappedMediaToken, creating minimal meditation"
                )
                val fallbackMedia = Meditation.MeditationMedia(
                    mappedMediaToken,
                    "مدیتیشن دانلود شده",
                    null,
                    null,
                    "audio/mpeg",
                    null,
                    null
                )
                val fallbackMeditation = Meditation(
                    null,
                    1,
                    meditationToken,
                    "مدیتیشن دانلود شده",
                    null,
                    null,
                    null,
                    null,
                    listOf(fallbackMedia),
                    null,
                    null
                )
                activity.binding.spinKit.visibility = View.INVISIBLE
                activity.isLoadingMeditation = false
                onLoadMeditation.onLoad(fallbackMeditation)
                return true
            }
        }

        return false
    }


    private fun playSelectedSoundtracks() {
        // Always tears down existing players first, so repeated calls replace the soundtracks
        // instead of stacking them.
        stopAllSoundtracks()
        val prefManager = PrefManager(this)
        if (!prefManager.enableSoundtrack) {
            return
        }

        val selectedSoundtracks = SoundtrackHandler.getSelectedList()
        if (selectedSoundtracks.isEmpty()) {
            return
        }

        // Check network connectivity
        val isNetworkAvailable = Utilities.isNetworkConnected(this)

        selectedSoundtracks.forEach { soundtrack ->
            val player = MediaPlayer()
            try {
                // Try to find local resource by media_title
                val localResourceId = getSoundtrackRawResId(soundtrack.sound?.media_title)

                // Determine playback source
                when {
                    // OFFLINE: If no network, try local resource first
                    !isNetworkAvailable && localResourceId != 0 -> {
                        val uri =
                            Uri.parse("android.resource://${packageName}/${localResourceId}")
                        player.setDataSource(this, uri)
                    }
                    // ONLINE: Try URL first
                    !soundtrack.sound?.url.isNullOrEmpty() -> {
                        player.setDataSource(soundtrack.sound!!.url)
                    }
                    // FALLBACK: Local resource if there is no URL
                    localResourceId != 0 -> {
                        val uri =
                            Uri.parse("android.resource://${packageName}/${localResourceId}")
                        player.setDataSource(this, uri)
                    }
                    // No playable source
                    else -> {
                        player.release()
                        return@forEach
                    }
                }

                player.isLooping = true
                // The soundtrack's own volume is a percentage, so for example 70 becomes 0.7f.
                val volume = soundtrack.volume / 100f
                player.setVolume(volume, volume)
                player.prepareAsync()
                // Each player starts on its own once prepared, independently of the main
                // meditation player.
                player.setOnPreparedListener { mp ->
                    mp.start()
                }
                soundtrackPlayers.add(player)
                // Registered in both collections so pause, resume, stop and per-token volume all
                // reach it.
                soundtrackPlayerMap[soundtrack.soundtrack_token!!] = player
            } catch (e: Exception) {
                e.printStackTrace()
                // A player that failed before joining the list is released here.
                if (player !in soundtrackPlayers) player.release()
            }
        }
    }

    /**
     * Maps a media title to a raw resource name. For example, "rain-night.mp3" becomes
     * "rain_night"; a title without a dot is used whole. getIdentifier returns 0 when no such
     * resource exists, and callers treat 0 as no local source.
     */
    private fun getSoundtrackRawResId(mediaTitle: String?): Int {
        if (!mediaTitle.isNullOrEmpty()) {
            // Remove file extension if exists (e.g., "file.mp3" -> "file")
            val nameWithoutExtension = mediaTitle.substringBeforeLast(".")
            val resourceName = nameWithoutExtension.replace("-", "_")
            return resources.getIdentifier(
                resourceName,
                "raw",
                packageName
            )
        }
        return 0
    }

    private fun stopAllSoundtracks() {
        // Exceptions are swallowed per player, so one failing player does not stop the loop from
        // reaching the rest.
        soundtrackPlayers.forEach {
            try {
                it.stop()
                it.release()
            } catch (e: Exception) {
                // ignore
            }
        }
        soundtrackPlayers.clear()
        soundtrackPlayerMap.clear()
    }

    /**
     * Also pauses the background player, so the play button silences every sound at once.
     */
    private fun pauseAllSoundtracks() {
        soundtrackPlayers.forEach {
            try {
                if (it.isPlaying) {
                    it.pause()
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        backgroundFixPlayer?.pause()
    }

    /**
     * Restarts players that are not playing, including ones the play button paused, and also the
     * background player if it exists.
     */
    private fun resumeAllSoundtracks() {
        soundtrackPlayers.forEach {
            try {
                if (!it.isPlaying) {
                    it.start()
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        backgroundFixPlayer?.start()
    }

    override fun onDestroy() {
        // Refreshes stop before the main player is released, so the runnable does not read a
        // released player.
        stopSeekBarUpdates()
        super.onDestroy()
        player.release()
        stopAllSoundtracks()
        backgroundFixPlayer?.release()
        backgroundFixPlayer = null
        // Drops any other message still queued on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Posts to the main looper, so refreshes run on the UI thread that owns the views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run copies the position into the seek bar and time label, then reposts itself only
     * while playing, so a pause ends the chain by itself and updateSeekBar starts it again. For
     * example, a position of 83,500 ms is shown as 83 seconds.
     */
    private val seekBarUpdateRunnable = object : Runnable {
        override fun run() {
            // Stops the chain when the player is unprepared, because reading the position there is
            // not valid.
            if (!isPreparedMediaPlayer) return
            try {
                val currentPosition = player.currentPosition
                binding.seekBar.progress = currentPosition
                binding.txtMediaCurrentTime.text = Utilities.calculateTime((currentPosition / 1000).toLong())
                if (player.isPlaying) {
                    handler.postDelayed(this, getSeekBarUpdateDelayMs())
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
