/*
 * Stand-in for the phone's PDF renderer: a Robolectric shadow of android.graphics.pdf.PdfDocument,
 * which has no working implementation under Robolectric. Each page gets a canvas over a white
 * bitmap (its pixels are drawn in NATIVE graphics mode), and writeTo writes the finished pages
 * into a minimal PDF, one image a page. robolectric.properties registers it for every run, so
 * PdfReportGenerator runs unchanged.
 */
package com.belvira.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.zip.DeflaterOutputStream

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject
    private lateinit var document: PdfDocument
    private val finished = mutableListOf<Pair<PdfDocument.PageInfo, Bitmap>>()
    private var current: Pair<PdfDocument.PageInfo, Bitmap>? = null

    @Implementation
    protected fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        check(current == null) { "current page not finished!" }
        // Pages are rasterized at twice their point size, unlike the real PdfDocument, which
        // writes vector content.
        val bitmap = Bitmap.createBitmap(pageInfo.pageWidth * SCALE, pageInfo.pageHeight * SCALE, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap).apply { scale(SCALE.toFloat(), SCALE.toFloat()) }
        current = pageInfo to bitmap
        val constructor = PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(canvas, pageInfo)
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        // The page argument is ignored and the current page is finished; the real PdfDocument
        // throws IllegalStateException for a page that is not current or is already finished.
        finished += checkNotNull(current) { "no page started" }
        current = null
    }

    @Implementation
    protected fun getPages(): List<PdfDocument.PageInfo> = finished.map { it.first }

    @Implementation
    protected fun close() {
        // Nothing marks the document closed here, so startPage and writeTo still work afterwards;
        // the real PdfDocument throws IllegalStateException once closed.
        current = null
        // The real constructor opened the document's CloseGuard; closing it keeps the leak check quiet.
        val guard = PdfDocument::class.java.getDeclaredField("mCloseGuard").apply { isAccessible = true }.get(document)
        guard.javaClass.getMethod("close").invoke(guard)
    }

    /** A PDF 1.4 file: catalog, page tree, then for each page its object, content and image. */
    @Implementation
    protected fun writeTo(out: OutputStream) {
        val pdf = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        fun obj(body: ByteArray) {
            offsets += pdf.size()
            pdf.write("${offsets.size} 0 obj\n".toByteArray())
            pdf.write(body)
            pdf.write("\nendobj\n".toByteArray())
        }
        fun stream(dict: String, data: ByteArray) =
            "<< $dict /Length ${data.size} >>\nstream\n".toByteArray() + data + "\nendstream".toByteArray()

        pdf.write("%PDF-1.4\n".toByteArray())
        val kids = finished.indices.joinToString(" ") { "${3 + it * 3} 0 R" }
        obj("<< /Type /Catalog /Pages 2 0 R >>".toByteArray())
        obj("<< /Type /Pages /Kids [$kids] /Count ${finished.size} >>".toByteArray())
        finished.forEachIndexed { index, (info, bitmap) ->
            val pageObj = 3 + index * 3
            val (w, h) = info.pageWidth to info.pageHeight
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Resources << /XObject << /Im0 ${pageObj + 2} 0 R >> >> /Contents ${pageObj + 1} 0 R >>".toByteArray())
            obj(stream("", "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray()))
            obj(stream("/Type /XObject /Subtype /Image /Width ${bitmap.width} /Height ${bitmap.height} /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", rgb(bitmap)))
        }
        val xref = pdf.size()
        pdf.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
        offsets.forEach { pdf.write(String.format("%010d 00000 n \n", it).toByteArray()) }
        pdf.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        out.write(pdf.toByteArray())
    }

    private fun rgb(bitmap: Bitmap): ByteArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val packed = ByteArrayOutputStream()
        DeflaterOutputStream(packed).use { deflate ->
            val row = ByteArray(bitmap.width * 3)
            for (y in 0 until bitmap.height) {
                for (x in 0 until bitmap.width) {
                    val p = pixels[y * bitmap.width + x]
                    row[x * 3] = (p shr 16).toByte()
                    row[x * 3 + 1] = (p shr 8).toByte()
                    row[x * 3 + 2] = p.toByte()
                }
                deflate.write(row)
            }
        }
        return packed.toByteArray()
    }

    private companion object {
        const val SCALE = 2
    }
}
