/*
 * Turns bytes into uppercase hexadecimal text, two characters per byte.
 */
package com.solbeto.kefubao.utils;

/**
 * 字节数组转十六进制字符串（大写）
 */
public class HexUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytes2HexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits that >> copies in for negative bytes. For example, byte
            // -1 (0xFF) gives index 15 for both halves, producing "FF".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
