/*
 * Shows the course held by a SharedViewModel scoped to the host activity: its title, like count,
 * summed duration, price and payment panel, plus a list of its media items. The nested adapter
 * draws each item and hides its download button once a file named after the item's media token
 * exists. Download taps go back to the sheet through DownloadHandlerListener, and the sheet runs
 * one MediaDownloader transfer at a time, using the progress bar's visibility as the busy flag.
 * Play taps open CoursePlayerActivity for a granted course. The order button reports to the host
 * through BottomSheetListener and then dismisses the sheet.
 */
package com.dam.baazdam.meditation.activities.sheets

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.course.CourseActivity
import com.dam.baazdam.meditation.activities.course.CoursePlayerActivity
import com.dam.baazdam.meditation.activities.fragments.SharedViewModel
import com.dam.baazdam.meditation.databinding.CourseBottomSheetBinding
import com.dam.baazdam.meditation.models.Course
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.MediaDownloader
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.utils.ViewUtilities
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CourseBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: CourseBottomSheetBinding
    /**
     * Set in onAttach only when the host context implements BottomSheetListener; otherwise it
     * stays null and the order button just dismisses the sheet.
     */
    private var listener: BottomSheetListener? = null
    /**
     * Created in onViewCreated; a successful download refreshes it so the rows re-check which
     * files exist.
     */
    private var adapter: CourseItemAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CourseBottomSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is BottomSheetListener) {
            listener = context
        } else {
            Utilities.debugLog("_DEV_", "$context must implement BottomSheetListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bar starts hidden, and its visibility doubles as the "download running" flag that
        // onStartDownload checks.
        binding.progressBar.visibility = View.GONE
        // The adapter keeps this list and fills it in place through setData, so it starts empty.
        val dataList = ArrayList<Course.Media>()
        adapter = CourseItemAdapter(requireContext(), dataList, object : DownloadHandlerListener {
            override fun onStartDownload(url: String, fileToken: String) {
                // A second tap while a transfer is shown is refused with a toast rather than
                // queued.
                if (binding.progressBar.visibility == View.VISIBLE) {
                    ViewUtilities.customErrorToast(requireContext(), getString(R.string.error_multiple_download))
                    return
                }

                // Same naming as the adapter's existence check; token "abc" is saved as "abc.mp3",
                // and that row's download button then hides.
                val filename = "$fileToken.mp3"
                val prefManager = PrefManager(requireContext())
                val token = prefManager.accountToken
                // Without an account token nothing happens: no toast, and the bar stays hidden.
                if (!token.isNullOrEmpty()) {
                    binding.progressBar.visibility = View.VISIBLE
                    // The bar is reset so a new transfer does not start from the last one's
                    // progress.
                    binding.progressBar.progress = 0
                    MediaDownloader.downloadFile(
                        this@CourseBottomSheet.context!!,
                        url,
                        token,
                        filename,
                        // The sheet may have been dismissed while the file arrived; its view and
                        // context are then gone, and the callbacks leave them alone.
                        { progress ->
                            if (!isAdded) return@downloadFile
                            binding.progressBar.progress = progress
                        },
                        { file ->
                            if (!isAdded) return@downloadFile
                            // Hiding the bar clears the busy flag so another download may start; a
                            // null file gets no toast.
                            binding.progressBar.visibility = View.GONE
                            if (file != null) {
                                Utilities.debugLog("_DEV_", " Downloaded file: ${file.path}")
                                ViewUtilities.customSuccessToast(requireContext(), getString(R.string.success_download_file))
                                // Rebinding every row lets onBindViewHolder find the new file and
                                // hide that item's download button.
                                adapter?.notifyDataSetChanged()
                            }
                        },
                        { error ->
                            if (!isAdded) return@downloadFile
                            // The busy flag is cleared on failure too, so the user can retry.
                            binding.progressBar.visibility = View.GONE
                            Utilities.debugLog("_DEV_", " Error download file: $error")
                            ViewUtilities.customErrorToast(requireContext(), getString(R.string.failed_download_file))
                        }
                    )
                }
            }
        })
        binding.recyclerCourseItems.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerCourseItems.adapter = adapter

        // Get current course
        val viewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        // Each emission rebuilds the whole sheet; tying it to viewLifecycleOwner stops updates
        // once the sheet's view is destroyed.
        viewModel.course.observe(viewLifecycleOwner) { course ->
            // Calculate total duration
            var totalDuration = 0
            // With no media list, the adapter keeps its earlier rows and the total shown stays 0.
            if (course?.media != null) {
                // setData takes an ArrayList and clears the adapter's own list before adding from
                // the one it is given.
                val dataItems = ArrayList(course.media)
                for (item in dataItems) {
                    val duration = item.media_duration
                    // Durations arrive as strings and are summed as integers; "120", "" and "30"
                    // give 150.
                    totalDuration += if (!duration.isNullOrEmpty()) duration.toInt() else 0
                }
                adapter?.setData(dataItems, course)
            }

            // Set data
            binding.txtLikesCount.text = "${course.likes_count}"
            binding.txtCourseTitle.text = course.title
            binding.txtDurationValue.text = Utilities.calculateTime(totalDuration.toLong())
            // An empty or null lead shows as blank text.
            binding.txtCourseDescription.text = if (!course.lead.isNullOrEmpty()) course.lead else ""
            if (!course.price.isNullOrEmpty()) {
                val price = Utilities.priceFormat(course.price!!)
                // The placeholder's "%s" is swapped by plain text replacement, and a missing price
                // shows "-" in its place.
                binding.txtCoursePrice.text = getString(R.string.price_placeholder).replace("%s", price)
            } else {
                binding.txtCoursePrice.text = getString(R.string.price_placeholder).replace("%s", "-")
            }

            // The same granted flag gates downloads and playback in the adapter.
            if (course.granted) {
                binding.containerPayment.visibility = View.GONE
            } else {
                binding.containerPayment.visibility = View.VISIBLE
            }
        }

        binding.btnOrderCourse.setOnClickListener {
            listener?.onPurchaseClicked()
            // The sheet closes even when no listener was attached.
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Implemented by the host activity, which handles the purchase flow.
     */
    interface BottomSheetListener {
        fun onPurchaseClicked()
    }

    /**
     * Lets the adapter hand a download back to the sheet, which owns the progress bar.
     */
    interface DownloadHandlerListener {
        fun onStartDownload(url: String, fileToken: String)
    }

    /**
     * Rows appear only after setData has stored currentCourse, so the click handlers that read it
     * always run with a course set.
     */
    class CourseItemAdapter(private val context: Context?, private val dataItems: ArrayList<Course.Media>, val downloadListener: DownloadHandlerListener) : RecyclerView.Adapter<CourseItemAdapter.Holder>() {
        private var currentCourse: Course? = null
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val txtItemTitle: AppCompatTextView = itemView.findViewById(R.id.txtItemTitle)
            val txtItemDuration: AppCompatTextView = itemView.findViewById(R.id.txtItemDuration)
            val imgBtnPlay: AppCompatImageView = itemView.findViewById(R.id.imgBtnPlay)
            val imgBtnDownload: AppCompatImageView = itemView.findViewById(R.id.imgBtnDownload)
        }

        /**
         * Replaces the rows and the course together, then redraws the whole list.
         */
        fun setData(data: ArrayList<Course.Media>, course: Course) {
            currentCourse = course
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.course_item_row, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = dataItems[position]

            // Display title of item
            var displayTitle = item.media_title
            // A non-empty pivot additional_data replaces the media title in the row.
            if (!item.pivot?.additional_data.isNullOrEmpty()) displayTitle = item.pivot?.additional_data
            holder.txtItemTitle.text = displayTitle

            // Display duration of item; as in the total, a null or empty duration counts as 0.
            holder.txtItemDuration.text = String.format(context!!.getString(R.string.time_minutes_placeholder), Utilities.calculateTime(if (!item.media_duration.isNullOrEmpty()) item.media_duration.toLong() else 0L))

            // Check if media already downloaded or not; an item without a token has no file.
            val filename = "${item.media_token}.mp3"
            // The download button hides only when the item has a token and its "<token>.mp3" file
            // already exists.
            if (!item.media_token.isNullOrEmpty() && Utilities.checkFileExists(context, filename)) {
                holder.imgBtnDownload.visibility = View.GONE
            } else {
                holder.imgBtnDownload.visibility = View.VISIBLE
            }

            holder.imgBtnDownload.setOnClickListener {
                // A granted course downloads only when both url and token are present; otherwise
                // the tap does nothing. A course that is not granted gets a purchase prompt.
                if (currentCourse!!.granted) {
                    if (!item.url.isNullOrEmpty() && !item.media_token.isNullOrEmpty()) {
                        downloadListener.onStartDownload(item.url!!, item.media_token!!)
                    }
                } else {
                    ViewUtilities.customErrorToast(context, context.getString(R.string.need_purchase_course))
                }
            }
            // The play icon and the whole row both lead to startPlayCourse.
            holder.imgBtnPlay.setOnClickListener { v ->
                startPlayCourse(context, v, item)
            }

            holder.itemView.setOnClickListener { v ->
                startPlayCourse(context, v, item)
            }
        }

        /**
         * For a granted course whose item has a token, a CourseActivity host is first told to
         * prepare its return to the item list. The player then receives the course and the item's
         * token as extras. A granted item without a token does nothing, and a course that is not
         * granted shows a purchase prompt.
         */
        fun startPlayCourse(context: Context, view: View, item: Course.Media) {
            if (currentCourse!!.granted) {
                if (!item.media_token.isNullOrEmpty()) {
                    (context as? CourseActivity)?.prepareReturnToItemList()
                    val activityIntent = Intent(context, CoursePlayerActivity::class.java)
                    activityIntent.putExtra("COURSE", currentCourse)
                    activityIntent.putExtra("MEDIA_TOKEN", item.media_token)
                    context.startActivity(activityIntent)
                }
            } else {
                ViewUtilities.customErrorToast(context, context.getString(R.string.need_purchase_course))
            }
        }
    }

    companion object {
        const val TAG = "CourseBottomSheet"
    }
}
