/*
 * Keeps one daily WorkManager job that runs MeditationReminderWorker, under a single unique name,
 * in step with the notification setting. Turning the setting on enqueues with UPDATE, and turning
 * it off cancels by the same name. Each app open stores the visit time that the worker later
 * reads, then enqueues with KEEP.
 */
package com.dam.baazdam.meditation.notifications

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dam.baazdam.meditation.providers.PrefManager
import java.util.concurrent.TimeUnit

object MeditationReminderScheduler {
    private const val UNIQUE_WORK_NAME = "meditation_inactive_reminder"

    fun onNotificationsSettingChanged(context: Context, enabled: Boolean) {
        if (enabled) {
            schedule(context)
        } else {
            cancel(context)
        }
    }

    fun onAppOpened(context: Context) {
        val pref = PrefManager(context)
        pref.lastAppVisitTimeMillis = System.currentTimeMillis()

        if (pref.enableAppNotifications) {
            // KEEP leaves an already queued job alone, so opening the app often does not restart
            // the one-day period.
            schedule(context, replaceExisting = false)
        }
    }

    private fun schedule(context: Context, replaceExisting: Boolean = true) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        val request = PeriodicWorkRequestBuilder<MeditationReminderWorker>(
            1,
            TimeUnit.DAYS
        )
            .setConstraints(constraints)
            .build()

        // Because the name is unique, there is at most one reminder job at a time.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            UNIQUE_WORK_NAME,
            if (replaceExisting) {
                ExistingPeriodicWorkPolicy.UPDATE
            } else {
                ExistingPeriodicWorkPolicy.KEEP
            },
            request
        )
    }

    private fun cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(UNIQUE_WORK_NAME)
    }
}
