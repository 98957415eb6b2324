/*
 * Lets the user pick a meditation duration from a server-loaded price list, fill in a
 * questionnaire, and submit both as one order request. On start the activity fetches prices and
 * hands them to PricesAdapter. Tapping a row marks it checked and reports its id back through
 * SetOnSelectPrice into currentPriceId. Submitting validates the form, flattens every field into a
 * string map and posts it; the reply either shows a message or opens a payment page in the
 * browser. Both network calls share the isLoading flag and the spinner, so only one request runs
 * at a time.
 */
package com.dam.baazdam.meditation.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityOrderMeditationBinding
import com.dam.baazdam.meditation.databinding.ItemOrderMeditationPriceRowBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.FileMeditationOrderPrice
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.utils.ViewUtilities

class OrderMeditationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOrderMeditationBinding

    /**
     * Id of the chosen price row, set only by the adapter's selection callback; 0 means nothing
     * has been chosen yet and blocks submission.
     */
    private var currentPriceId = 0
    /**
     * Guards both requests. While it is true, getPrices and startSubmitForm return at once, so a
     * tap on submit during the initial price load is dropped rather than queued.
     */
    private var isLoading = false

    private lateinit var adapter: PricesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderMeditationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)

        binding.btnBackward.setOnClickListener {
            finish()
        }

        binding.btnSubmitForm.setOnClickListener {
            collectFormData()
        }

        // Starts with an empty list; rows appear only after getPrices succeeds and calls setData.
        adapter = PricesAdapter(this, arrayListOf(), object : OrderMeditationActivity.SetOnSelectPrice {
            override fun onSelect(priceId: Int) {
                currentPriceId = priceId
            }
        })

        binding.recyclerPrices.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerPrices.adapter = adapter

        getPrices(this)
    }

    /**
     * Reads every field, then checks conditions in a fixed order and stops at the first failure:
     * price first, then age, gender and question 1. The other radio groups are optional and are
     * sent as the not-selected text when left blank.
     */
    private fun collectFormData() {
        val age = binding.editAge.text.toString().trim()
        val job = binding.editJob.text.toString().trim()
        val phone = binding.editPhone.text.toString().trim()
        val telegram = binding.editTelegram.text.toString().trim()
        val description = binding.multiLineEditText.text.toString().trim()

        val gender = getSelectedRadioText(binding.radioGender.checkedRadioButtonId)
        val experience = getSelectedRadioText(binding.radioExperience.checkedRadioButtonId)
        val position = getSelectedRadioText(binding.radioPosition.checkedRadioButtonId)
        val health = getSelectedRadioText(binding.radioHealth.checkedRadioButtonId)
        val guidance = getSelectedRadioText(binding.radioGuidance.checkedRadioButtonId)
        val visual = getSelectedRadioText(binding.radioVisual.checkedRadioButtonId)
        val affirmations = getSelectedRadioText(binding.radioAffirmations.checkedRadioButtonId)
        val environment = getSelectedRadioText(binding.radioEnvironment.checkedRadioButtonId)
        val music = getSelectedRadioText(binding.radioMusic.checkedRadioButtonId)

        if (currentPriceId == 0) {
            ViewUtilities.customErrorToast(this, "لطفا یک مدت زمان انتخاب کنید!")
        } else if (age.isEmpty() || age.toIntOrNull() == null || age.length > 3) {
            binding.editAge.error = "سن معتبر نیست"
            binding.editAge.requestFocus()
        } else if (binding.radioGender.checkedRadioButtonId == -1) {
            ViewUtilities.customErrorToast(this, "لطفاً جنسیت را انتخاب کنید.")
        } else if (binding.radioExperience.checkedRadioButtonId == -1) {
            ViewUtilities.customErrorToast(this, "لطفاً به سوال ۱ پاسخ دهید.")
        } else {
            Utilities.debugLog("_DEV_", "اطلاعات فرم جمع‌آوری شد:")
            Utilities.debugLog("_DEV_", "جنسیت: $gender")
            Utilities.debugLog("_DEV_", "سن: $age")
            Utilities.debugLog("_DEV_", "شغل: $job")
            Utilities.debugLog("_DEV_", "شماره تماس: $phone")
            Utilities.debugLog("_DEV_", "تلگرام: $telegram")
            Utilities.debugLog("_DEV_", "تجربه مراقبه: $experience")
            Utilities.debugLog("_DEV_", "حالت مدیتیشن: $position")
            Utilities.debugLog("_DEV_", "وضعیت سلامتی: $health")
            Utilities.debugLog("_DEV_", "نوع هدایت: $guidance")
            Utilities.debugLog("_DEV_", "تصویرسازی: $visual")
            Utilities.debugLog("_DEV_", "جملات تاکیدی: $affirmations")
            Utilities.debugLog("_DEV_", "محیط آرامش: $environment")
            Utilities.debugLog("_DEV_", "صدای پس‌زمینه: $music")

            // Every value travels as a string; the price id is converted from Int here, and
            // optional text fields may be sent empty.
            val params = hashMapOf<String, String>()
            params["price_id"] = currentPriceId.toString()
            params["age"] = age
            params["job"] = job
            params["phone"] = phone
            params["telegram"] = telegram
            params["gender"] = gender
            params["q1_experience"] = experience
            params["q2_position"] = position
            params["q3_health"] = health
            params["q4_guidance"] = guidance
            params["q5_visual"] = visual
            params["q6_affirmations"] = affirmations
            params["q7_environment"] = environment
            params["q8_music"] = music
            params["description"] = description

            startSubmitForm(this, params)
        }
    }

    /**
     * Posts the order and handles the reply in the callback. Both callback branches first reset
     * the loading flag and the spinner, so a new attempt is possible whatever the outcome.
     */
    private fun startSubmitForm(context: Context, params: HashMap<String, String>) {
        if (isLoading) return
        isLoading = true
        binding.spinKit.visibility = View.VISIBLE

        ApiController.request(context, ApiController.FORM_ORDER_MEDITATION, params, object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) {
                isLoading = false
                binding.spinKit.visibility = View.GONE
                if (apiResponse != null) {
                    if (apiResponse.status) {
                        // A success reply with a non-empty message only shows that message, even
                        // if payment_url is also set. The browser opens only when the message is
                        // null or empty and a payment URL exists.
                        apiResponse.data?.let { data ->
                            if (!data.message.isNullOrEmpty()) {
                                ViewUtilities.customSuccessToast(context, data.message!!)
                            } else if (!data.payment_url.isNullOrEmpty()) {
                                val browserIntent =
                                    Intent(Intent.ACTION_VIEW, Uri.parse(data.payment_url))

                                startActivity(browserIntent)
                            }

                        }
                    } else {
                        // A rejected request shows the server's message if it has one; a null
                        // response or a failed call only hides the spinner.
                        apiResponse.data?.message?.let {
                            if (it.isNotEmpty())
                                ViewUtilities.customErrorToast(this@OrderMeditationActivity, it)
                        }
                    }
                }
            }

            override fun onFailed(errorMessage: String?) {
                isLoading = false
                binding.spinKit.visibility = View.GONE
            }
        })
    }

    /**
     * Loads the price list with an empty parameter map; it is called only from onCreate.
     */
    private fun getPrices(context: Context) {
        if (isLoading) return
        isLoading = true
        binding.spinKit.visibility = View.VISIBLE

        val params = hashMapOf<String, String>()
        ApiController.request(
            context,
            ApiController.FILE_MEDITATION_PRICES,
            params,
            object : ApiController.ServerCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    isLoading = false
                    binding.spinKit.visibility = View.GONE
                    if (apiResponse != null) {
                        if (apiResponse.status) {
                            // An empty or missing price list leaves the adapter untouched, so on
                            // first load the list stays empty. The prices are copied into a new
                            // ArrayList, and setData then clears the adapter's own list and adds
                            // them.
                            apiResponse.data?.prices?.let {
                                if (it.isNotEmpty()) {
                                    adapter.setData(ArrayList(it))
                                }
                            }
                        } else {
                            apiResponse.data?.message?.let {
                                if (it.isNotEmpty())
                                    ViewUtilities.customErrorToast(this@OrderMeditationActivity, it)
                            }
                        }
                    }
                }

                override fun onFailed(errorMessage: String?) {
                    isLoading = false
                    binding.spinKit.visibility = View.GONE
                    // Without prices nothing can be ordered, so the failure is shown.
                    ViewUtilities.customErrorToast(this@OrderMeditationActivity, getString(R.string.api_error))
                }
            })
    }

    /**
     * Turns a RadioGroup's checked id into the chosen button's label. RadioGroup reports -1 when
     * nothing is checked, and that case returns the not-selected text without a lookup.
     */
    private fun getSelectedRadioText(checkedId: Int): String {
        if (checkedId == -1) {
            return "انتخاب نشده"
        }
        // The id is looked up across the whole activity layout. If no RadioButton is found or it
        // has no text, a second fallback string is returned instead of null.
        val selectedRadioButton: RadioButton? = findViewById(checkedId)
        return selectedRadioButton?.text?.toString() ?: "انتخاب نشده / خطای خواندن"
    }

    interface SetOnSelectPrice {
        fun onSelect(priceId: Int)
    }


    /**
     * Shows one selectable row per price and keeps the single-choice state in the items' checked
     * flags rather than in the views.
     */
    class PricesAdapter(
        val context: Context,
        var dataList: ArrayList<FileMeditationOrderPrice>,
        val listener: SetOnSelectPrice
    ) : RecyclerView.Adapter<PricesAdapter.Holder>() {

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val container: ConstraintLayout = itemView.findViewById(R.id.container)
            val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.radioButton)
            val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txtTitle)
            val txtPrice: AppCompatTextView = itemView.findViewById(R.id.txtPrice)
        }

        /**
         * Replaces the contents in place rather than swapping the list reference, then redraws
         * every row.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: ArrayList<FileMeditationOrderPrice>) {
            this.dataList.clear()
            this.dataList.addAll(data)
            this.notifyDataSetChanged()
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PricesAdapter.Holder {
            val binding = ItemOrderMeditationPriceRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return Holder(binding.root)
        }

        /**
         * Views are recycled, so the checked state is set from the item on every bind, both on and
         * off; otherwise a reused row could show a stale tick.
         */
        override fun onBindViewHolder(holder: PricesAdapter.Holder, position: Int) {
            val item = dataList[position]
            holder.txtTitle.text = item.title

            // A null or empty price leaves the price text blank instead of formatting it.
            val text = item.price
            if (!text.isNullOrEmpty()) {
                val price = Utilities.priceFormat(text)
                val rawText = context.getString(R.string.price_suffix_placeholder)
                // The formatted amount goes into the resource string by plain text replacement of
                // the %s marker.
                val finalText = rawText.replace("%s", price)
                val spannable = SpannableString(finalText)
                // Tint the currency word that follows the amount
                val keywordStart = finalText.indexOf('ت')
                // The span covers a fixed five characters, starting at the first match of that
                // character.
                if (keywordStart >= 0) {
                    val keywordLength = 5
                    val keywordEnd = keywordStart + keywordLength
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("#69738A")),
                        keywordStart,
                        keywordEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.txtPrice.text = spannable
            } else {
                holder.txtPrice.text = ""
            }

            if (item.checked) {
                holder.radioButton.isChecked = true
            } else {
                holder.radioButton.isChecked = false
            }

            // Both the radio button and the whole row select the item, so a tap anywhere on the
            // row works.
            holder.radioButton.setOnClickListener {
                selectItemAction(item)
            }

            holder.itemView.setOnClickListener {
                selectItemAction(item)
            }
        }

        /**
         * Enforces a single choice: every item is cleared, the tapped one is set, the list is
         * redrawn, and only then does the activity learn the new id.
         */
        fun selectItemAction(item: FileMeditationOrderPrice) {
            for (data in dataList) {
                data.checked = false
            }

            // The position is found with indexOf, so the item must still be an element of dataList
            // when the tap happens.
            this.dataList[this.dataList.indexOf(item)].checked = true
            this.notifyDataSetChanged()
            // This sets currentPriceId in the activity; for example, tapping a row whose id is 3
            // makes the next submit send price_id "3".
            this.listener.onSelect(item.id)
        }

        override fun getItemCount(): Int = dataList.size

    }


}
