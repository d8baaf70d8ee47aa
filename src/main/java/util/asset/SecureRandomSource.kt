package util.asset

import kotlin.random.Random

/**
 * A [Random] that uses [SecureBytes] to fill the requested number of bytes.
 */

internal object SecureRandomSource : Random() {
    override fun nextBits(bitCount: Int): Int {
        val randomBytes = ByteArray(4)
        SecureBytes.fill(randomBytes)
        // Big-endian: bytes 12 34 56 78 (hex) give 0x12345678.
        val randomNumber = (randomBytes[0].toInt() and 0xFF shl 24) or
                (randomBytes[1].toInt() and 0xFF shl 16) or
                (randomBytes[2].toInt() and 0xFF shl 8) or
                (randomBytes[3].toInt() and 0xFF shl 0)
        // Keep only the upper bitCount bits; yields 0 when bitCount is 0
        return ((-bitCount shr 31) and (randomNumber ushr (32 - bitCount)))
    }

    override fun nextBytes(array: ByteArray, fromIndex: Int, toIndex: Int): ByteArray {
        // Only array[fromIndex, toIndex) is overwritten; toIndex below fromIndex makes the size
        // negative and throws.
        val size = toIndex - fromIndex
        val randomBytes = ByteArray(size)
        SecureBytes.fill(randomBytes)
        System.arraycopy(randomBytes, 0, array, fromIndex, size)
        return array
    }
}
