/*
 * Shows a paged, searchable list of journal entries with total and monthly counts, and opens the
 * editor to add or change an entry. The activity and its adapter share one entries list: each list
 * response fills or extends it, then the adapter is told to redraw. Every list request goes
 * through loadEntries. There, isLoading and reloadPending let only one request run at a time, and
 * a fresh load that arrives mid-request replaces that request's result. Scrolling near the end
 * fetches the next page, and a search reloads page 1 with the query. Each resume after the first
 * reloads the stats and page 1.
 */
package com.dam.baazdam.meditation.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityJournalListBinding
import com.dam.baazdam.meditation.models.JournalEntry
import com.dam.baazdam.meditation.models.JournalPagination
import com.dam.baazdam.meditation.utils.JournalApiHelper
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.utils.ViewUtilities

class JournalListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityJournalListBinding

    private lateinit var adapter: JournalAdapter

    /**
     * The adapter holds this same list object, so clearing or adding here and then calling
     * notifyDataSetChanged is how the rows change.
     */
    private val entries = ArrayList<JournalEntry>()

    /**
     * Both values come from the server's pagination, and more pages load only while currentPage <
     * lastPage. Starting both at 1 means no page 2 is asked for before the first answer arrives.
     */
    private var currentPage: Int = 1
    private var lastPage: Int = 1
    private var isLoading: Boolean = false
    /**
     * This is sent with every page request, so appended pages keep the same search. It changes
     * only on the search action.
     */
    private var currentQuery: String? = null
    /**
     * Set when a fresh load (a search or resume) arrives while a page is loading; that page's
     * answer is then dropped and page 1 is loaded again for the current filter.
     */
    private var reloadPending: Boolean = false

    /**
     * onResume also runs right after onCreate, which has already loaded, so the first call is
     * skipped to avoid a double request.
     */
    private var isFirstResume: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJournalListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)

        adapter = JournalAdapter(entries) { entry ->
            openEditor(entry.journal_token)
        }

        binding.recyclerJournal.layoutManager = LinearLayoutManager(this)
        binding.recyclerJournal.adapter = adapter

        binding.recyclerJournal.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls and zero-movement callbacks never trigger paging.
                if (dy <= 0) return

                val lm = recyclerView.layoutManager as LinearLayoutManager
                val last = lm.findLastVisibleItemPosition()

                // With 20 entries, a last visible position of 17 or more meets the threshold (20 -
                // 3 = 17) and fetches the next page.
                if (
                    !isLoading &&
                    last >= entries.size - 3 &&
                    currentPage < lastPage
                ) {
                    // If a request is already running, this append is dropped rather than queued;
                    // a later scroll tries again.
                    loadEntries(currentPage + 1, append = true)
                }
            }
        })

        binding.btnBackward.setOnClickListener {
            finish()
        }

        binding.btnAddJournal.setOnClickListener {
            openEditor(null)
        }

        binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                currentQuery = binding.edtSearch.text?.toString()
                // A search restarts at page 1 and replaces the list instead of appending.
                loadEntries(1, append = false)
                true
            } else {
                false
            }
        }

        loadStats()
        loadEntries(1, append = false)
    }

    override fun onResume() {
        super.onResume()

        if (isFirstResume) {
            isFirstResume = false
            return
        }

        loadStats()
        loadEntries(1, append = false)
    }

    private fun openEditor(journalToken: String?) {
        val intent = Intent(this, JournalEditorActivity::class.java)
        // With a null or empty token no extra is put, the same as the add button.
        if (!journalToken.isNullOrEmpty()) {
            intent.putExtra("JOURNAL_TOKEN", journalToken)
        }
        startActivity(intent)
    }

    private fun loadStats() {
        JournalApiHelper.fetchStats(this, object : JournalApiHelper.StatsCallback {
            override fun onSuccess(
                totalEntries: Int,
                entriesThisMonth: Int,
                lastEntry: JournalEntry?
            ) {
                binding.txtStatsTotal.text = totalEntries.toString()
                binding.txtStatsMonth.text = entriesThisMonth.toString()
            }

            override fun onFailed(error: String?) {
                // خطا رو سکوت می‌کنیم؛ خود لیست ارور رو نشون می‌ده
            }
        })
    }

    private fun loadEntries(page: Int, append: Boolean) {
        // Only one list request runs at a time. A search or resume that arrives while a page is
        // loading is queued as one reload of page 1; a page request is dropped.
        if (isLoading) {
            if (!append) reloadPending = true
            return
        }

        // This is set before the request. Both callbacks clear it before calling
        // startPendingReload, so the queued reload can pass the guard above.
        isLoading = true

        if (!append) {
            binding.spinKit.visibility = View.VISIBLE
            binding.txtEmptyList.visibility = View.GONE
        }

        JournalApiHelper.fetchList(this, page, currentQuery, object : JournalApiHelper.ListCallback {
            override fun onSuccess(newEntries: List<JournalEntry>, pagination: JournalPagination?) {
                isLoading = false
                binding.spinKit.visibility = View.GONE
                // If a fresh load was queued, this answer belongs to an old filter or an old
                // state. Its entries and pagination are discarded.
                if (startPendingReload()) return

                // If pagination is missing, the requested page is used for both values, so
                // lastPage == currentPage and scrolling stops paging.
                currentPage = pagination?.current_page ?: page
                lastPage = pagination?.last_page ?: page

                if (!append) {
                    // Only a fresh load clears the list; appended pages extend it.
                    entries.clear()
                }

                entries.addAll(newEntries)
                // The whole list is redrawn, because a fresh load may have replaced every row.
                adapter.notifyDataSetChanged()

                // The empty message and the list are shown as opposites, judged on the merged list
                // rather than on this page alone.
                binding.txtEmptyList.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE

                binding.recyclerJournal.visibility =
                    if (entries.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun onFailed(error: String?) {
                isLoading = false
                binding.spinKit.visibility = View.GONE
                if (startPendingReload()) return
                // On failure the rows already shown are kept. The empty message appears only when
                // there is nothing to show.
                if (entries.isEmpty()) {
                    binding.txtEmptyList.visibility = View.VISIBLE
                }
                ViewUtilities.customErrorToast(
                    this@JournalListActivity,
                    JournalApiHelper.mapErrorMessage(this@JournalListActivity, error),
                )
            }
        })
    }

    /** Runs the reload of page 1 queued during a page load, if any; that page's answer is then dropped. */
    private fun startPendingReload(): Boolean {
        if (!reloadPending) return false
        reloadPending = false
        // isLoading is already false here, so this call starts a request instead of re-queuing.
        loadEntries(1, append = false)
        return true
    }

    // ===== Adapter با ViewHolder استاتیک =====

    private class JournalAdapter(
        private val items: List<JournalEntry>,
        private val onItemClick: (JournalEntry) -> Unit
    ) : RecyclerView.Adapter<JournalAdapter.Holder>() {

        /**
         * Maps mood values 1 to 5 to their display labels.
         */
        private val moodLabels = mapOf(
            1 to "خیلی بد",
            2 to "بد",
            3 to "معمولی",
            4 to "خوب",
            5 to "عالی"
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.journal_item_row, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]

            // Prefers the solar date, then entry_date, else an empty label.
            val dateLabel = item.solar_entry_date ?: item.entry_date ?: ""
            holder.txtEntryDate.text = dateLabel

            val title = item.title?.trim()
            if (!title.isNullOrEmpty()) {
                holder.txtTitle.text = title
            } else {
                // Titles that are null or only whitespace show the untitled string.
                holder.txtTitle.text = holder.itemView.context.getString(R.string.journal_untitled)
            }

            val bodyText = item.body ?: ""
            // Caps the preview at 120 characters through Utilities.truncateText. A null body
            // becomes an empty string first.
            holder.txtBodyPreview.text = Utilities.truncateText(bodyText, 120)

            // Mood
            val mood = item.mood
            // A null mood, or one outside 1..5, hides the mood label.
            if (mood != null && mood in 1..5) {
                holder.txtMood.visibility = View.VISIBLE
                holder.txtMood.text = moodLabels[mood] ?: mood.toString()
            } else {
                holder.txtMood.visibility = View.GONE
            }

            // Linked meditation
            if (!item.meditation_title.isNullOrBlank()) {
                // A null or blank meditation title hides the link row.
                holder.txtMeditationLink.visibility = View.VISIBLE
                holder.txtMeditationLink.text = holder.itemView.context.getString(
                    R.string.journal_linked_meditation,
                    item.meditation_title
                )
            } else {
                holder.txtMeditationLink.visibility = View.GONE
            }

            // The listener is set on every bind, so a recycled row reports the item it currently
            // shows.
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
        }

        override fun getItemCount(): Int = items.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Each inflated row looks up its views once, and binds reuse them.
             */
            val txtEntryDate: AppCompatTextView = view.findViewById(R.id.txtEntryDate)
            val txtMood: AppCompatTextView = view.findViewById(R.id.txtMood)
            val txtTitle: AppCompatTextView = view.findViewById(R.id.txtTitle)
            val txtBodyPreview: AppCompatTextView = view.findViewById(R.id.txtBodyPreview)
            val txtMeditationLink: AppCompatTextView = view.findViewById(R.id.txtMeditationLink)
        }
    }
}
