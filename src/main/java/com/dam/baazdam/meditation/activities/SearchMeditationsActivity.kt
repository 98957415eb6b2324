/*
 * Searches meditations on the server and lists the results. onCreate sets up the list with an
 * empty adapter. It runs a search at once when the launching intent carries a non-empty QUERY
 * extra, and again when the keyboard's search or done action fires with non-empty text. doSearch
 * sends the query through ApiController, with isLoading keeping a second request from starting
 * while one is pending, and on success hands a copy of the returned list to MeditationsAdapter,
 * which replaces its rows. Each row shows one meditation and, when tapped, opens either the player
 * or the subscription screen.
 */
package com.dam.baazdam.meditation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivitySearchBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.utils.AccountUtilities
import com.dam.baazdam.meditation.utils.Utilities
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.HashMap

class SearchMeditationsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySearchBinding

    private lateinit var adapter: MeditationsAdapter

    /**
     * Set while a search request is pending; doSearch drops new queries until the callback clears
     * it, on success or failure alike.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)
        // The adapter keeps this list and setData refills it in place, so this is the list the
        // rows read from.
        val dataItems = ArrayList<Meditation>()
        adapter = MeditationsAdapter(this, dataItems)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerMeditations.layoutManager = layoutManager
        binding.recyclerMeditations.adapter = adapter
        val bundle = intent?.extras
        if (bundle != null && !bundle.isEmpty) {
            var query = bundle.getString("QUERY")
            if (!query.isNullOrEmpty()) {
                // The query is echoed into the search box and the title switches to the results
                // text before the request goes out.
                binding.edtSearch.text = Editable.Factory.getInstance()?.newEditable(query)
                binding.txtTitle.text = getString(R.string.results)
                doSearch(this, query)
            }
        }
        binding.edtSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                val query = binding.edtSearch.text.toString()
                if (query.isNotEmpty()){
                    doSearch(this, query)
                }
            }
            // True is returned for every action, not only search or done, so the event is always
            // treated as handled.
            return@setOnEditorActionListener true
        }
    }

    fun doSearch(context: Context, query: String) {
        if (isLoading) {
            return
        }

        val requestData = HashMap<String, String>()
        requestData["query"] = query

        Utilities.debugLog("_DEV_", "RUN doSearch()")

        // Only the count and spinner change before the request; the rows keep the previous results
        // until a successful response replaces them.
        binding.txtMeditationsCount.text = ""

        isLoading = true

        binding.spinKit.visibility = View.VISIBLE

        ApiController.request(context, ApiController.MEDITATIONS_SEARCH, requestData, object: ApiController.ServerCallback{
            override fun onResponse(response: ApiResponse?) {
                isLoading = false

                binding.spinKit.visibility = View.INVISIBLE

                // A false status, null data or null list leaves the count empty and the rows as
                // they were.
                if (response?.status == true && response.data != null) {
                    val items = response.data!!.allMeditations
                    if (items != null) {
                        val dataItems = ArrayList<Meditation>(items)

                        // The literal %s in the template is replaced by the item count, so 12
                        // results put "12" where %s stood.
                        binding.txtMeditationsCount.text = getString(R.string.meditations_count_placeholder).replace("%s", dataItems.size.toString())

                        adapter.setData(dataItems)
                    }
                }
            }
            override fun onFailed(message: String?) {
                isLoading = false

                binding.spinKit.visibility = View.INVISIBLE
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Keeps its own list; setData clears and refills it, then redraws every row, since the whole
     * result set changes at once.
     */
    class MeditationsAdapter(val context: Context, private val dataItems: ArrayList<Meditation>): RecyclerView.Adapter<MeditationsAdapter.Holder>() {

        fun setData(data: ArrayList<Meditation>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return  Holder(LayoutInflater.from(parent.context).inflate(R.layout.meditations_item_row, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val meditationItem = dataItems[position]

            // A positive free value shows the free badge; null, zero or a negative value hides it.
            if (meditationItem.free != null && meditationItem.free!! > 0) {
                holder.txtFreeSign.visibility = View.VISIBLE
            } else {
                holder.txtFreeSign.visibility = View.GONE
            }

            holder.txtItemTitle.setText(meditationItem.title)

            // Only the text before the first space is shown, so "A B" becomes "A"; a null or empty
            // value clears the field, so a reused row keeps no stale text.
            var releaseDate = meditationItem.solar_created
            if (!releaseDate.isNullOrEmpty()) {
                if (releaseDate.contains(' ')) {
                    releaseDate = releaseDate.split(' ')[0]
                }
                holder.txtItemReleaseDate.setText(releaseDate)
            } else {
                holder.txtItemReleaseDate.setText("")
            }

            // Only the first category supplies the banner and the brief. Holders are reused, so the
            // previous item's banner is dropped first; without a banner URL the placeholder shows.
            Picasso.get().cancelRequest(holder.imageBanner)
            holder.imageBanner.setImageResource(R.drawable.meditation_example)
            if (!meditationItem.categories.isNullOrEmpty()) {
                val category = meditationItem.categories!![0]
                if (category.banner != null) {
                    val bannerUrl = category.banner!!.url
                    if (!bannerUrl.isNullOrEmpty()) {
                        Picasso.get().load(bannerUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(holder.imageBanner)
                    }
                }
                // The category brief is passed to Utilities.truncateText with a limit of 95;
                // without a brief, the meditation's lead is shown instead.
                if (!category.category_brief.isNullOrEmpty()) {
                    holder.txtItemBrief.setText(Utilities.truncateText(category.category_brief!!, 95))
                } else {
                    holder.txtItemBrief.setText(meditationItem.lead)
                }
            } else {
                holder.txtItemBrief.setText(meditationItem.lead)
            }
            holder.itemView.setOnClickListener{
                // Paid items need a VIP account; otherwise the subscription screen is shown
                if (meditationItem.free == 0 && !AccountUtilities.isAccountVip()) {
                    context.startActivity(Intent(context, SubscriptionStatusActivity::class.java))
                } else {
                    // A null free value, like any nonzero one, goes straight to the player, with
                    // the item's token passed as MEDITATION_TOKEN.
                    context.startActivity(Intent(context, MeditationPlayerActivity::class.java).putExtra("MEDITATION_TOKEN", meditationItem.meditation_token))
                }
            }
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        /**
         * Looks up the row's views once when the holder is created, so binding only has to set
         * their content.
         */
        class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {

            val txtFreeSign: AppCompatTextView = itemView.findViewById(R.id.txtFreeSign)
            val txtItemTitle: AppCompatTextView = itemView.findViewById(R.id.txtItemTitle)
            val txtItemBrief: AppCompatTextView = itemView.findViewById(R.id.txtItemBrief)
            val txtItemReleaseDate: AppCompatTextView = itemView.findViewById(R.id.txtItemReleaseDate)
            val imageBanner: AppCompatImageView = itemView.findViewById(R.id.imageBanner)
        }
    }
}
