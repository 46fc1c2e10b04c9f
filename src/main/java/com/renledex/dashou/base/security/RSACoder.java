/*
 * Each public method parses the embedded X.509 key anew, sets up a PKCS#1 cipher, and runs the
 * input through doBlocks in chunks sized from the key's modulus. Encrypt turns UTF-8 text into
 * unwrapped Base64, and decrypt reverses that. The header variants use the same key as the plain
 * ones, so both pairs give identical results.
 */
package com.renledex.dashou.base.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the public half of the app's key pair (RSA/ECB/PKCS1Padding, Base64 text). Input longer
 * than one RSA block is handled block by block. The server holds the private half: it decrypts what
 * the app encrypts here and encrypts what the app decrypts here. On any failure the result is "".
 */
public class RSACoder {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * X.509 public key, Base64. One key pair serves both the API and the XHL header.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFAB7r9QYasnxXMJZBO21gQG31P4STo9arxf/AM9MIQFdfB9VxsqgF3dWiGyvcO4DZPx2BZxEKdGpz1tF3nBu5yifaDSd7LU1fmyd7EY+gT2yUSKHOP+IzofY9vVIXnXp2o7295mby0rdOteMBvBkfgN8SOiTnoMs0fAjmF+YsJwIDAQAB";

    /**
     * Set equal to PUBLIC_KEY, so a separate header key would need its own string here.
     */
    private static final String HEADER_PUBLIC_KEY = PUBLIC_KEY;

    public static String encryptByPublic(String data) {
        return encrypt(PUBLIC_KEY, data);
    }

    public static String decryptByPublic(String data) {
        return decrypt(PUBLIC_KEY, data);
    }

    public static String encryptByHeaderPublic(String data) {
        return encrypt(HEADER_PUBLIC_KEY, data);
    }

    public static String decryptByHeaderPublic(String data) {
        return decrypt(HEADER_PUBLIC_KEY, data);
    }

    private static RSAPublicKey publicKey(String key) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    private static String encrypt(String key, String data) {
        try {
            RSAPublicKey publicKey = publicKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding takes 11 bytes of each block.
            int blockSize = publicKey.getModulus().bitLength() / 8 - 11;
            byte[] result = doBlocks(cipher, data.getBytes("UTF-8"), blockSize);
            // NO_WRAP keeps the Base64 on one line with no line breaks.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure and empty input both yield "", so callers cannot tell them apart.
            return "";
        }
    }

    private static String decrypt(String key, String data) {
        try {
            RSAPublicKey publicKey = publicKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // Each ciphertext block is exactly the modulus length, so input is cut at that size
            // with no padding allowance.
            int blockSize = publicKey.getModulus().bitLength() / 8;
            byte[] result = doBlocks(cipher, Base64.decode(data, Base64.DEFAULT), blockSize);
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] doBlocks(Cipher cipher, byte[] input, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty text gives empty text, so a key that fails to decrypt also fails UserMaker's
        // decrypt and re-encrypt check.
        for (int offset = 0; offset < input.length; offset += blockSize) {
            // doFinal resets the cipher after each chunk, so every chunk is an independent RSA
            // block.
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}
