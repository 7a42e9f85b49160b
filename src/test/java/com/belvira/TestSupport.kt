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

private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

fun resetApp() {
    // Activities of an earlier test would still follow night-mode changes and recreate themselves.
    launched.forEach { runCatching { it.pause().stop().destroy() } }
    launched.clear()
    androidx.appcompat.app.AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply {
        isAccessible = true
        (get(null) as MutableCollection<*>).clear()
    }
    // The night mode is static too; "system" is what a fresh app applies.
    androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply {
        isAccessible = true
        (get(null) as AppDatabase?)?.close()
        set(null, null)
    }
    BelviRaPreferences::class.java.getDeclaredField("INSTANCE").apply {
        isAccessible = true
        set(null, null)
    }
    // So is WorkManager, which the app starts on demand.
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true; set(null, null) }
    }
    // FileProvider keeps its roots, with the old test's folders, in a static cache.
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply {
        isAccessible = true
        (get(null) as MutableMap<*, *>).clear()
    }
}

fun repository(): BelviRaRepository {
    val db = AppDatabase.getDatabase(app)
    return BelviRaRepository(db.businessDao(), db.customerDao(), db.transactionDao(), db.messageTemplateDao(), BelviRaPreferences.getInstance(app))
}

/** Runs the main looper and lets background work land until [condition] holds (30 s at most). */
fun waitFor(what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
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

/** Starts the app at MainActivity, as the launcher does, and lets the first screen settle. */
fun launchApp(): MainActivity {
    val controller = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).also { launched += it }
    val activity = controller.setup().get()
    settle()
    return activity
}

/** The fragment on screen in the nav host. */
fun MainActivity.screen(): androidx.fragment.app.Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!.childFragmentManager.primaryNavigationFragment!!

/** The dialog fragment shown under [tag], looked for in the activity and in every fragment. */
fun <T : androidx.fragment.app.Fragment> MainActivity.dialog(tag: String): T {
    fun find(fm: androidx.fragment.app.FragmentManager): androidx.fragment.app.Fragment? =
        fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
    waitFor("dialog $tag") { find(supportFragmentManager) != null }
    @Suppress("UNCHECKED_CAST")
    return find(supportFragmentManager) as T
}

/** The rows a RecyclerView shows, each as the texts of its TextViews. */
fun androidx.recyclerview.widget.RecyclerView.rows(): List<List<String>> {
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST))
    layout(0, 0, measuredWidth, measuredHeight)
    // Every row is laid out for reading; the next frame puts the list back in its place.
    return (0 until childCount).map { texts(getChildAt(it)) }.also { requestLayout() }
}

fun texts(view: android.view.View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun android.view.View.click() {
    performClick()
    settle(100)
}

fun latestAlertDialog(): android.app.AlertDialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()

fun latestAppCompatDialog(): androidx.appcompat.app.AlertDialog =
    org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

fun toast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()

fun android.widget.EditText.type(text: String) = setText(text)

/** Picks a menu item of the action bar, as a tap on it would. */
fun MainActivity.menu(id: Int) {
    shadowOf(this).clickMenuItem(id)
    settle(100)
}

fun MainActivity.back() {
    onBackPressedDispatcher.onBackPressed()
    settle(100)
}

/** Answers the document picker that the app just launched with [uri]. */
fun MainActivity.answerPicker(uri: android.net.Uri) {
    val shadow = shadowOf(this)
    val request = shadow.nextStartedActivityForResult
    shadow.receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
    settle(100)
}

/**
 * A small .xlsx with one sheet named Customers holding [rows] (strings, or numbers as they are).
 * Strings go to the shared table, or inline in the cell from row index [inlineFrom] on.
 */
fun xlsx(file: java.io.File, rows: List<List<Any>>, inlineFrom: Int = rows.size): java.io.File {
    val strings = rows.flatten().filterIsInstance<String>().distinct()
    fun col(i: Int) = ('A' + i).toString()
    val sheet = rows.mapIndexed { r, row ->
        "<row r=\"${r + 1}\">" + row.mapIndexed { c, v ->
            val ref = "${col(c)}${r + 1}"
            if (v is String && r >= inlineFrom) "<c r=\"$ref\" t=\"inlineStr\"><is><t>$v</t></is></c>"
            else if (v is String) "<c r=\"$ref\" t=\"s\"><v>${strings.indexOf(v)}</v></c>" else "<c r=\"$ref\"><v>$v</v></c>"
        }.joinToString("") + "</row>"
    }.joinToString("")
    val main = "http://schemas.openxmlformats.org/spreadsheetml/2006/main"
    val rel = "http://schemas.openxmlformats.org/officeDocument/2006/relationships"
    val parts = mapOf(
        "xl/workbook.xml" to "<workbook xmlns=\"$main\" xmlns:r=\"$rel\"><sheets><sheet name=\"Customers\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>",
        "xl/_rels/workbook.xml.rels" to "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"$rel/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>",
        "xl/sharedStrings.xml" to "<sst xmlns=\"$main\">" + strings.joinToString("") { "<si><t>$it</t></si>" } + "</sst>",
        "xl/worksheets/sheet1.xml" to "<worksheet xmlns=\"$main\"><sheetData>$sheet</sheetData></worksheet>"
    )
    java.util.zip.ZipOutputStream(file.outputStream()).use { zip ->
        parts.forEach { (name, xml) ->
            zip.putNextEntry(java.util.zip.ZipEntry(name))
            zip.write(xml.toByteArray())
            zip.closeEntry()
        }
    }
    return file
}

/** Row [index] of the list, laid out as rows() does. */
fun androidx.recyclerview.widget.RecyclerView.row(index: Int): android.view.View {
    rows()
    return getChildAt(index)
}
