/*
 * Application startup hook that applies dynamic Material colors to every activity and, when the
 * saved preference has automatic backup enabled, schedules the backup job again. It also gives
 * WorkManager its configuration, so that WorkManager starts on demand.
 */
package com.belvira

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import com.google.android.material.color.DynamicColors
import com.belvira.util.BelviRaPreferences
import com.belvira.util.backup.AutoBackupScheduler

class BelviRaApp : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        DynamicColors.applyToActivitiesIfAvailable(this)

        // Resume background settings
        val prefs = BelviRaPreferences.getInstance(this)
        if (prefs.autoBackupEnabled.value) {
            AutoBackupScheduler.schedule(this)
        }
    }
}
