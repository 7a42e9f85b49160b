package com.belvira

import androidx.test.core.app.ApplicationProvider
import com.belvira.data.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun opens() = runBlocking {
        val db = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext())
        assertEquals(0, db.businessDao().getAllBusinessesSync().size)
    }
}
