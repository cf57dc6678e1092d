// Stand-in for the app's backend server: the app's AesCipher scheme, server side.
package stubs.backend;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * AES/CBC/PKCS5Padding; key and IV are the UTF-8 bytes of the JVM property loyalty.aes.key (default
 * as BuildConfig.AES_KEY); standard Base64 without line breaks, URL-encoded as well when needEncode.
 */
public final class Crypto {
    private Crypto() {
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = System.getProperty("loyalty.aes.key", "Pelnotro16ByteKy").getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return c;
    }

    public static String encrypt(String plain, boolean needEncode) {
        if (plain == null) return null;
        try {
            String b64 = Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
            return needEncode ? URLEncoder.encode(b64, StandardCharsets.UTF_8) : b64;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or IllegalArgumentException when the value is not a cipher text of this key. */
    public static String decrypt(String text, boolean needEncode) {
        if (text == null) return null;
        try {
            String b64 = needEncode ? URLDecoder.decode(text, StandardCharsets.UTF_8) : text;
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not an encrypted value: " + text, e);
        }
    }
}
