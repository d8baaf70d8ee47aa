package util.asset

import io.realm.kotlin.internal.RealmInitializer
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.security.DigestInputStream
import java.security.MessageDigest

const val DEFAULT_OFFSET = 0

private val PATH_SEPARATOR = File.separator

/**
 * Copies the asset file from the bundled assets into the target path.
 *
 * @param destinationPath absolute path to the file where the asset should be copied.
 * @param assetFilename filename of the asset to copy.
 * @param sha256 optional SHA256 string representation used to verify the integrity of the copied file.
 *
 * @throws IllegalArgumentException if the asset is not found or the SHA256 does not match.
 */
fun copyAsset(destinationPath: String, assetFilename: String, sha256: String?) {
    // Only a missing asset becomes IllegalArgumentException; other I/O errors propagate unchanged.
    val assetInputStream = try {
        RealmInitializer.assetManager.open(assetFilename)
    } catch (e: FileNotFoundException) {
        throw IllegalArgumentException("Asset file not found: '$assetFilename'", e)
    }
    val inputStream = if (sha256 != null) {
        DigestInputStream(assetInputStream, MessageDigest.getInstance("SHA-256"))
    } else {
        assetInputStream
    }

    inputStream.use { assetIs ->
        val outputFile = File(destinationPath)
        // A checksum mismatch is thrown inside this try, so the written file is deleted before
        // rethrowing.
        try {
            FileOutputStream(outputFile).use { fis ->
                val buffer = ByteArray(4 * 1024)
                var bytesRead: Int

                while (assetIs.read(buffer).also { bytesRead = it } > -1) {
                    fis.write(buffer, 0, bytesRead)
                }
            }

            // The digest covers only bytes read so far, so it is checked after the copy loop
            // reaches end of stream.
            if (sha256 != null && assetIs is DigestInputStream) {
                // Lowercase two-digit hex per byte, e.g. 0x0A becomes "0a", so sha256 must be
                // lowercase to match.
                val digest = assetIs.messageDigest.digest().fold("") { str, it -> str + "%02x".format(it) }
                if (digest != sha256) {
                    throw IllegalArgumentException("Asset file checksum for '$assetFilename' does not match. Expected '$sha256' but was '$digest'")
                }
            }
        } catch (e: Exception) {
            // Clean up any resources if something goes wrong.
            if (outputFile.exists()) {
                outputFile.delete()
            }
            throw e
        }
    }
}

/**
 * Checks if a file exists in a given path (synchronously)
 *
 * @param path Absolute path to the file to check.
 * @return `true` if the file exists, false otherwise.
 */
internal fun fileExists(path: String): Boolean {
    val file = File(path)
    // Directories return false.
    return file.exists() && file.isFile
}
