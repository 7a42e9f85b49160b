package com.belvira.util.import_

import android.content.Context
import android.net.Uri
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * Parses a backup exported from another app.
 * Each importer knows the sheet layout and field names for its source app.
 */
interface AppBackupImporter {
    /** Human-readable name of the source app, e.g. "OkCredit". */
    val sourceName: String

    /**
     * Parse all customers from [uri].
     * @throws IOException on read error.
     * @throws XmlPullParserException on parse error.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun parse(uri: Uri, context: Context): List<ParsedCustomer>
}
