/*
 * Encrypts strings with AES under a key hashed from a passphrase and returns Base64 text. decode
 * and decrypt never read their argument and return the same system property for any input.
 */
package com.lannoria.shareAD.util.base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's string cipher. encrypt is the request-parameter cipher of ParamEncoder.encodeParams.
 */
public final class StringCipher {

	/**
	 * AES (ECB, PKCS5 padding) keyed with the first 16 bytes of the SHA-256 of the key's UTF-8
	 * bytes; the cipher bytes are returned as Base64Codec text. A null key or text throws.
	 */
	public static String encrypt(String text, String key) throws Exception {
		// SHA-256 always yields 32 bytes, so taking the first 16 gives an AES-128 key whatever the
		// passphrase's length.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		// ECB with no IV is deterministic: equal text and key always give equal output, and the
		// tests rely on this to compare ciphertexts.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"));
		return Base64Codec.encode(cipher.doFinal(text.getBytes("UTF-8")));
	}

	/**
	 * Called only on constants that hide server addresses. By the project's rules they are not
	 * decoded: this returns the stand-in server's base address, the JVM system property
	 * "stub.base.url" (null when unset).
	 */
	public static String decode(String hidden) {
		return System.getProperty("stub.base.url");
	}

	/**
	 * As decode: the hidden address is not decrypted; returns the system property
	 * "stub.base.url".
	 */
	public static String decrypt(String hidden) {
		return System.getProperty("stub.base.url");
	}
}
