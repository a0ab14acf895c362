/*
 * Encrypts text for local files and holds the format constants and key derivation that XMLDecrypt
 * reuses. Each call derives a key from the password and a new random salt, encrypts the UTF-8
 * bytes with AES/GCM under a new random IV, and returns marker, salt, IV and ciphertext in that
 * order.
 */
package com.belmevo.creports.xml;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地报文加密。文件格式：标识 "CRX1"，16 字节盐，12 字节向量，之后为 AES/GCM 密文（含校验码）。
 * 密钥由用户密码经 PBKDF2 导出，解密时校验码不符即说明密码不对。
 */
public class XMLEncrypt {

	static final byte[] MAGIC = { 'C', 'R', 'X', '1' };
	static final int SALT_LENGTH = 16;
	static final int IV_LENGTH = 12;
	static final int TAG_BITS = 128;
	static final String CIPHER = "AES/GCM/NoPadding";

	public byte[] Encrypt(String password, String text) {
		try {
			// A new salt and IV per call mean the same text encrypts to different bytes each time,
			// and one key never sees a repeated IV.
			SecureRandom random = new SecureRandom();
			byte[] salt = new byte[SALT_LENGTH];
			random.nextBytes(salt);
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.ENCRYPT_MODE, createKey(password, salt), new GCMParameterSpec(TAG_BITS, iv));
			byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
			// The size is 32 header bytes plus the text's UTF-8 length plus the 16-byte tag, so 10
			// bytes of text give 58.
			byte[] result = new byte[MAGIC.length + SALT_LENGTH + IV_LENGTH + encrypted.length];
			System.arraycopy(MAGIC, 0, result, 0, MAGIC.length);
			System.arraycopy(salt, 0, result, MAGIC.length, SALT_LENGTH);
			System.arraycopy(iv, 0, result, MAGIC.length + SALT_LENGTH, IV_LENGTH);
			System.arraycopy(encrypted, 0, result, MAGIC.length + SALT_LENGTH + IV_LENGTH, encrypted.length);
			return result;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("加密失败", e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("加密失败", e);
		}
	}

	/**
	 * 由密码和盐导出 AES 密钥
	 */
	static SecretKeySpec createKey(String password, byte[] salt) throws GeneralSecurityException {
		// 65536 PBKDF2 iterations yield a 128-bit key, so the cipher runs as AES-128.
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 65536, 128);
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		return new SecretKeySpec(key, "AES");
	}
}
