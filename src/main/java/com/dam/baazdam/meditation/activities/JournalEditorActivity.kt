/*
 * Lets the user create or edit one journal entry, pick an optional mood, and save or delete it
 * through JournalApiHelper. onCreate reads the tokens from the intent, then loadMeta fetches mood
 * options and length limits. Only after that does either loadEntry fill the form from the server
 * or a fresh client id get generated for a new entry. The fields journalToken, clientId,
 * meditationToken, selectedMood and entryDateIso are shared between these callbacks and saveEntry,
 * which turns them into form fields. moodViews holds one chip per mood that has a value, in
 * moodOptions order, and updateMoodSelection relies on that order.
 */
package com.dam.baazdam.meditation.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityJournalEditorBinding
import com.dam.baazdam.meditation.models.JournalEntry
import com.dam.baazdam.meditation.models.JournalMood
import com.dam.baazdam.meditation.utils.JournalApiHelper
import com.dam.baazdam.meditation.utils.ViewUtilities
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class JournalEditorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityJournalEditorBinding
    /**
     * Non-empty only when editing; loadEntry refreshes it from the server, and saveEntry sends it
     * as journal_token.
     */
    private var journalToken: String? = null
    /**
     * A random UUID for new entries, or the loaded entry's client_id when editing; sent as
     * client_id on save when non-empty.
     */
    private var clientId: String? = null
    private var meditationToken: String? = null
    /**
     * Null means no mood is chosen; tapping the selected chip again returns it to null.
     */
    private var selectedMood: Int? = null
    /**
     * The yyyy-MM-dd date sent as entry_date; it starts as today and may be replaced by the loaded
     * entry's date.
     */
    private var entryDateIso: String = ""
    /**
     * Defaults that stay in force if the meta request fails; loadMeta overwrites both limits on
     * success.
     */
    private var maxTitleLength = 300
    private var maxBodyLength = 10000
    private val moodViews = mutableListOf<AppCompatTextView>()
    private var moodOptions: List<JournalMood> = emptyList()

    companion object {
        const val EXTRA_JOURNAL_TOKEN = "JOURNAL_TOKEN"
        const val EXTRA_MEDITATION_TOKEN = "MEDITATION_TOKEN"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJournalEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        journalToken = intent.getStringExtra(EXTRA_JOURNAL_TOKEN)
        meditationToken = intent.getStringExtra(EXTRA_MEDITATION_TOKEN)

        // A missing or empty journal token means a new entry, so the delete button is hidden and
        // no entry is fetched.
        val isEdit = !journalToken.isNullOrEmpty()
        binding.txtEditorTitle.text = getString(
            if (isEdit) R.string.journal_edit_entry else R.string.journal_new_entry
        )
        binding.btnDeleteJournal.visibility = if (isEdit) View.VISIBLE else View.GONE

        // Locale.US keeps the digits ASCII, so the date string sent to the server does not depend
        // on the device locale.
        entryDateIso = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        binding.txtEntryDate.text = entryDateIso

        binding.btnBackward.setOnClickListener { finish() }
        binding.btnSaveJournal.setOnClickListener { saveEntry() }
        binding.btnDeleteJournal.setOnClickListener { confirmDelete() }

        // A meditation token from the intent shows a placeholder label until a loaded entry
        // supplies the meditation title.
        if (!meditationToken.isNullOrEmpty()) {
            binding.txtLinkedMeditation.visibility = View.VISIBLE
            binding.txtLinkedMeditation.text = getString(R.string.journal_linked_meditation_pending)
        }

        // The entry loads only after meta arrives, so the chips already exist when loadEntry sets
        // selectedMood and highlights one. The spinner stays visible until one of the two branches
        // hides it.
        loadMeta {
            if (isEdit) {
                // isEdit is true only when journalToken was non-empty at the point onCreate read
                // it.
                loadEntry(journalToken!!)
            } else {
                clientId = UUID.randomUUID().toString()
                binding.spinKit.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the spinner and calls onReady on both success and failure, so the editor never stalls
     * on meta. On failure the default limits stay in place and the fallback moods are used.
     */
    private fun loadMeta(onReady: () -> Unit) {
        binding.spinKit.visibility = View.VISIBLE
        JournalApiHelper.fetchMeta(this, object : JournalApiHelper.MetaCallback {
            override fun onSuccess(moods: List<JournalMood>, titleMax: Int, bodyMax: Int) {
                maxTitleLength = titleMax
                maxBodyLength = bodyMax
                moodOptions = moods
                buildMoodChips()
                onReady()
            }

            override fun onFailed(error: String?) {
                moodOptions = defaultMoods()
                buildMoodChips()
                onReady()
            }
        })
    }

    /**
     * Fallback list of five moods with values 1 through 5, used when the meta request fails.
     */
    private fun defaultMoods(): List<JournalMood> = listOf(
        JournalMood(1, "خیلی بد"),
        JournalMood(2, "بد"),
        JournalMood(3, "معمولی"),
        JournalMood(4, "خوب"),
        JournalMood(5, "عالی"),
    )

    /**
     * Clears the old chips first, so repeated calls do not duplicate them. Moods with a null value
     * are skipped, so moodViews can be shorter than moodOptions.
     */
    private fun buildMoodChips() {
        binding.containerMoods.removeAllViews()
        moodViews.clear()
        // Converts 8dp to pixels for the gap between chips; for example, a density of 2.0 gives 16
        // px.
        val margin = (8 * resources.displayMetrics.density).toInt()

        moodOptions.forEach { mood ->
            val value = mood.value ?: return@forEach
            val chip = AppCompatTextView(this).apply {
                text = mood.label ?: value.toString()
                setBackgroundResource(R.drawable.bg_card_pink)
                setTextColor(ContextCompat.getColor(context, R.color.dark_text))
                textSize = 13f
                setPadding(28, 16, 28, 16)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { marginStart = margin }
                setOnClickListener {
                    // Toggles the choice: with selectedMood 3, a tap on 3 gives null, while a tap
                    // on 4 gives 4.
                    selectedMood = if (selectedMood == value) null else value
                    updateMoodSelection()
                }
            }
            moodViews.add(chip)
            binding.containerMoods.addView(chip)
        }
        // Re-applies the current selection to the newly built chips.
        updateMoodSelection()
    }

    private fun updateMoodSelection() {
        // A chip is highlighted only when its mood value is non-null and equals selectedMood.
        // Moods without a value have no chip, so chips follow the moods that have one.
        val chipValues = moodOptions.mapNotNull { it.value }
        // With mood values [1, null, 3], the chips are [c1, c3] and chipValues is [1, 3], so
        // selectedMood 3 highlights c3 at index 1.
        moodViews.forEachIndexed { index, view ->
            val value = chipValues.getOrNull(index)
            val selected = value != null && value == selectedMood
            view.setBackgroundResource(
                if (selected) R.drawable.bg_card_pink_selected else R.drawable.bg_card_pink
            )
        }
    }

    /**
     * Fills the form from the server copy and adopts its tokens, so a later save carries the same
     * journal_token and client_id. On failure it shows the mapped error and closes the editor.
     */
    private fun loadEntry(token: String) {
        JournalApiHelper.fetchSingle(this, token, object : JournalApiHelper.EntryCallback {
            override fun onSuccess(entry: JournalEntry, created: Boolean) {
                binding.spinKit.visibility = View.GONE
                journalToken = entry.journal_token
                clientId = entry.client_id
                // Keeps today's date if the server sends none. The label prefers solar_entry_date,
                // while entryDateIso keeps the ISO value used for saving.
                entryDateIso = entry.entry_date ?: entryDateIso
                binding.txtEntryDate.text = entry.solar_entry_date ?: entry.entry_date
                binding.edtTitle.setText(entry.title.orEmpty())
                binding.edtBody.setText(entry.body.orEmpty())
                selectedMood = entry.mood
                updateMoodSelection()
                // Only a non-empty token replaces the one from the intent, so an entry with no
                // link keeps any token the intent passed.
                if (!entry.meditation_token.isNullOrEmpty()) {
                    meditationToken = entry.meditation_token
                }
                if (!entry.meditation_title.isNullOrBlank()) {
                    binding.txtLinkedMeditation.visibility = View.VISIBLE
                    binding.txtLinkedMeditation.text = getString(
                        R.string.journal_linked_meditation,
                        entry.meditation_title,
                    )
                }
            }

            override fun onFailed(error: String?) {
                binding.spinKit.visibility = View.GONE
                ViewUtilities.customErrorToast(
                    this@JournalEditorActivity,
                    JournalApiHelper.mapErrorMessage(this@JournalEditorActivity, error),
                )
                finish()
            }
        })
    }

    /**
     * Checks the trimmed text against the limits from loadMeta, builds form fields that include
     * only the optional values that are set, and posts them. The save button stays disabled until
     * either callback runs.
     */
    private fun saveEntry() {
        val body = binding.edtBody.text?.toString()?.trim().orEmpty()
        if (body.isEmpty()) {
            ViewUtilities.customErrorToast(this, getString(R.string.journal_body_required))
            return
        }
        // The length is checked after trimming; with maxBodyLength 10000, a 10001-character body
        // is rejected before any request is made.
        if (body.length > maxBodyLength) {
            ViewUtilities.customErrorToast(this, getString(R.string.journal_body_too_long))
            return
        }

        val title = binding.edtTitle.text?.toString()?.trim()
        // The title is optional; an empty title is left out of the fields rather than sent blank.
        if (!title.isNullOrEmpty() && title.length > maxTitleLength) {
            ViewUtilities.customErrorToast(this, getString(R.string.journal_title_too_long))
            return
        }

        val fields = hashMapOf<String, String>(
            "entry_date" to entryDateIso,
            "body" to body,
        )
        if (!title.isNullOrEmpty()) fields["title"] = title
        selectedMood?.let { fields["mood"] = it.toString() }
        // Each of these keys is added only when set, so a new entry is sent with client_id but
        // without journal_token.
        if (!journalToken.isNullOrEmpty()) fields["journal_token"] = journalToken.orEmpty()
        if (!clientId.isNullOrEmpty()) fields["client_id"] = clientId.orEmpty()
        if (!meditationToken.isNullOrEmpty()) fields["meditation_token"] = meditationToken.orEmpty()

        // Disabling the button stops further taps from sending a second save while this one is in
        // flight.
        binding.btnSaveJournal.isEnabled = false
        binding.spinKit.visibility = View.VISIBLE

        JournalApiHelper.save(this, fields, object : JournalApiHelper.EntryCallback {
            override fun onSuccess(entry: JournalEntry, created: Boolean) {
                binding.spinKit.visibility = View.GONE
                binding.btnSaveJournal.isEnabled = true
                ViewUtilities.customSuccessToast(
                    this@JournalEditorActivity,
                    getString(R.string.journal_save_success),
                )
                finish()
            }

            override fun onFailed(error: String?) {
                binding.spinKit.visibility = View.GONE
                binding.btnSaveJournal.isEnabled = true
                ViewUtilities.customErrorToast(
                    this@JournalEditorActivity,
                    JournalApiHelper.mapErrorMessage(this@JournalEditorActivity, error),
                )
            }
        })
    }

    private fun confirmDelete() {
        // Does nothing when no journal token is set; in that case the button is also hidden by
        // onCreate.
        val token = journalToken ?: return
        AlertDialog.Builder(this)
            .setTitle(R.string.journal_delete)
            .setMessage(R.string.journal_delete_confirm)
            .setPositiveButton(R.string.ok) { _, _ -> deleteEntry(token) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * On success the editor closes; on failure it stays open with the mapped error, so the user
     * can try again.
     */
    private fun deleteEntry(token: String) {
        binding.spinKit.visibility = View.VISIBLE
        JournalApiHelper.delete(this, token, object : JournalApiHelper.DeleteCallback {
            override fun onSuccess() {
                binding.spinKit.visibility = View.GONE
                ViewUtilities.customSuccessToast(
                    this@JournalEditorActivity,
                    getString(R.string.journal_delete_success),
                )
                finish()
            }

            override fun onFailed(error: String?) {
                binding.spinKit.visibility = View.GONE
                ViewUtilities.customErrorToast(
                    this@JournalEditorActivity,
                    JournalApiHelper.mapErrorMessage(this@JournalEditorActivity, error),
                )
            }
        })
    }
}
