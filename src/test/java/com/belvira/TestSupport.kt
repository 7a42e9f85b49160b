/*
 * Test helpers: a fresh app for each test (the database and preferences singletons outlive one
 * Robolectric test), and waiting for Room's and the view models' background work.
 */
package com.belvira

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belvira.data.AppDatabase
import com.belvira.data.repository.BelviRaRepository
import com.belvira.util.BelviRaPreferences
import org.robolectric.Shadows.shadowOf

val app: Application get() = ApplicationProvider.getApplicationContext()

fun resetApp() {
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply {
        isAccessible = true
        (get(null) as AppDatabase?)?.close()
        set(null, null)
    }
    BelviRaPreferences::class.java.getDeclaredField("INSTANCE").apply {
        isAccessible = true
        set(null, null)
    }
}

fun repository(): BelviRaRepository {
    val db = AppDatabase.getDatabase(app)
    return BelviRaRepository(db.businessDao(), db.customerDao(), db.transactionDao(), db.messageTemplateDao(), BelviRaPreferences.getInstance(app))
}

/** Runs the main looper and lets background work land until [condition] holds (10 s at most). */
fun waitFor(what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Lets pending work settle for a moment, for checks that something did not happen. */
fun settle(millis: Long = 300) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
