/*
 * Exposes one app-private SharedPreferences file as typed Kotlin properties covering account
 * details, playback settings, app tour flags, reminders and stored JSON or list strings. Each
 * getter reads the store directly with a fixed fallback default, and each setter puts the value
 * through one editor shared by the whole class and then calls apply. Nothing is cached in the
 * class, so a read right after a set returns the new value from the framework's in-memory copy.
 * Several String properties hold serialized data whose format is decided by callers; this class
 * stores and returns it unchanged.
 */
package com.dam.baazdam.meditation.providers

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment

/**
 * The context is used only to open the preferences file when the instance is built.
 */
class PrefManager(private val context: Context) {
    companion object {
        /**
         * File name of the store; changing it makes every previously saved value unreachable, so
         * each property falls back to its default.
         */
        private const val PREF_NAME = "pref_manager"
    }

    /**
     * Each key below addresses one stored entry; renaming a key's string value has the same effect
     * as a new file for that entry: old data is ignored and the default returns.
     */
    private val DOWNLOADS = "downloads"
    private val ENABLE_ALERT_ON_FINISH = "enable_alert_on_finish"
    private val SUBMIT_JOIN_ALL_TOPIC = "submit_topic_all"
    private val SUBMIT_JOIN_APP_TOPIC = "submit_topic_app"
    private val DOWNLOAD_DIR = "download_dir"
    private val ACCOUNT_TOKEN = "account_token"
    private val ACCOUNT_PHONE = "account_phone"
    private val ACCOUNT_FIRST_NAME = "account_first_name"
    private val ACCOUNT_LAST_NAME = "account_last_name"
    private val ACCOUNT_DIFF_DAYS = "account_diff_days"
    private val ACCOUNT_PREMIUM_EXPIRE_DATE_SOLAR = "account_premium_expire_date_solar"
    private val ACCOUNT_PREMIUM_EXPIRE_DATE = "account_premium_expire_date"
    private val ACCOUNT_VIP = "account_vip"
    private val APP_TOUR_HOME_PASSED = "app_tour_home_passed"
    private val APP_TOUR_PLAYER_BACKGROUND_MUSIC_PASSED =
        "app_tour_player_background_music_passed"
    private val APP_TOUR_PLAYER_PASSED = "app_tour_player_passed"
    private val LIKED_MEDITATION_JSON = "liked_meditation_json"
    private val MEDITATION_PLAYBACK_SPEED = "meditation_playback_speed"
    private val SOUNDTRACK_VOLUME = "soundtrack_volume"
    private val ENABLE_SOUNDTRACK = "enable_soundtrack"
    private val ENABLE_APP_NOTIFICATIONS = "enable_app_notifications"
    private val ENABLE_DARK_THEME = "enable_dark_theme"
    private val LAST_APP_VISIT_TIME_MILLIS = "last_app_visit_time_millis"
    private val LAST_MEDITATION_REMINDER_TIME_MILLIS =
        "last_meditation_reminder_time_millis"
    private val SOUNDTRACKS_SELECTED_LIST = "soundtracks_selected_list"
    private val APP_LANG = "app_lang"
    private val SUBMIT_INTRO = "intro_submit"
    private val REMEMBER_MEDITATION_NOTFY = "remember_meditation_notify"
    private val REMEMBER_BREATH_NOTFY = "remember_breath_notify"
    private val REMEMBER_COURSE_NOTFY = "remember_course_notify"
    private val REMEMBER_PREMIUM_NOTFY = "remember_premium_notify"

    /**
     * MODE_PRIVATE keeps the file readable only by this app's user ID.
     */
    private val pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    /**
     * One editor serves every setter; because each setter calls apply right after its put, every
     * write is flushed on its own rather than batched with others.
     */
    private val editor = pref.edit()

    var appTourHomePassed: Boolean
        get() = pref.getBoolean(APP_TOUR_HOME_PASSED, false)
        set(value) {
            editor.putBoolean(APP_TOUR_HOME_PASSED, value)
            // apply updates the in-memory map at once and writes to disk in the background,
            // returning nothing, so a failed disk write is not reported to the caller.
            editor.apply()
        }

    var appTourPlayerBackgroundMusicPassed: Boolean
        get() = pref.getBoolean(APP_TOUR_PLAYER_BACKGROUND_MUSIC_PASSED, false)
        set(value) {
            editor.putBoolean(APP_TOUR_PLAYER_BACKGROUND_MUSIC_PASSED, value)
            editor.apply()
        }

    var appTourPlayerPassed: Boolean
        get() = pref.getBoolean(APP_TOUR_PLAYER_PASSED, false)
        set(value) {
            editor.putBoolean(APP_TOUR_PLAYER_PASSED, value)
            editor.apply()
        }

    /**
     * Returns null until first set; the list encoding is left to callers.
     */
    var soundtrackSelectedList: String?
        get() = pref.getString(SOUNDTRACKS_SELECTED_LIST, null)
        set(value) {
            editor.putString(SOUNDTRACKS_SELECTED_LIST, value)
            editor.apply()
        }

    /**
     * Defaults to 1f when never saved; no range is enforced here.
     */
    var meditationPlaybackSpeed: Float
        get() = pref.getFloat(MEDITATION_PLAYBACK_SPEED, 1f)
        set(value) {
            editor.putFloat(MEDITATION_PLAYBACK_SPEED, value)
            editor.apply()
        }

    /**
     * Defaults to 10 when never saved; any Int is accepted without clamping.
     */
    var soundtrackVolume: Int
        get() = pref.getInt(SOUNDTRACK_VOLUME, 10)
        set(value) {
            editor.putInt(SOUNDTRACK_VOLUME, value)
            editor.apply()
        }

    var rememberMeditationNotify: Boolean
        get() = pref.getBoolean(REMEMBER_MEDITATION_NOTFY, false)
        set(value) {
            editor.putBoolean(REMEMBER_MEDITATION_NOTFY, value)
            editor.apply()
        }

    var rememberBreathNotify: Boolean
        get() = pref.getBoolean(REMEMBER_BREATH_NOTFY, false)
        set(value) {
            editor.putBoolean(REMEMBER_BREATH_NOTFY, value)
            editor.apply()
        }

    var rememberCourseNotify: Boolean
        get() = pref.getBoolean(REMEMBER_COURSE_NOTFY, false)
        set(value) {
            editor.putBoolean(REMEMBER_COURSE_NOTFY, value)
            editor.apply()
        }

    var rememberPremiumNotify: Boolean
        get() = pref.getBoolean(REMEMBER_PREMIUM_NOTFY, false)
        set(value) {
            editor.putBoolean(REMEMBER_PREMIUM_NOTFY, value)
            editor.apply()
        }

    /**
     * Unlike most flags here, this and enableAppNotifications default to true, so they are on
     * until explicitly turned off.
     */
    var enableSoundtrack: Boolean
        get() = pref.getBoolean(ENABLE_SOUNDTRACK, true)
        set(value) {
            editor.putBoolean(ENABLE_SOUNDTRACK, value)
            editor.apply()
        }

    var enableAppNotifications: Boolean
        get() = pref.getBoolean(ENABLE_APP_NOTIFICATIONS, true)
        set(value) {
            editor.putBoolean(ENABLE_APP_NOTIFICATIONS, value)
            editor.apply()
        }

    var enableDarkTheme: Boolean
        get() = pref.getBoolean(ENABLE_DARK_THEME, false)
        set(value) {
            editor.putBoolean(ENABLE_DARK_THEME, value)
            editor.apply()
        }

    /**
     * Reads 0 when never recorded, so a caller subtracting it from the current time gets the whole
     * epoch offset as the gap.
     */
    var lastAppVisitTimeMillis: Long
        get() = pref.getLong(LAST_APP_VISIT_TIME_MILLIS, 0)
        set(value) {
            editor.putLong(LAST_APP_VISIT_TIME_MILLIS, value)
            editor.apply()
        }

    var lastMeditationReminderTimeMillis: Long
        get() = pref.getLong(LAST_MEDITATION_REMINDER_TIME_MILLIS, 0)
        set(value) {
            editor.putLong(LAST_MEDITATION_REMINDER_TIME_MILLIS, value)
            editor.apply()
        }

    var accountVIP: Boolean
        get() = pref.getBoolean(ACCOUNT_VIP, false)
        set(value) {
            editor.putBoolean(ACCOUNT_VIP, value)
            editor.apply()
        }


    var accountDiffDays: Int
        get() = pref.getInt(ACCOUNT_DIFF_DAYS, 0)
        set(value) {
            editor.putInt(ACCOUNT_DIFF_DAYS, value)
            editor.apply()
        }

    /**
     * Kept as an opaque string with no date parsing or validation; null until set.
     */
    var accountPremiumExpireDate: String?
        get() = pref.getString(ACCOUNT_PREMIUM_EXPIRE_DATE, null)
        set(date) {
            editor.putString(ACCOUNT_PREMIUM_EXPIRE_DATE, date)
            editor.apply()
        }

    /**
     * Stored independently of accountPremiumExpireDate, so callers must set both to keep them
     * consistent.
     */
    var accountPremiumExpireDateSolar: String?
        get() = pref.getString(ACCOUNT_PREMIUM_EXPIRE_DATE_SOLAR, null)
        set(date) {
            editor.putString(ACCOUNT_PREMIUM_EXPIRE_DATE_SOLAR, date)
            editor.apply()
        }


    /**
     * Holds raw JSON text; parsing and any malformed content are the caller's concern.
     */
    var likedMeditation: String?
        get() = pref.getString(LIKED_MEDITATION_JSON, null)
        set(json) {
            editor.putString(LIKED_MEDITATION_JSON, json)
            editor.apply()
        }

    var downloads: String?
        get() = pref.getString(DOWNLOADS, null)
        set(downloads) {
            editor.putString(DOWNLOADS, downloads)
            editor.apply()
        }

    /**
     * Defaults to true when never saved.
     */
    var isEnableAlertOnFinish: Boolean
        get() = pref.getBoolean(ENABLE_ALERT_ON_FINISH, true)
        set(value) {
            editor.putBoolean(ENABLE_ALERT_ON_FINISH, value)
            editor.apply()
        }

    /**
     * Declared nullable, yet the getter always returns a Boolean, defaulting to false; assigning
     * null throws NullPointerException at the !! before anything is written.
     */
    var isJoinAllTopic: Boolean?
        get() = pref.getBoolean(SUBMIT_JOIN_ALL_TOPIC, false)
        set(value) {
            editor.putBoolean(SUBMIT_JOIN_ALL_TOPIC, value!!)
            editor.apply()
        }

    var isJoinAppTopic: Boolean
        get() = pref.getBoolean(SUBMIT_JOIN_APP_TOPIC, false)
        set(value) {
            editor.putBoolean(SUBMIT_JOIN_APP_TOPIC, value)
            editor.apply()
        }

    /**
     * When no path is saved, the public Downloads directory path is computed on every read, so the
     * default follows the device rather than being stored.
     */
    var downloadDirPath: String?
        get() = pref.getString(
            DOWNLOAD_DIR,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        )
        set(path) {
            // Passing null to putString removes the key, so assigning null brings back the
            // Downloads default on the next read.
            editor.putString(DOWNLOAD_DIR, path)
            editor.apply()
        }

    /**
     * Account strings default to an empty string, not null; assigning null removes the key, so the
     * next read returns an empty string again.
     */
    var accountToken: String?
        get() = pref.getString(ACCOUNT_TOKEN, "")
        set(token) {
            editor.putString(ACCOUNT_TOKEN, token)
            editor.apply()
        }

    var accountPhone: String?
        get() = pref.getString(ACCOUNT_PHONE, "")
        set(phone) {
            editor.putString(ACCOUNT_PHONE, phone)
            editor.apply()
        }

    var accountFirstName: String?
        get() = pref.getString(ACCOUNT_FIRST_NAME, "")
        set(firstName) {
            editor.putString(ACCOUNT_FIRST_NAME, firstName)
            editor.apply()
        }

    var accountLastName: String?
        get() = pref.getString(ACCOUNT_LAST_NAME, "")
        set(lastName) {
            editor.putString(ACCOUNT_LAST_NAME, lastName)
            editor.apply()
        }

    /**
     * Falls back to "en" when no language was saved, and again after null is assigned, since that
     * removes the key.
     */
    var appLang: String?
        get() = pref.getString(APP_LANG, "en")
        set(lang) {
            editor.putString(APP_LANG, lang)
            editor.apply()
        }

    /**
     * Defaults to false, so the value reads false until a caller sets it to true.
     */
    var isIntroSubmit: Boolean
        get() = pref.getBoolean(SUBMIT_INTRO, false)
        set(value) {
            editor.putBoolean(SUBMIT_INTRO, value)
            editor.apply()
        }
}
