/*
 * Runs a course search screen: when the user submits non-empty text from the keyboard, doSearch
 * sends it to the course search endpoint and fills a two-column grid with the returned courses.
 * The isLoading flag is shared between doSearch and both server callbacks, so only one request
 * runs at a time. CourseAdapter owns the list shown in the grid. setData replaces that list's
 * contents in place. Each row shows the course title, its summed media duration in minutes and a
 * banner image. Tapping a row opens CourseActivity for that course's token.
 */
package com.dam.baazdam.meditation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.course.CourseActivity
import com.dam.baazdam.meditation.databinding.ActivitySearchCourseBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Course
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.utils.Utilities
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

class SearchCourseActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySearchCourseBinding
    private lateinit var adapter: CourseAdapter
    /**
     * Set to true just before a request is sent and back to false at the start of both onResponse
     * and onFailed.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this@SearchCourseActivity
        binding = ActivitySearchCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(context, R.color.darkPrimary)

        // The adapter starts empty. Later results are copied into this same list by setData, so
        // the adapter never gets a new list object.
        adapter = CourseAdapter(context, arrayListOf())
        binding.recyclerResult.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerResult.adapter = adapter

        // The listener returns true for every action id, so the editor's default action handling
        // is consumed. Only Search or Done with non-empty text starts a request.
        binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                val query = binding.edtSearch.text.toString()
                if (query.isNotEmpty()) {
                    doSearch(context, query)
                }
            }
            true
        }
    }

    fun doSearch(context: Context, query: String) {
        // A search submitted while one is in flight is dropped, not queued; the flag is cleared
        // when either callback runs.
        if (isLoading) return
        val params = hashMapOf<String, String>()
        params["query"] = query
        Utilities.debugLog("_DEV_", "RUN doSearch()")
        // The count is cleared before the request. It stays blank if the call fails or returns no
        // course list.
        binding.txtCoursesCount.text = ""
        isLoading = true
        binding.spinKit.visibility = View.VISIBLE

        ApiController.request(context,
            ApiController.COURSES_SEARCH,
            params,
            object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    isLoading = false
                    binding.spinKit.visibility = View.INVISIBLE
                    // If status is false, or data or courses is null, the grid keeps whatever
                    // results it showed before.
                    if (apiResponse != null && apiResponse.status) {
                        val data = apiResponse.data
                        val courses = data?.courses
                        if (data != null && courses != null) {
                            val dataResult = ArrayList<Course>(courses)
                            // Every "%s" in the string resource is replaced by the result count.
                            // For example, 12 courses puts "12" where "%s" stood.
                            binding.txtCoursesCount.text =
                                getString(R.string.courses_count_placeholder)
                                    .replace("%s", dataResult.size.toString())
                            adapter.setData(dataResult)
                        }
                    }
                }

                // A failure only hides the spinner and frees the flag for the next search; the
                // error message is not shown.
                override fun onFailed(errorMessage: String?) {
                    isLoading = false
                    binding.spinKit.visibility = View.INVISIBLE
                }
            })
    }

    class CourseAdapter(val context: Context, private val dataItems: ArrayList<Course>) :
        RecyclerView.Adapter<CourseAdapter.Holder>() {

        /**
         * Clears and refills the adapter's own list, then redraws every row, since
         * notifyDataSetChanged gives no per-item change detail.
         */
        fun setData(data: ArrayList<Course>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v: View = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.course_list_row, parent, false)
            return Holder(v)
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val info = dataItems[position]
            val courseToken = info.course_token
            val title = info.title
            holder.txtItemTitle.text = title
            // Sums every non-empty media_duration as a whole number, then shows it in minutes
            // using integer division. For example, "90" and "150" give 240, shown as 4. A total of
            // 119 shows 1. A total of 0, including a course with no media, leaves the text blank.
            var totalDurationSec = 0L
            if (info.media != null && info.media!!.isNotEmpty()) {
                for (media in info.media!!) {
                    if (!media.media_duration.isNullOrEmpty()) {
                        totalDurationSec += media.media_duration!!.toLong()
                    }
                }
            }
            if (totalDurationSec > 0) {
                val time = (totalDurationSec / 60).toInt()
                holder.txtItemDurationTime.text =
                    context.getString(R.string.time_minutes_placeholder).replace("%s", time.toString())
            } else {
                holder.txtItemDurationTime.text = ""
            }

            if (!info.banner?.url.isNullOrEmpty()) {
                // NO_CACHE makes Picasso skip the memory cache on both read and write, so the
                // banner is fetched again on every bind. The success and error callbacks do
                // nothing.
                Picasso.get().load(info.banner?.url).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(holder.imageHeaderIcon, object : Callback {
                        override fun onSuccess() {

                        }

                        override fun onError(e: Exception) {

                        }
                    })
            } else {
                // Holders are recycled, so a course without a banner gets the placeholder, not the
                // previous course's image.
                Picasso.get().cancelRequest(holder.imageHeaderIcon)
                holder.imageHeaderIcon.setImageResource(R.drawable.course_item_example)
            }
            // The token is passed to CourseActivity both as the "COURSE_TOKEN" extra and through
            // AppController.currentCourseToken, which is set before the activity starts.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, CourseActivity::class.java)
                intent.putExtra("COURSE_TOKEN", courseToken)
                AppController.currentCourseToken = courseToken!!
                context.startActivity(intent)
            }
        }

        /**
         * Finds the row's views once, when the row is inflated, so binding only sets their
         * contents.
         */
        class Holder(v: View) : RecyclerView.ViewHolder(v) {
            val txtItemTitle: AppCompatTextView = v.findViewById(R.id.txtItemTitle)
            val txtItemBrief: AppCompatTextView = v.findViewById(R.id.txtItemBrief)
            val txtItemDurationTime: AppCompatTextView = v.findViewById(R.id.txtItemDurationTime)
            val imageHeaderIcon: RoundedImageView = v.findViewById(R.id.imageHeaderIcon)
        }
    }
}
