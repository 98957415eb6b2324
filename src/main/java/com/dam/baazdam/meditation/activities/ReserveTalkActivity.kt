/*
 * Lets the user book a session. A date picked in the custom calendar is sent to the server to
 * fetch that day's free time slots, each slot becomes a button, and a reserve tap sends the chosen
 * slot together with the server's own date string. Screen state lives in a few fields: the picked
 * date, the date the server sends back, the chosen slot and its id, and one isLoading flag that
 * both network requests check and set. While either request is in flight, the other returns at
 * once. A booking can only go through after a date fetch has filled selectedOriginalDate and a
 * slot button has been tapped.
 */
package com.dam.baazdam.meditation.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri

import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityReserveTalkBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.SessionSlot
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.utils.ViewUtilities
import com.dam.baazdam.meditation.views.PersianCalendarView

class ReserveTalkActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any listener is attached; every other method reaches the views
     * through it, so none may run before onCreate.
     */
    private lateinit var binding: ActivityReserveTalkBinding
    /**
     * Set true right before a request is sent and false in both callbacks, so a failed request
     * also frees it for the next call.
     */
    private var isLoading: Boolean = false
    /**
     * The date string exactly as the calendar reported it; it is shown in the summary and sent as
     * solar_date.
     */
    private var selectedDate : String? = null
    /**
     * The date the server returns with the slot list; a booking sends this, not selectedDate, and
     * it stays null until a slot fetch succeeds.
     */
    private var selectedOriginalDate: String? = null
    /**
     * Id of the tapped slot button; 0 means nothing is chosen, and the reserve button treats 0 as
     * missing.
     */
    private var selectedSlotId : Int = 0
    /**
     * The tapped slot itself, kept for the time and price shown in the summary.
     */
    private var selectedSlot: SessionSlot ? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReserveTalkBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        window.statusBarColor = ContextCompat.getColor(this , R.color.darkPrimary)

        val sessionTitle = getString(R.string.reserve_session_with_niloofar)
        val spannableTitle = SpannableString(sessionTitle)

        // The colored span covers characters 16 up to but not including 22 of the string resource,
        // six characters. These fixed offsets must still fit if the resource text changes, since
        // setSpan throws IndexOutOfBoundsException when the end passes the string's length.
        val startSpan = 16
        val endSpan = 22

        val colorSpan = ForegroundColorSpan(Color.parseColor("#FB90D6"))
        spannableTitle.setSpan(colorSpan,startSpan,endSpan,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtSessionWithNiloofar.text =  spannableTitle

        val requirementTitle = getString(R.string.reserve_requirements_list)
        val spannableRequirementTitle = SpannableString(requirementTitle)
        // Same pattern: offsets 7 to 11 color four characters of this resource.
        val requirementWordStart = 7
        val requirementWordEnd = 11
        val requirementColorSpan = ForegroundColorSpan(Color.parseColor("#FB90D6"))
        spannableRequirementTitle.setSpan(requirementColorSpan,requirementWordStart,requirementWordEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtRequirementsList.text = spannableRequirementTitle

        val chooseSessionDate = getString(R.string.choose_session_date)
        val chooseSessionDateSpan = SpannableString(chooseSessionDate)
        // Here the color starts at the first character and covers ten.
        val chooseSessionDateWordStart = 0
        val chooseSessionDateWordEnd = 10
        val chooseSessionDateColorSpan = ForegroundColorSpan(Color.parseColor("#FB90D6"))
        chooseSessionDateSpan.setSpan(chooseSessionDateColorSpan,chooseSessionDateWordStart,chooseSessionDateWordEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtChooseSessionDate.text = chooseSessionDateSpan

        val chooseSessionHour = getString(R.string.choose_session_hour)
        val chooseSessionHourSpan = SpannableString(chooseSessionHour)
        // Nine characters from the start.
        val chooseSessionHourWordStart = 0
        val chooseSessionHourWordEnd = 9
        val chooseSessionHourColorSpan = ForegroundColorSpan(Color.parseColor("#FB90D6"))
        chooseSessionHourSpan.setSpan(chooseSessionHourColorSpan,chooseSessionHourWordStart,chooseSessionHourWordEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtChooseSessionHour.text = chooseSessionHourSpan

        binding.bannerCallMe.setOnClickListener {
            callViaSMS()
        }

        binding.persianDatePicker.setListener(object : PersianCalendarView.OnChooseDate{
            override fun onChoose(strDate : String) {
                // An empty string from the picker is ignored, so the previous date and slots stay
                // as they were.
                if(strDate.isNotEmpty()){
                    Utilities.debugLog("_DEV_" , strDate)
                    selectedDate = strDate
                    getAvailableSlots(this@ReserveTalkActivity , strDate)
                }
            }
        })

        binding.btnBackward.setOnClickListener {
            finish()
        }

        binding.btnReserveSession.setOnClickListener {
            // All three checks must pass; a tap with no date, no slot or no server date returns
            // without any message to the user.
            if(selectedDate.isNullOrEmpty()){
                return@setOnClickListener
            }
            if(selectedSlotId == 0){
                return@setOnClickListener
            }
            if(selectedOriginalDate.isNullOrEmpty()){
                return@setOnClickListener
            }
            // The non-null assertion holds because the check above returned on null or empty.
            startReserveSlot(this ,selectedSlotId, selectedOriginalDate!!)
        }
    }

    fun callViaWhatsApp() {
        // Setting the package limits the view intent to that one app. If it is not installed,
        // startActivity throws ActivityNotFoundException, which is caught below as a toast,
        // instead of falling back to another handler.
        val uri = Uri.parse("https://wa.me/15550100199")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.whatsapp")

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ViewUtilities.customErrorToast(this , getString(R.string.whatsapp_not_installed))
        }
    }
    fun callViaSMS(){
        // The smsto scheme opens an SMS app with the recipient prefilled. A device without one,
        // such as a tablet, throws ActivityNotFoundException, which is turned into a toast.
        val intent = Intent(Intent.ACTION_SENDTO, "smsto:+15550100199".toUri())
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ViewUtilities.customErrorToast(this , getString(R.string.not_available_now))
        }
    }
    fun startReserveSlot(context: Context, slotId : Int , date : String){
        // A tap while a slot fetch or an earlier booking is still pending is dropped silently.
        if(isLoading){
            return
        }
        val params = HashMap<String,String>()
        params.put("date" , date)
        params.put("slot_id" , slotId.toString())
        isLoading = true
        binding.spinKit.visibility = View.VISIBLE
        ApiController.request(context , ApiController.RESERVE_SLOT , params , object : ApiController.ServerCallback{
            override fun onResponse(apiResponse: ApiResponse?) {
                isLoading = false
                binding.spinKit.visibility = View.GONE
                // With a null response the spinner is already hidden and nothing else happens.
                if (apiResponse == null) return

                if (apiResponse.status) {
                    apiResponse.data?.let { data ->
                        val message = data.message
                        val paymentUrl = data.payment_url
                        // A non-empty message wins: if the server sends both a message and a
                        // payment link, only the toast appears and no link is opened.
                        if (!message.isNullOrEmpty()) {
                            ViewUtilities.customSuccessToast(context, message)
                        } else if (!paymentUrl.isNullOrEmpty()) {
                            // The link is opened by whichever app handles the URI.
                            val intent = Intent(Intent.ACTION_VIEW, paymentUrl.toUri())
                            startActivity(intent)
                        }
                    }
                } else {
                    // On a failed status only a non-empty server message is shown; otherwise the
                    // tap ends silently.
                    val message = apiResponse.data?.message
                    if (!message.isNullOrEmpty()) {
                        ViewUtilities.customErrorToast(this@ReserveTalkActivity, message)
                    }
                }
            }

            // Only the loading state is reset; the error text is not shown, and the user can tap
            // again.
            override fun onFailed(errorMessage: String?) {
                isLoading = false
                binding.spinKit.visibility = View.GONE
            }

        })
    }
    fun getAvailableSlots(context: Context, strDate : String){
        // Returns without fetching while another request is pending; the caller has already stored
        // the date in selectedDate by then.
        if(isLoading){
            return
        }
        val params = HashMap<String,String>()
        params.put("solar_date" , strDate)
        isLoading = true
        binding.spinKit.visibility = View.VISIBLE
        // Disabling the button, forgetting the chosen slot and clearing the old slot buttons before
        // the request keeps the previous date's hours from showing or being booked under the new
        // date.
        binding.btnReserveSession.isEnabled = false
        selectedSlotId = 0
        selectedSlot = null
        prepareListSlots(arrayListOf())
        ApiController.request(context , ApiController.AVAILABLE_SLOTS , params , object : ApiController.ServerCallback{
            override fun onResponse(apiResponse: ApiResponse?) {
                isLoading = false
                binding.spinKit.visibility = View.GONE
                if (apiResponse == null) return

                if (apiResponse.status) {
                    apiResponse.data?.let { data ->
                        val slots = data.slots
                        // Taken from the response even when the slot list is null or empty, so
                        // this can also set it back to null.
                        this@ReserveTalkActivity.selectedOriginalDate = apiResponse.data?.date
                        if(slots != null){
                            // The button is re-enabled only for a non-empty list; with an empty or
                            // null list it stays disabled from the reset above.
                            if(slots.isNotEmpty()){
                                this@ReserveTalkActivity.binding.btnReserveSession.isEnabled = true
                            }
                            // Copied into a new ArrayList because prepareListSlots takes that
                            // exact type.
                            this@ReserveTalkActivity.prepareListSlots(ArrayList(slots))
                        }
                    }
                } else {
                    val message = apiResponse.data?.message
                    if (!message.isNullOrEmpty()) {
                        ViewUtilities.customErrorToast(this@ReserveTalkActivity, message)
                    }
                }
            }

            override fun onFailed(errorMessage: String?) {
                isLoading = false
                binding.spinKit.visibility = View.GONE
            }

        })
    }
    fun prepareListSlots(slots : ArrayList<SessionSlot>){
        // Clearing first means each call replaces the buttons rather than appending; an empty list
        // just leaves the container blank, which is how the reset before a fetch uses it.
        binding.containerChooseSessionHour.removeAllViews()
        slots.forEach { slot ->
            addSlotInView(this , slot)
        }
    }
    fun addSlotInView(context: Context, slot : SessionSlot){

        val typeface = ResourcesCompat.getFont(context ,R.font.yekanbakhfanum_regular)
        // Sizes are written in dp and turned into pixels for this device by
        // Utilities.convertDpToPixel; margins and padding need whole pixels, hence toInt.
        val textSize = Utilities.convertDpToPixel(5f,context)
        val bottomMargin = Utilities.convertDpToPixel(5f,context).toInt()
        val hPadding = Utilities.convertDpToPixel(8f,context).toInt()
        val vPadding = Utilities.convertDpToPixel(6f,context).toInt()
        val sessionItemBackground = ContextCompat.getDrawable(context , R.drawable.chosen_session_hour_item)
        val sessionItem = AppCompatButton(context).apply {
            text = "${slot.start_time} - ${slot.end_time}"
            setTextColor(Color.BLACK)
            setTextSize(textSize)
            background = sessionItemBackground
            this.typeface = typeface
            // Zeroing both minimums lets the button shrink to its text plus the padding below
            // instead of the default button size.
            minHeight = 0
            minWidth = 0

            setPadding(hPadding, vPadding, hPadding, vPadding)
            // The slot id rides on the view's tag and is read back as an Int on click, so
            // selectedSlotId matches the button that was tapped.
            tag = slot.id
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, bottomMargin)
            }
            setOnClickListener { view ->
                selectedSlotId = view.tag as Int
                selectedSlot = slot
                // The summary is refreshed only on a tap; clearing the slot in getAvailableSlots
                // does not call this, so the labels keep the last slot until a new one is tapped.
                updatePrereservationUI()
            }
        }
        binding.containerChooseSessionHour.addView(sessionItem)
    }
    fun updatePrereservationUI(){
        // A null or empty date blanks the label instead of leaving older text.
        if(!selectedDate.isNullOrEmpty()){
            binding.txtReserveSelectedDate.text = selectedDate
        }
        else{
            binding.txtReserveSelectedDate.text = ""
        }
        // With no slot chosen, the time and price labels are left untouched.
        if(selectedSlot != null){
            // Joined with a bare hyphen, while the slot buttons use a spaced " - ".
            binding.txtReserveSelectedTime.text = selectedSlot!!.start_time + "-" + selectedSlot!!.end_time
            if (!selectedSlot!!.price.isNullOrEmpty()){
                // The placeholder is filled by a plain text replace of the literal %s, not by
                // String.format. A price of 250000 turns "X %s" into "X 250000", and any other
                // format marker in the resource stays as written.
                binding.txtReserveSelectedPrice.text = getString(R.string.price_placeholder).replace("%s" , selectedSlot!!.price!! , false)
            }
            else{
                // A null or empty price shows the fixed unknown-price text instead.
                binding.txtReserveSelectedPrice.text = getString(R.string.price_unknown)
            }
        }
    }
}
