/*
 * Reads an .xlsx workbook from a stream and returns one sheet's cells as rows of strings.
 * parseSheetData copies the stream to a temporary file and loads every non-directory zip entry
 * into memory. It then resolves the shared strings and the sheet path before parseWorksheet walks
 * the sheet XML. findSheetPath maps a sheet name to its rId in workbook.xml, then maps that rId to
 * a part path through workbook.xml.rels, falling back to xl/worksheets/sheet1.xml whenever a step
 * fails. Each XML pass gets its own pull parser from createXmlPullParser.
 */
package com.belvira.util.import_

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipFile
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object SimpleXlsxParser {

    /**
     * Sheet names are matched without regard to case. Any failure while copying or unzipping
     * becomes an IOException, and the temporary file is deleted either way. If neither the
     * resolved sheet nor sheet1.xml is in the package, the result is an empty list.
     */
    fun parseSheetData(inputStream: InputStream, targetSheetName: String = "Customers"): List<List<String>> {
        // Create a temporary file to parse ZIP with random access (ZipFile requires seekable file)
        val tempFile = File.createTempFile("xlsx_import_", ".xlsx")
        // Holds the whole unzipped package in memory, keyed by entry path, so the temporary file
        // can be deleted before any XML is parsed.
        val zipEntries = mutableMapOf<String, ByteArray>()
        
        try {
            FileOutputStream(tempFile).use { out ->
                inputStream.copyTo(out)
            }
            
            ZipFile(tempFile).use { zipFile ->
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    if (!entry.isDirectory) {
                        zipFile.getInputStream(entry).use { zis ->
                            zipEntries[entry.name] = zis.readBytes()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            throw java.io.IOException("The file is not a readable .xlsx workbook", e)
        } finally {
            tempFile.delete()
        }
        
        // Workbooks without a shared-string part still parse; cells of type "s" then keep their
        // raw index text.
        val sharedStrings = zipEntries["xl/sharedStrings.xml"]?.let {
            parseSharedStrings(it)
        } ?: emptyList()
        
        val sheetPath = findSheetPath(zipEntries, targetSheetName)
        // The sheet1 fallback also covers a rels target that names a path not present in the zip.
        val sheetBytes = zipEntries[sheetPath] ?: zipEntries["xl/worksheets/sheet1.xml"] ?: return emptyList()
        
        return parseWorksheet(sheetBytes, sharedStrings)
    }

    /**
     * The factory is tried first. If it throws, kXML2's parser is created by reflection, and if
     * that also fails the factory is called once more, so its error propagates.
     */
    private fun createXmlPullParser(): XmlPullParser {
        return try {
            XmlPullParserFactory.newInstance().newPullParser()
        } catch (e: Throwable) {
            try {
                // Try reflection load kXML2
                val cls = Class.forName("org.kxml2.io.KXmlParser")
                cls.getDeclaredConstructor().newInstance() as XmlPullParser
            } catch (e2: Throwable) {
                // Fallback to standard factory creation if reflection fails
                XmlPullParserFactory.newInstance().newPullParser()
            }
        }
    }

    /**
     * Adds one string per si element in document order, so a string's list position equals the
     * shared-string index that "s" cells hold. Text from every t inside one si is concatenated, so
     * rich-text runs "Ra" and "vi" become "Ravi".
     */
    private fun parseSharedStrings(xmlBytes: ByteArray): List<String> {
        val strings = mutableListOf<String>()
        val parser = createXmlPullParser()
        parser.setInput(ByteArrayInputStream(xmlBytes), "UTF-8")
        
        var eventType = parser.eventType
        var currentString = StringBuilder()
        var inT = false
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (parser.name == "t") {
                        inT = true
                    } else if (parser.name == "si") {
                        currentString.clear()
                    }
                }
                XmlPullParser.TEXT -> {
                    if (inT) {
                        currentString.append(parser.text)
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "t") {
                        inT = false
                    } else if (parser.name == "si") {
                        strings.add(currentString.toString())
                    }
                }
            }
            eventType = parser.next()
        }
        return strings
    }

    private fun findSheetPath(zipEntries: Map<String, ByteArray>, targetSheetName: String): String {
        val workbookBytes = zipEntries["xl/workbook.xml"] ?: return "xl/worksheets/sheet1.xml"
        val relsBytes = zipEntries["xl/_rels/workbook.xml.rels"] ?: return "xl/worksheets/sheet1.xml"
        
        // 1. Parse workbook.xml to find the rId of target sheet
        var rId: String? = null
        val wbParser = createXmlPullParser()
        wbParser.setInput(ByteArrayInputStream(workbookBytes), "UTF-8")
        var eventType = wbParser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && wbParser.name == "sheet") {
                val name = wbParser.getAttributeValue(null, "name")
                // Only the first sheet whose name matches is used, because the loop breaks there.
                if (name != null && name.equals(targetSheetName, ignoreCase = true)) {
                    // Try different rId attribute namespaces
                    rId = wbParser.getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id")
                    if (rId == null) {
                        // fallback to standard prefix r:id
                        rId = wbParser.getAttributeValue(null, "r:id")
                    }
                    break
                }
            }
            eventType = wbParser.next()
        }
        
        if (rId.isNullOrEmpty()) {
            // default to first sheet
            return "xl/worksheets/sheet1.xml"
        }
        
        // 2. Parse workbook.xml.rels to find target path corresponding to rId
        var targetPath: String? = null
        val relsParser = createXmlPullParser()
        relsParser.setInput(ByteArrayInputStream(relsBytes), "UTF-8")
        eventType = relsParser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && relsParser.name == "Relationship") {
                val id = relsParser.getAttributeValue(null, "Id")
                if (id == rId) {
                    // An absolute target starts at the package root: '/xl/worksheets/sheet2.xml'
                    targetPath = relsParser.getAttributeValue(null, "Target")?.removePrefix("/") ?: ""
                    // target is usually 'worksheets/sheet2.xml', resolve to 'xl/worksheets/sheet2.xml'
                    if (!targetPath.startsWith("xl/")) {
                        // For example, Target "worksheets/sheet2.xml" becomes
                        // "xl/worksheets/sheet2.xml", while "/xl/worksheets/sheet2.xml" only loses
                        // its leading slash.
                        targetPath = "xl/$targetPath"
                    }
                    break
                }
            }
            eventType = relsParser.next()
        }
        
        return targetPath ?: "xl/worksheets/sheet1.xml"
    }

    /**
     * Collects each row as a map from column index to value, then turns it into a list padded with
     * "" for skipped columns, so values line up by column letter. Rows with no cells are dropped,
     * so an index in the result is not the sheet's row number.
     */
    private fun parseWorksheet(xmlBytes: ByteArray, sharedStrings: List<String>): List<List<String>> {
        val rows = mutableListOf<List<String>>()
        val parser = createXmlPullParser()
        parser.setInput(ByteArrayInputStream(xmlBytes), "UTF-8")
        
        var eventType = parser.eventType
        var currentRow = mutableMapOf<Int, String>()
        var currentCellRef = ""
        // Column after the last cell seen in this row, used for cells with no r attribute.
        var nextColIndex = 0
        var currentCellType = ""
        var currentVal = StringBuilder()
        var inV = false
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "row" -> {
                            currentRow = mutableMapOf()
                            nextColIndex = 0
                        }
                        "c" -> {
                            currentCellRef = parser.getAttributeValue(null, "r") ?: ""
                            currentCellType = parser.getAttributeValue(null, "t") ?: ""
                            currentVal.clear()
                        }
                        "v" -> {
                            inV = true
                            currentVal.clear()
                        }
                        // Text of an inline string cell (t="inlineStr"), possibly in several runs
                        "t" -> {
                            // Text from both v and t goes into currentVal. For t it is appended
                            // without clearing, so several inline runs join into one value.
                            inV = true
                        }
                    }
                }
                XmlPullParser.TEXT -> {
                    if (inV) {
                        currentVal.append(parser.text)
                    }
                }
                XmlPullParser.END_TAG -> {
                    when (parser.name) {
                        "c" -> {
                            val rawValue = currentVal.toString()
                            // A cell without a reference follows the one before it
                            val colIndex = if (currentCellRef.isEmpty()) nextColIndex else cellRefToColIndex(currentCellRef)
                            nextColIndex = colIndex + 1
                            val valueToStore = if (currentCellType == "s") {
                                val index = rawValue.toIntOrNull()
                                // A non-numeric or out-of-range index keeps the raw text instead
                                // of throwing.
                                if (index != null && index in sharedStrings.indices) {
                                    sharedStrings[index]
                                } else {
                                    rawValue
                                }
                            } else {
                                rawValue
                            }
                            // cellRefToColIndex returns -1 for a reference that does not start
                            // with a letter or that passes MAX_COLUMNS. Such a cell is not stored,
                            // and nextColIndex becomes 0.
                            if (colIndex >= 0) {
                                currentRow[colIndex] = valueToStore
                            }
                        }
                        "v", "t" -> {
                            inV = false
                        }
                        "row" -> {
                            if (currentRow.isNotEmpty()) {
                                val maxCol = currentRow.keys.maxOrNull() ?: 0
                                // For example, values at indices 0 and 3 give a four-element list
                                // with "" at indices 1 and 2.
                                val rowList = MutableList(maxCol + 1) { "" }
                                for ((idx, v) in currentRow) {
                                    rowList[idx] = v
                                }
                                rows.add(rowList)
                            }
                        }
                    }
                }
            }
            eventType = parser.next()
        }
        return rows
    }

    // Highest column count a worksheet can hold (column XFD)
    private const val MAX_COLUMNS = 16384

    /**
     * Reads the leading letters as a bijective base-26 number, ignoring case, and stops at the
     * first non-letter: "AB12" gives 1*26+2 = 28 and returns 27. The bound is checked after each
     * letter, so a long letter run returns -1 before the value can overflow.
     */
    private fun cellRefToColIndex(ref: String): Int {
        if (ref.isEmpty()) return -1
        var col = 0
        var hasLetters = false
        for (char in ref) {
            if (char.isLetter()) {
                hasLetters = true
                col = col * 26 + (char.uppercaseChar().code - 'A'.code + 1)
                if (col <= 0 || col > MAX_COLUMNS) return -1
            } else {
                break
            }
        }
        return if (hasLetters) col - 1 else -1
    }
}
