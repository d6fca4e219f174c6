/*
 * Decrypts Base64 text with Blowfish in CBC mode, taking both the key and the IV from app string
 * resources. decrypt reads the two resources, turns each into bytes through normalizeString,
 * initializes the cipher, then decodes and decrypts the input. Any failure, such as bad Base64, a
 * wrong key or bad padding, is logged and yields null.
 */
package com.valnevio.cbc

import android.util.Base64
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

class Decryptor {

    companion object {

        fun decrypt(data: String): String? {
            var result: String? = null
            try {
                // The key is built from the initials of the resource's words, not from its full
                // text.
                val keyBytes = normalizeString(Smore.getInstance().getString(R.string.walmart_title))
                val decryptionKey = SecretKeySpec(keyBytes, "BLOWFISH")
                val cipher: Cipher =
                    Cipher.getInstance("BLOWFISH/CBC/PKCS5Padding")

                // Blowfish in CBC mode needs an 8-byte IV, so this resource must give exactly
                // eight single-byte initials or init throws and decrypt returns null.
                val initVectorBytes = normalizeString(Smore.getInstance().getString(R.string.earn_laptop))
                val algorithmSpec: AlgorithmParameterSpec = IvParameterSpec(initVectorBytes)

                cipher.init(Cipher.DECRYPT_MODE, decryptionKey, algorithmSpec)

                val decryptedBytes: ByteArray = cipher.doFinal(Base64.decode(data, Base64.DEFAULT))
                result = String(decryptedBytes)

            } catch (e: Exception) {
                e.printStackTrace()
                Timber.e("error: %s", e.message)
            }
            return result
        }

        // Joins the first character of every space-separated word into the returned bytes.
        fun normalizeString(input: String): ByteArray {
            // Dropping empty chunks matters because runs of spaces split into empty strings, and
            // substring(0, 1) would throw on them; for example "ab  cd e" gives "ace".
            val unmultipliedStringChunks = input.split(" ")
                .filter {
                    it.isNotEmpty()
                }
            val multiplier = unmultipliedStringChunks
                .fold("") { acc, next -> acc + next.trim().substring(0, 1) }

            return multiplier.toByteArray()
        }
    }
}
