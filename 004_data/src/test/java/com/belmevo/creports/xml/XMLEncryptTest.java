/*
 * Round-trips a fixed XML text through XMLEncrypt and XMLDecrypt. It checks that decryption gives
 * null rather than throwing in each failing case: a wrong password, plain unencrypted bytes, a
 * ciphertext cut short by one byte, and empty input.
 */
package com.belmevo.creports.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Test;

public class XMLEncryptTest {

	private static final String USER = "<user><name>张三</name><password>password1</password></user>";

	/**
	 * Wraps the bytes in a stream so every case reaches Decrypte the same way.
	 */
	private String decrypt(String password, byte[] data) {
		return new XMLDecrypt().Decrypte(password, new ByteArrayInputStream(data));
	}

	@Test
	public void textComesBackOnlyWithTheSamePassword() {
		byte[] data = new XMLEncrypt().Encrypt("password1", USER);
		assertEquals(USER, decrypt("password1", data));
		assertNull(decrypt("password2", data));
	}

	@Test
	public void aFileNotOursGivesNull() throws Exception {
		byte[] data = new XMLEncrypt().Encrypt("password1", USER);
		assertNull(decrypt("password1", USER.getBytes("UTF-8")));
		assertNull(decrypt("password1", Arrays.copyOf(data, data.length - 1)));
		assertNull(decrypt("password1", new byte[0]));
	}
}
