/*
 * Builds A4 PDF reports with Android's PdfDocument and hands them to other apps for sharing. The
 * passbook builder draws a header, a customer card, three total cards and a ledger table. Its
 * table spills onto new pages when the running y cursor nears the bottom. The business summary
 * builder draws a fixed header, a 2x2 card grid and a debtor table on one page. Both write the
 * finished document into the app cache directory and return the file, or null if writing fails.
 * That file can then be passed to sharePdfFile, which wraps it in a FileProvider URI.
 */
package com.belvira.util

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.widget.Toast
import androidx.core.content.FileProvider
import com.belvira.data.model.Customer
import com.belvira.data.model.ReportMetrics
import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no mutable fields; every call creates its own PdfDocument and Paint objects, so separate
 * calls share no drawing state.
 */
object PdfReportGenerator {

    private const val PAGE_WIDTH = 595 // A4 portrait width in points
    private const val PAGE_HEIGHT = 842 // A4 portrait height in points

    /**
     * Draws transactions in the order the list gives them, without sorting, and totals them by
     * type. Only exceptions thrown while writing the file are caught; anything thrown while
     * drawing reaches the caller.
     */
    fun generateCustomerPassbookPdf(
        context: Context,
        businessName: String,
        customer: Customer,
        transactions: List<Transaction>
    ): File? {
        val pdfDocument = PdfDocument()
        var pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, 1).create()
        // Declared as a nullable var because the page break below replaces it; startPage itself
        // returns a page, so the !! assertions succeed.
        var page: PdfDocument.Page? = pdfDocument.startPage(pageInfo)
        var canvas = page!!.canvas

        val paint = Paint().apply { isAntiAlias = true }
        val titlePaint = Paint().apply {
            isAntiAlias = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        // yPos is the top edge of the next section; each section advances it by its own height
        // plus a gap, e.g. the 60 pt header plus 15 pt gives the 75 added below.
        var yPos = 40f
        val margin = 40f
        // 595 - 2 * 40 = 515 pt, so content spans x = 40 to 555.
        val contentWidth = PAGE_WIDTH - 2 * margin

        // 1. Draw Branded Header Box
        paint.color = Color.parseColor("#1E293B") // Slate-800
        canvas.drawRect(margin, yPos, margin + contentWidth, yPos + 60f, paint)

        titlePaint.color = Color.WHITE
        titlePaint.textSize = 20f
        canvas.drawText(
            if (businessName.isNotBlank()) businessName else "BelviRa Business Ledger",
            margin + 16f,
            yPos + 36f,
            titlePaint
        )

        titlePaint.textSize = 11f
        val reportTitle = "CUSTOMER STATEMENT / PASSBOOK"
        val textWidth = titlePaint.measureText(reportTitle)
        // Right-aligns by subtracting the measured text width: the string ends 16 pt inside the
        // box's right edge at 555.
        canvas.drawText(reportTitle, margin + contentWidth - textWidth - 16f, yPos + 36f, titlePaint)

        yPos += 75f

        // 2. Draw Customer Info Card
        paint.color = Color.parseColor("#F8FAFC") // Slate-50
        paint.style = Paint.Style.FILL
        val infoRect = RectF(margin, yPos, margin + contentWidth, yPos + 70f)
        canvas.drawRoundRect(infoRect, 8f, 8f, paint)
        paint.color = Color.parseColor("#E2E8F0") // Slate-200 Border
        // The same rounded rect is filled and then outlined; the style stays STROKE until it is
        // reset below.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        canvas.drawRoundRect(infoRect, 8f, 8f, paint)

        titlePaint.color = Color.parseColor("#0F172A") // Slate-900
        titlePaint.textSize = 14f
        canvas.drawText("Customer: ${customer.name}", margin + 16f, yPos + 26f, titlePaint)
        
        // Must come back to FILL before text is drawn with this paint, otherwise the glyphs would
        // be drawn as outlines.
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#475569") // Slate-600
        paint.textSize = 11f
        canvas.drawText("Phone: ${if (customer.phone.isNotBlank()) customer.phone else "N/A"}", margin + 16f, yPos + 46f, paint)

        // Month names and AM/PM follow the device's default locale, so the header text changes
        // with system language.
        val sdfDate = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
        val generatedText = "Generated: ${sdfDate.format(Date())}"
        val genWidth = paint.measureText(generatedText)
        canvas.drawText(generatedText, margin + contentWidth - genWidth - 16f, yPos + 46f, paint)

        yPos += 85f

        // 3. Draw Summary Totals (every non-GAVE transaction counts as paid)
        val totalGave = transactions.filter { it.type == TransactionType.GAVE }.sumOf { it.amount }
        val totalGot = transactions.filter { it.type != TransactionType.GAVE }.sumOf { it.amount }
        // Positive means more was given than received, e.g. gave 500 and got 200 gives 300, shown
        // as "Net Due (Receivable)" in red.
        val netBalance = totalGave - totalGot

        // Three cards with two 10 pt gaps: (515 - 20) / 3 = 165 pt each, so the third starts at 40
        // + 175 * 2 = 390 and ends exactly at 555.
        val boxWidth = (contentWidth - 20f) / 3f
        
        // Due
        drawMetricBox(canvas, margin, yPos, boxWidth, "Total Due", "₹ ${String.format("%.2f", totalGave)}", Color.parseColor("#DC2626"))
        
        // Paid
        drawMetricBox(canvas, margin + boxWidth + 10f, yPos, boxWidth, "Total Paid", "₹ ${String.format("%.2f", totalGot)}", Color.parseColor("#16A34A"))
        
        // Net (absolute value; direction is shown by label and color)
        val netLabel = if (netBalance >= 0) "Net Due (Receivable)" else "Net Advance (Payable)"
        val netColor = if (netBalance >= 0) Color.parseColor("#DC2626") else Color.parseColor("#16A34A")
        drawMetricBox(canvas, margin + (boxWidth + 10f) * 2, yPos, boxWidth, netLabel, "₹ ${String.format("%.2f", Math.abs(netBalance))}", netColor)

        yPos += 65f

        // 4. Draw Ledger Table Header
        paint.color = Color.parseColor("#334155") // Slate-700
        paint.style = Paint.Style.FILL
        canvas.drawRect(margin, yPos, margin + contentWidth, yPos + 28f, paint)

        titlePaint.color = Color.WHITE
        titlePaint.textSize = 11f

        // Columns start at x = 50, 160, 370 and 470; text is left-aligned at these points, not
        // clipped to column width.
        val colDateX = margin + 10f
        val colDescX = margin + 120f
        val colTypeX = margin + 330f
        val colAmountX = margin + 430f

        canvas.drawText("Date", colDateX, yPos + 18f, titlePaint)
        canvas.drawText("Description / Note", colDescX, yPos + 18f, titlePaint)
        canvas.drawText("Type", colTypeX, yPos + 18f, titlePaint)
        canvas.drawText("Amount (₹)", colAmountX, yPos + 18f, titlePaint)

        yPos += 28f

        // 5. Draw Transactions List with Zebra Striping & Page Handling
        var pageNum = 1
        var alternate = false

        // The break test runs before each row. On page 1 rows start at y = 293, and the last
        // allowed start is 761 (limit 782), giving 19 rows. Later pages start rows at 68 and fit
        // 28 rows each.
        transactions.forEach { tx ->
            if (yPos > PAGE_HEIGHT - 60f) {
                // Close current page
                pdfDocument.finishPage(page)

                // Start new page
                pageNum++
                pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNum).create()
                // Page numbers follow pageNum, which counts up from 1 as pages are added.
                page = pdfDocument.startPage(pageInfo)
                canvas = page!!.canvas
                yPos = 40f

                // Redraw Table Header on new page
                paint.color = Color.parseColor("#334155")
                // Draws as a solid bar only because each row resets paint.style to FILL at its
                // end.
                canvas.drawRect(margin, yPos, margin + contentWidth, yPos + 28f, paint)
                titlePaint.color = Color.WHITE
                titlePaint.textSize = 11f
                canvas.drawText("Date", colDateX, yPos + 18f, titlePaint)
                canvas.drawText("Description / Note", colDescX, yPos + 18f, titlePaint)
                canvas.drawText("Type", colTypeX, yPos + 18f, titlePaint)
                canvas.drawText("Amount (₹)", colAmountX, yPos + 18f, titlePaint)
                yPos += 28f
            }

            // alternate starts false, so the first row is unshaded and every second row is shaded;
            // it is not reset on a page break, so striping continues across pages.
            if (alternate) {
                paint.color = Color.parseColor("#F1F5F9") // Zebra stripe color
                canvas.drawRect(margin, yPos, margin + contentWidth, yPos + 26f, paint)
            }
            alternate = !alternate

            paint.color = Color.parseColor("#1E293B")
            paint.textSize = 10f

            // Draw Date
            val txSdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            // tx.timestamp is read as epoch milliseconds through Date(long).
            val dateStr = txSdf.format(Date(tx.timestamp))
            canvas.drawText(dateStr, colDateX, yPos + 17f, paint)

            // Draw Note (Truncate if long)
            val noteStr = if (tx.note.length > 32) tx.note.substring(0, 30) + "…" else tx.note.ifBlank { "-" }
            canvas.drawText(noteStr, colDescX, yPos + 17f, paint)

            // Draw Type
            val txTypeStr = if (tx.type == TransactionType.GAVE) "Due" else "Paid"
            // Same rule as the totals: only GAVE is "Due" in red; every other type is "Paid" in
            // green.
            val txTypeColor = if (tx.type == TransactionType.GAVE) Color.parseColor("#DC2626") else Color.parseColor("#16A34A")
            paint.color = txTypeColor
            canvas.drawText(txTypeStr, colTypeX, yPos + 17f, paint)

            // Draw Amount
            paint.color = Color.parseColor("#0F172A")
            // The amount uses the bold paint tinted with the row's type color, matching the Type
            // column.
            titlePaint.color = txTypeColor
            titlePaint.textSize = 10f
            val amtStr = "₹ ${String.format("%.2f", tx.amount)}"
            canvas.drawText(amtStr, colAmountX, yPos + 17f, titlePaint)

            // Draw row border line
            paint.color = Color.parseColor("#E2E8F0")
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 0.5f
            canvas.drawLine(margin, yPos + 26f, margin + contentWidth, yPos + 26f, paint)
            // Restoring FILL keeps the next row's stripe, text and any repeated page header solid.
            paint.style = Paint.Style.FILL

            yPos += 26f
        }

        // Close final page
        pdfDocument.finishPage(page)

        // Write PDF to cache file
        val reportsDir = context.cacheDir
        // Whitespace and path separators are replaced, so the file stays in the cache folder; other
        // characters go into the file name unchanged. Two customers whose names differ only in
        // these characters get the same file, and the later report overwrites the earlier one.
        val safeName = customer.name.replace("[\\s/\\\\]+".toRegex(), "_")
        val pdfFile = File(reportsDir, "Passbook_$safeName.pdf")

        try {
            // use closes the stream even when writeTo throws; the document is closed on both
            // paths.
            FileOutputStream(pdfFile).use { pdfDocument.writeTo(it) }
            pdfDocument.close()
            return pdfFile
        } catch (e: Exception) {
            e.printStackTrace()
            pdfDocument.close()
            // Callers must handle null, which only means the write to cache failed.
            return null
        }
    }

    /**
     * All content, including every debtor row, is drawn on a single page; there is no page-break
     * check here.
     */
    fun generateBusinessSummaryPdf(
        context: Context,
        businessName: String,
        metrics: ReportMetrics
    ): File? {
        val pdfDocument = PdfDocument()
        val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, 1).create()
        val page = pdfDocument.startPage(pageInfo)
        val canvas = page.canvas

        val paint = Paint().apply { isAntiAlias = true }
        val titlePaint = Paint().apply {
            isAntiAlias = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        var yPos = 40f
        val margin = 40f
        val contentWidth = PAGE_WIDTH - 2 * margin

        // 1. Header
        paint.color = Color.parseColor("#0F172A")
        canvas.drawRect(margin, yPos, margin + contentWidth, yPos + 60f, paint)

        titlePaint.color = Color.WHITE
        titlePaint.textSize = 20f
        canvas.drawText(
            if (businessName.isNotBlank()) businessName else "BelviRa Business Summary",
            margin + 16f,
            yPos + 36f,
            titlePaint
        )

        titlePaint.textSize = 11f
        val periodText = "PERIOD: ${metrics.dateFilterLabel.uppercase()}"
        // Positioned at a fixed 210 pt from the right edge (x = 345) rather than by measuring the
        // text, so the label's length decides where it ends.
        canvas.drawText(periodText, margin + contentWidth - 210f, yPos + 36f, titlePaint)

        yPos += 80f

        // 2. Summary Dashboard Boxes
        val boxWidth = (contentWidth - 16f) / 2f

        drawMetricBox(canvas, margin, yPos, boxWidth, "Total Receivables (You'll Get)", "₹ ${String.format("%.2f", metrics.totalReceivables)}", Color.parseColor("#DC2626"))
        drawMetricBox(canvas, margin + boxWidth + 16f, yPos, boxWidth, "Total Payables (You'll Give)", "₹ ${String.format("%.2f", metrics.totalPayables)}", Color.parseColor("#16A34A"))

        yPos += 65f

        val netLabel = "Net Financial Position"
        // A non-negative net is green here, while the passbook shows a non-negative net in red.
        // The label does not change with sign and the value is absolute, so the sign shows only
        // through color.
        val netColor = if (metrics.netBalance >= 0) Color.parseColor("#16A34A") else Color.parseColor("#DC2626")
        drawMetricBox(canvas, margin, yPos, boxWidth, netLabel, "₹ ${String.format("%.2f", Math.abs(metrics.netBalance))}", netColor)
        drawMetricBox(canvas, margin + boxWidth + 16f, yPos, boxWidth, "Total Transactions Recorded", "${metrics.totalTransactions}", Color.parseColor("#2563EB"))

        yPos += 80f

        // 3. Top Debtors list
        titlePaint.color = Color.parseColor("#0F172A")
        titlePaint.textSize = 14f
        canvas.drawText("Top Outstanding Balances", margin, yPos, titlePaint)
        yPos += 15f

        // Draw Debtors Table Header
        paint.color = Color.parseColor("#334155")
        canvas.drawRect(margin, yPos, margin + contentWidth, yPos + 28f, paint)
        titlePaint.color = Color.WHITE
        titlePaint.textSize = 11f
        canvas.drawText("#", margin + 10f, yPos + 18f, titlePaint)
        canvas.drawText("Customer Name", margin + 40f, yPos + 18f, titlePaint)
        canvas.drawText("Phone Number", margin + 280f, yPos + 18f, titlePaint)
        canvas.drawText("Outstanding Amount (₹)", margin + 410f, yPos + 18f, titlePaint)
        yPos += 28f

        // An empty debtor list still produces the header bar plus a one-line message instead of
        // rows.
        if (metrics.topDebtors.isEmpty()) {
            paint.color = Color.parseColor("#64748B")
            paint.textSize = 11f
            canvas.drawText("No outstanding due balances for this period.", margin + 10f, yPos + 24f, paint)
            yPos += 35f
        } else {
            var alternate = false
            // Rank numbers are index + 1 in the order metrics.topDebtors supplies; no sorting
            // happens here.
            metrics.topDebtors.forEachIndexed { index, debtor ->
                if (alternate) {
                    paint.color = Color.parseColor("#F8FAFC")
                    canvas.drawRect(margin, yPos, margin + contentWidth, yPos + 26f, paint)
                }
                alternate = !alternate

                paint.color = Color.parseColor("#1E293B")
                paint.textSize = 10f
                canvas.drawText("${index + 1}", margin + 10f, yPos + 17f, paint)
                canvas.drawText(debtor.customer.name, margin + 40f, yPos + 17f, paint)
                canvas.drawText(if (debtor.customer.phone.isNotBlank()) debtor.customer.phone else "N/A", margin + 280f, yPos + 17f, paint)

                titlePaint.color = Color.parseColor("#DC2626")
                titlePaint.textSize = 10f
                canvas.drawText("₹ ${String.format("%.2f", debtor.netBalance)}", margin + 410f, yPos + 17f, titlePaint)

                yPos += 26f
            }
        }

        pdfDocument.finishPage(page)

        val reportsDir = context.cacheDir
        // A millisecond timestamp in the name gives each export its own cache file instead of
        // overwriting the previous report.
        val pdfFile = File(reportsDir, "BelviRa_Report_${System.currentTimeMillis()}.pdf")

        try {
            FileOutputStream(pdfFile).use { pdfDocument.writeTo(it) }
            pdfDocument.close()
            return pdfFile
        } catch (e: Exception) {
            e.printStackTrace()
            pdfDocument.close()
            return null
        }
    }

    /**
     * Draws a 50 pt tall card with a small grey label and a bold colored value; callers advance
     * yPos by 65, leaving a 15 pt gap. It uses its own Paint objects, so the caller's paint color
     * and style are left untouched.
     */
    private fun drawMetricBox(
        canvas: Canvas,
        x: Float,
        y: Float,
        width: Float,
        label: String,
        value: String,
        valueColor: Int
    ) {
        val paint = Paint().apply { isAntiAlias = true }
        val titlePaint = Paint().apply {
            isAntiAlias = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        paint.color = Color.parseColor("#F8FAFC") // Surface
        val rect = RectF(x, y, x + width, y + 50f)
        canvas.drawRoundRect(rect, 6f, 6f, paint)
        paint.color = Color.parseColor("#E2E8F0") // Border
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        canvas.drawRoundRect(rect, 6f, 6f, paint)

        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#64748B") // Text secondary
        paint.textSize = 9f
        canvas.drawText(label, x + 10f, y + 18f, paint)

        titlePaint.color = valueColor
        titlePaint.textSize = 13f
        canvas.drawText(value, x + 10f, y + 38f, titlePaint)
    }

    fun sharePdfFile(context: Context, pdfFile: File, title: String) {
        try {
            // Needs a FileProvider registered under this authority whose configured paths include
            // the cache directory; otherwise getUriForFile throws and the catch below shows a
            // toast.
            val authority = "${context.packageName}.fileprovider"
            val uri = FileProvider.getUriForFile(context, authority, pdfFile)
            
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Grants the receiving app temporary read access to the content URI; without it
                // the target could not open the file.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // The chooser lets the user pick the target app, with title shown as its heading.
            context.startActivity(Intent.createChooser(shareIntent, title))
        } catch (e: Exception) {
            // Any failure, from URI creation or from starting the activity, is reported to the
            // user only as a short toast.
            Toast.makeText(context, "Failed to share PDF: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
        }
    }
}
