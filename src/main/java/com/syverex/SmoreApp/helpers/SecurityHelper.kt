package com.syverex.SmoreApp.helpers

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import timber.log.Timber
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps small pieces of sensitive text (e.g. the Fluent registration data) encrypted on the
 * device. The AES key lives in the Android Keystore and never leaves it; the cache holds only
 * Base64(iv + ciphertext) per key, in a private preferences file. Where there is no Android
 * Keystore (the Robolectric host), the key is kept in a private preferences file of its own.
 */
object SecurityHelper {

    private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    private const val KEY_ALIAS = "smore_secure_cache_key"
    private const val CACHE_NAME = "smore_secure_cache"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    /**
     * Decrypt takes the IV from this many leading bytes of the payload, so this must equal the IV
     * size the cipher produces on encrypt.
     */
    private const val GCM_IV_LENGTH = 12
    private const val GCM_TAG_LENGTH_BITS = 128

    /**
     * Encrypts [data] and stores it under [key], replacing an earlier value. When encryption
     * fails, nothing is stored: plain text is never written.
     */
    fun encryptAndSaveInCache(context: Context, data: String, key: String) {
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(context))
            // The cipher picks a fresh IV at init. It is stored in front of the ciphertext because
            // decrypt needs it back.
            val iv = cipher.iv
            val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
            // Layout is IV, then ciphertext, then the 16-byte tag that doFinal appends. A 5-byte
            // UTF-8 value gives 12 + 5 + 16 = 33 bytes.
            val payload = ByteArray(iv.size + encrypted.size)
            System.arraycopy(iv, 0, payload, 0, iv.size)
            System.arraycopy(encrypted, 0, payload, iv.size, encrypted.size)
            cache(context).edit()
                .putString(key, Base64.encodeToString(payload, Base64.NO_WRAP))
                .apply()
        } catch (e: Exception) {
            Timber.e(e, "Could not encrypt value for %s", key)
        }
    }

    /**
     * Returns the decrypted value stored under [key], or an empty string when there is none or it
     * can no longer be decrypted (the broken entry is then dropped, so [containsKey] turns false).
     */
    fun decryptFromCache(context: Context, key: String): String {
        val stored = cache(context).getString(key, null) ?: return ""
        return try {
            val payload = Base64.decode(stored, Base64.NO_WRAP)
            // A payload of 12 bytes or fewer holds no ciphertext. The failed require lands in the
            // catch below, which drops the entry.
            require(payload.size > GCM_IV_LENGTH) { "payload too short" }
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(
                Cipher.DECRYPT_MODE,
                getOrCreateKey(context),
                GCMParameterSpec(GCM_TAG_LENGTH_BITS, payload, 0, GCM_IV_LENGTH)
            )
            // A wrong key or altered bytes fail the tag check here and throw, so no corrupt text
            // is ever returned.
            String(cipher.doFinal(payload, GCM_IV_LENGTH, payload.size - GCM_IV_LENGTH), Charsets.UTF_8)
        } catch (e: Exception) {
            Timber.e(e, "Could not decrypt value for %s", key)
            cache(context).edit().remove(key).apply()
            ""
        }
    }

    /**
     * True when an encrypted value is stored under [key].
     */
    fun containsKey(context: Context, key: String): Boolean {
        return cache(context).contains(key)
    }

    private fun cache(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)

    /**
     * Synchronized so two first calls cannot each generate a key under the alias, where one would
     * replace the other and leave values unreadable.
     */
    @Synchronized
    private fun getOrCreateKey(context: Context): SecretKey {
        val keyStore = try {
            // The Keystore must be loaded before entries can be read. Where it does not exist,
            // getInstance throws and the preferences key is used instead.
            KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        } catch (e: KeyStoreException) {
            return preferencesKey(context)
        }
        (keyStore.getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry)?.let { return it.secretKey }

        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        keyGenerator.init(
            KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build()
        )
        // The generated key is kept in the Keystore under KEY_ALIAS, so later calls find it above.
        return keyGenerator.generateKey()
    }

    /** The AES key kept in its own private preferences file, made on first use. */
    private fun preferencesKey(context: Context): SecretKey {
        val preferences = context.applicationContext.getSharedPreferences(KEY_ALIAS, Context.MODE_PRIVATE)
        preferences.getString(KEY_ALIAS, null)?.let {
            return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), KeyProperties.KEY_ALGORITHM_AES)
        }
        // Made once on first use and reused through its Base64 copy in the preferences file named
        // after the alias.
        val key = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES).apply { init(256) }.generateKey()
        preferences.edit().putString(KEY_ALIAS, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).apply()
        return key
    }
}
