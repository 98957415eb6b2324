/*
 * Robolectric tests that drive the account screens through the app as a user would: the profile
 * tab, completing a new user's name, buying and renewing premium, settings, notification topics,
 * privacy and contact sheets, logout, and the offline retry screen. Each test moves between
 * screens by clicking views and passing the next expected activity to TestHost.launchNext. It
 * checks results in the views, in the preferences read through PrefManager, in WorkManager's
 * unique reminder work, and on the server through a direct HTTP call. started() consumes queued
 * activity intents, so each click that starts a screen must be matched by exactly one started() or
 * launchNext.
 */
package com.dam.baazdam.meditation

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dam.baazdam.meditation.activities.ChangeNameActivity
import com.dam.baazdam.meditation.activities.IntroActivity
import com.dam.baazdam.meditation.activities.JournalListActivity
import com.dam.baazdam.meditation.activities.LoginViaPhoneActivity
import com.dam.baazdam.meditation.activities.LogoutActivity
import com.dam.baazdam.meditation.activities.MainActivity
import com.dam.baazdam.meditation.activities.NeedCompleteProfileDialogActivity
import com.dam.baazdam.meditation.activities.NoInternetActivity
import com.dam.baazdam.meditation.activities.NotificationsActivity
import com.dam.baazdam.meditation.activities.PackagesVipPurchaseActivity
import com.dam.baazdam.meditation.activities.PrivacyActivity
import com.dam.baazdam.meditation.activities.PurchasedCoursesActivity
import com.dam.baazdam.meditation.activities.SettingsActivity
import com.dam.baazdam.meditation.activities.StartActivity
import com.dam.baazdam.meditation.activities.SubscriptionStatusActivity
import com.dam.baazdam.meditation.activities.VerifyPhoneActivity
import com.dam.baazdam.meditation.activities.fragments.ProfileFragment
import com.dam.baazdam.meditation.databinding.ActivityChangeNameBinding
import com.dam.baazdam.meditation.databinding.ActivityLoginPhoneBinding
import com.dam.baazdam.meditation.databinding.ActivityNotificationsBinding
import com.dam.baazdam.meditation.databinding.ActivitySettingsBinding
import com.dam.baazdam.meditation.databinding.ActivitySubscriptionStatusBinding
import com.dam.baazdam.meditation.databinding.BottomSheetAboutUsBinding
import com.dam.baazdam.meditation.databinding.BottomSheetContactUsBinding
import com.dam.baazdam.meditation.databinding.FragmentProfileBinding
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.Utilities
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.cafebazaar.poolakey.Payment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Both are getters, so each use reads the current application and builds a new PrefManager
     * over it. Values written by the app are therefore read fresh, even after app.onCreate() runs
     * again.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PrefManager(app)

    /**
     * Switches MainActivity to the profile tab and lets pending work run. It then finds the
     * ProfileFragment among the children of the nav host fragment and binds its view. The !! fails
     * if mainNavHost holds no fragment, and first throws NoSuchElementException if no child is a
     * ProfileFragment.
     */
    private fun profileOf(main: MainActivity): FragmentProfileBinding {
        main.changeFragment(R.id.ProfileFragment)
        TestHost.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!
        return FragmentProfileBinding.bind(host.childFragmentManager.fragments.first { it is ProfileFragment }.requireView())
    }

    /**
     * The first child of android.R.id.content is the root view the activity set, which is what the
     * generated bind methods expect.
     */
    private fun content(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * nextStartedActivity removes the intent it returns, so each call consumes one started
     * activity. It gives null when nothing is left.
     */
    private fun started(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /**
     * Looks only in the most recently shown dialog, so it must be called after the screen under
     * test has shown its dialog.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    /** The server's answer to GET_PROFILE for [token]: HTTP code and body. */
    private fun serverProfile(token: String): Pair<Int, String> {
        // Sends the request straight to the profile endpoint, not through the app's own network
        // code, so assertions see what the server actually stored for that token.
        val c = URL(ApiController.GET_PROFILE).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("Authorization", "Bearer $token")
        // The body is read only on 200; any other code gives an empty body, so callers such as the
        // logout test check the code in first. The connection caches responseCode, so reading it
        // twice sends one request.
        return c.responseCode to (if (c.responseCode == 200) c.inputStream.reader().readText() else "")
    }

    @Test
    fun profileShowsTheAccountAndOpensEachScreen() {
        // The premium seed account; the name, phone and 30-day balance asserted below depend on
        // this account's data.
        val main = TestHost.openAppAs("seed-token-premium")
        prefs.accountPhone = "09121234567" // stored by the phone login, which this user went through before
        val p = profileOf(main)
        assertEquals("Sara Karimi", p.txtFullName.text.toString())
        assertEquals("09121234567", p.txtPhoneNumber.text.toString())
        assertEquals(View.VISIBLE, p.btnPremiumDiffDays.visibility)
        // The button text is the placeholder string with %s replaced by the days left, here "30".
        assertEquals(app.getString(R.string.premium_diff_days_placeholder).replace("%s", "30"), p.btnPremiumDiffDays.text.toString())

        assertTrue(prefs.enableSoundtrack)
        // Clicking the row toggles the setting. The pref and the switch are polled rather than
        // asserted at once, so the change may land after the click returns.
        p.containerConfigBackgroundSound.performClick()
        TestHost.waitFor("the background sound switch") { !prefs.enableSoundtrack && !p.switchBackgroundSound.isChecked }

        // Each view maps to the activity its click must start. Since started() consumes one intent
        // per click, a click that starts nothing fails with null instead of matching a stale
        // intent.
        val links = mapOf<View, Class<*>>(
            p.imgProfile to SubscriptionStatusActivity::class.java, p.btnPremiumDiffDays to SubscriptionStatusActivity::class.java,
            p.containerSubscriptionStatus to SubscriptionStatusActivity::class.java,
            p.containerConfigPurchasedCourses to PurchasedCoursesActivity::class.java,
            p.containerConfigProfile to ChangeNameActivity::class.java, p.containerConfigJournal to JournalListActivity::class.java,
            p.containerConfigSettings to SettingsActivity::class.java, p.btnLogout to LogoutActivity::class.java)
        links.forEach { (view, screen) -> view.performClick(); assertEquals(screen.name, started()) }
        // These three open bottom sheets, not activities. They are fragments on MainActivity's own
        // fragment manager, found by tag and dismissed before the next click so only one is
        // showing.
        val sheets = mapOf(p.containerShowContentSource to "CopyRightBottomSheet",
            p.containerConfigContactUs to "ContactBottomSheet", p.containerConfigAboutUs to "AboutUsBottomSheet")
        sheets.forEach { (view, tag) ->
            view.performClick()
            TestHost.idle()
            // The cast throws if no fragment has this tag, which fails the test before the
            // isShowing check.
            val sheet = main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
            assertTrue(tag, sheet.dialog!!.isShowing)
            sheet.dismiss()
            TestHost.idle()
        }
        p.btnBackward.performClick()
        TestHost.idle()
        // The back button on the profile tab returns the bottom bar to the home item.
        assertEquals(R.id.HomeFragment, main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar).selectedItemId)
    }

    /** A new user logs in without a name: the prompt leads to the name screen, which saves on the server and locally. */
    @Test
    fun newUserCompletesTheProfileName() {
        TestHost.restartServer()
        TestHost.phone()
        // With the intro marked done, StartActivity leads to the phone login screen.
        prefs.isIntroSubmit = true
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val login = TestHost.launchNext(LoginViaPhoneActivity::class.java)
        val phone = "09124445566"
        // Phone login: type the number and submit, which moves on to the code screen.
        ActivityLoginPhoneBinding.bind(content(login)).apply { edtPhoneNumber.setText(phone); btnLogin.performClick() }
        val verify = TestHost.launchNext(VerifyPhoneActivity::class.java)
        verify.findViewById<com.otpview.OTPTextView>(R.id.otpInput).setOTP(TestHost.codeFor(phone)!!)
        verify.findViewById<View>(R.id.btnVerify).performClick()
        val main = TestHost.launchNext(MainActivity::class.java)
        // A login without a name leads from MainActivity to the completion prompt. Its text and
        // buttons are read from the latest dialog.
        TestHost.launchNext(NeedCompleteProfileDialogActivity::class.java)
        assertEquals(app.getString(R.string.need_complete_profile_content), (dialogView(R.id.txtContent) as TextView).text)
        dialogView(R.id.btnAccept).performClick()
        val change = TestHost.launchNext(ChangeNameActivity::class.java)
        val form = ActivityChangeNameBinding.bind(content(change))

        // A first name of spaces only counts as empty. A toast is shown and the screen does not
        // finish.
        form.edtFirstName.setText("  ")
        form.btnSubmitChanges.performClick()
        assertEquals(app.getString(R.string.first_name_required), TestHost.lastToast())
        assertFalse(change.isFinishing)

        form.edtFirstName.setText("Ali")
        form.edtLastName.setText("Rezaei")
        form.btnSubmitChanges.performClick()
        // The screen finishes only after saving, so the local prefs and the server are checked
        // once it is finishing.
        TestHost.waitFor("the name to be saved") { change.isFinishing }
        assertEquals("Ali" to "Rezaei", prefs.accountFirstName to prefs.accountLastName)
        // The match includes key order, first_name then last_name, so the server body must list
        // them adjacently in that order.
        assertTrue(serverProfile(prefs.accountToken!!).second.contains("\"first_name\":\"Ali\",\"last_name\":\"Rezaei\""))
        val p = profileOf(main)
        assertEquals("Ali Rezaei", p.txtFullName.text.toString())
        assertEquals(phone, p.txtPhoneNumber.text.toString())
    }

    /** Without premium: the store answers unpaid, nothing is granted; paid: submitted, restart, premium days, then renewal. */
    @Test
    fun buyingPremiumThroughTheStoreAndRenewing() {
        // A seed account without premium, so the days button is hidden.
        val main = TestHost.openAppAs("seed-token-basic")
        var p = profileOf(main)
        assertEquals(View.GONE, p.btnPremiumDiffDays.visibility)
        p.containerSubscriptionStatus.performClick()
        val status = ActivitySubscriptionStatusBinding.bind(content(TestHost.launchNext(SubscriptionStatusActivity::class.java)))
        assertEquals(app.getString(R.string.no_subscription_yet), status.txtTopBannerTitle.text.toString())
        status.btnPurchaseSubscription.performClick()
        // peekNextStartedActivity leaves the intent queued for launchNext. A first purchase
        // carries no is_renewal extra.
        assertFalse(shadowOf(app).peekNextStartedActivity().hasExtra("is_renewal"))
        val vip = TestHost.launchNext(PackagesVipPurchaseActivity::class.java)
        val list = vip.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for three packages and for row 1, the second package, to be bound.
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        TestHost.waitFor("the packages") { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(1) != null }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Three months", row.findViewById<TextView>(R.id.txtItemTitle).text.toString())

        row.findViewById<View>(R.id.btnPurchase).performClick() // the store stand-in answers unpaid
        TestHost.idle()
        // The unpaid answer must start no screen and leave VIP off.
        assertNull(started())
        assertFalse(prefs.accountVIP)

        // While this token is set, the purchase is answered as paid. The finally clears it so
        // later purchases in this or other tests get the unpaid answer again.
        Payment.testPurchaseToken = "test-purchase-quarter"
        try {
            row.findViewById<View>(R.id.btnPurchase).performClick()
            // A paid purchase restarts the app at StartActivity, which then opens MainActivity.
            TestHost.launchNext(StartActivity::class.java)
        } finally {
            Payment.testPurchaseToken = null
        }
        val main2 = TestHost.launchNext(MainActivity::class.java)
        // VIP turns on once the new profile arrives. The three-month package then shows 90 days
        // both on screen and on the server.
        TestHost.waitFor("the new profile") { prefs.accountVIP }
        p = profileOf(main2)
        assertEquals(app.getString(R.string.premium_diff_days_placeholder).replace("%s", "90"), p.btnPremiumDiffDays.text.toString())
        assertTrue(serverProfile("seed-token-basic").second.contains("\"diff_days\":90"))

        assertNull(shadowOf(app).nextStartedActivity) // the cached and the fresh profile open one main screen
        p.btnPremiumDiffDays.performClick()
        val renew = ActivitySubscriptionStatusBinding.bind(content(TestHost.launchNext(SubscriptionStatusActivity::class.java)))
        assertEquals(app.getString(R.string.renewal_premium_account), renew.btnPurchaseSubscription.text.toString())
        renew.btnPurchaseSubscription.performClick()
        // From the days button the purchase becomes a renewal. The intent carries is_renewal=true,
        // and the package screen shows the renewal title.
        assertTrue(shadowOf(app).peekNextStartedActivity().getBooleanExtra("is_renewal", false))
        val vip2 = TestHost.launchNext(PackagesVipPurchaseActivity::class.java)
        assertEquals(app.getString(R.string.renewal_premium_account), vip2.findViewById<TextView>(R.id.txtTopBannerTitle).text.toString())
    }

    /**
     * State of the first work under the reminder's unique name, or null if none was ever enqueued.
     * get() blocks until WorkManager answers.
     */
    private fun reminderWork(): WorkInfo.State? =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("meditation_inactive_reminder").get().firstOrNull()?.state

    /** Theme kept across a new start; the notifications switch cancels and schedules the reminder, a denied permission keeps it off. */
    @Test
    fun settingsKeepTheThemeAndDriveTheReminder() {
        val main = TestHost.openAppAs("seed-token-basic")
        assertEquals(WorkInfo.State.ENQUEUED, reminderWork()) // notifications default on: scheduled at start
        profileOf(main).containerConfigSettings.performClick()
        val settings = TestHost.launchNext(SettingsActivity::class.java)
        val s = ActivitySettingsBinding.bind(content(settings))
        // Light is the theme selected by default.
        assertTrue(s.radioThemeLight.isChecked)
        s.radioThemeDark.performClick()
        TestHost.idle()
        assertTrue(prefs.enableDarkTheme)
        // the app starts again, as in a new process (TestAppController), and applies the saved theme
        app.onCreate()
        TestHost.phone()
        // A new SettingsActivity built after the restart must pick up night mode from the saved
        // pref.
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // uiMode also holds the device type bits, so only the night bits are compared.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        val a = ActivitySettingsBinding.bind(content(again))
        assertTrue(a.radioThemeDark.isChecked)

        assertTrue(a.switchAppNotifications.isChecked)
        // Turning notifications off cancels the unique work rather than removing it, so its state
        // reads CANCELLED instead of null.
        a.containerAppNotifications.performClick()
        TestHost.waitFor("the reminder to be cancelled") { !prefs.enableAppNotifications && reminderWork() == WorkInfo.State.CANCELLED }

        a.containerAppNotifications.performClick() // the phone asks for the permission; the user denies it
        TestHost.waitFor("the permission request") { shadowOf(again).lastRequestedPermission != null }
        val request = shadowOf(again).lastRequestedPermission
        // The test answers the request Robolectric recorded by passing a denied result back to the
        // activity.
        again.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        TestHost.waitFor("the switch to turn back off") { !a.switchAppNotifications.isChecked }
        // The short sleep and idle let any late write land before the pref and the work are
        // checked as still off.
        Thread.sleep(300); TestHost.idle()
        assertFalse(prefs.enableAppNotifications)
        assertEquals(WorkInfo.State.CANCELLED, reminderWork())

        // With the permission granted beforehand, the click turns the reminder on without asking.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        a.containerAppNotifications.performClick()
        TestHost.waitFor("the reminder to be scheduled") { prefs.enableAppNotifications && reminderWork() == WorkInfo.State.ENQUEUED }
        assertTrue(a.switchAppNotifications.isChecked)
    }

    @Test
    fun notificationTopicSwitchesAreSaved() {
        TestHost.phone()
        // Each click flips one topic from off to on. The wait checks the first and the last switch
        // before the prefs are read.
        val first = ActivityNotificationsBinding.bind(content(Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()))
        listOf(first.containerRememberMeditation, first.containerRememberBreath, first.containerRememberCourses, first.containerRememberPremium)
            .forEach { it.performClick() }
        TestHost.waitFor("the switches") { first.switchRememberPremium.isChecked && first.switchRememberMeditation.isChecked }
        assertEquals(listOf(true, true, true, true),
            prefs.run { listOf(rememberMeditationNotify, rememberBreathNotify, rememberCourseNotify, rememberPremiumNotify) })
        first.containerRememberBreath.performClick()
        TestHost.waitFor("the breath switch") { !first.switchRememberBreath.isChecked }
        // A second, new activity reads the switches back from prefs, showing the four states are
        // stored and not just held by the first screen.
        val again = ActivityNotificationsBinding.bind(content(Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()))
        assertEquals(listOf(true, false, true, true),
            again.run { listOf(switchRememberMeditation, switchRememberBreath, switchRememberCourses, switchRememberPremium).map { it.isChecked } })
    }

    /** Privacy from the login screen; each contact/about action hands its intent to the system or copies to the clipboard. */
    @Test
    fun privacyAndContactSheetsHandTheirActionsOn() {
        TestHost.phone()
        prefs.isIntroSubmit = true
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val login = TestHost.launchNext(LoginViaPhoneActivity::class.java)
        // The privacy hint on the phone login screen opens PrivacyActivity. Its dialog text must
        // equal the raw privacy resource.
        ActivityLoginPhoneBinding.bind(content(login)).txtPrivacyHint.performClick()
        val privacy = TestHost.launchNext(PrivacyActivity::class.java)
        assertEquals(Utilities.getRawContent(app, R.raw.privacy), (dialogView(R.id.txtPrivacyContent) as TextView).text.toString())
        dialogView(R.id.btnAccept).performClick()
        assertTrue(privacy.isFinishing)

        val main = TestHost.openAppAs("seed-token-basic")
        val p = profileOf(main)
        p.containerConfigContactUs.performClick()
        TestHost.idle()
        val c = BottomSheetContactUsBinding.bind(main.supportFragmentManager.findFragmentByTag("ContactBottomSheet")!!.requireView())
        // Takes, and consumes, the intent each contact button hands to the system.
        fun next(): Intent = shadowOf(app).nextStartedActivity
        c.btnEmail.performClick()
        // Email goes through a chooser, so the mail intent is checked inside the chooser's
        // EXTRA_INTENT.
        next().let { assertEquals(Intent.ACTION_CHOOSER, it.action); assertEquals("mailto:support@example.com", (it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.dataString) }
        c.btnTelegramSupport.performClick()
        assertEquals("tg://resolve?domain=example_account", next().dataString)
        c.btnWhatsAppSupport.performClick()
        next().let { assertEquals("https://wa.me/980000000000", it.dataString); assertEquals("com.whatsapp", it.`package`) }
        c.btnSms.performClick()
        next().let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("smsto:+980000000000", it.dataString) }
        c.btnBale.performClick()
        assertEquals("https://ble.ir/example_channel", next().dataString)
        // checkActivities(true) makes Robolectric resolve each intent against installed
        // activities. With none registered, these buttons fall back to toasts; false restores the
        // default.
        shadowOf(app).checkActivities(true) // a phone without WhatsApp or an SMS app
        c.btnWhatsAppSupport.performClick()
        assertEquals(app.getString(R.string.whatsapp_not_installed), TestHost.lastToast())
        c.btnSms.performClick()
        assertEquals(app.getString(R.string.not_available_now), TestHost.lastToast())
        shadowOf(app).checkActivities(false)

        // This button opens a dialog whose two copy buttons each put one string resource on the
        // clipboard, the second replacing the first; confirm then closes the dialog.
        c.btnRubika.performClick()
        TestHost.idle()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        dialogView(R.id.dialogRubikaBtnCopyPhone).performClick()
        assertEquals(app.getString(R.string.rubika_support_phone), clipboard.primaryClip!!.getItemAt(0).text.toString())
        dialogView(R.id.dialogRubikaBtnCopyId).performClick()
        assertEquals(app.getString(R.string.rubika_support_username), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.copied_to_clipboard), TestHost.lastToast())
        // Captured before confirm so the same dialog can be checked as closed afterward.
        val rubika = ShadowDialog.getLatestDialog()
        dialogView(R.id.dialogRubikaBtnConfirm).performClick()
        assertFalse(rubika.isShowing)

        p.containerConfigAboutUs.performClick()
        TestHost.idle()
        val about = BottomSheetAboutUsBinding.bind(main.supportFragmentManager.findFragmentByTag("AboutUsBottomSheet")!!.requireView())
        assertEquals(Utilities.getRawContent(app, R.raw.niloofar), about.txtDescription.text.toString())
        about.btnOurInstagram.performClick()
        next().let {
            assertEquals("http://instagram.com/_u/example_account", it.dataString)
            // This intent must name its target app by component, not just by data, so the test
            // checks the component's package.
            assertEquals("com.instagram.android", it.component!!.packageName)
        }
    }

    /** Cancel and close keep the session; confirm logs out on the server and here, and starts the app again. */
    @Test
    fun logoutConfirmsBeforeEndingTheSession() {
        val main = TestHost.openAppAs("seed-token-premium")
        val p = profileOf(main)
        // Cancel and Close each take the full open-and-dismiss path. Both must finish the dialog
        // screen and leave the stored token unchanged.
        for (button in listOf(R.id.btnCancel, R.id.btnClose)) {
            p.btnLogout.performClick()
            val logout = TestHost.launchNext(LogoutActivity::class.java)
            dialogView(button).performClick()
            assertTrue(logout.isFinishing)
            assertEquals("seed-token-premium", prefs.accountToken)
        }
        p.btnLogout.performClick()
        TestHost.launchNext(LogoutActivity::class.java)
        dialogView(R.id.btnLogout).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing) // it waits for the server's answer, with its spinner
        assertEquals(View.VISIBLE, dialogView(R.id.spinKit).visibility)
        // After the server answers, the app restarts at StartActivity. With the session cleared,
        // it goes on to the intro.
        TestHost.launchNext(StartActivity::class.java)
        TestHost.launchNext(IntroActivity::class.java)
        // Logout resets the fields to an empty string and false, not to null.
        assertEquals("", prefs.accountToken)
        assertEquals("", prefs.accountFirstName)
        assertFalse(prefs.accountVIP)
        // the saved profile answer goes too, so the next account does not start from this one's
        assertNull(com.dam.baazdam.meditation.providers.CacheManager(app).getCache(ApiController.GET_PROFILE, HashMap()))
        // The server now rejects the old token with 401, so the session ended there as well as
        // locally.
        assertEquals(401, serverProfile("seed-token-premium").first)
    }

    /** Intro done, no login, no network: retry stays while offline; with the network back it relaunches the app. */
    @Test
    fun noInternetRetriesUntilTheNetworkIsBack() {
        // The device reports no network, so StartActivity goes to the offline screen.
        TestHost.phone(connected = false)
        prefs.isIntroSubmit = true
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val screen = TestHost.launchNext(NoInternetActivity::class.java)
        val retry = screen.findViewById<View>(R.id.btnTryAgain)
        // While offline, retry only shows a toast. Nothing starts and the screen stays open.
        retry.performClick()
        assertEquals(app.getString(R.string.no_internet_title), TestHost.lastToast())
        assertNull(started())
        assertFalse(screen.isFinishing)

        TestHost.setNetwork(true)
        // The app ends its process after handing over the launch intent (exitProcess); the host keeps the test JVM alive.
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            // checkExit throws, so the exit call unwinds into runCatching instead of stopping the
            // JVM. checkPermission allows everything else.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            override fun checkPermission(perm: java.security.Permission?) {}
        })
        val exited = try {
            runCatching { retry.performClick() }.exceptionOrNull()
        } finally {
            // Removed in finally so later tests run without this manager, even if the click fails
            // some other way.
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
        }
        // The click must have reached the exit, and must also have finished the screen and queued
        // StartActivity.
        assertTrue(exited is SecurityException)
        assertTrue(screen.isFinishing)
        assertEquals(StartActivity::class.java.name, started())
    }
}
