package com.renledex.standin.server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The server half of the app's RSACoder key pair (RSA 1024, RSA/ECB/PKCS1Padding, Base64, blocks of
 * 117 plain / 128 cipher bytes): encrypts what the app decrypts with its public key (login key,
 * s_key, gift codes, cart token) and decrypts what the app encrypts with it (passwords, code,
 * encrypt, openid, s_key).
 */
final class Rsa {

    /** PKCS#8 private key, base64. */
    private static final String PRIVATE_KEY =
            "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBAMUAHuv1BhqyfFcwlkE7bWBAbfU/hJOj1qvF/8Az" +
            "0whAV18H1XGyqAXd1aIbK9w7gNk/HYFnEQp0anPW0XecG7nKJ9oNJ3stTV+bJ3sRj6BPbJRIoc4/4jOh9j29Uhed" +
            "enajvb3mZvLSt0614wG8GR+A3xI6JOegyzR8COYX5iwnAgMBAAECgYAoWUj8DRht+WasOQBdZf2V/DxJQfQ2hRUf" +
            "45LpW/P6OatrhGA8RFpTsUbjR+to1Ssj0+CIM4LzADsZdMM8W1X2EHLdKhxkku5xXZsiT/Oa2/ZWuGAZEB9PtXeV" +
            "qWf5FdCGcXjo+kVAfMUBWfwq9xwPQSad4JaiBQHfn7sQUqo4WQJBAPCOR+3WNlHRIoi3BHKIjgqsmCv/2wZWXBfl" +
            "+usoYD4wmg3IRtxX6Kgviyi/qMElkpFd6hrSmkMyodJ5gLdhX+UCQQDRpfmMgvnXjmOiWFu1l1CG5/I4FJAa0IXD" +
            "jyl0qUI81VQR/qYknw4YMWebTGj1BQNnvDisNrtg1xjb0fSSpeMbAkEAnCbgDkWVcTrevfx/yJFYExnClh054j1A" +
            "/sptPSUyhGwsNHIjfXkbL8HdBZCUTPzEzdQ22T6IoMJHRUdWBLQS+QJBAIjnlw/wFBF0tZG1m6X4+ygt3ZpLq1Mn" +
            "asKrAYpiYZPyR2U84ug1SfH4iUz71+pxbKjYXDXxw+lYba5W7By74ZMCQQCQBToPjGZHC2cknk+rATEMg/tFnuig" +
            "WJXX4iP0+7rr3PplI630xNL9xIUCHjDH8pCj+5rbVhztA2YYHgH24Vqj";

    private static PrivateKey key;

    private Rsa() {
    }

    private static PrivateKey key() throws Exception {
        if (key == null) {
            key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        }
        return key;
    }

    static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.getEncoder().encodeToString(blocks(cipher, plain.getBytes(StandardCharsets.UTF_8), 117));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the text is not ours: callers then fall back to the plain value. */
    static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // Values may arrive URL-encoded once or more, or with '+' turned into ' ' by a query.
            while (text.contains("%")) {
                text = URLDecoder.decode(text, "UTF-8");
            }
            byte[] data = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
            if (data.length == 0 || data.length % 128 != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(blocks(cipher, data, 128), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] blocks(Cipher cipher, byte[] data, int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += size) {
            out.write(cipher.doFinal(data, i, Math.min(size, data.length - i)));
        }
        return out.toByteArray();
    }
}
