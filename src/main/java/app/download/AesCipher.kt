package app.download

import android.util.Base64
import com.pelnotro.loyalty.BuildConfig
import java.net.URLDecoder
import java.net.URLEncoder
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES of the personal fields sent to and received from the backend: AES/CBC/PKCS5Padding, the key
 * being the UTF-8 bytes of the setting loyalty.aes.key (JVM property, else BuildConfig.AES_KEY, 16
 * characters) and the IV the same 16 bytes; the ciphertext is standard Base64 without line breaks
 * (android.util.Base64.NO_WRAP: java.util.Base64 needs API 26, minSdk is 23).
 * With needEncode the Base64 text is also URL-encoded (UTF-8) after encrypting and URL-decoded
 * before decrypting.
 */
object AesCipher {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    /** The one Cipher instance; every use is synchronized on it. */
    @JvmField
    val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)

    private fun keyBytes(): ByteArray =
        System.getProperty("loyalty.aes.key", BuildConfig.AES_KEY).toByteArray(Charsets.UTF_8)

    private fun run(mode: Int, input: ByteArray): ByteArray {
        val key = keyBytes()
        synchronized(cipher) {
            cipher.init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(key))
            return cipher.doFinal(input)
        }
    }

    /**
     * Encrypts [value]; null or blank is returned as it is.
     */
    @JvmStatic
    fun encrypt(value: String?, needEncode: Boolean): String? {
        if (value.isNullOrBlank()) return value
        val encrypted = Base64.encodeToString(run(Cipher.ENCRYPT_MODE, value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        return if (needEncode) URLEncoder.encode(encrypted, "UTF-8") else encrypted
    }

    /**
     * Decrypts [value]; null or blank is returned as it is.
     * A value that fails to decrypt (not Base64, not this key's ciphertext, bad URL encoding) is
     * returned unchanged: callers pass text that may be plain, e.g. encrypt(decrypt(message, true), true).
     */
    @JvmStatic
    fun decrypt(value: String?, needEncode: Boolean): String? {
        if (value.isNullOrBlank()) return value
        return try {
            val base64 = if (needEncode) URLDecoder.decode(value, "UTF-8") else value
            String(run(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            value
        }
    }

    /** Same as [encrypt], for the request fields. */
    @JvmStatic
    fun requestEncrypt(value: String?, needEncode: Boolean): String? = encrypt(value, needEncode)

    /** Same as [decrypt]. */
    @JvmStatic
    fun crypt(value: String?, needEncode: Boolean): String? = decrypt(value, needEncode)
}
