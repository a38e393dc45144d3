/*
 * Holds a decoded barcode's raw bytes, text, point list and ZXing error-correction level, and adds
 * a static helper that RSA-encrypts a string under a public key. encryptRsa turns the key text
 * into a PublicKey through loadPublicKey, encrypts the UTF-8 bytes with PKCS#1 v1.5 padding and
 * encodes the ciphertext with ByteCodec. Any failure on that path gives null instead of an
 * exception.
 */
package com.alipay.android.client.pad;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Vector;

import javax.crypto.Cipher;

/**
 * 
 * 输出二维码结果
 *
 */
public final class BarcodeResult {

    private byte[] data;
    private String text;
    private Vector points;
    private com.google.zxing.qrcode.decoder.ErrorCorrectionLevel result;

    public BarcodeResult() {
    }

    public BarcodeResult(byte[] data, String text, Vector points, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel result) {
        // At least one of data or text must be given; points and result may both be null.
        if (data == null && text == null) {
            throw new IllegalArgumentException();
        }
        this.data = data;
        this.text = text;
        this.points = points;
        this.result = result;
    }

    public static String encryptRsa(String plainText, String pubKeyText) {
        String encryptstr;
        try {
            PublicKey pubKey = loadPublicKey("RSA", pubKeyText);
            // A null key means the key text could not be decoded or parsed, so null is returned
            // without any cipher work.
            if (pubKey == null) {
                encryptstr = null;
            } else {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, pubKey);

                // PKCS#1 padding limits input length: with a 1024-bit key at most 117 bytes (128
                // minus 11) fit, and longer text throws, so the catch returns null.
                byte[] encrypt = cipher.doFinal(plainText.getBytes("UTF-8"));
                encryptstr = new String(ByteCodec.encode(encrypt));
            }
        } catch (Exception e) {
            e.printStackTrace();
            encryptstr = null;
        }
        return encryptstr;
    }

    private static PublicKey loadPublicKey(String algorithm, String publicKeyStr) {
        PublicKey pubKey = null;
        try {
            // The decoded bytes must form an X.509 SubjectPublicKeyInfo structure; any decode or
            // parse error is swallowed and gives null.
            byte[] publicKey = ByteCodec.decode(publicKeyStr);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);

            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            pubKey = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            pubKey = null;
        }
        return pubKey;
    }

    public byte[] getData() {
        return data;
    }

    public String getText() {
        return text;
    }

    public Vector getPoints() {
        return points;
    }

    public com.google.zxing.qrcode.decoder.ErrorCorrectionLevel getResult() {
        return result;
    }
}
