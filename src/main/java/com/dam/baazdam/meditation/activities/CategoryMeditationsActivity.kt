package com.dam.baazdam.meditation.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityCategoryMeditationsBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.utils.Utilities

/**
 * All meditations of one category, opened from a Home feed's "see all" with the extras
 * CATEGORY_SLUG and CATEGORY_TITLE (CATEGORY_BRIEF and CATEGORY_BANNER have no place on this screen).
 */
class CategoryMeditationsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCategoryMeditationsBinding

    private lateinit var adapter: SearchMeditationsActivity.MeditationsAdapter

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

        if (!categoryTitle.isNullOrEmpty()) {
            binding.txtTitle.text = categoryTitle
        }

        // The rows are those of the search results; each row shows its own category's banner and brief.
        adapter = SearchMeditationsActivity.MeditationsAdapter(this, ArrayList())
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
}
