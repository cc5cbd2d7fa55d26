/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS7 padding through the
 * BouncyCastle provider, always using the IV held in the iv field. Each encrypt or decrypt call
 * first runs init with the caller's key, which zero-pads the key, registers the provider and
 * rebuilds the shared key and cipher fields. The cipher is then set to the right mode and run in
 * one doFinal step.
 */
package com.solbeto.kefubao.utils;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Arrays;

/**
 * AES/CBC/PKCS7Padding 加解密（BouncyCastle），使用固定IV
 */
public class AESCBCUtils {
    final String KEY_ALGORITHM = "AES";
    final String algorithmStr = "AES/CBC/PKCS7Padding";
    private Key key;
    private Cipher cipher;

    boolean isInited = false;
    /**
     * The same IV bytes are used for every encrypt and decrypt call, so data only decrypts with
     * the same key and this IV.
     */
    byte[] iv = "I LoVe kEFubAo!!".getBytes();

    public AESCBCUtils() {
    }

    public void init(byte[] keyBytes) {
        //密钥长度不是16的倍数时，用0补足到16的倍数
        int base = 16;
        // Keys whose length is already a multiple of 16 are used as given. Otherwise they are
        // zero-padded: a 20-byte key gives groups = 1 + 1 = 2, so a 32-byte key whose last 12
        // bytes are zero.
        if (keyBytes.length % base != 0) {
            int groups = keyBytes.length / base + (keyBytes.length % base != 0 ? 1 : 0);
            byte[] temp = new byte[groups * base];
            Arrays.fill(temp, (byte) 0);
            System.arraycopy(keyBytes, 0, temp, 0, keyBytes.length);
            keyBytes = temp;
        }
        //注册BouncyCastle提供者
        Security.addProvider(new BouncyCastleProvider());
        //转化成JAVA的密钥格式
        key = new SecretKeySpec(keyBytes, KEY_ALGORITHM);
        // If lookup fails, the error is only printed and cipher keeps its earlier value (null on a
        // first call), so the following cipher.init fails and encrypt or decrypt returns null.
        try {
            //初始化cipher
            cipher = Cipher.getInstance(algorithmStr, "BC");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加密
     */
    public byte[] encrypt(byte[] content, byte[] key) {
        // The key and cipher fields are rebuilt from this key on each call, so one instance can be
        // used with different keys in turn.
        init(key);
        System.out.println("IV：" + new String(iv));
        try {
            //设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, this.key, new IvParameterSpec(iv));
            // Returns null rather than throwing on any failure, including a bad key length.
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] decrypt(byte[] encryptedData, byte[] key) {
        init(key);
        System.out.println("IV：" + new String(iv));
        try {
            //设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, this.key, new IvParameterSpec(iv));
            // With a wrong key or altered data, padding checks usually fail here, and null is
            // returned.
            return cipher.doFinal(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
