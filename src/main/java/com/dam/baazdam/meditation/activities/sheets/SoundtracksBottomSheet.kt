/*
 * A chooser sheet with three lists that share one listener: every soundtrack, the selected ones as
 * chips, and a volume slider per selected one. A tap in the first two lists goes through
 * toggleSoundtrack, which changes the selection kept in SoundtrackHandler and then redraws all
 * three lists from that selection. A slider move stores the new volume on the item and in
 * SoundtrackHandler, then passes it to the host as a 0..1 fraction. The full list reaches the rows
 * only through the SharedViewModel observer, so a server load writes into the view model rather
 * than into the adapter.
 */
package com.dam.baazdam.meditation.activities.sheets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.MeditationPlayerActivity
import com.dam.baazdam.meditation.activities.course.CoursePlayerActivity
import com.dam.baazdam.meditation.activities.fragments.SharedViewModel
import com.dam.baazdam.meditation.databinding.BottomSheetSoundtracksBinding
import com.dam.baazdam.meditation.databinding.SoundtrackChooseItemRowBinding
import com.dam.baazdam.meditation.databinding.SoundtrackItemRowBinding
import com.dam.baazdam.meditation.databinding.SoundtrackVolumeControlItemBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Soundtrack
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.SoundtrackHandler
import com.dam.baazdam.meditation.utils.ViewUtilities
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Soundtrack chooser. It lists the soundtracks the host's SharedViewModel holds (set by the
 * players) or, when that list is empty (e.g. opened from Home), the server's list. The selection
 * and per-soundtrack volumes are kept by SoundtrackHandler, the background-sound volume by
 * PrefManager; a player host hears volume changes at once and restarts its sounds on dismiss.
 */
class SoundtracksBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetSoundtracksBinding
    private lateinit var soundtracksAdapter: SoundtracksAdapter
    private lateinit var chosenAdapter: ChosenSoundtracksAdapter
    private lateinit var volumeAdapter: VolumeControlAdapter
    /**
     * Guards loadSoundtracks against a second request while one is in flight. Both callbacks clear
     * it before any other check.
     */
    private var isLoading = false

    /**
     * Implemented by the players; called when the sheet is dismissed.
     */
    interface OnDismissListener {
        fun onBottomSheetDismissed()
    }

    /**
     * Row callbacks shared by the three lists.
     */
    interface OnSoundtrackListener {
        fun onToggle(item: Soundtrack)
        fun onVolumeChanged(item: Soundtrack, volume: Int)
    }

    companion object {
        /**
         * At most this many soundtracks can be selected at once (see limit_soundtracks_count).
         */
        const val MAX_SELECTED_SOUNDTRACKS = 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetSoundtracksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One instance serves all three adapters, so a chip, a row and a slider report to the same
        // place.
        val listener = object : OnSoundtrackListener {
            override fun onToggle(item: Soundtrack) {
                toggleSoundtrack(item)
            }

            override fun onVolumeChanged(item: Soundtrack, volume: Int) {
                // The item's volume is set before the handler stores it and before the host hears
                // it, so every reader sees the new value. The host gets a fraction: 40 becomes
                // 0.4f.
                item.volume = volume
                SoundtrackHandler.updateItem(item)
                updateHostSoundtrackVolume(item.soundtrack_token, volume / 100f)
            }
        }

        // The adapters start empty. Each setData call clears the adapter's own list first, which
        // is why every caller passes a fresh ArrayList copy.
        soundtracksAdapter = SoundtracksAdapter(ArrayList(), listener)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = soundtracksAdapter

        chosenAdapter = ChosenSoundtracksAdapter(ArrayList(), listener)
        binding.recyclerChooseItems.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.recyclerChooseItems.adapter = chosenAdapter

        volumeAdapter = VolumeControlAdapter(requireContext(), ArrayList(), listener)
        binding.recyclerVolumeController.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerVolumeController.adapter = volumeAdapter

        // Background sound volume, stored as a percentage (0..100).
        val prefManager = PrefManager(requireContext())
        binding.soundVolumeSeekbar.max = 100
        binding.soundVolumeSeekbar.progress = prefManager.soundtrackVolume
        binding.txtSoundVolume.text = getString(R.string.sound_background_volume_value).replace("%s", prefManager.soundtrackVolume.toString())
        binding.soundVolumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user are stored and forwarded; changes made by code are
                // ignored.
                if (!fromUser) return
                // The value is stored as the raw percentage, and the host gets the fraction: 75 is
                // stored as 75 and sent as 0.75f.
                PrefManager(requireContext()).soundtrackVolume = progress
                binding.txtSoundVolume.text = getString(R.string.sound_background_volume_value).replace("%s", progress.toString())
                updateHostBackgroundMusicVolume(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Runs before the list arrives, so the chips and sliders show the current selection at
        // once. The check marks follow when rows appear, because the adapter keeps the token set.
        refreshSelection()

        // The view model is scoped to the host activity, so the list the host set before opening
        // the sheet is visible here.
        val viewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        // Each list the view model holds or later receives replaces the rows and hides the
        // spinner.
        viewModel.soundtracks.observe(viewLifecycleOwner) { soundtracks ->
            binding.spinKit.visibility = View.INVISIBLE
            soundtracksAdapter.setData(ArrayList(soundtracks))
        }

        // The players set the list before the sheet opens; otherwise it comes from the server.
        if (viewModel.soundtracks.value.isNullOrEmpty()) {
            // The loaded list is stored in the view model, so it stays with the host activity
            // after the sheet closes.
            loadSoundtracks(requireContext(), viewModel)
        } else {
            binding.spinKit.visibility = View.INVISIBLE
        }
    }

    /**
     * SOUNDTRACKS_LIST is cacheable, so the list may arrive twice (cache, then network).
     */
    private fun loadSoundtracks(context: Context, viewModel: SharedViewModel) {
        if (isLoading) return
        isLoading = true
        binding.spinKit.visibility = View.VISIBLE

        ApiController.request(context, ApiController.SOUNDTRACKS_LIST, HashMap(), object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) {
                isLoading = false
                // The view may be gone if the sheet was dismissed meanwhile.
                if (view == null) return
                binding.spinKit.visibility = View.INVISIBLE
                // A failed status or a missing soundtracks field leaves the rows as they were,
                // with the spinner already hidden.
                if (apiResponse == null || !apiResponse.status) return
                val soundtracks = apiResponse.data?.soundtracks ?: return
                viewModel.setSoundtracks(ArrayList(soundtracks))
            }

            override fun onFailed(errorMessage: String?) {
                isLoading = false
                if (view == null) return
                binding.spinKit.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Selects an unselected soundtrack (up to MAX_SELECTED_SOUNDTRACKS) or deselects a selected
     * one, then redraws the lists.
     */
    private fun toggleSoundtrack(item: Soundtrack) {
        // A soundtrack without a token can be neither selected nor deselected, so a tap on it does
        // nothing.
        val token = item.soundtrack_token ?: return
        val selectedList = SoundtrackHandler.getSelectedList()
        // Soundtracks are matched by token, so a row's object and the stored selected object count
        // as the same soundtrack whenever their tokens agree.
        if (selectedList.any { it.soundtrack_token == token }) {
            SoundtrackHandler.deselectSoundtrack(token)
        } else {
            // With 3 selected, tapping a fourth shows the limit toast and changes nothing.
            // Deselecting still works when the limit is reached, because that branch is checked
            // first.
            if (selectedList.size >= MAX_SELECTED_SOUNDTRACKS) {
                ViewUtilities.customErrorToast(requireContext(), getString(R.string.limit_soundtracks_count))
                return
            }
            SoundtrackHandler.addSelectItem(item)
        }
        refreshSelection()
    }

    private fun refreshSelection() {
        // All three views are drawn from the same list, so they stay in step. Entries without a
        // token are left out of the check-mark set.
        val selectedList = SoundtrackHandler.getSelectedList()
        soundtracksAdapter.setSelectedTokens(selectedList.mapNotNull { it.soundtrack_token }.toSet())
        chosenAdapter.setData(ArrayList(selectedList))
        volumeAdapter.setData(ArrayList(selectedList))
    }

    /**
     * Only the two current players take live volume changes; other hosts read the stored values.
     */
    private fun updateHostSoundtrackVolume(token: String?, volume: Float) {
        if (token == null) return
        // Any other host gets no live update.
        when (val host = activity) {
            is MeditationPlayerActivity -> host.updateSoundtrackVolume(token, volume)
            is CoursePlayerActivity -> host.updateSoundtrackVolume(token, volume)
        }
    }

    private fun updateHostBackgroundMusicVolume(volume: Float) {
        when (val host = activity) {
            is MeditationPlayerActivity -> host.updateBackgroundMusicVolume(volume)
            is CoursePlayerActivity -> host.updateBackgroundMusicVolume(volume)
        }
    }

    /**
     * The host is notified only if it implements OnDismissListener; otherwise dismissing has no
     * further effect.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? OnDismissListener)?.onBottomSheetDismissed()
    }

    /**
     * All soundtracks; a tap selects or deselects the row, and the check box shows the state.
     */
    class SoundtracksAdapter(private val dataItems: ArrayList<Soundtrack>, private val listener: OnSoundtrackListener) : RecyclerView.Adapter<SoundtracksAdapter.Holder>() {

        /**
         * Holds the tokens that count as selected; rows read it each time they are bound.
         */
        private var selectedTokens: Set<String> = emptySet()

        fun setData(data: ArrayList<Soundtrack>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        fun setSelectedTokens(tokens: Set<String>) {
            selectedTokens = tokens
            // Every row is redrawn, because any row's check box may have changed.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(SoundtrackItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = dataItems[position]
            holder.binding.txtItemTitle.text = item.title
            // A row whose token is null never matches, so it shows unchecked.
            if (selectedTokens.contains(item.soundtrack_token)) {
                holder.binding.imgSoundIcon.setImageResource(R.drawable.ic_check_box_checked)
            } else {
                holder.binding.imgSoundIcon.setImageResource(R.drawable.ic_check_box_unchecked)
            }
            // The listener is set again on each bind, so a reused row toggles the item it shows
            // now, not one it showed earlier.
            holder.binding.rowContainer.setOnClickListener {
                listener.onToggle(item)
            }
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        class Holder(val binding: SoundtrackItemRowBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * The selected soundtracks as chips; a tap deselects one.
     */
    class ChosenSoundtracksAdapter(private val dataItems: ArrayList<Soundtrack>, private val listener: OnSoundtrackListener) : RecyclerView.Adapter<ChosenSoundtracksAdapter.Holder>() {

        private val backgrounds = intArrayOf(
            R.drawable.bg_item_choose_soundtrack,
            R.drawable.bg_item_choose_soundtrack_02,
            R.drawable.bg_item_choose_soundtrack_03
        )

        fun setData(data: ArrayList<Soundtrack>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(SoundtrackChooseItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = dataItems[position]
            holder.binding.txtTitle.text = item.title
            // The backgrounds cycle by position. Positions 0, 1 and 2 take the three drawables in
            // order, and position 3 would take the first again.
            holder.binding.txtTitle.setBackgroundResource(backgrounds[position % backgrounds.size])
            holder.binding.txtTitle.setOnClickListener {
                listener.onToggle(item)
            }
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        class Holder(val binding: SoundtrackChooseItemRowBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * One volume slider (0..100) per selected soundtrack.
     */
    class VolumeControlAdapter(private val context: Context, private val dataItems: ArrayList<Soundtrack>, private val listener: OnSoundtrackListener) : RecyclerView.Adapter<VolumeControlAdapter.Holder>() {

        fun setData(data: ArrayList<Soundtrack>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(SoundtrackVolumeControlItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        private fun volumeLabel(item: Soundtrack): String {
            // The title, or an empty string if there is none, is followed by the volume text with
            // %s replaced by the number: volume 60 puts 60 where %s stands.
            return "${item.title ?: ""} " + context.getString(R.string.sound_volume_value).replace("%s", item.volume.toString())
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = dataItems[position]
            // The old listener is removed first, so setting the progress of a reused row does not
            // report a change.
            holder.binding.soundVolumeSeekbar.setOnSeekBarChangeListener(null)
            holder.binding.soundVolumeSeekbar.max = 100
            holder.binding.soundVolumeSeekbar.progress = item.volume
            holder.binding.txtSoundVolume.text = volumeLabel(item)
            holder.binding.soundVolumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (!fromUser) return
                    // The listener updates item.volume first, so the label built on the next line
                    // already shows the new value.
                    listener.onVolumeChanged(item, progress)
                    holder.binding.txtSoundVolume.text = volumeLabel(item)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        class Holder(val binding: SoundtrackVolumeControlItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
