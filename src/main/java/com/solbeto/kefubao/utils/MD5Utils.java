/*
 * Computes MD5 digests of a UTF-8 string or of a file's bytes and renders them as lowercase hex
 * through HexUtils, so the 16 digest bytes become 32 characters. Each call gets its own
 * MessageDigest, so calls share no state.
 */
package com.solbeto.kefubao.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为32位小写十六进制
 */
public class MD5Utils {

    public static String getMD5(String str) {
        MessageDigest digest = newDigest();
        return toHex(digest.digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    //文件内容的MD5，读取失败返回null
    public static String getFileMD5(File file) {
        MessageDigest digest = newDigest();
        // The file is read in 8 KB chunks, so a large file is never held in memory at once. Any
        // read error, including a missing file, prints the trace and returns null.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this branch is not expected
            // to run. It is rethrown unchecked instead of returning null.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        return HexUtils.bytes2HexString(bytes).toLowerCase();
    }
}
