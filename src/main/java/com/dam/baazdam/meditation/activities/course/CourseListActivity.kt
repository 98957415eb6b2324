/*
 * Shows a vertical list of courses fetched from the server, each row opening that course's screen.
 * onCreate sets up the binding and an adapter with an empty list, then calls loadList, which
 * requests COURSES_LIST through ApiController and passes the returned courses to the adapter's
 * setData. The loading flag is shared between loadList and its two callbacks: it blocks a second
 * request while one is pending, and both callbacks clear it and hide the spinner. Each row shows
 * the title, lead, total media duration in minutes and the banner image, and a tap starts
 * CourseActivity with the course token.
 */
package com.dam.baazdam.meditation.activities.course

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityCourseListBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Course
import com.dam.baazdam.meditation.network.ApiController
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

class CourseListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCourseListBinding

    private lateinit var adapter: CourseListAdapter

    /**
     * Set just before a request and cleared in both the response and failure callbacks, so a
     * failed request does not leave later calls blocked.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this@CourseListActivity, R.color.darkPrimary)

        binding.btnBackward.setOnClickListener { finish() }

        // The adapter starts empty; rows appear only once the response handler in loadList calls
        // setData.
        adapter = CourseListAdapter(this@CourseListActivity, ArrayList())

        val layoutManager = LinearLayoutManager(this@CourseListActivity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerCourses.layoutManager = layoutManager
        binding.recyclerCourses.adapter = adapter

        loadList()
    }

    /**
     * Returns at once while a request is pending; otherwise shows the spinner and sends the
     * request with no parameters.
     */
    fun loadList() {
        if (loading)
            return

        binding.spinKit.visibility = View.VISIBLE
        loading = true

        ApiController.request(this@CourseListActivity, ApiController.COURSES_LIST,
            HashMap(), object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    loading = false
                    binding.spinKit.visibility = View.GONE
                    // A null response or a false status keeps whatever rows are already shown; the
                    // spinner has already been hidden above.
                    if (apiResponse == null || !apiResponse.status) return
                    if (apiResponse.data?.courses != null) {
                        // Wrapped in a new ArrayList to match setData's parameter; the list
                        // replaces the current rows rather than being appended.
                        adapter.setData(ArrayList(apiResponse.data!!.courses))
                    }
                }

                override fun onFailed(errorMessage: String?) {
                    loading = false
                    binding.spinKit.visibility = View.GONE
                }
            })
    }

    class CourseListAdapter(val context: Context, private val dataItems: ArrayList<Course>) :
        RecyclerView.Adapter<CourseListAdapter.Holder>() {

        /**
         * Clears the adapter's own list before copying, so the argument must be a different list
         * object or it would be emptied before addAll runs.
         */
        fun setData(data: ArrayList<Course>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.course_list_wide_item_row, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val model = dataItems[position]

            val itemToken = model.course_token
            holder.txtItemTitle.text = model.title
            holder.txtItemBrief.text = model.lead ?: ""

            // Sums media_duration strings as seconds, skipping null and empty entries; for example
            // "300" and "330" give 630.
            var durationSeconds: Long = 0
            if (model.media != null && model.media.isNotEmpty()) {
                for (item in model.media) {
                    item.media_duration?.let {
                        if (it.isNotEmpty())
                            durationSeconds += it.toLong()
                    }
                }
            }
            if (durationSeconds > 0) {
                // Integer division drops the remainder: 630 seconds shows as 10 minutes, and a
                // total under 60 seconds shows 0 minutes instead of the empty text.
                val durationMinutes = (durationSeconds / 60).toInt()
                // The "%s" in the string resource is replaced as plain text rather than passed as
                // a format argument.
                holder.txtItemDurationTime.text =
                    context.getString(R.string.time_minutes_placeholder).replace("%s", durationMinutes.toString())
            } else {
                holder.txtItemDurationTime.text = ""
            }

            val imageUrl = model.banner?.url
            if (!imageUrl.isNullOrEmpty()) {
                // NO_CACHE skips the memory-cache lookup, so every bind loads the image again
                // instead of reusing an in-memory bitmap.
                Picasso.get()
                    .load(imageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(holder.imageHeaderIcon, object : Callback {
                        override fun onSuccess() {}
                        override fun onError(e: Exception?) {}
                    })
            } else {
                // Holders are recycled, so a course without a banner gets the placeholder.
                Picasso.get().cancelRequest(holder.imageHeaderIcon)
                holder.imageHeaderIcon.setImageResource(R.drawable.course_item_example)
            }

            // The token is sent both as the COURSE_TOKEN extra and through
            // AppController.currentCourseToken before the activity starts.
            holder.btnAction.setOnClickListener {
                val courseActivityIntent = Intent(context, CourseActivity::class.java)
                courseActivityIntent.putExtra("COURSE_TOKEN", itemToken)
                AppController.currentCourseToken = itemToken!!
                context.startActivity(courseActivityIntent)
            }

            // A tap anywhere on the row runs the button's handler, so both paths behave the same.
            holder.itemView.setOnClickListener { holder.btnAction.performClick() }
        }

        /**
         * Views are looked up once when the holder is created and reused on every rebind.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val txtItemTitle = view.findViewById<AppCompatTextView>(R.id.txtItemTitle)
            val txtItemBrief = view.findViewById<AppCompatTextView>(R.id.txtItemBrief)
            val txtItemDurationTime = view.findViewById<AppCompatTextView>(R.id.txtItemDurationTime)
            val imageHeaderIcon = view.findViewById<RoundedImageView>(R.id.imageHeaderIcon)
            val btnAction = view.findViewById<AppCompatImageButton>(R.id.btnAction)
        }
    }
}
