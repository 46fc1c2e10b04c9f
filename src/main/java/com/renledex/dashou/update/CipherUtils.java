/*
 * Encrypts text with an RSA public key and decrypts it with the matching private key, and gives
 * lowercase hex MD5 digests of strings or byte arrays. Both keys are rebuilt from decimal string
 * constants on every call, with no caching. Every method catches its own exceptions and prints
 * them, so failures never propagate: encrypt returns null, decrypt returns an empty string, and
 * getMd5 returns whatever hex was built before the error.
 */
package com.renledex.dashou.update;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * 加密处理
 */

public class CipherUtils {
	/**
	 * Decimal modulus shared by both keys; the same value must be used for encrypt and decrypt to
	 * pair.
	 */
	private static final String modulus = "10103166745709600780215616551837697832816413714471062522342538060943596036859967333870827790358555455232243383580565187280643159050869924436081447583051139";
	/**
	 * Decimal private exponent, used only by decrypt through getPrivateKey.
	 */
	private static final String privateExponet = "<RSA_PRIVATE_EXPONENT>";
	/**
	 * Decimal public exponent used by encrypt.
	 */
	private static final String publicExponent = "65537";

	/**
	 * Parses both strings as base-10 BigIntegers. On any parse or key-spec failure it returns
	 * null, which then makes cipher.init throw inside encrypt.
	 */
	private static PublicKey getPublicKey(String modulus, String publicExponent) {
		PublicKey publicKey = null;
		try {
			BigInteger m = new BigInteger(modulus);
			BigInteger e = new BigInteger(publicExponent);
			RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			publicKey = keyFactory.generatePublic(keySpec);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return publicKey;
	}

	/**
	 * Same as getPublicKey but builds an RSAPrivateKeySpec; it returns null on failure, which
	 * decrypt turns into an empty result.
	 */
	private static PrivateKey getPrivateKey(String modulus, String privateExponet) {
		PrivateKey privateKey = null;
		try {
			BigInteger m = new BigInteger(modulus);
			BigInteger e = new BigInteger(privateExponet);
			RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			privateKey = keyFactory.generatePrivate(keySpec);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return privateKey;
	}

	/**
	 * Returns the raw ciphertext bytes, or null on any failure, including a null source.
	 */
	public static byte[] encrypt(String source) {
		byte[] result = null;
		try {
			PublicKey publicKey = getPublicKey(modulus, publicExponent);
			// Both encrypt and decrypt request the bare "RSA" transformation, so they use the same
			// provider default padding on one device.
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// The text is turned into bytes with the default charset and encrypted as a single
			// block, so input longer than one block for this modulus makes doFinal throw and null
			// is returned.
			result = cipher.doFinal(source.getBytes());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Decrypts only encryptByte[offset, offset+length) as one block and decodes the plaintext with
	 * the default charset.
	 */
	public static String decrypt(byte[] encryptByte, int offset, int length) {
		String result = "";
		try {
			PrivateKey privateKey = getPrivateKey(modulus, privateExponet);
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			byte[] src = cipher.doFinal(encryptByte, offset, length);
			result = new String(src);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Hashes the UTF-8 bytes of source and returns 32 lowercase hex characters.
	 */
	public static String getMd5(String source) {
		StringBuilder md5 = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source.getBytes("UTF-8"));
			byte[] result = md.digest();
			for (byte b : result) {
				int v = b & 0xff;
				String s = Integer.toHexString(v);
				// toHexString leaves out leading zeros, so a byte 0x0a gives "a" and is padded to
				// "0a", which keeps two characters per byte.
				if (s.length() == 1) {
					md5.append("0");
				}
				md5.append(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5.toString();
	}

	/**
	 * Same digest-to-hex loop as the String overload, applied to the raw bytes.
	 */
	public static String getMd5(byte[] source) {
		StringBuilder md5 = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source);
			byte[] result = md.digest();
			for (byte b : result) {
				int v = b & 0xff;
				String s = Integer.toHexString(v);
				if (s.length() == 1) {
					md5.append("0");
				}
				md5.append(s);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return md5.toString();
	}
}
