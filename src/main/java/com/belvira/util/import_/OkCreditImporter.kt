package com.belvira.util.import_

import android.content.Context
import android.net.Uri
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.InputStream

/**
 * Parses OkCredit's .xlsx export format.
 *
 * Expected sheet layout:
 *   - Sheet name: "Customers".
 *   - Row 1 (or first non-empty row): "Customer backup ..." title — skipped.
 *   - Row 2 (header):  Name | Mobile Number | Balance
 *   - Rows 3+:         data rows
 *
 * The header is auto-detected as the first row containing "name" and one of
 * "mobile", "balance" or "phone". The column roles are then detected from
 * the data values themselves.
 */
class OkCreditImporter : AppBackupImporter {

    override val sourceName = "OkCredit"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parse(uri: Uri, context: Context): List<ParsedCustomer> {
        // A null stream raises IllegalArgumentException, not the declared IOException.
        val stream = context.contentResolver.openInputStream(uri)
            ?: throw IllegalArgumentException("Unable to open file stream for $uri")
        return parse(stream)
    }

    /**
     * Core parsing logic, decoupled from Android ContentResolver.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun parse(stream: InputStream): List<ParsedCustomer> {
        val allRows = SimpleXlsxParser.parseSheetData(stream, "Customers")
        // An empty or missing "Customers" sheet yields an empty list.
        if (allRows.isEmpty()) return emptyList()
        return parseSheetRows(allRows)
    }

    /**
     * Parses pre-extracted String rows.
     */
    fun parseSheetRows(rows: List<List<String>>): List<ParsedCustomer> {
        if (rows.isEmpty()) return emptyList()

        // 1. Skip title rows (e.g. "Customer backup ...") by locating the header row:
        // the first row that contains "name" and some other known column.
        
        var headerRowIdx = -1
        for (i in rows.indices) {
            val rowStr = rows[i].joinToString(" ").lowercase()
            if (rowStr.contains("name") && (rowStr.contains("mobile") || rowStr.contains("balance") || rowStr.contains("phone"))) {
                headerRowIdx = i
                break
            }
        }
        
        // If no header is found, or the header is the last row, every row is treated as data.
        // Header and title rows are then dropped only by the repeated-header check below.
        val dataRows = if (headerRowIdx >= 0 && headerRowIdx + 1 < rows.size) {
            rows.subList(headerRowIdx + 1, rows.size)
        } else {
            rows
        }

        if (dataRows.isEmpty()) return emptyList()

        // 2. Detect columns intelligently
        val (nameCol, mobileCol, balanceCol) = detectColumns(dataRows)

        // 3. Parse data rows
        val customers = mutableListOf<ParsedCustomer>()
        for (row in dataRows) {
            val name = if (nameCol >= 0 && nameCol < row.size) row[nameCol].trim() else ""
            if (name.isEmpty()) continue
            val nameNormalized = name.lowercase()
            // Title or header rows that land in the data are skipped when their name cell matches
            // one of these labels.
            if (nameNormalized == "name" || nameNormalized == "customer name" || nameNormalized == "supplier name" || nameNormalized.startsWith("customer backup") || nameNormalized.startsWith("supplier backup")) continue // Skip repeated headers

            var mobile = ""
            if (mobileCol >= 0 && mobileCol < row.size) {
                mobile = row[mobileCol].trim()
            }
            // A mobile left with fewer than 7 digits counts as missing, so a number found in the
            // name text is used instead.
            mobile = cleanMobileNumber(mobile)
            if (mobile.isEmpty()) {
                mobile = extractPhoneFromName(name)
            }

            val balanceStr = if (balanceCol >= 0 && balanceCol < row.size) row[balanceCol].trim() else "0"
            // A blank or non-numeric balance becomes 0.0 instead of failing the row.
            val netBalance = balanceStr.toDoubleOrNull() ?: 0.0

            customers += ParsedCustomer(
                name       = name,
                mobile     = mobile,
                netBalance = netBalance,
            )
        }

        return customers
    }

    private data class ColumnScore(var phoneCount: Int = 0, var balanceCount: Int = 0, var nameCount: Int = 0)

    /**
     * Scores the first rows of data to find which columns hold names,
     * phone numbers, and balances.
     */
    private fun detectColumns(dataRows: List<List<String>>): Triple<Int, Int, Int> {
        val maxCols = dataRows.maxOfOrNull { it.size } ?: 0
        /**
         * Fixed fallback positions are used when every data row is empty.
         */
        if (maxCols == 0) return Triple(1, 0, 2)

        val scores = Array(maxCols) { ColumnScore() }

        /**
         * Only the first 30 data rows are scored, which bounds the cost on large sheets.
         */
        for (row in dataRows.take(30)) {
            for (i in row.indices) {
                val valStr = row[i].trim()
                if (valStr.isEmpty()) continue
                
                val numVal = valStr.toDoubleOrNull()
                // For "919000000000.0", the trailing ".0" is dropped before counting digits,
                // giving 12.
                val digitsOnly = valStr.replace(Regex("\\.0$"), "").replace(Regex("[^0-9]"), "")

                // A phone-like value is a positive whole number (or one ending in ".0") with 8 to
                // 12 digits. "1500.50" or "-200" count as balances instead.
                if (numVal != null && numVal > 0 && digitsOnly.length in 8..12 && !valStr.startsWith("-") && (!valStr.contains(".") || valStr.endsWith(".0"))) {
                    scores[i].phoneCount++
                } else if (numVal != null) {
                    scores[i].balanceCount++
                } else {
                    if (valStr.length > 1 && !valStr.lowercase().startsWith("mobile") && !valStr.lowercase().startsWith("balance")) {
                        scores[i].nameCount++
                    }
                }
            }
        }

        /**
         * The balance column is picked first. Phone excludes it, and name excludes both, so with
         * enough columns the three differ. On ties, maxByOrNull keeps the lowest index.
         */
        val balanceCol = (0 until maxCols).maxByOrNull { scores[it].balanceCount } ?: 2
        
        val phoneCol = (0 until maxCols).filter { it != balanceCol }.maxByOrNull { scores[it].phoneCount } ?: 0
        val nameCol = (0 until maxCols).filter { it != balanceCol && it != phoneCol }.maxByOrNull { scores[it].nameCount } ?: 1

        return Triple(nameCol, phoneCol, balanceCol)
    }

    /**
     * Extracts an Indian mobile number embedded in the name text, or "" if none.
     */
    private fun extractPhoneFromName(name: String): String {
        // Matches an optional "+91" or "0" prefix followed by ten digits starting with 6 to 9. For
        // example, "Ravi 9876543210" gives "9876543210".
        val match = Regex("(?:\\+91|0)?[6-9]\\d{9}").find(name)
        return match?.value?.replace(Regex("[^0-9+]"), "") ?: ""
    }

    /**
     * Strips formatting artifacts from phone numbers that Excel introduces:
     * - "919000000000.0" → "919000000000"
     * - "+91-90000-00000" → "+919000000000"
     * Returns "" if fewer than 7 characters remain.
     */
    private fun cleanMobileNumber(raw: String): String {
        if (raw.isEmpty()) return ""
        // Cuts at the first ".0", then at any remaining ".". For example, "919000000000.0" becomes
        // "919000000000".
        val decimalStripped = raw.substringBefore(".0").substringBefore(".")
        val digitsAndPlus = decimalStripped.replace(Regex("[^0-9+]"), "")
        return if (digitsAndPlus.length >= 7) digitsAndPlus else ""
    }
}
