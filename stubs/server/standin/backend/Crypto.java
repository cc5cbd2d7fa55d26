/*
 * Stand-in for the app's backend (not in this repository): MD5 and the password transport of
 * utils/Api.getPwd: password = lower-case hex of AES/CBC/PKCS7(MD5(plain)) with the app's key
 * (Api.keyBytes, zero-padded to 16 bytes as utils/AESCBCUtils does) and AESCBCUtils' fixed IV.
 * The server keeps MD5(plain) and decrypts what the app sends. The key can be set with the
 * system property kefubao.aes.key when the app's key is set the same way.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {

    static final byte[] IV = "I LoVe kEFubAo!!".getBytes(StandardCharsets.UTF_8);

    private Crypto() {
    }

    public static String md5Hex(String text) {
        return hex(md5(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /** The MD5 text inside a password as Api.getPwd sends it, lower case; null if it does not decrypt. */
    public static String passwordMd5(String sent) {
        if (sent == null || sent.isEmpty() || sent.length() % 2 != 0) return null;
        try {
            byte[] data = new byte[sent.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(sent.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"), new IvParameterSpec(IV));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8).toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] key() {
        byte[] key = System.getProperty("kefubao.aes.key", "YOUR_AES_KEY_16B").getBytes(StandardCharsets.UTF_8);
        int padded = (key.length + 15) / 16 * 16;
        return padded == key.length ? key : Arrays.copyOf(key, padded);
    }
}
