/*
 * Builds customer-facing text about a transaction or an account balance and hands it to an SMS or
 * WhatsApp app. Both formatters turn the sign of the net balance into one of three phrasings,
 * format money to two decimals in the device locale, fill a template's {…} placeholders (or a
 * built-in default) and collapse doubled spaces. The two senders start an external activity with
 * that text and show a short Toast when starting it throws.
 */
package com.belvira.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.belvira.data.model.MessageTemplate
import com.belvira.data.model.TransactionType
import java.net.URLEncoder
import java.util.Locale

object MessagingHelper {

    fun formatTransactionMessage(
        customerName: String,
        amount: Double,
        type: TransactionType,
        netBalance: Double,
        note: String,
        template: MessageTemplate? = null
    ): String {
        // Any type other than GAVE is labelled "Paid".
        val typeStr = if (type == TransactionType.GAVE) "Due" else "Paid"
        
        // The leading space lets {note} sit right after a full stop in the pattern and disappear
        // entirely when the note is blank.
        val noteStr = if (note.isNotBlank()) " Note: $note." else ""
        
        // A positive balance means the customer owes money and a negative one means an advance;
        // the negative amount is printed as its absolute value, so -250.5 shows as "250.50".
        val balanceStr = if (netBalance > 0) {
            val absAmt = String.format(Locale.getDefault(), "%.2f", netBalance)
            "Your net balance is ₹$absAmt (You'll Get / Due)."
        } else if (netBalance < 0) {
            val absAmt = String.format(Locale.getDefault(), "%.2f", Math.abs(netBalance))
            "Your net balance is ₹$absAmt (You'll Give / Advance)."
        } else {
            "Your account balance is completely settled (₹0.00)."
        }
        
        // The built-in pattern is used when template is null.
        val pattern = template?.transactionTemplate ?: "Dear {name}, a transaction of ₹{amount} ({type}) has been recorded in BelviRa.{note} {balance} Thank you!"
        
        // Replace placeholders
        val output = pattern.replace("{name}", customerName)
            .replace("{amount}", String.format(Locale.getDefault(), "%.2f", amount))
            .replace("{type}", typeStr)
            .replace("{note}", noteStr)
            .replace("{balance}", balanceStr)
            
        // Cleanup any weird extra double spaces
        return output.replace("  ", " ")
    }

    fun formatAccountSummaryMessage(
        customerName: String,
        netBalance: Double,
        template: MessageTemplate? = null
    ): String {
        // Uses the same sign convention as formatTransactionMessage: positive is due from the
        // customer and negative is held as an advance.
        val balanceStr = if (netBalance > 0) {
            val absAmt = String.format(Locale.getDefault(), "%.2f", netBalance)
            "Total amount due to be paid: ₹$absAmt"
        } else if (netBalance < 0) {
            val absAmt = String.format(Locale.getDefault(), "%.2f", Math.abs(netBalance))
            "Total advance balance with us: ₹$absAmt"
        } else {
            "Your account is fully settled (₹0.00 balance)."
        }
        
        // The default pattern puts "." straight after {balance}, so the balance phrases here carry
        // no closing full stop of their own, except the settled one.
        val pattern = template?.summaryTemplate ?: "Dear {name}, here is your account summary from BelviRa: {balance}. Please contact us for any details."
        
        // Replace placeholders
        val output = pattern.replace("{name}", customerName)
            .replace("{balance}", balanceStr)
            
        // This is a single pass that turns each pair of spaces into one space.
        return output.replace("  ", " ")
    }

    fun sendSms(context: Context, phone: String, message: String) {
        try {
            // The smsto: scheme with ACTION_SENDTO sends the intent only to messaging apps, which
            // prefill the recipient from the URI and the text from the sms_body extra.
            val uri = Uri.parse("smsto:${phone.trim()}")
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            intent.putExtra("sms_body", message)
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Unable to open SMS app: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * If no activity can handle the intent, or starting it throws for another reason, the catch
     * below shows a short Toast.
     */
    fun sendWhatsAppMessage(context: Context, phone: String, message: String) {
        try {
            // Clean up phone number for WhatsApp format (removing plus signs / spaces / dashes)
            val cleanPhone = phone.replace("+", "").replace(" ", "").replace("-", "")
            
            // Compose WhatsApp direct message HTTPS URL
            val encodedMessage = URLEncoder.encode(message, "UTF-8")
            // URLEncoder applies form encoding, so spaces in the message become "+" and newlines
            // and the ₹ sign become percent-escapes.
            val url = "https://api.whatsapp.com/send?phone=$cleanPhone&text=$encodedMessage"
            
            // ACTION_VIEW on an https URL can be handled by the WhatsApp app or by a browser,
            // whichever the system picks.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "WhatsApp not installed or could not be opened", Toast.LENGTH_SHORT).show()
        }
    }
}
