/*
 * Result pair of EncryptUtil.getEncrypt: the 64-character random chanllenge from which the DES key
 * is picked, and the Base64 DES ciphertext.
 */
package com.solbeto.kefubao.model;

public class Encrypt {
    private String chanllenge;
    private String cipherText;

    public String getChanllenge() {
        return chanllenge;
    }

    public void setChanllenge(String chanllenge) {
        this.chanllenge = chanllenge;
    }

    public String getCipherText() {
        return cipherText;
    }

    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }
}
