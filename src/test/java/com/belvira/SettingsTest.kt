/*
 * Exercises the settings hub and the screens it opens. setUp seeds a business with one customer,
 * Asha, waits until four message templates exist, then launches the app; openHub reaches
 * SettingsFragment through the options menu. Each test follows a setting from the screen where it
 * is changed to the place it takes effect: the theme into AppCompatDelegate and a fresh start,
 * note suggestions into the entry dialog's chips, and templates into the SMS body sent from the
 * ledger. view and text resolve the current screen on each call, so they follow every navigation.
 */
package com.belvira

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.MessageTemplate
import com.belvira.ui.DataBackupSettingsFragment
import com.belvira.ui.GeneralSettingsFragment
import com.belvira.ui.NoteSuggestionsSettingsFragment
import com.belvira.ui.SettingsFragment
import com.belvira.ui.SyncFragment
import com.belvira.ui.TemplatesFragment
import com.google.android.material.chip.Chip
import com.google.android.material.materialswitch.MaterialSwitch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var activity: MainActivity
    private lateinit var customerId: String

    @Before
    fun setUp() {
        resetApp()
        val repo = repository()
        runBlocking {
            val biz = repo.insertBusiness(Business(name = "Shop"))
            repo.setActiveBusinessId(biz)
            customerId = repo.insertCustomer(Customer(businessId = biz, name = "Asha", phone = "111"))
        }
        // The template tests rely on the four seeded templates being present before any screen
        // reads them.
        waitFor("templates seeded") { runBlocking { repo.allTemplates.first().size == 4 } }
        activity = launchApp()
    }

    private fun view(id: Int): View = activity.screen().requireView().findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    private fun openHub() {
        activity.menu(R.id.action_settings)
        waitFor("settings hub") { activity.screen() is SettingsFragment }
    }

    @Test
    fun eachHubCardOpensItsScreen() {
        openHub()
        // Maps each hub card's id to the fragment class it must open.
        val cards = mapOf(
            R.id.cardAppearance to GeneralSettingsFragment::class, R.id.cardNoteSuggestions to NoteSuggestionsSettingsFragment::class,
            R.id.cardMessageTemplates to TemplatesFragment::class, R.id.cardDataBackup to DataBackupSettingsFragment::class,
            R.id.cardSyncData to SyncFragment::class
        )
        for ((card, screen) in cards) {
            view(card).click()
            waitFor("${screen.simpleName}") { screen.isInstance(activity.screen()) }
            // Going back after each card makes every iteration start from the hub.
            activity.back()
            waitFor("hub again") { activity.screen() is SettingsFragment }
        }
    }

    @Test
    fun theThemeModeIsSavedAppliedAndKeptForTheNextStart() {
        openHub()
        // With nothing chosen yet, the subtitle reads System Default.
        assertEquals("System Default", text(R.id.tvAppearanceSubtitle))
        view(R.id.cardAppearance).click()
        waitFor("general") { activity.screen() is GeneralSettingsFragment }
        view(R.id.cardThemeMode).click()
        val dialog = latestAppCompatDialog()
        // Item 2 is the dark choice, stored as "dark"; if getChildAt(2) returns null, the click is
        // made on the listView itself, still with position 2.
        dialog.listView.performItemClick(dialog.listView.getChildAt(2) ?: dialog.listView, 2, 2)
        settle()
        assertEquals("dark", com.belvira.util.BelviRaPreferences.getInstance(app).themeMode.value)
        waitFor("night mode applied") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }

        // The next start applies the saved mode before anything else
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        com.belvira.util.BelviRaPreferences::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true; set(null, null) }
        launchApp()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun noteSuggestionsAreSavedAndOfferedAsChipsWithDefaultsForBlankOnes() {
        openHub()
        view(R.id.cardNoteSuggestions).click()
        waitFor("suggestions") { activity.screen() is NoteSuggestionsSettingsFragment }
        // The due-note defaults, before any edit.
        assertEquals("Cable Bill, Remote, Adapter", text(R.id.tvDueNoteSuggestionsSubtitle))
        view(R.id.cardDueNoteSuggestions).click()
        val dialog = latestAppCompatDialog()
        // " Wifi " is trimmed and the blank second slot is left out, so the subtitle becomes
        // "Wifi, Dish".
        dialog.findViewById<EditText>(R.id.etSuggestion1)!!.setText(" Wifi ")
        dialog.findViewById<EditText>(R.id.etSuggestion2)!!.setText("")
        dialog.findViewById<EditText>(R.id.etSuggestion3)!!.setText("Dish")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).click()
        waitFor("subtitle") { text(R.id.tvDueNoteSuggestionsSubtitle) == "Wifi, Dish" }

        // The ledger's due entry offers them, the blank one falling back to its default
        activity.back()
        activity.back()
        waitFor("home") { activity.screen() is FirstFragment }
        val list = view(R.id.rvCustomers) as RecyclerView
        waitFor("customer") { list.rows().isNotEmpty() }
        list.row(0).click()
        waitFor("ledger") { activity.screen() is SecondFragment }
        view(R.id.btnYouGave).click()
        val entry = latestAppCompatDialog()
        // The blank slot falls back to its default "Remote", while slots 1 and 3 take the saved
        // values.
        assertEquals(listOf("Wifi", "Remote", "Dish"), listOf(R.id.chipNote1, R.id.chipNote2, R.id.chipNote3).map { entry.findViewById<Chip>(it)!!.text.toString() })
        entry.findViewById<Chip>(R.id.chipNote3)!!.click()
        // Tapping a chip copies its text into the note field.
        assertEquals("Dish", entry.findViewById<EditText>(R.id.etNote)!!.text.toString())
    }

    private fun openTemplates(): RecyclerView {
        openHub()
        view(R.id.cardMessageTemplates).click()
        waitFor("templates") { activity.screen() is TemplatesFragment }
        val list = view(R.id.rvTemplates) as RecyclerView
        waitFor("listed") { list.rows().isNotEmpty() }
        return list
    }

    /**
     * Waits for a row whose column 1 is the title, then uses that row's index in rows() as the
     * child index.
     */
    private fun row(list: RecyclerView, title: String): View {
        waitFor("row $title") { list.rows().any { it[1] == title } }
        return list.getChildAt(list.rows().indexOfFirst { it[1] == title })
    }

    @Test
    fun templatesAreCreatedEditedActivatedAndDeleted() {
        val list = openTemplates()
        // Both lists are sorted, so the check ignores display order.
        assertEquals(listOf("Standard Business", "Polite & Friendly", "Formal Notice", "Short & Direct (SMS)").sorted(), list.rows().map { it[1] }.sorted())
        // Standard Business is active from the start: its badge shows and the banner names it.
        assertEquals(View.VISIBLE, row(list, "Standard Business").findViewById<View>(R.id.tvActiveBadge).visibility)
        waitFor("banner") { text(R.id.tvActiveTemplateName) == "Standard Business" }

        // Create, with a placeholder inserted where the cursor stands
        view(R.id.fabAddTemplate).click()
        var dialog = latestAppCompatDialog()
        // Without a title the dialog says so and stays open
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).click()
        assertEquals("Template title cannot be empty" to true, toast() to dialog.isShowing)
        dialog.findViewById<EditText>(R.id.etTitle)!!.setText("Festival")
        val body = dialog.findViewById<EditText>(R.id.etTxTemplate)!!
        body.setText("Hello , paid")
        body.requestFocus()
        // Position 6 in "Hello , paid" is just before the comma, so inserting {name} there gives
        // "Hello {name}, paid".
        body.setSelection(6)
        dialog.findViewById<View>(R.id.chipName)!!.click()
        assertEquals("Hello {name}, paid", body.text.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).click()
        // The row's preview shows the saved transaction template.
        assertEquals("Hello {name}, paid", row(list, "Festival").findViewById<TextView>(R.id.tvTxPreview).text.toString())

        // Edit
        row(list, "Festival").findViewById<View>(R.id.btnEdit).click()
        dialog = latestAppCompatDialog()
        dialog.findViewById<EditText>(R.id.etTitle)!!.setText("Festival Offer")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).click()
        // row waits until the renamed title is listed.
        row(list, "Festival Offer")

        // Set active
        row(list, "Festival Offer").click()
        waitFor("active") { text(R.id.tvActiveTemplateName) == "Festival Offer" }
        assertEquals("Festival Offer", runBlocking { repository().activeTemplate.first()!!.title })

        // Delete the custom one
        row(list, "Formal Notice").findViewById<View>(R.id.btnDelete).click()
        latestAppCompatDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).click()
        waitFor("deleted") { list.rows().none { it[1] == "Formal Notice" } }
        assertEquals(4, list.rows().size)
    }

    @Test
    fun theGlobalSwitchDecidesWhetherACustomersOwnTemplateIsUsed() {
        // Saved and assigned to Asha before the app uses it.
        val own = MessageTemplate(title = "Own", transactionTemplate = "Own {name}", summaryTemplate = "Own summary for {name}")
        runBlocking {
            repository().saveTemplate(own)
            repository().updateCustomerTemplate(customerId, own.id)
        }
        // Opens Asha's ledger from the home list, taps SMS, returns the body and goes back, so
        // each call starts from home.
        fun smsBody(): String {
            val list = view(R.id.rvCustomers) as RecyclerView
            waitFor("customer") { list.rows().isNotEmpty() }
            list.row(0).click()
            waitFor("ledger") { activity.screen() is SecondFragment }
            settle()
            view(R.id.btnSms).click()
            return shadowOf(activity).nextStartedActivity.getStringExtra("sms_body")!!.also { activity.back() }
        }
        // With the override off, the customer's own summary template fills in {name}.
        assertEquals("Own summary for Asha", smsBody())

        openTemplates()
        (view(R.id.switchGlobalOverride) as MaterialSwitch).click()
        assertEquals(true, com.belvira.util.BelviRaPreferences.getInstance(app).overrideCustomerTemplates.value)
        // Two backs: templates to hub, hub to home.
        activity.back()
        activity.back()
        waitFor("home") { activity.screen() is FirstFragment }
        // With the override on, the active global template is used instead; Asha has no entries,
        // so the message reports a settled ₹0.00 balance.
        assertEquals(
            "Dear Asha, here is your account summary from BelviRa: Your account is fully settled (₹0.00 balance).. Please contact us for any details.",
            smsBody()
        )
    }
}
