/*
 * Checks that SimpleCrypto gives the same ciphertext for the same seed and text, and that it
 * round-trips. It also checks that another seed does not give back the original text.
 */
package com.telvavo.wywsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class SimpleCryptoTest {

	// 同一输入每次得到同样的密文，同一种子解回原文
	@Test
	public void encryptIsStableAndDecryptGivesTheTextBack() throws Exception {
		String encrypted = SimpleCrypto.encrypt("mb", "试用7天");
		assertEquals(encrypted, SimpleCrypto.encrypt("mb", "试用7天"));
		assertNotEquals("试用7天", encrypted);
		assertEquals("试用7天", SimpleCrypto.decrypt("mb", encrypted));
	}

	// 换一个种子解不回原文
	@Test
	public void anotherSeedDoesNotGiveTheTextBack() throws Exception {
		String encrypted = SimpleCrypto.encrypt("mb", "试用7天");
		// A wrong key usually fails the padding check and throws, but it can also yield other
		// bytes; both outcomes pass.
		try {
			assertNotEquals("试用7天", SimpleCrypto.decrypt("mc", encrypted));
		} catch (javax.crypto.BadPaddingException expected) {
		}
	}
}
