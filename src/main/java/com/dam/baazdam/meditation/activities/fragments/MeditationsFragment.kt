/*
 * Shows a vertical list of meditations and a horizontal strip of categories, both fed by LiveData
 * from an activity-scoped SharedViewModel, and lets the user open a meditation or download its
 * audio for offline use. The observers store the latest meditations and the selected category,
 * then call updateVisibleMeditations. Online, that method shows the whole list; offline, it shows
 * only items whose audio file is on the device, filtered by category. Category taps and scrolling
 * near the list end hand loading to MainActivity. The meditations adapter keeps
 * per-meditation-token download state in maps and ignores callbacks from superseded attempts.
 */
package com.dam.baazdam.meditation.activities.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.MainActivity
import com.dam.baazdam.meditation.activities.MeditationPlayerActivity
import com.dam.baazdam.meditation.activities.SubscriptionStatusActivity
import com.dam.baazdam.meditation.databinding.FragmentMeditationsBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Category
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.providers.CacheManager
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.AccountUtilities
import com.dam.baazdam.meditation.utils.MediaDownloader
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.utils.ViewUtilities
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import kotlin.math.max

/**
 * The host activity must be a MainActivity, because the scroll listener and the category click
 * handler both cast to it.
 */
class MeditationsFragment : Fragment() {
    /**
     * Set in onCreateView, which the fragment lifecycle runs before onViewCreated, so every use in
     * onViewCreated sees an inflated binding.
     */
    private lateinit var binding: FragmentMeditationsBinding
    private lateinit var adapter: MeditationsAdapter
    private lateinit var categoriesAdapter: CategoriesAdapter
    private val viewModel: SharedViewModel by activityViewModels()
    /**
     * Zero or less means no category filter: filterMeditationsBySelectedCategory returns its input
     * unchanged, and the meditations adapter falls back to each item's first category.
     */
    private var selectedCategoryId = 0
    private var needClearList = false
    /**
     * Snapshot of the view model's last meditations list; updateVisibleMeditations rebuilds what
     * is shown from it whenever the list or the selected category changes.
     */
    private var latestMeditations: ArrayList<Meditation> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Start empty; each adapter keeps its list and replaces the contents in place through its
        // setData.
        val dataItems = arrayListOf<Meditation>()
        val categoriesData = arrayListOf<Category>()

        this.adapter = MeditationsAdapter(requireActivity(), dataItems)
        // The select callback only records the id. The visible list is recomputed by the observers
        // below when the view model emits new data.
        this.categoriesAdapter = CategoriesAdapter(requireActivity(), categoriesData,
            object : OnSelectCategory {
                override fun onSelect(categoryId: Int) {
                    selectedCategoryId = categoryId
                }
            })

        binding.recyclerMeditations.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerMeditations.adapter = adapter

        // reverseLayout is true, so the first category is drawn at the end of the row where layout
        // ends, not where it starts.
        binding.recyclerViewCategories.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, true)
        binding.recyclerViewCategories.adapter = categoriesAdapter

        // Both indicators stay hidden until isLoadingMeditations or updateVisibleMeditations
        // decides otherwise.
        binding.spinKit.visibility = View.GONE
        binding.txtEmptyMeditations.visibility = View.GONE

        // Set default category name
        binding.txtMeditationsCategoryName.text = getString(R.string.category_name_placeholder).replace(
            "%s", getString(R.string.all), false
        )

        // Every emission replaces the snapshot and redraws the list, so offline filtering is
        // applied again to fresh data.
        viewModel.meditations.observe(viewLifecycleOwner) { meditations ->
            latestMeditations = ArrayList(meditations)
            updateVisibleMeditations()
        }

        viewModel.isNeedClearList.observe(viewLifecycleOwner) { value ->
            needClearList = value
        }

        // A null id becomes 0, meaning no filter. The "all" slug shows the localized label; any
        // other category must have a non-null title or the !! throws.
        viewModel.selectedCategory.observe(viewLifecycleOwner) { category ->
            selectedCategoryId = category.id ?: 0
            if (category.category_slug == "all") binding.txtMeditationsCategoryName.text =
                getString(R.string.all)
            else binding.txtMeditationsCategoryName.text = category.category_title!!
            updateVisibleMeditations()
        }

        viewModel.categoriesList.observe(viewLifecycleOwner) { categories ->
            categoriesAdapter.setData(categories)
        }

        // While loading, the spinner replaces the empty message. After loading, the message shows
        // only if the adapter ended up with zero rows.
        viewModel.isLoadingMeditations.observe(viewLifecycleOwner) { load ->
            if (load == true) {
                binding.spinKit.visibility = View.VISIBLE
                binding.txtEmptyMeditations.visibility = View.GONE
            } else {
                binding.spinKit.visibility = View.GONE
                binding.txtEmptyMeditations.visibility =
                    if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }

        // RecyclerView also calls onScrolled with dx and dy of 0 after a layout pass that changes
        // the visible range, so this check can fire without a user scroll.
        binding.recyclerMeditations.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val lm = rv.layoutManager as LinearLayoutManager
                val total = lm.itemCount
                val lastVisible = lm.findLastVisibleItemPosition()
                // Near-end test: with 20 rows and last visible position 17, 17 + 3 >= 20 is true.
                // With an empty list, -1 + 3 >= 0 is also true.
                val end = lastVisible + 3 >= total
                // The request is made only with a connection and is repeated on every scroll
                // callback while the condition holds.
                if (end && Utilities.isNetworkConnected(requireContext())) {
                    (activity as MainActivity).loadPaginationMeditations(requireContext())
                }
            }
        })
    }

    /**
     * Draws category items and tracks the selection through each Category's mutable selected flag.
     * A tap marks the item, reports its id to the listener, and asks MainActivity to load or just
     * select it, so the context must be a MainActivity.
     */
    class CategoriesAdapter(
        private val context: Context,
        private val dataItems: ArrayList<Category>,
        val onSelectListener: OnSelectCategory
    ) : RecyclerView.Adapter<CategoriesAdapter.Holder>() {

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val txtItemTitle = itemView.findViewById<AppCompatTextView>(R.id.txtItemTitle)
            val imgCategoryIcon = itemView.findViewById<RoundedImageView>(R.id.imgCategoryIcon)
        }

        /**
         * Replaces the contents of the list given at construction rather than swapping the
         * reference, then redraws every row.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: ArrayList<Category>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.category_row_item, parent, false)
            return Holder(rootView)
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = dataItems[position]

            holder.txtItemTitle.text = item.category_title

            // Uses the icon URL when present and non-empty; a missing icon or an empty URL falls
            // back to the launcher image.
            item.icon?.let { imgSrc ->
                if (!imgSrc.url.isNullOrEmpty()) {
                    // NO_CACHE makes Picasso skip its memory-cache lookup, so the icon is
                    // requested again on each bind.
                    Picasso.get().load(imgSrc.url)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(holder.imgCategoryIcon)
                } else {
                    holder.imgCategoryIcon.setImageResource(R.mipmap.ic_launcher)
                }
            } ?: run {
                holder.imgCategoryIcon.setImageResource(R.mipmap.ic_launcher)
            }

            // The selected category's title gets a fixed highlight color, and every other title
            // gets mainTextTitle. Both branches are needed because rows are recycled.
            if (item.selected) {
                holder.txtItemTitle.setTextColor(Color.parseColor("#FA9EAE"))
            } else {
                holder.txtItemTitle.setTextColor(
                    context.getColor(R.color.mainTextTitle)
                )
            }

            // indexOf relies on Category equality. Tapping an already selected item skips the
            // redraw but still notifies the listener and MainActivity below.
            holder.itemView.setOnClickListener {
                val index = dataItems.indexOf(item)
                if (index > -1 && !item.selected) {
                    // Clears every flag first, so at most one category is marked selected after
                    // the loop.
                    for (category in dataItems) {
                        category.selected = false
                    }
                    dataItems[index].selected = true
                    notifyDataSetChanged()
                }
                // item.id must be non-null here, or the !! throws before MainActivity is told.
                onSelectListener?.onSelect((item.id)!!)

                val activity = context as MainActivity
                // Offline, only the selection is passed to MainActivity. Online, it loads that
                // category's meditations through the pagination call.
                if (!Utilities.isNetworkConnected(context)) {
                    activity.setSelectedCategoryOnly(item)
                } else {
                    activity.loadPaginationMeditations(context, item)
                }
            }
        }
    }

    /**
     * Callback through which the categories adapter reports a tapped category's id to the
     * fragment.
     */
    interface OnSelectCategory {
        fun onSelect(categoryId: Int)
    }

    /**
     * Binds meditation rows and runs direct downloads. A download first requests the meditation's
     * details, then streams its first media file to "<media_token>.mp3" and caches the meditation
     * under that media token. All state below is keyed by meditation token and changed only from
     * these callbacks and the click handlers.
     */
    class MeditationsAdapter(
        private val context: Context,
        private val dataItems: ArrayList<Meditation>
    ) : RecyclerView.Adapter<MeditationsAdapter.Holder>() {

        /**
         * Category chosen for brief and banner: 0 means each item's first category; a positive id
         * means the matching category, or none.
         */
        private var categoryId: Int = 0
        /**
         * Maps media tokens to cached Meditation objects, which lets downloaded files be matched
         * back to meditations.
         */
        private val cacheManager = CacheManager(context)
        /**
         * Names of the downloaded files with ".mp3" removed, that is media tokens. Rebuilt from
         * disk by refreshDownloadedMediaTokens.
         */
        private val downloadedMediaTokens = linkedSetOf<String>()
        /**
         * A key here means a download is running for that meditation token, and bindDownloadUi
         * shows the progress controls. Its value is the furthest percentage reached, from 0 to
         * 100.
         */
        private val downloadProgressByMeditationToken = linkedMapOf<String, Int>()
        /**
         * File name of a running download. It is known only after the details response, and cancel
         * needs it to stop the transfer.
         */
        private val downloadFileNameByMeditationToken = linkedMapOf<String, String>()
        /**
         * Tokens the user cancelled. It lets a details response that arrives after the cancel be
         * dropped, and keeps the error toast from showing for a cancelled transfer.
         */
        private val cancelledDownloadsByMeditationToken = linkedSetOf<String>()
        /**
         * Time of the last progress redraw per token, used to limit how often progress updates
         * reach the UI.
         */
        private val lastDownloadUiUpdateAtByMeditationToken = linkedMapOf<String, Long>()
        /** The latest download attempt per token; callbacks of an earlier, cancelled attempt are dropped. */
        private val downloadAttemptByMeditationToken = linkedMapOf<String, Any>()

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val txtFreeSign = itemView.findViewById<AppCompatTextView>(R.id.txtFreeSign)
            val txtDownloadedSign = itemView.findViewById<AppCompatTextView>(R.id.txtDownloadedSign)
            val txtItemTitle = itemView.findViewById<AppCompatTextView>(R.id.txtItemTitle)
            val txtItemBrief = itemView.findViewById<AppCompatTextView>(R.id.txtItemBrief)
            val txtItemReleaseDate = itemView.findViewById<AppCompatTextView>(R.id.txtItemReleaseDate)
            val imageBanner = itemView.findViewById<AppCompatImageView>(R.id.imageBanner)
            val btnDirectDownload = itemView.findViewById<AppCompatButton>(R.id.btnDirectDownload)
            val progressDirectDownload =
                itemView.findViewById<com.google.android.material.progressindicator.CircularProgressIndicator>(
                    R.id.progressDirectDownload
                )
            val btnCancelDirectDownload = itemView.findViewById<AppCompatButton>(R.id.btnCancelDirectDownload)
        }

        /**
         * Replaces all rows, as for a new category or a fresh list, and rereads downloaded files
         * from disk before the full redraw.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: ArrayList<Meditation>, selectedCatId: Int) {
            this.categoryId = selectedCatId
            dataItems.clear()
            dataItems.addAll(data)
            refreshDownloadedMediaTokens()
            notifyDataSetChanged()
        }

        /**
         * Appends a page of rows. The category id is overwritten with the caller's value, which
         * affects how already-bound rows choose their brief on the next bind.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun addData(data: ArrayList<Meditation>, selectedCatId: Int) {
            this.categoryId = selectedCatId
            dataItems.addAll(data)
            refreshDownloadedMediaTokens()
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.meditations_item_row, parent, false)
            return Holder(rootView)
        }

        /**
         * A payload of PAYLOAD_DOWNLOAD_UI redraws only the download controls and badge, without
         * resetting text or reloading the banner. Any other payload takes the full bind.
         */
        override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty() && payloads.any { it == PAYLOAD_DOWNLOAD_UI }) {
                val item = dataItems[position]
                bindDownloadUi(holder, item)
                return
            }
            // The base implementation forwards to the two-argument onBindViewHolder for a full
            // bind.
            super.onBindViewHolder(holder, position, payloads)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = dataItems[position]

            // A null free value counts as 0 here, so the free badge is hidden.
            if ((item.free ?: 0) > 0) {
                holder.txtFreeSign.visibility = View.VISIBLE
            } else {
                holder.txtFreeSign.visibility = View.GONE
            }

            val isDownloaded = isMeditationDownloaded(item)
            holder.txtDownloadedSign.visibility = if (isDownloaded) View.VISIBLE else View.GONE

            bindDownloadUi(holder, item)

            holder.txtItemTitle.text = item.title

            // Keeps only the text before the first space: "A B" becomes "A", a value without
            // spaces is shown whole, and null or empty clears the field.
            val solarCreated = item.solar_created
            if (!solarCreated.isNullOrEmpty()) {
                val date = if (solarCreated.contains(" "))
                    solarCreated.split(" ")[0] else solarCreated
                holder.txtItemReleaseDate.text = date
            } else {
                holder.txtItemReleaseDate.text = ""
            }

            val categories = item.categories
            var brief: String? = ""
            if (!categories.isNullOrEmpty()) {
                // With a positive categoryId but no matching category, targetCategory is null, so
                // the brief stays empty and the placeholder banner is used.
                val targetCategory = if (categoryId > 0)
                    categories.firstOrNull { it.id == categoryId } else categories[0]
                brief = targetCategory?.category_brief

                val bannerUrl = targetCategory?.banner?.url
                // The view's tag holds the banner URL last loaded into this recycled view, so
                // rebinding with the same URL skips a Picasso reload. An empty string tags the
                // placeholder.
                val currentTag = holder.imageBanner.tag as? String
                if (!bannerUrl.isNullOrEmpty()) {
                    if (currentTag != bannerUrl) {
                        holder.imageBanner.tag = bannerUrl
                        Picasso.get().load(bannerUrl).into(holder.imageBanner)
                    }
                } else {
                    if (currentTag != "") {
                        holder.imageBanner.tag = ""
                        holder.imageBanner.setImageResource(R.drawable.meditation_example)
                    }
                }
            } else {
                // With no categories at all, the placeholder banner is set unless this view
                // already shows it.
                val currentTag = holder.imageBanner.tag as? String
                if (currentTag != "") {
                    holder.imageBanner.tag = ""
                    holder.imageBanner.setImageResource(R.drawable.meditation_example)
                }
            }

            if (!brief.isNullOrEmpty()) {
                // Non-empty briefs go through Utilities.truncateText with a limit of 95; empty
                // ones hide the field so it takes no space.
                holder.txtItemBrief.text = Utilities.truncateText(brief, 95)
                holder.txtItemBrief.visibility = View.VISIBLE
            } else {
                holder.txtItemBrief.text = ""
                holder.txtItemBrief.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                // Access rule: any free value other than 0, including null, or an active premium
                // account opens the player with the meditation token. Otherwise the subscription
                // screen opens.
                if (item.free != 0 || AccountUtilities.hasActivePremium()) {
                    val intent = Intent(context, MeditationPlayerActivity::class.java)
                    intent.putExtra("MEDITATION_TOKEN", item.meditation_token)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, SubscriptionStatusActivity::class.java)
                    context.startActivity(intent)
                }
            }

            // The same access rule as the row click guards the download. It then needs a stored
            // account token and a meditation token, and shows an error toast if either is missing.
            holder.btnDirectDownload.setOnClickListener {
                if (item.free == 0 && !AccountUtilities.hasActivePremium()) {
                    val intent = Intent(context, SubscriptionStatusActivity::class.java)
                    context.startActivity(intent)
                    return@setOnClickListener
                }

                val accountToken = PrefManager(context).accountToken
                if (accountToken.isNullOrEmpty()) {
                    ViewUtilities.customErrorToast(context, context.getString(R.string.api_error))
                    return@setOnClickListener
                }

                val meditationToken = item.meditation_token
                if (meditationToken.isNullOrEmpty()) {
                    ViewUtilities.customErrorToast(
                        context,
                        context.getString(R.string.api_error)
                    )
                    return@setOnClickListener
                }

                // A download already running for this token makes further taps do nothing.
                if (downloadProgressByMeditationToken.containsKey(meditationToken)) return@setOnClickListener

                // Clears any old cancel flag and shows progress 0 at once. The new attempt object
                // replaces the previous one, so callbacks from an earlier request for this token
                // fail the identity checks below.
                cancelledDownloadsByMeditationToken.remove(meditationToken)
                downloadProgressByMeditationToken[meditationToken] = 0
                notifyDownloadUiOnly(meditationToken)
                val attempt = Any().also { downloadAttemptByMeditationToken[meditationToken] = it }

                val params = HashMap<String, String>()
                params["meditation_token"] = meditationToken

                // First fetches the meditation's details to get its media URL and media token; the
                // file transfer starts only inside onResponse.
                ApiController.request(
                    context, ApiController.MEDITATION_SINGLE, params,
                    object : ApiController.ServerCallback {
                        override fun onResponse(apiResponse: ApiResponse?) {
                            // Each callback is dropped unless its attempt is still the latest for
                            // this token, compared by reference.
                            if (downloadAttemptByMeditationToken[meditationToken] !== attempt) return
                            // Cancel was tapped while the details request was in flight: state is
                            // cleared and no transfer starts.
                            if (cancelledDownloadsByMeditationToken.contains(meditationToken)) {
                                downloadProgressByMeditationToken.remove(meditationToken)
                                cancelledDownloadsByMeditationToken.remove(meditationToken)
                                notifyDownloadUiOnly(meditationToken)
                                return
                            }

                            val meditation = apiResponse?.data?.meditation
                            // Only the first media entry is downloaded. A missing meditation,
                            // media entry, media token or URL ends the attempt with an error
                            // toast.
                            val media = meditation?.media?.firstOrNull()
                            val url = media?.url

                            if (meditation == null || media == null || media.media_token.isNullOrEmpty() || url.isNullOrEmpty()) {
                                downloadProgressByMeditationToken.remove(meditationToken)
                                downloadFileNameByMeditationToken.remove(meditationToken)
                                notifyDownloadUiOnly(meditationToken)
                                ViewUtilities.customErrorToast(
                                    context,
                                    context.getString(R.string.api_error)
                                )
                                return
                            }

                            // The name "<media_token>.mp3" is what refreshDownloadedMediaTokens
                            // strips back to a token and what updateVisibleMeditations checks for
                            // on disk.
                            val fileName = "${media.media_token}.mp3"
                            downloadFileNameByMeditationToken[meditationToken] = fileName

                            MediaDownloader.downloadFile(
                                context,
                                url,
                                accountToken,
                                fileName,
                                { progress ->
                                    if (downloadAttemptByMeditationToken[meditationToken] !== attempt) return@downloadFile
                                    // Progress is clamped to 0..100 and never goes backwards. With
                                    // 40 stored, a report of 35 changes nothing, and a report of
                                    // 120 becomes 100.
                                    val normalizedProgress = progress.coerceIn(0, 100)
                                    val previousProgress =
                                        downloadProgressByMeditationToken[meditationToken] ?: 0
                                    val mergedProgress = max(previousProgress, normalizedProgress)
                                    if (mergedProgress != previousProgress) {
                                        downloadProgressByMeditationToken[meditationToken] =
                                            mergedProgress
                                        // Throttle UI refreshes while the download progresses
                                        val now = System.currentTimeMillis()
                                        val lastUi =
                                            lastDownloadUiUpdateAtByMeditationToken[meditationToken]
                                                ?: 0L
                                        // At most one redraw per 80 ms per token, except that
                                        // reaching 100 always redraws so the bar ends full.
                                        if (mergedProgress >= 100 || now - lastUi >= 80) {
                                            lastDownloadUiUpdateAtByMeditationToken[meditationToken] =
                                                now
                                            notifyDownloadUiOnly(meditationToken)
                                        }
                                    }
                                },
                                { file ->
                                    if (downloadAttemptByMeditationToken[meditationToken] !== attempt) return@downloadFile
                                    // On completion every piece of state for the token is cleared,
                                    // so bindDownloadUi falls back to the idle or downloaded
                                    // layout.
                                    downloadProgressByMeditationToken.remove(meditationToken)
                                    downloadFileNameByMeditationToken.remove(meditationToken)
                                    cancelledDownloadsByMeditationToken.remove(meditationToken)
                                    lastDownloadUiUpdateAtByMeditationToken.remove(meditationToken)

                                    // Only a non-null file is recorded. The meditation is cached
                                    // under its media token before the disk rescan, so
                                    // isMeditationDownloaded and offline lists can match it, and a
                                    // full redraw updates the badges.
                                    if (file != null) {
                                        cacheManager.saveMeditationByMediaToken(
                                            media.media_token!!,
                                            meditation
                                        )
                                        refreshDownloadedMediaTokens()
                                        notifyDataSetChanged()
                                        ViewUtilities.customSuccessToast(
                                            context,
                                            context.getString(R.string.success_download_file)
                                        )
                                    } else {
                                        // A null file only restores the download button, without a
                                        // toast.
                                        notifyDownloadUiOnly(meditationToken)
                                    }
                                },
                                { message ->
                                    if (downloadAttemptByMeditationToken[meditationToken] !== attempt) return@downloadFile
                                    downloadProgressByMeditationToken.remove(meditationToken)
                                    downloadFileNameByMeditationToken.remove(meditationToken)
                                    lastDownloadUiUpdateAtByMeditationToken.remove(meditationToken)
                                    notifyDownloadUiOnly(meditationToken)
                                    // An error counts as a cancellation if the message is
                                    // "CANCELLED" or the token was flagged, and only other errors
                                    // show the failure toast.
                                    val wasCancelled =
                                        message == "CANCELLED" || cancelledDownloadsByMeditationToken.contains(
                                            meditationToken
                                        )
                                    cancelledDownloadsByMeditationToken.remove(meditationToken)
                                    if (!wasCancelled) {
                                        ViewUtilities.customErrorToast(
                                            context,
                                            context.getString(R.string.failed_download_file)
                                        )
                                    }
                                }
                            )
                        }

                        // A failed details request clears all state for the token and shows the
                        // generic API error, unless a newer attempt has replaced this one.
                        override fun onFailed(errorMessage: String?) {
                            if (downloadAttemptByMeditationToken[meditationToken] !== attempt) return
                            downloadProgressByMeditationToken.remove(meditationToken)
                            downloadFileNameByMeditationToken.remove(meditationToken)
                            cancelledDownloadsByMeditationToken.remove(meditationToken)
                            lastDownloadUiUpdateAtByMeditationToken.remove(meditationToken)
                            notifyDownloadUiOnly(meditationToken)
                            ViewUtilities.customErrorToast(
                                context,
                                context.getString(R.string.api_error)
                            )
                        }
                    }
                )
            }

            // Flags the token first so a details response still in flight is dropped, stops the
            // transfer if its file name is already known, and clears progress so the download
            // button returns at once.
            holder.btnCancelDirectDownload.setOnClickListener {
                val meditationToken = item.meditation_token ?: return@setOnClickListener
                cancelledDownloadsByMeditationToken.add(meditationToken)
                val fileName = downloadFileNameByMeditationToken[meditationToken]
                if (!fileName.isNullOrEmpty()) {
                    MediaDownloader.cancelDownload(fileName)
                }
                downloadProgressByMeditationToken.remove(meditationToken)
                downloadFileNameByMeditationToken.remove(meditationToken)
                lastDownloadUiUpdateAtByMeditationToken.remove(meditationToken)
                notifyDownloadUiOnly(meditationToken)
            }
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        /**
         * Rescans downloaded files on disk; each file name minus ".mp3" is taken as a media token.
         */
        private fun refreshDownloadedMediaTokens() {
            downloadedMediaTokens.clear()
            downloadedMediaTokens.addAll(
                Utilities.getAllDownloadedFiles(context).map { it.name.removeSuffix(".mp3") }
            )
        }

        /**
         * Redraws only the download controls of the row with this token through the payload. If no
         * row has the token, for example after the list was replaced, every row is redrawn.
         */
        private fun notifyDownloadUiOnly(meditationToken: String) {
            val index = dataItems.indexOfFirst { it.meditation_token == meditationToken }
            if (index >= 0) {
                notifyItemChanged(index, PAYLOAD_DOWNLOAD_UI)
            } else {
                notifyDataSetChanged()
            }
        }

        /**
         * Picks one of three layouts. No access or already downloaded hides all controls, a
         * running download shows the bar and cancel button, and otherwise the enabled download
         * button shows.
         */
        private fun bindDownloadUi(holder: Holder, item: Meditation) {
            val downloaded = isMeditationDownloaded(item)
            holder.txtDownloadedSign.visibility = if (downloaded) View.VISIBLE else View.GONE

            val hasAccess = (item.free != 0 || AccountUtilities.hasActivePremium())
            val token = item.meditation_token
            val isInProgress = !token.isNullOrEmpty() && downloadProgressByMeditationToken.containsKey(token)

            if (!hasAccess || downloaded) {
                holder.btnDirectDownload.visibility = View.GONE
                holder.progressDirectDownload.visibility = View.GONE
                holder.btnCancelDirectDownload.visibility = View.GONE
                return
            }

            if (isInProgress && !token.isNullOrEmpty()) {
                val progress = downloadProgressByMeditationToken[token] ?: 0
                holder.btnDirectDownload.visibility = View.GONE
                holder.progressDirectDownload.visibility = View.VISIBLE
                holder.progressDirectDownload.isIndeterminate = false
                holder.progressDirectDownload.max = 100
                holder.progressDirectDownload.setProgressCompat(progress, true)
                holder.btnCancelDirectDownload.visibility = View.VISIBLE
            } else {
                holder.btnDirectDownload.visibility = View.VISIBLE
                holder.btnDirectDownload.text = context.getString(R.string.download)
                holder.btnDirectDownload.isEnabled = true
                holder.progressDirectDownload.visibility = View.GONE
                holder.btnCancelDirectDownload.visibility = View.GONE
            }
        }

        /**
         * Checks from cheapest to costliest: the item's own media tokens, then the media token
         * cached for its meditation token, then a scan that loads the cached meditation for every
         * downloaded file. An empty download set returns false at once.
         */
        private fun isMeditationDownloaded(item: Meditation): Boolean {
            if (downloadedMediaTokens.isEmpty()) return false

            val mediaTokens = item.media?.mapNotNull { it.media_token }.orEmpty()
            if (mediaTokens.any { it.isNotEmpty() && downloadedMediaTokens.contains(it) }) return true

            val meditationToken = item.meditation_token
            if (!meditationToken.isNullOrEmpty()) {
                val cachedMediaToken = cacheManager.getMediaTokenByMeditationToken(meditationToken)
                if (!cachedMediaToken.isNullOrEmpty() && downloadedMediaTokens.contains(cachedMediaToken)) {
                    return true
                }
            }

            return downloadedMediaTokens.any { localMediaToken ->
                cacheManager.getMeditationByMediaToken(localMediaToken)?.meditation_token == meditationToken
            }
        }

        /**
         * Marker passed to notifyItemChanged and recognised in the payload bind to redraw download
         * controls only.
         */
        companion object {
            private const val PAYLOAD_DOWNLOAD_UI = "payload_download_ui"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentMeditationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Builds a list purely from disk and cache. Each mp3 whose media token has a cached meditation
     * with a meditation token is kept, once per meditation token, in file order.
     */
    private fun getOfflineDownloadedMeditations(context: Context): ArrayList<Meditation> {
        val cacheManager = CacheManager(context)
        val downloadedFiles = Utilities.getAllDownloadedFiles(context)
        if (downloadedFiles.isEmpty()) return arrayListOf()

        val meditationsMap = linkedMapOf<String, Meditation>()
        for (file in downloadedFiles) {
            val mediaToken = file.name.removeSuffix(".mp3")
            val cachedMeditation = cacheManager.getMeditationByMediaToken(mediaToken) ?: continue
            val meditationToken = cachedMeditation.meditation_token ?: continue
            if (!meditationsMap.containsKey(meditationToken)) {
                meditationsMap[meditationToken] = cachedMeditation
            }
        }
        return ArrayList(meditationsMap.values)
    }

    /**
     * Picks the rows to show and hands them to the adapter. The category filter here applies only
     * offline; online, the list from the view model is shown as it is.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateVisibleMeditations() {
        // Returns without work when the fragment is not attached to a context.
        val appContext = context ?: return
        val visibleMeditations = if (!Utilities.isNetworkConnected(appContext)) {
            // Offline, an item counts as downloaded if any of its media tokens has a matching
            // "<token>.mp3" file.
            val downloadedItems = latestMeditations.filter { meditation ->
                meditation.media?.any { media ->
                    !media.media_token.isNullOrEmpty() &&
                        Utilities.checkFileExists(appContext, "${media.media_token}.mp3")
                } == true
            }
            // If no item in the snapshot has a file, including when the snapshot is empty, the
            // list is rebuilt from downloaded files and the cache.
            val filteredByCache = downloadedItems.ifEmpty {
                getOfflineDownloadedMeditations(appContext).toList()
            }
            filterMeditationsBySelectedCategory(ArrayList(filteredByCache))
        } else {
            latestMeditations
        }
        // A fresh list is passed so the adapter's own list is never the same object as
        // latestMeditations. The empty message is shown only when nothing is visible and the
        // spinner is not running.
        adapter.setData(ArrayList(visibleMeditations), selectedCategoryId)
        binding.txtEmptyMeditations.visibility = if (
            visibleMeditations.isEmpty() && binding.spinKit.visibility != View.VISIBLE
        ) View.VISIBLE else View.GONE
    }

    /**
     * Keeps meditations that have a category with the selected id. With no selection, the input
     * list itself is returned.
     */
    private fun filterMeditationsBySelectedCategory(
        meditations: ArrayList<Meditation>
    ): ArrayList<Meditation> {
        if (selectedCategoryId <= 0) return meditations

        val filtered = meditations.filter { meditation ->
            meditation.categories?.any { category -> category.id == selectedCategoryId } == true
        }
        return ArrayList(filtered)
    }
}
