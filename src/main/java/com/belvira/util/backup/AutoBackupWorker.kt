/*
 * Exports all business data as JSON once auto-backup is enabled in preferences, and runs as a
 * WorkManager coroutine worker on the IO dispatcher. It first tries to write a timestamped file
 * into a user-chosen document tree; if that does not complete, it writes to app-specific storage
 * instead. After each write it prunes older backups in the same folder to a fixed count, then
 * records the backup time. Any failure outside the document-tree attempt asks WorkManager to
 * retry.
 */
package com.belvira.util.backup

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.belvira.data.AppDatabase
import com.belvira.data.repository.BelviRaRepository
import com.belvira.util.BelviRaPreferences
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoBackupWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        /**
         * Number of AutoBackup_*.json files kept per folder; with 9 matching files, the 2 oldest
         * are deleted.
         */
        const val MAX_RETENTION_COUNT = 7
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val prefs = BelviRaPreferences.getInstance(applicationContext)
        // A disabled setting reports success, so WorkManager does not retry, and nothing is
        // exported or timestamped.
        if (!prefs.autoBackupEnabled.value) {
            return@withContext Result.success()
        }

        try {
            // 1. Initialize Repository
            val database = AppDatabase.getDatabase(applicationContext)
            val repository = BelviRaRepository(
                database.businessDao(),
                database.customerDao(),
                database.transactionDao(),
                database.messageTemplateDao(),
                prefs
            )

            // 2. Export JSON Payload
            val payload = repository.exportAllBusinessData()
            val json = Gson().toJson(payload)

            // 3. Format Filename: AutoBackup_YYYYMMDD_HHMMSS.json
            val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            // The name has one-second resolution, so the timestamp also orders backups by name.
            val timestamp = sdf.format(Date())
            val fileName = "AutoBackup_$timestamp.json"

            // Set only after the document-tree write and prune finish; otherwise the local
            // fallback below runs.
            var writtenToCustomLocation = false
            val customUriString = prefs.autoBackupLocationUri.value

            if (!customUriString.isNullOrBlank()) {
                // Any exception in this block is swallowed so the backup still reaches local
                // storage rather than failing the work.
                try {
                    val treeUri = Uri.parse(customUriString)
                    val treeDocument = DocumentFile.fromTreeUri(applicationContext, treeUri)
                    // A revoked permission or a deleted folder fails these checks and falls
                    // through to local storage.
                    if (treeDocument != null && treeDocument.exists() && treeDocument.canWrite()) {
                        // Create file
                        val newFile = treeDocument.createFile("application/json", fileName)
                        if (newFile != null) {
                            applicationContext.contentResolver.openOutputStream(newFile.uri)?.use { output ->
                                output.write(json.toByteArray())
                            }

                            // Manage retention in custom folder: Keep only the last 7 files
                            pruneCustomLocationBackups(treeDocument)
                            writtenToCustomLocation = true
                        }
                    }
                } catch (e: Exception) {
                    // Fall back to app-private storage
                }
            }

            // getExternalFilesDir returns null when external storage is unavailable, which
            // switches to internal filesDir.
            if (!writtenToCustomLocation) {
                // Default local folder fallback
                val backupDir = applicationContext.getExternalFilesDir("backups") 
                    ?: File(applicationContext.filesDir, "backups")
                
                if (!backupDir.exists()) {
                    backupDir.mkdirs()
                }

                val file = File(backupDir, fileName)
                // FileOutputStream truncates and overwrites an existing file of the same name.
                FileOutputStream(file).use { output ->
                    output.write(json.toByteArray())
                }

                // Manage retention in local folder
                pruneDefaultLocationBackups(backupDir)
            }

            // Update Last Backup Timestamp
            prefs.setLastAutoBackupTime(System.currentTimeMillis())
            
            return@withContext Result.success()
        } catch (e: Exception) {
            // The last-backup time stays unchanged, and WorkManager reschedules the work under its
            // backoff policy.
            return@withContext Result.retry()
        }
    }

    private fun pruneDefaultLocationBackups(backupDir: File, maxKeep: Int = MAX_RETENTION_COUNT) {
        // listFiles returns null for a missing directory or an I/O error, and pruning is skipped.
        // Only files in the backup name pattern are ever candidates.
        val files = backupDir.listFiles { _, name -> name.startsWith("AutoBackup_") && name.endsWith(".json") } ?: return
        if (files.size > maxKeep) {
            // Sort by last modified time ascending (oldest first)
            val sortedFiles = files.sortedBy { it.lastModified() }
            // With 10 files and maxKeep 7, indices 0 to 2, the three oldest, are removed.
            val toDeleteCount = sortedFiles.size - maxKeep
            for (i in 0 until toDeleteCount) {
                sortedFiles[i].delete()
            }
        }
    }

    private fun pruneCustomLocationBackups(treeDocument: DocumentFile, maxKeep: Int = MAX_RETENTION_COUNT) {
        // Documents with a null name fail the == true checks and are never deleted.
        val files = treeDocument.listFiles().filter { it.name?.startsWith("AutoBackup_") == true && it.name?.endsWith(".json") == true }
        if (files.size > maxKeep) {
            // Sort by last modified time ascending (oldest first)
            val sortedFiles = files.sortedBy { it.lastModified() }
            val toDeleteCount = sortedFiles.size - maxKeep
            for (i in 0 until toDeleteCount) {
                sortedFiles[i].delete()
            }
        }
    }
}
