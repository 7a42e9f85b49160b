/*
 * Schedules the auto-backup worker with WorkManager under one unique name, first at the next local
 * midnight and then every 24 hours. cancel removes it by that same name.
 */
package com.belvira.util.backup

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

object AutoBackupScheduler {
    const val WORK_NAME = "AutoBackupWorker"

    /**
     * Moving one day ahead and zeroing the time fields gives the next local midnight. At 22:30,
     * for example, the delay is 1.5 hours, which is 5,400,000 ms. The clamp keeps the result from
     * going negative.
     */
    fun calculateInitialDelayUntilMidnight(nowMillis: Long = System.currentTimeMillis()): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = nowMillis

        // Move to next day at 00:00:00.000
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        val targetTime = calendar.timeInMillis
        val delay = targetTime - nowMillis
        return if (delay > 0) delay else 0
    }

    fun schedule(context: Context) {
        val delay = calculateInitialDelayUntilMidnight()
        
        val workRequest = PeriodicWorkRequest.Builder(
            AutoBackupWorker::class.java, 24, TimeUnit.HOURS)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.UPDATE,
                workRequest
            )
    }

    fun cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }
}
