/*
 * Keeps app settings in a private SharedPreferences file and mirrors each one in a StateFlow that
 * screens can observe. Each flow starts from its stored value, or a built-in default, when the
 * single shared instance is created through getInstance. Every setter writes with apply and then
 * sets the flow, so observers update at once while the disk write finishes in the background. The
 * settings are the active business, the theme, the template override, auto-backup state and
 * location, and three due and three paid note suggestions.
 */
package com.belvira.util

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BelviRaPreferences(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("belvira_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_OVERRIDE = "override_customer_templates"
        private const val KEY_ACTIVE_BUSINESS_ID = "active_business_id"
        private const val KEY_THEME_MODE = "theme_mode"
        private const val KEY_NOTE_SUGGESTION_1 = "note_suggestion_1"
        private const val KEY_NOTE_SUGGESTION_2 = "note_suggestion_2"
        private const val KEY_NOTE_SUGGESTION_3 = "note_suggestion_3"
        private const val KEY_DUE_NOTE_1 = "due_note_1"
        private const val KEY_DUE_NOTE_2 = "due_note_2"
        private const val KEY_DUE_NOTE_3 = "due_note_3"
        private const val KEY_PAID_NOTE_1 = "paid_note_1"
        private const val KEY_PAID_NOTE_2 = "paid_note_2"
        private const val KEY_PAID_NOTE_3 = "paid_note_3"

        private const val KEY_AUTO_BACKUP_ENABLED = "auto_backup_enabled"
        private const val KEY_LAST_AUTO_BACKUP_TIME = "last_auto_backup_time"
        private const val KEY_AUTO_BACKUP_LOCATION_URI = "auto_backup_location_uri"
        private const val KEY_AUTO_BACKUP_LOCATION_NAME = "auto_backup_location_name"

        const val MODE_SYSTEM = "system"
        const val MODE_LIGHT = "light"
        const val MODE_DARK = "dark"

        @Volatile
        private var INSTANCE: BelviRaPreferences? = null

        // Returns the cached instance if one is set; otherwise it builds one from the application
        // context, so the stored object does not keep the caller's Activity alive.
        fun getInstance(context: Context): BelviRaPreferences {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: BelviRaPreferences(context.applicationContext)
                INSTANCE = instance
                instance
            }
        }
    }

    private val _overrideCustomerTemplates = MutableStateFlow(prefs.getBoolean(KEY_OVERRIDE, false))
    val overrideCustomerTemplates: StateFlow<Boolean> = _overrideCustomerTemplates.asStateFlow()

    /**
     * Until setActiveBusinessId is first called, the id reads as "default_business".
     */
    private val _activeBusinessId = MutableStateFlow(prefs.getString(KEY_ACTIVE_BUSINESS_ID, "default_business") ?: "default_business")
    val activeBusinessId: StateFlow<String> = _activeBusinessId.asStateFlow()

    private val _themeMode = MutableStateFlow(prefs.getString(KEY_THEME_MODE, MODE_SYSTEM) ?: MODE_SYSTEM)
    val themeMode: StateFlow<String> = _themeMode.asStateFlow()

    private val _autoBackupEnabled = MutableStateFlow(prefs.getBoolean(KEY_AUTO_BACKUP_ENABLED, false))
    val autoBackupEnabled: StateFlow<Boolean> = _autoBackupEnabled.asStateFlow()

    /**
     * A value of 0 means no automatic backup time has been recorded yet.
     */
    private val _lastAutoBackupTime = MutableStateFlow(prefs.getLong(KEY_LAST_AUTO_BACKUP_TIME, 0L))
    val lastAutoBackupTime: StateFlow<Long> = _lastAutoBackupTime.asStateFlow()

    /**
     * Both location flows start null when no folder has been chosen, or after
     * setAutoBackupLocation has cleared it.
     */
    private val _autoBackupLocationUri = MutableStateFlow(prefs.getString(KEY_AUTO_BACKUP_LOCATION_URI, null))
    val autoBackupLocationUri: StateFlow<String?> = _autoBackupLocationUri.asStateFlow()

    private val _autoBackupLocationName = MutableStateFlow(prefs.getString(KEY_AUTO_BACKUP_LOCATION_NAME, null))
    val autoBackupLocationName: StateFlow<String?> = _autoBackupLocationName.asStateFlow()

    /**
     * Due notes read the due_note key first, then the older note_suggestion key, then the literal
     * default. For example, if only note_suggestion_1 holds "Wifi", dueNote1 starts as "Wifi".
     * Once setDueNoteSuggestions has run, the due_note keys take precedence.
     */
    private val _dueNote1 = MutableStateFlow(prefs.getString(KEY_DUE_NOTE_1, prefs.getString(KEY_NOTE_SUGGESTION_1, "Cable Bill")) ?: "Cable Bill")
    val dueNote1: StateFlow<String> = _dueNote1.asStateFlow()
    private val _dueNote2 = MutableStateFlow(prefs.getString(KEY_DUE_NOTE_2, prefs.getString(KEY_NOTE_SUGGESTION_2, "Remote")) ?: "Remote")
    val dueNote2: StateFlow<String> = _dueNote2.asStateFlow()
    private val _dueNote3 = MutableStateFlow(prefs.getString(KEY_DUE_NOTE_3, prefs.getString(KEY_NOTE_SUGGESTION_3, "Adapter")) ?: "Adapter")
    val dueNote3: StateFlow<String> = _dueNote3.asStateFlow()

    private val _paidNote1 = MutableStateFlow(prefs.getString(KEY_PAID_NOTE_1, "Cash") ?: "Cash")
    val paidNote1: StateFlow<String> = _paidNote1.asStateFlow()
    private val _paidNote2 = MutableStateFlow(prefs.getString(KEY_PAID_NOTE_2, "GPay") ?: "GPay")
    val paidNote2: StateFlow<String> = _paidNote2.asStateFlow()
    private val _paidNote3 = MutableStateFlow(prefs.getString(KEY_PAID_NOTE_3, "PhonePe") ?: "PhonePe")
    val paidNote3: StateFlow<String> = _paidNote3.asStateFlow()

    /**
     * apply queues the disk write, and the flow is then updated in memory, so collectors see the
     * new id immediately.
     */
    fun setActiveBusinessId(businessId: String) {
        prefs.edit().putString(KEY_ACTIVE_BUSINESS_ID, businessId).apply()
        _activeBusinessId.value = businessId
    }

    fun setOverrideCustomerTemplates(override: Boolean) {
        prefs.edit().putBoolean(KEY_OVERRIDE, override).apply()
        _overrideCustomerTemplates.value = override
    }

    /**
     * The mode is stored as given, without checking it against MODE_SYSTEM, MODE_LIGHT or
     * MODE_DARK.
     */
    fun setThemeMode(mode: String) {
        prefs.edit().putString(KEY_THEME_MODE, mode).apply()
        _themeMode.value = mode
    }

    fun setAutoBackupEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_AUTO_BACKUP_ENABLED, enabled).apply()
        _autoBackupEnabled.value = enabled
    }

    fun setLastAutoBackupTime(time: Long) {
        prefs.edit().putLong(KEY_LAST_AUTO_BACKUP_TIME, time).apply()
        _lastAutoBackupTime.value = time
    }

    /**
     * A null argument removes its key instead of storing it, so the next launch reads null. The
     * uri and name are handled separately, so one can be cleared while the other is kept. Both
     * changes go through a single apply.
     */
    fun setAutoBackupLocation(uri: String?, name: String?) {
        val editor = prefs.edit()
        if (uri != null) editor.putString(KEY_AUTO_BACKUP_LOCATION_URI, uri)
        else editor.remove(KEY_AUTO_BACKUP_LOCATION_URI)
        if (name != null) editor.putString(KEY_AUTO_BACKUP_LOCATION_NAME, name)
        else editor.remove(KEY_AUTO_BACKUP_LOCATION_NAME)
        editor.apply()
        _autoBackupLocationUri.value = uri
        _autoBackupLocationName.value = name
    }

    /**
     * Values are trimmed before they are stored, and the flows receive the same trimmed text.
     * Blank input becomes an empty string and does not bring back the default.
     */
    fun setDueNoteSuggestions(s1: String, s2: String, s3: String) {
        val c1 = s1.trim(); val c2 = s2.trim(); val c3 = s3.trim()
        prefs.edit()
            .putString(KEY_DUE_NOTE_1, c1).putString(KEY_DUE_NOTE_2, c2).putString(KEY_DUE_NOTE_3, c3)
            .apply()
        _dueNote1.value = c1; _dueNote2.value = c2; _dueNote3.value = c3
    }

    /**
     * Works like setDueNoteSuggestions, but for the paid note keys.
     */
    fun setPaidNoteSuggestions(s1: String, s2: String, s3: String) {
        val c1 = s1.trim(); val c2 = s2.trim(); val c3 = s3.trim()
        prefs.edit()
            .putString(KEY_PAID_NOTE_1, c1).putString(KEY_PAID_NOTE_2, c2).putString(KEY_PAID_NOTE_3, c3)
            .apply()
        _paidNote1.value = c1; _paidNote2.value = c2; _paidNote3.value = c3
    }
}
