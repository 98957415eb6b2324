/*
 * Shows the signed-in user's courses in a two-column grid and opens a course when one is tapped.
 * onCreate builds the adapter around an empty list, wires the back and banner buttons, then calls
 * loadMyCourseList. That method requests COURSE_LIST_USER through ApiController, and on success
 * fillContent passes the courses to the adapter, which replaces its rows. The isLoadingList flag
 * and the spinner are shared between the request start and both callbacks. A tapped card stores
 * its token in AppController.currentCourseToken and starts CourseActivity with the same token as
 * an extra.
 */
package com.dam.baazdam.meditation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.course.CourseActivity
import com.dam.baazdam.meditation.activities.course.CourseListActivity
import com.dam.baazdam.meditation.databinding.ActivityPurchasedCoursesBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Course
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.utils.Utilities
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

class PurchasedCoursesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPurchasedCoursesBinding
    private lateinit var adapter: CourseAdapter
    /**
     * True from just before a request is sent until either callback runs.
     */
    private var isLoadingList = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchasedCoursesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)

        // The adapter must exist before loadMyCourseList runs, because fillContent writes into it;
        // until a response arrives the grid is empty.
        adapter = CourseAdapter(this, ArrayList())
        binding.recyclerCourses.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerCourses.adapter = adapter

        binding.btnBackward.setOnClickListener {
            finish()
        }

        // The banner leads to the general course list rather than to the user's own courses.
        binding.imageBanner.setOnClickListener {
            startActivity(Intent(this, CourseListActivity::class.java))
        }

        loadMyCourseList(this)
    }

    fun loadMyCourseList(context: Context){
        // Guards against overlapping requests. The flag is cleared in both callbacks.
        if (isLoadingList) return

        val params = HashMap<String, String>()
        params["search_query"] = ""

        Utilities.debugLog("_DEV_", "RUN loadMyCourseList()")
        // Set before the request is sent, so any call made while it is in flight returns at the
        // guard above.
        isLoadingList = true
        binding.spinKit.visibility = View.VISIBLE
        ApiController.request(context,
            ApiController.COURSE_LIST_USER, params, object : ApiController.ServerCallback{
                override fun onResponse(apiResponse: ApiResponse?) {
                    isLoadingList = false
                    binding.spinKit.visibility = View.INVISIBLE
                    // Only a response with status true and a non-null courses list changes the
                    // grid; a false status, missing data or onFailed just hide the spinner and
                    // keep the rows already shown.
                    if (apiResponse != null && apiResponse.status) {

                        val dataList = apiResponse.data?.courses
                        if (dataList != null) {
                            // Copies the courses into a new ArrayList, the type setData takes.
                            fillContent(context, ArrayList(dataList))
                        }
                    }
                }
                override fun onFailed(errorMessage: String?) {
                    isLoadingList = false
                    binding.spinKit.visibility = View.INVISIBLE
                }
            }
        )
    }

    fun fillContent(context: Context, courses: ArrayList<Course>){
        adapter.setData(courses)
    }

    /**
     * Holds its own mutable list, which setData empties and refills in place.
     */
    class CourseAdapter(val context: Context, private val dataItems: ArrayList<Course>) : RecyclerView.Adapter<CourseAdapter.Holder>() {

        /**
         * Replaces every row and redraws them all at once, with no per-item change tracking.
         */
        fun setData(data: ArrayList<Course>){
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.course_list_row, parent, false))
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int){
            val itemData = dataItems[position]
            val courseToken = itemData.course_token
            val title = itemData.title
            holder.txtItemTitle.text = title

            // Total duration of all media of the course, shown in minutes
            var courseDuration:Long = 0
            itemData.media?.let {
                if(it.isNotEmpty()) {
                    for (mediaItem in it) {
                        val mediaDuration = mediaItem.media_duration
                        if(!mediaDuration.isNullOrEmpty()){
                            // Durations are summed as whole numbers, so media of "300" and "150"
                            // give 450.
                            courseDuration += mediaDuration.toLong()
                        }
                    }
                }
            }

            // With 450 the integer division below gives 7, so "7" replaces the literal "%s" in the
            // string. A course without media or durations gets blank text, which also clears a
            // recycled row.
            if(courseDuration > 0){
                val course_duration_minute = (courseDuration / 60).toInt()
                holder.txtItemDurationTime.text = context.getString(R.string.time_minutes_placeholder).replace("%s", "$course_duration_minute")
            } else {
                holder.txtItemDurationTime.text = ""
            }

            val bannerUrl = itemData.banner?.url
            if(!bannerUrl.isNullOrEmpty()){
                // MemoryPolicy.NO_CACHE makes Picasso skip its memory cache on both read and
                // write, so the banner is loaded again on each bind.
                Picasso.get().load(bannerUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(holder.imageHeaderIcon, object : Callback{
                    override fun onSuccess() {
                    }
                    override fun onError(e: Exception?) {
                    }
                })
            } else {
                // Holders are recycled, so a course without a banner gets the placeholder.
                Picasso.get().cancelRequest(holder.imageHeaderIcon)
                holder.imageHeaderIcon.setImageResource(R.drawable.course_item_example)
            }

            // courseToken is captured at bind time, so each row opens the course it currently
            // shows.
            holder.btnAction.setOnClickListener {
                val intent = Intent(context, CourseActivity::class.java)
                intent.putExtra("COURSE_TOKEN", courseToken)
                // The token goes into AppController before the activity starts, so CourseActivity
                // can read it from either place.
                AppController.currentCourseToken = courseToken!!
                context.startActivity(intent)
            }
            // Taps anywhere on the card go through the button's handler, so both paths open the
            // course the same way.
            holder.itemView.setOnClickListener {
                holder.btnAction.performClick()
            }
        }

        /**
         * Looks up each row's views once, when the row is inflated, so onBindViewHolder only sets
         * their contents.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val txtItemTitle: AppCompatTextView = view.findViewById(R.id.txtItemTitle)
            val txtItemBrief: AppCompatTextView = view.findViewById(R.id.txtItemBrief)
            val txtItemDurationTime: AppCompatTextView = view.findViewById(R.id.txtItemDurationTime)
            val imageHeaderIcon: RoundedImageView = view.findViewById(R.id.imageHeaderIcon)
            val btnAction: AppCompatImageButton = view.findViewById(R.id.btnAction)
        }
    }

}
