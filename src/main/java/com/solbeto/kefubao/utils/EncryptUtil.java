/*
 * Signs requests and wraps tokens using MD5, single DES in ECB mode with no padding, and
 * HMAC-SHA1. getEncrypt hashes a token, pads it with desPretreatment and encrypts it under eight
 * characters that getDESKey picks from a fresh get64Random challenge. getAuthorization reverses a
 * stored encrypted token the same way with the stored challenge, then picks a second key from the
 * decrypted token to sign a string built from method, uri, body hash and date. Both paths take
 * their keys through getDESKey, so every string it receives must be at least 63 characters long.
 */
package com.solbeto.kefubao.utils;

import android.util.Base64;

import com.solbeto.kefubao.model.Encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    /**
     * @param PlainText 明文
     * @param signingKey 密钥
     * @return 签名
     */
    public static String getSignature(String signingKey,
                                      String PlainText) {
        // The key comes first and the text second; the result is the 20-byte HMAC-SHA1 in Base64
        // without line breaks, 28 characters.
        return Base64.encodeToString(getHmacSHA1(signingKey, PlainText), Base64.NO_WRAP);
    }

    /**
     * Example: the 32 hex MD5 characters are padded to 40 bytes and encrypted as five 8-byte
     * blocks, giving 40 cipher bytes or 56 Base64 characters. The challenge is returned with the
     * ciphertext because the key is rebuilt from it.
     */
    public static Encrypt getEncrypt(String accessToken) {
        LogUtil.i("明文文本 字符长度:" + accessToken.getBytes().length);
        String md5 = getMD5(accessToken);
        LogUtil.i("MD5加密 字符长度:" + md5.getBytes().length);
        byte[] pretreatment = desPretreatment(md5);
        LogUtil.i("预处理后 字符长度:" + pretreatment.length);
        String chanllenge = get64Random();
        LogUtil.i("随机64位字符chanllenge:" + chanllenge);
        String key = getDESKey(chanllenge);
        LogUtil.i("默认索引:" + "{47, 11, 2, 56, 23, 38, 19, 63}");
        String desEncryption = desEncryption(pretreatment, key);
        LogUtil.i("DES加密:" + desEncryption);
        Encrypt encrypt = new Encrypt();
        encrypt.setChanllenge(chanllenge);
        encrypt.setCipherText(desEncryption);
        return encrypt;
    }

    /**
     * Returns muuid:signature for one request, or an empty string if any step throws.
     */
    public static String getAuthorization(String method, String uri, String contentJson) {
        try {
            String muuid = SPUtil.getString(KeyUtil.muuid);
            String chanllengeStr = SPUtil.getString(KeyUtil.chanllenge);
            // Reset-password and the four pay paths sign as the stored userName; morestaff,
            // morelife, alipay and wechatpay also decrypt with chanllengePayToken. alipay and
            // wechatpay match by prefix, so longer paths qualify, while the others need an exact
            // match.
            if (uri.equals(ApiUtil.getUri(ApiUtil.resetPwd))) { //重置密码
                muuid = SPUtil.getString(KeyUtil.userName);
            } else if (uri.startsWith("/alipay")) { //支付宝支付
                muuid = SPUtil.getString(KeyUtil.userName);
                chanllengeStr = SPUtil.getString(KeyUtil.chanllengePayToken);
            } else if (uri.equals(ApiUtil.getUri(ApiUtil.resetPwd))) { //重置密码
                muuid = SPUtil.getString(KeyUtil.userName);
            } else if (uri.equals(ApiUtil.getUri(ApiUtil.morestaff))) { //客服子账号
                muuid = SPUtil.getString(KeyUtil.userName);
                chanllengeStr = SPUtil.getString(KeyUtil.chanllengePayToken);
            } else if (uri.equals(ApiUtil.getUri(ApiUtil.morelife))) {
                muuid = SPUtil.getString(KeyUtil.userName);
                chanllengeStr = SPUtil.getString(KeyUtil.chanllengePayToken);
            } else if (uri.startsWith("/wechatpay")) { //微信支付
                muuid = SPUtil.getString(KeyUtil.userName);
                chanllengeStr = SPUtil.getString(KeyUtil.chanllengePayToken);
            } else {
                muuid = SPUtil.getString(KeyUtil.muuid);
            }
            LogUtil.i("muuid:" + muuid);
            String accessToken;
            // Picks payToken for the four pay paths, resetToken for reset-password and
            // access_token otherwise. The token must have been encrypted under the challenge
            // picked above, or desDecrypt returns meaningless text.
            if (uri.equals(ApiUtil.getUri(ApiUtil.morelife))) {
                accessToken = SPUtil.getString(KeyUtil.payToken);;
            } else if (uri.startsWith("/alipay")) { //支付宝支付
                accessToken = SPUtil.getString(KeyUtil.payToken);
            } else if (uri.equals(ApiUtil.getUri(ApiUtil.morestaff))) { //客服子账号
                accessToken = SPUtil.getString(KeyUtil.payToken);;
            } else if (uri.equals(ApiUtil.getUri(ApiUtil.morelife))) {
                accessToken = SPUtil.getString(KeyUtil.payToken);;
            } else if (uri.equals(ApiUtil.getUri(ApiUtil.resetPwd))) { //重置密码
                accessToken = SPUtil.getString(KeyUtil.resetToken);
            } else if (uri.startsWith("/wechatpay")) { //微信支付
                accessToken = SPUtil.getString(KeyUtil.payToken);
            } else {
                accessToken = SPUtil.getString(KeyUtil.access_token);;
            }
            // A null result, e.g. from a challenge shorter than 63 characters, makes the length
            // call below throw; the outer catch then returns an empty string.
            String accessTokenDecrypt = accessTokenDecrypt(accessToken, chanllengeStr);
            LogUtil.i("access_token密文 字符长度:" + accessToken.length());
            LogUtil.i("access_token明文 字符长度:" + accessTokenDecrypt.length());
            // The HMAC key is taken from the decrypted token at the getDESKey positions, so that
            // plaintext must be at least 63 characters long.
            String key = getDESKey(accessTokenDecrypt);
            String body;
            if (contentJson == null) {
                body = "";
            } else {
                body = getMD5(contentJson);
            }

            // GET always signs an empty body, even when contentJson is given.
            if (method.equals("GET")) {
                body = "";
            }
        LogUtil.i("body:" + body);
        String date = TimeUtil.getGMT();
        LogUtil.i("date:" + date);
        //拼接data
        String data = method + "\n" +
                uri + "\n" +
                body + "\n" +
                date;
        LogUtil.i("data:" + data);
        //signature
        String signature = Base64.encodeToString(getHmacSHA1(key, data), Base64.NO_WRAP);
        //authorization
        String authorization = muuid + ":" + signature;
        return authorization;
    } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rebuilds the DES key from the challenge the same way getEncrypt does; any failure returns
     * null.
     */
    private static String accessTokenDecrypt(String cipherText, String chanllenge) {
        try {
            LogUtil.i("chanllenge:" + chanllenge);
            String key = getDESKey(chanllenge);
            //DES解密
            String desDecrypt = desDecrypt(cipherText, key);
            return desDecrypt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the lowercase hex digest, always 32 characters, or null if MD5 is unavailable.
     * getBytes uses the platform default charset, so non-ASCII input can hash differently on
     * another charset.
     */
    public static String getMD5(String val) {
        String md5 = null;
        try {
            MessageDigest md5a = MessageDigest.getInstance("MD5");
            md5a.update(val.getBytes());
            byte[] m = md5a.digest();
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < m.length; offset++) {
                int i;
                i = m[offset];
                if (i < 0) {
                    i += 256;
                }
                // Signed bytes were shifted into 0 to 255 above; values below 16 get a leading
                // zero, e.g. 10 becomes 0a, keeping two digits per byte.
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            md5 = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Fill is 8 minus the remainder, so aligned input still gains a full block: 32 bytes become
     * 40, with 0x80 at index 32 and zeros at 33 to 39. desDecrypt cuts at the last 0x80 to undo
     * this.
     */
    private static byte[] desPretreatment(String md5) {
        try {
            int Length = md5.getBytes("UTF-8").length;
            int Fill = 8 - Length % 8;
            int preLength = Length + Fill;
            byte[] md5UTF8 = md5.getBytes("UTF-8");
            byte[] preBytes = new byte[preLength];
            int i = 0;
            for (i = 0; i < Length; i++) {
                preBytes[i] = md5UTF8[i];
            }
            for (i = Length; i < Length + 1; i++) {
                preBytes[i] = (byte) (0x80);
            }
            for (i = Length + 1; i < preLength; i++) {
                preBytes[i] = (byte) (0x00);
            }
            return preBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * NoPadding adds nothing, so input must be a multiple of 8 bytes; getDESKey supplies 8 ASCII
     * characters as the key. On failure null is returned.
     */
    public static String desEncryption(byte[] desTextBytes, String key) {
        String desText = null;
        try {
            SecretKey deskey = new SecretKeySpec(key.getBytes("UTF-8"), "DES");
            Cipher c1 = Cipher.getInstance("DES/ECB/NoPadding");
            c1.init(Cipher.ENCRYPT_MODE, deskey);
            byte[] cipherByte = c1.doFinal(desTextBytes);
            desText = Base64.encodeToString(cipherByte, Base64.NO_WRAP);
            return desText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desText;
    }

    /**
     * Base64-decodes, decrypts, then keeps the bytes before the last 0x80. With no 0x80 the length
     * stays 0 and the result is an empty string; other errors return null.
     */
    public static String desDecrypt(String cipherText, String key) {
        String originalStr = null;
        try {
            byte[] testCipherText = cipherText.getBytes("UTF-8");
            byte[] testDecodeByte = Base64.decode(testCipherText, Base64.NO_WRAP);
            SecretKey desKey = new SecretKeySpec(key.getBytes("UTF-8"), "DES");
            Cipher c1 = Cipher.getInstance("DES/ECB/NoPadding");
            c1.init(Cipher.DECRYPT_MODE, desKey);
            byte[] decrypted = c1.doFinal(testDecodeByte);
            int decryptedLength = 0;
            // Keeps the last match, so a 0x80 in the content survives only when a later marker
            // follows it.
            for (int i = 0; i < decrypted.length; i++) {
                if (decrypted[i] == (byte) (0x80)) {
                    decryptedLength = i;
                }
            }
            byte[] originalBytes = new byte[decryptedLength];
            for (int j = 0; j < originalBytes.length; j++) {
                originalBytes[j] = decrypted[j];
            }
            originalStr = new String(originalBytes, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalStr;
    }

    /**
     * The key is encoded as UTF-8 but the data in the platform default charset; returns the
     * 20-byte MAC, or null on failure.
     */
    private static byte[] getHmacSHA1(String key, String data) {
        byte[] data_sign = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), mac.getAlgorithm());
            mac.init(signingKey);
            data_sign = mac.doFinal(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data_sign;
    }

    public static String getBase64(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Draws 64 characters from a 58-character table that leaves out l, o, L and O. The whole
     * string is redrawn until it contains at least two digits; count restarts at zero on each
     * pass.
     */
    public static String get64Random() {
        boolean numberFlag = false;
        int length = 64;
        String strTable;
        if (numberFlag) {
            strTable = "0123456789";
        } else {
            strTable = "0123456789abcdefghijkmnpqrstuvwxyzABCDEFGHIJKMNPQRSTUVWXYZ";
        }
        int len = strTable.length();
        boolean bDone = true;
        String retStr;
        // 重新生成，直到至少包含两个数字
        do {
            retStr = "";
            int count = 0;

            for (int i = 0; i < length; i++) {
                double dblR = Math.random() * len;
                int intR = (int) Math.floor(dblR);
                char c = strTable.charAt(intR);
                if (('0' <= c) && (c <= '9')) {
                    count++;
                }
                retStr += strTable.charAt(intR);
            }
            if (count >= 2) {
                bDone = false;
            }
        } while (bDone);
        return retStr;
    }

    /**
     * Takes the characters at 1-based positions 47, 11, 2, 56, 23, 38, 19 and 63 in that order;
     * for example, position 47 is substring(46, 47). Input shorter than 63 characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String getDESKey(String randomString) {
        int[] indexAry = new int[]{47, 11, 2, 56, 23, 38, 19, 63};
        String key = "";
        for (int i = 0; i < indexAry.length; i++) {
            int index = indexAry[i] - 1;
            key += randomString.substring(index, index + 1);
        }
        String desKey = key;
        return desKey;
    }
}
