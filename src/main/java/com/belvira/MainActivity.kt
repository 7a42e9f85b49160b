/*
 * The app's one activity. Its toolbar is the action bar and shows the active business's name; the
 * name opens the business selector. content_main holds the NavHostFragment of nav_graph, and the
 * menu opens the reports and the settings hub. The saved theme mode (light, dark or system) is
 * applied before the first frame and again whenever the settings change it.
 */
package com.belvira

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.belvira.data.AppDatabase
import com.belvira.data.repository.BelviRaRepository
import com.belvira.databinding.ActivityMainBinding
import com.belvira.ui.BelviRaViewModel
import com.belvira.ui.BelviRaViewModelFactory
import com.belvira.ui.BusinessSelectionBottomSheet
import com.belvira.util.BelviRaPreferences
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before the click listener and the collectors that read it are set up,
     * so every later use sees the inflated views.
     */
    private lateinit var binding: ActivityMainBinding

    // The activity's view model, shared with the bottom sheets that ask for activityViewModels.
    private val viewModel: BelviRaViewModel by ViewModelLazy(
        BelviRaViewModel::class,
        MainActivitySpecialInlinedViewModelsDefaultClosure2(this),
        {
            // This factory lambda runs only on the first access of viewModel. It uses
            // applicationContext, so the database and the preferences are not tied to this
            // activity instance.
            val database = AppDatabase.getDatabase(applicationContext)
            BelviRaViewModelFactory(
                BelviRaRepository(
                    database.businessDao(),
                    database.customerDao(),
                    database.transactionDao(),
                    database.messageTemplateDao(),
                    BelviRaPreferences.getInstance(applicationContext)
                )
            )
        },
        MainActivitySpecialInlinedViewModelsDefaultClosure3(null, this)
    )

    /**
     * Looked up on every access instead of being stored. The cast needs content_main's
     * NavHostFragment to exist, so this may only be read after setContentView.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so AppCompat creates the activity in the saved mode instead of
        // recreating it after the first frame.
        applyThemeMode(BelviRaPreferences.getInstance(applicationContext).themeMode.value)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With the toolbar as the action bar, the menu from onCreateOptionsMenu appears in it.
        setSupportActionBar(binding.toolbar)

        binding.btnBusinessSelector.setOnClickListener {
            BusinessSelectionBottomSheet().show(supportFragmentManager, "BusinessSelectionBottomSheet")
        }

        lifecycleScope.launch {
            // repeatOnLifecycle cancels this block when the activity stops and runs it again on
            // each start, so the views are not updated while the activity is hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect suspends while its flow is active, so each flow gets its own child
                // coroutine. Collecting both in sequence would leave the second waiting.
                launch {
                    viewModel.activeBusiness.collect { business ->
                        binding.tvToolbarBusinessName.text = business?.name ?: getString(R.string.select_business_profile)
                    }
                }
                // setDefaultNightMode ignores a mode equal to the current one. Re-applying the
                // value on each start therefore only takes effect after a real change.
                launch { viewModel.themeMode.collect { applyThemeMode(it) } }
            }
        }
    }

    /**
     * Any string other than the light or the dark constant, an unknown one included, falls back to
     * following the system. For example, MODE_DARK maps to MODE_NIGHT_YES.
     */
    private fun applyThemeMode(mode: String) {
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                BelviRaPreferences.MODE_LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                BelviRaPreferences.MODE_DARK -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true makes the menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items not listed return early through the else branch and are left to the superclass.
        val destination = when (item.itemId) {
            R.id.action_reports -> R.id.ReportsFragment
            R.id.action_settings -> R.id.SettingsFragment
            else -> return super.onOptionsItemSelected(item)
        }
        // Skips navigating when the chosen screen is already current, so tapping Reports on the
        // reports screen does not push a second copy onto the back stack. The item still counts as
        // handled.
        if (navController.currentDestination?.id != destination) {
            navController.navigate(destination)
        }
        return true
    }
}
