/*
 * Lists the apps offered as import sources, each with a label and an enabled flag.
 */
package com.belvira.util.import_

enum class SupportedImportApp(val displayName: String, val isSupported: Boolean) {
    OK_CREDIT("OkCredit (.xlsx)", true),
    KHATABOOK("Khatabook (Coming Soon)", false),
    VYAPAR("Vyapar (Coming Soon)", false)
}
