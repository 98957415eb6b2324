package com.dam.baazdam.meditation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityCategoryMeditationsBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.utils.AccountUtilities
import com.dam.baazdam.meditation.utils.Utilities
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

/**
 * All meditations of one category, opened from a Home feed's "see all" with the extras
 * CATEGORY_SLUG, CATEGORY_TITLE, CATEGORY_BRIEF and CATEGORY_BANNER.
 */
class CategoryMeditationsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCategoryMeditationsBinding

    private lateinit var adapter: MeditationsAdapter

    /**
     * True while a request is in flight; a second load started meanwhile is dropped.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryMeditationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)

        val bundle = intent?.extras
        val categorySlug = bundle?.getString("CATEGORY_SLUG")
        val categoryTitle = bundle?.getString("CATEGORY_TITLE")
        // The brief and banner of the category stand in for each row's own category.
        val categoryBrief = bundle?.getString("CATEGORY_BRIEF")
        val categoryBanner = bundle?.getString("CATEGORY_BANNER")

        if (!categoryTitle.isNullOrEmpty()) {
            binding.txtTitle.text = categoryTitle
        }

        adapter = MeditationsAdapter(this, ArrayList(), categoryBrief, categoryBanner)
        binding.recyclerMeditations.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerMeditations.adapter = adapter

        // Without a slug there is nothing to ask for, so the list stays empty.
        if (!categorySlug.isNullOrEmpty()) {
            loadMeditations(this, categorySlug)
        } else {
            binding.spinKit.visibility = View.INVISIBLE
        }
    }

    /**
     * The endpoint is cacheable, so onResponse may run twice (cache, then network); each run
     * replaces the list.
     */
    fun loadMeditations(context: Context, categorySlug: String) {
        if (isLoading) {
            return
        }

        val requestData = HashMap<String, String>()
        requestData["category_slug"] = categorySlug

        Utilities.debugLog("_DEV_", "RUN loadMeditations()")

        isLoading = true
        binding.spinKit.visibility = View.VISIBLE

        ApiController.request(context, ApiController.CATEGORY_MEDITATIONS, requestData, object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) {
                isLoading = false
                binding.spinKit.visibility = View.INVISIBLE

                if (apiResponse?.status == true && apiResponse.data != null) {
                    val items = apiResponse.data!!.category?.meditations
                    if (items != null) {
                        // A separate list, because setData clears the adapter's list first.
                        val dataItems = ArrayList<Meditation>(items)
                        binding.txtMeditationsCount.text = getString(R.string.meditations_count_placeholder).replace("%s", dataItems.size.toString())
                        adapter.setData(dataItems)
                    }
                }
            }

            override fun onFailed(errorMessage: String?) {
                isLoading = false
                binding.spinKit.visibility = View.INVISIBLE
            }
        })
    }

    class MeditationsAdapter(
        val context: Context,
        private val dataItems: ArrayList<Meditation>,
        private val categoryBrief: String?,
        private val categoryBanner: String?
    ) : RecyclerView.Adapter<MeditationsAdapter.Holder>() {

        fun setData(data: ArrayList<Meditation>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.meditations_item_row, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val meditationItem = dataItems[position]

            // A null or non-positive free hides the badge.
            if (meditationItem.free != null && meditationItem.free!! > 0) {
                holder.txtFreeSign.visibility = View.VISIBLE
            } else {
                holder.txtFreeSign.visibility = View.GONE
            }

            holder.txtItemTitle.text = meditationItem.title

            var releaseDate = meditationItem.solar_created
            if (!releaseDate.isNullOrEmpty()) {
                // Only the date part before the first space is shown.
                if (releaseDate.contains(' ')) {
                    releaseDate = releaseDate.split(' ')[0]
                }
                holder.txtItemReleaseDate.text = releaseDate
            } else {
                holder.txtItemReleaseDate.text = ""
            }

            // The opened category's banner and brief come first; the meditation's first category
            // and then its lead are the fallbacks.
            val category = if (!meditationItem.categories.isNullOrEmpty()) meditationItem.categories!![0] else null
            val bannerUrl = if (!categoryBanner.isNullOrEmpty()) categoryBanner else category?.banner?.url
            if (!bannerUrl.isNullOrEmpty()) {
                Picasso.get().load(bannerUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(holder.imageBanner)
            }
            val brief = if (!categoryBrief.isNullOrEmpty()) categoryBrief else category?.category_brief
            if (!brief.isNullOrEmpty()) {
                holder.txtItemBrief.text = Utilities.truncateText(brief, 95)
            } else {
                holder.txtItemBrief.text = meditationItem.lead
            }

            holder.itemView.setOnClickListener {
                // Paid items need a VIP account; otherwise the subscription screen is shown
                if (meditationItem.free == 0 && !AccountUtilities.isAccountVip()) {
                    context.startActivity(Intent(context, SubscriptionStatusActivity::class.java))
                } else {
                    context.startActivity(Intent(context, MeditationPlayerActivity::class.java).putExtra("MEDITATION_TOKEN", meditationItem.meditation_token))
                }
            }
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val txtFreeSign: AppCompatTextView = itemView.findViewById(R.id.txtFreeSign)
            val txtItemTitle: AppCompatTextView = itemView.findViewById(R.id.txtItemTitle)
            val txtItemBrief: AppCompatTextView = itemView.findViewById(R.id.txtItemBrief)
            val txtItemReleaseDate: AppCompatTextView = itemView.findViewById(R.id.txtItemReleaseDate)
            val imageBanner: AppCompatImageView = itemView.findViewById(R.id.imageBanner)
        }
    }
}
