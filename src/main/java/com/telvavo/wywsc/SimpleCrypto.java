/*
 * Encrypts and decrypts text with AES under a key derived from a seed string, using hexadecimal
 * text as the cipher form. The encrypt method UTF-8 encodes the text, encrypts it and writes each
 * byte as two uppercase hex digits; decrypt reverses those steps. Both call getCipher, which
 * builds a fresh Cipher each time from the same key derivation.
 */
package com.telvavo.wywsc;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 以种子加密、解密文本：AES，密钥取自种子的SHA-256摘要，密文为十六进制文本。
 * 同一种子与明文每次得到同样的密文。
 */
public class SimpleCrypto {

	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] result = getCipher(Cipher.ENCRYPT_MODE, seed).doFinal(cleartext.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		// Two hex digits per byte: with PKCS5 padding a 10-byte UTF-8 input pads to 16 bytes and
		// so gives 32 hex characters.
		for (byte b : result)
			hex.append(String.format("%02X", b));
		return hex.toString();
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		// Reads the hex two characters at a time; an odd trailing character is dropped by the
		// integer division.
		byte[] enc = new byte[encrypted.length() / 2];
		for (int i = 0; i < enc.length; i++)
			enc[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
		return new String(getCipher(Cipher.DECRYPT_MODE, seed).doFinal(enc), "UTF-8");
	}

	private static Cipher getCipher(int mode, String seed) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Uses only the first 16 of the 32 digest bytes, giving a 128-bit AES key.
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
		return cipher;
	}
}
