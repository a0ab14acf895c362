/*
 * Reverses XMLEncrypt: it reads the whole stream, checks the header length and marker, takes salt
 * and IV from fixed offsets, derives the key from the password and decrypts the rest with AES/GCM.
 * A wrong password fails the GCM tag check, and that, like any security or read failure, comes
 * back as null.
 */
package com.belmevo.creports.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 本地报文解密，文件格式见 XMLEncrypt。
 */
public class XMLDecrypt {

	/**
	 * 读出整个流并解密。密码不对、不是本程序加密的文件或读取失败时返回 null。
	 */
	public String Decrypte(String password, InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			byte[] data = out.toByteArray();
			// The header is 4 + 16 + 12 = 32 bytes; shorter input gives null.
			int head = XMLEncrypt.MAGIC.length + XMLEncrypt.SALT_LENGTH + XMLEncrypt.IV_LENGTH;
			if (data.length < head
					|| !Arrays.equals(XMLEncrypt.MAGIC, Arrays.copyOf(data, XMLEncrypt.MAGIC.length))) {
				return null;
			}
			byte[] salt = Arrays.copyOfRange(data, XMLEncrypt.MAGIC.length, XMLEncrypt.MAGIC.length + XMLEncrypt.SALT_LENGTH);
			byte[] iv = Arrays.copyOfRange(data, XMLEncrypt.MAGIC.length + XMLEncrypt.SALT_LENGTH, head);
			Cipher cipher = Cipher.getInstance(XMLEncrypt.CIPHER);
			cipher.init(Cipher.DECRYPT_MODE, XMLEncrypt.createKey(password, salt),
					new GCMParameterSpec(XMLEncrypt.TAG_BITS, iv));
			// Everything after the header, tag included, is decrypted; the stream is left open for
			// the caller to close.
			return new String(cipher.doFinal(data, head, data.length - head), "UTF-8");
		} catch (GeneralSecurityException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}
}
