/*
 * Tests rules that need no device: how a message template's placeholders are filled, the delay
 * before the first automatic backup, and how rows read from a sheet become customers. Each test
 * calls one function directly and compares its output with literal values.
 */
package com.belvira.util

import com.belvira.data.model.MessageTemplate
import com.belvira.data.model.TransactionType
import com.belvira.util.backup.AutoBackupScheduler
import com.belvira.util.import_.OkCreditImporter
import com.belvira.util.import_.ParsedCustomer
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** The rules that run without a phone: message placeholders, the backup's first delay, sheet rows. */
class RulesTest {

    @Test
    fun transactionMessagesFillEveryPlaceholder() {
        // Amounts are shown with two decimals (750.5 becomes 750.50), {note} turns into " Note:
        // Cable Bill.", and a positive balance is labelled as due.
        val template = MessageTemplate(title = "T", transactionTemplate = "{name}: ₹{amount} {type}.{note} {balance}", summaryTemplate = "")
        assertEquals(
            "Asha: ₹500.00 Due. Note: Cable Bill. Your net balance is ₹750.50 (You'll Get / Due).",
            MessagingHelper.formatTransactionMessage("Asha", 500.0, TransactionType.GAVE, 750.5, "Cable Bill", template)
        )
        // The default text, no note and an advance: the empty note leaves no double space
        assertEquals(
            "Dear Bala, a transaction of ₹20.00 (Paid) has been recorded in BelviRa. Your net balance is ₹5.00 (You'll Give / Advance). Thank you!",
            MessagingHelper.formatTransactionMessage("Bala", 20.0, TransactionType.GOT, -5.0, " ", null)
        )
    }

    @Test
    fun theFirstBackupWaitsUntilTheNextLocalMidnight() {
        // At 22:30 local time the wait is 90 minutes, 90 × 60 000 = 5 400 000 ms.
        val at = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 18, 22, 30, 0); set(Calendar.MILLISECOND, 0) }
        assertEquals(5_400_000L, AutoBackupScheduler.calculateInitialDelayUntilMidnight(at.timeInMillis))
        // At exactly midnight the wait is a full day, not zero.
        at.set(Calendar.HOUR_OF_DAY, 0)
        at.set(Calendar.MINUTE, 0)
        assertEquals(24 * 3_600_000L, AutoBackupScheduler.calculateInitialDelayUntilMidnight(at.timeInMillis))
    }

    @Test
    fun sheetRowsSkipTitlesAndRepeatedHeadersAndReadBalancesLeniently() {
        val rows = listOf(
            listOf("Customer backup 2026"),
            listOf("Balance", "Name", "Mobile Number"),
            listOf("-1200.5", "Ravi", "+91-98400-12345"),
            listOf("Balance", "Name", "Mobile"),
            listOf("n/a", "Meena 09876543210", "12"),
            listOf("300", "", "9840000000")
        )
        // The title row and both header rows are skipped. The phone loses its dashes but keeps the
        // +, and "n/a" reads as a 0.0 balance. Meena's phone is the number inside her name rather
        // than "12", and the row with an empty name is dropped.
        assertEquals(
            listOf(ParsedCustomer("Ravi", "+919840012345", -1200.5), ParsedCustomer("Meena 09876543210", "09876543210", 0.0)),
            OkCreditImporter().parseSheetRows(rows)
        )
    }
}
