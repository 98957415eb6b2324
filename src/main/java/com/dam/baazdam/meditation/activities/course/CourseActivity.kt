/*
 * Shows one course, chosen by AppController.currentCourseToken, and lets the user read it, like or
 * unlike it and buy it through Bazaar in-app billing via the Poolakey library. onCreate shows the
 * course item bottom sheet, wires the buttons, opens the payment connection and then calls
 * loadCourse. The load, like and dislike responses all pass through viewModel.setCourse and
 * fillContent, which store isLiked and bazaarSKU for later clicks. A purchase runs from
 * onPurchaseClicked to startBazaarIAP to submitBazaarPurchase, and a confirmed purchase restarts
 * the activity so the course is fetched again.
 */
package com.dam.baazdam.meditation.activities.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.fragments.SharedViewModel
import com.dam.baazdam.meditation.activities.sheets.CourseBottomSheet
import com.dam.baazdam.meditation.databinding.ActivityCourseBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Course
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.utils.Utilities
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.request.PurchaseRequest

/**
 * Implements the bottom sheet's listener, so the sheet's purchase action reaches onPurchaseClicked
 * here.
 */
class CourseActivity : AppCompatActivity(), CourseBottomSheet.BottomSheetListener {
    /**
     * Stays null until fillContent stores a course's SKU; while it is null or empty,
     * onPurchaseClicked does nothing.
     */
    private var bazaarSKU: String? =null

    /**
     * Holds the server's liked flag from the latest course response and picks which endpoint the
     * like button calls.
     */
    private var isLiked : Boolean = false
    /**
     * Checked before a purchase submission and cleared when its response arrives.
     */
    private var isLoading : Boolean = false
    /**
     * Guards loadCourse against overlapping requests; it is true only between sending the request
     * and either callback.
     */
    private var isLoadingCourse : Boolean = false
    /**
     * One-shot flag that onResume reads and clears.
     */
    private var reopenItemListOnResume : Boolean = false

    private lateinit var binding : ActivityCourseBinding
    private lateinit var viewModel: SharedViewModel
    /**
     * Created in onCreate only when a course token exists, and used by startBazaarIAP to launch
     * purchases.
     */
    private lateinit var paymentBazaar : Payment
    private lateinit var paymentConnection : Connection

    /**
     * Arms the flag so that the next onResume shows the course item sheet once.
     */
    fun prepareReturnToItemList(){
        reopenItemListOnResume = true
    }

    /**
     * Removes any fragment already tagged "CourseBottomSheet" before showing a new one, so at most
     * one sheet with that tag is left.
     */
    private fun showCourseItemsSheet(){
        val existingSheet =
            this.supportFragmentManager.findFragmentByTag(
                "CourseBottomSheet"
            )
        if (existingSheet != null)
            // commitAllowingStateLoss lets the removal go through without throwing even if the
            // activity state has already been saved.
            this.supportFragmentManager.beginTransaction().remove(existingSheet).commitAllowingStateLoss()

        val bottomSheetDialogFragment = CourseBottomSheet()
        bottomSheetDialogFragment.show(this.supportFragmentManager, "CourseBottomSheet")
    }


    override fun onResume() {
        super.onResume()

        if (reopenItemListOnResume) {
            // The flag is cleared before the sheet is shown, so later resumes don't reopen it.
            reopenItemListOnResume = false
            showCourseItemsSheet()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)

        // The ViewModel is scoped to this activity, so fragments that ask the activity for
        // SharedViewModel get this same instance.
        viewModel = ViewModelProvider(this)[SharedViewModel::class.java]
        val bottomSheet = CourseBottomSheet().apply {
            isCancelable = true  // tap outside to dismiss
        }

        // Show only on first creation
        if (savedInstanceState == null) {
            // After recreation, the fragment manager restores a sheet that was already open, so
            // showing it again would stack a second copy.
            bottomSheet.show(supportFragmentManager, "CourseBottomSheet")
        }

        val courseToken : String? = AppController.currentCourseToken
        // Without a course token there is nothing to load. The early return skips the button
        // wiring and the payment connection, which onDestroy allows for.
        if (courseToken.isNullOrEmpty()) {
            finish()
            return
        }

        else {
            binding.btnLikeCourse.setImageResource(R.drawable.ic_heart)
            binding.btnShowDetails.setOnClickListener {
                bottomSheet.show(supportFragmentManager, "CourseBottomSheet")
            }
            binding.btnLikeCourse.setOnClickListener {
                // If isLiked is out of date, the wrong endpoint is called until the next response
                // runs fillContent again.
                if (isLiked == false) likeCourse(this, courseToken)
                else dislikeCourse(this, courseToken)
            }
            binding.btnBackward.setOnClickListener {
                finish()
            }

            // With SecurityCheck.Enable and the app's RSA key, Poolakey checks purchase signatures
            // on the device.
            val securityConfig = SecurityCheck.Enable(AppController.iapRSA)
            val paymentConfigurationListener = PaymentConfiguration(
                localSecurityCheck = securityConfig
            )

            paymentBazaar = Payment(context = this, config = paymentConfigurationListener)
            // The connection is made asynchronously, and its callbacks only log. Nothing here
            // waits for connectionSucceed before a purchase is allowed.
            paymentConnection = paymentBazaar.connect {
                connectionSucceed {
//                    Bazaar is ready to serve
                    Utilities.debugLog("_DEV_"," IAP : connectionSucceed")
                }
                connectionFailed { throwable ->
                    Utilities.debugLog("_DEV_", " IAP : connectionFailed")
                    throwable.printStackTrace()
                }
                disconnected {
//                    Bazaar service was disconnected.
                    Utilities.debugLog("_DEV_"," IAP : disconnected")
                }
            }

            // Runs last, after the payment objects exist, so a purchase click started by this load
            // can reach startBazaarIAP.
            loadCourse(this, courseToken)
        }
    }

    override fun onDestroy() {
        // The connection is not created when the activity closes early without a course token
        if (::paymentConnection.isInitialized) paymentConnection.disconnect()
        super.onDestroy()
    }

    override fun onPurchaseClicked() {
        val courseToken : String? = AppController.currentCourseToken
        // Passes the course token as the purchase payload, so it comes back with the purchase
        // result.
        if (bazaarSKU.isNullOrEmpty() == false) startBazaarIAP(this, bazaarSKU, courseToken)
    }

    /**
     * Posts course_token to COURSE_SINGLE_LIKE. When status is true and a course comes back, the
     * ViewModel and the screen are refreshed with the server's liked value. Failures are ignored
     * and the heart icon stays as it was.
     */
    fun likeCourse(context: Context, courseToken : String) {
        val args = HashMap<String, String>()
        args["course_token"] = courseToken

        Utilities.debugLog("_DEV_", "RUN likeCourse()")
        ApiController.request(
                context,
                ApiController.COURSE_SINGLE_LIKE,
                args,
                object : ApiController.ServerCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (response != null && response.status) {
                            val course = response.data?.course
                            val liked = response.data!!.liked

                            // A successful response with no course leaves both the screen and
                            // isLiked unchanged.
                            if (course != null) {
                                viewModel.setCourse(course)
                                fillContent(course, liked)
                            }
                        }
                    }

                    override fun onFailed(error: String?) {
                    }
                }
        )
    }

    /**
     * Applies server course state to the screen. It stores liked and the SKU and sets the content
     * text, using "" when the content is null or empty. It then picks the filled or outline heart.
     */
    fun fillContent(course: Course, liked : Boolean){
        isLiked = liked
        bazaarSKU  = course.bazaar_sku

        binding.txtCourseContent.text = if (course.content.isNullOrEmpty() == false) course.content else ""

        if (liked == true) binding.btnLikeCourse.setImageResource(R.drawable.ic_heart_filled)
        else binding.btnLikeCourse.setImageResource(R.drawable.ic_heart)
    }

    /**
     * Works like likeCourse but posts to COURSE_SINGLE_DISLIKE. The heart is updated from the
     * returned liked flag, not set to false locally.
     */
    fun dislikeCourse(context: Context, courseToken : String) {
        val args = HashMap<String, String>()
        args["course_token"] = courseToken

        Utilities.debugLog("_DEV_", "RUN dislikeCourse()")
        ApiController.request(
                context,
                ApiController.COURSE_SINGLE_DISLIKE,
                args,
                object : ApiController.ServerCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (response != null && response.status) {
                            val course = response.data?.course
                            val liked = response.data!!.liked

                            if (course != null) {
                                viewModel.setCourse(course)
                                fillContent(course, liked)
                            }
                        }
                    }

                    override fun onFailed(error: String?) {
                    }
                }
        )
    }

    /**
     * Shows the spinner and marks loading in both this activity and the shared ViewModel. On
     * success it may replace the global soundtrack list, then fills the screen.
     */
    fun loadCourse(context: Context, courseToken : String) {
        // Drops a second request while one is in flight. The flag is cleared in both callbacks.
        if (isLoadingCourse) return

        val args = HashMap<String, String>()
        args["course_token"] = courseToken

        Utilities.debugLog("_DEV_", "RUN loadCourse()")
        isLoadingCourse = true
        viewModel.setLoadingCourse(true)
        binding.spinKit.visibility = View.VISIBLE
        ApiController.request(
                context,
                ApiController.COURSE_SINGLE,
                args,
                object : ApiController.ServerCallback {
                    override fun onResponse(response: ApiResponse?) {
                        // The loading state is cleared before the response is checked, so it is
                        // reset even when status is false.
                        isLoadingCourse = false
                        binding.spinKit.visibility = View.INVISIBLE
                        viewModel.setLoadingCourse(false)

                        if (response != null && response.status) {
                            val course = response.data?.course
                            val soundtracks = response.data?.soundtracks
                            val liked = response.data!!.liked

                            // The list is replaced only when it is non-empty. For example, a
                            // response with 0 soundtracks leaves the list from an earlier course
                            // in AppController.soundtracks.
                            if (soundtracks != null && soundtracks.isNotEmpty()) {
                                AppController.soundtracks.clear()
                                AppController.soundtracks.addAll(soundtracks)
                            }
                            if (course != null) {
                                viewModel.setCourse(course)
                                fillContent(course, liked)
                            }
                        }
                    }

                    override fun onFailed(error: String?) {
                        isLoadingCourse = false
                        binding.spinKit.visibility = View.INVISIBLE
                        viewModel.setLoadingCourse(false)
                    }
                }
        )
    }

    /**
     * Launches the Bazaar purchase through activityResultRegistry. Only purchaseSucceed leads to
     * further work, by sending the purchase token on to the server. The other outcomes just log.
     */
    fun startBazaarIAP(context: Context, courseSKU: String?, courseToken: String?) {
        if (!courseSKU.isNullOrEmpty()) {
            val purchaseRequest = PurchaseRequest(productId = courseSKU, payload = courseToken)
            paymentBazaar.purchaseProduct(activityResultRegistry, purchaseRequest) {
                purchaseFlowBegan {
//                    Purchase flow has been started.
                    Utilities.debugLog("_DEV_"," IAP : purchaseFlowBegan")
                }

                failedToBeginFlow { throwable ->
//                    Purchase flow couldn't start.
                    Utilities.debugLog("_DEV_"," IAP : failedToBeginFlow")
                    throwable.printStackTrace()
                }

                purchaseSucceed { purchase ->
//                    Purchase was successful.
                    Utilities.debugLog("_DEV_", " IAP : purchaseSucceed")
                    // this@CourseActivity is needed because inside the callback DSL, plain this
                    // refers to the lambda receiver.
                    submitBazaarPurchase(this@CourseActivity, courseToken, purchase.purchaseToken)
                }

                purchaseCanceled {
//                     Purchase was canceled by user during the purchase flow.
                    Utilities.debugLog("_DEV_"," IAP : purchaseCanceled")
                }

                purchaseFailed { throwable ->
//                     Purchase failed to complete.
                    Utilities.debugLog("_DEV_"," IAP : purchaseFailed")
                    throwable.printStackTrace()
                }
            }
        }
    }


    /**
     * Returns early if either token is missing or isLoading is set. Otherwise it posts the course
     * token, the purchase token and the application id to COURSE_PURCHASE.
     */
    fun submitBazaarPurchase(context: Context, courseToken: String?, purchaseToken: String?) {
        if (courseToken.isNullOrEmpty()) return
        if (purchaseToken.isNullOrEmpty()) return
        if (isLoading) return

        val args = HashMap<String, String>()
        args["course_token"] = courseToken
        args["purchase_token"] = purchaseToken
        // Sends the app's package id, written out as a literal, alongside the purchase token.
        args["application_id"] = "com.dam.baazdam.meditation"

        binding.spinKit.visibility = View.VISIBLE
        ApiController.request(
            context,
            ApiController.COURSE_PURCHASE,
            args,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    isLoading = false
                    binding.spinKit.visibility = View.INVISIBLE

                    if (response != null && response.status) {
                        // A success status with null data is treated as no confirmation, and the
                        // screen stays as it is.
                        if (response.data != null) {
                            //reload activity with new api data
                            val reload = Intent(context, CourseActivity::class.java)
                            // Finishing first and then starting a fresh instance makes onCreate
                            // read AppController.currentCourseToken again and reload the course.
                            // The token therefore has to still be set at this point.
                            finish()
                            startActivity(reload)
                            return
                        }
                    }
                }

                override fun onFailed(error: String?) {
                }
            }
        )
    }
}
