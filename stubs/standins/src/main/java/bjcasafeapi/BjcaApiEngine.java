/*
 * STAND-IN for bjcasafeapi.BjcaApiEngine, the certificate device's native API, which cannot be
 * had here. It holds only the members the certificate SDK (com.fenvavia.security.SecurityEngine)
 * calls and works as a software token, the SDK's own soft mode (devType BJSOFT, model 3): keys
 * and certificates come from the PKCS#12 files the SDK reads from BJCAROOT and imports, and all
 * crypto is done with the JDK's own providers.
 *
 * Conventions of the API kept here: every member returns 0 on success or an error code; members
 * with an output buffer and a length array are called twice, first with a null buffer (only the
 * length is set), then with a buffer of that length, which is filled.
 *
 * Error codes: 1 not supported, 2 bad parameter, 3 buffer too small, 4 no such device,
 * 5 wrong password, 6 no such key in the container, 7 bad certificate, 8 no such extension,
 * 9 signature does not verify, 10 certificate not trusted, 11 certificate revoked,
 * 12 certificate not in its validity period, 13 crypto operation failed.
 *
 * The PKCS#7 encodings, OCSP and PIN/PFX password change are not reached by any job of the
 * program and answer "not supported".
 */
package bjcasafeapi;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BjcaApiEngine {

	private static final int OK = 0;
	private static final int ERR_UNSUPPORTED = 1;
	private static final int ERR_PARAM = 2;
	private static final int ERR_BUFFER = 3;
	private static final int ERR_DEVICE = 4;
	private static final int ERR_PASSWORD = 5;
	private static final int ERR_NOKEY = 6;
	private static final int ERR_CERT = 7;
	private static final int ERR_NOEXT = 8;
	private static final int ERR_VERIFY = 9;
	private static final int ERR_UNTRUSTED = 10;
	private static final int ERR_REVOKED = 11;
	private static final int ERR_EXPIRED = 12;
	private static final int ERR_CRYPTO = 13;

	/** 软件方式 */
	private static final int MODEL_SOFT = 3;

	/** 1.0 */
	private static final long VERSION = 0x00010000L;

	private static final SecureRandom RANDOM = new SecureRandom();

	/** imported keys: container + "/" + key usage */
	private final Map<String, KeyEntry> keys = new HashMap<String, KeyEntry>();

	private final List<X509Certificate> trust = new ArrayList<X509Certificate>();

	private final List<X509CRL> crls = new ArrayList<X509CRL>();

	private final Map<Long, SymmKey> symmKeys = new HashMap<Long, SymmKey>();

	private long nextSymmKey = 1;

	private static class KeyEntry {
		PrivateKey key;
		X509Certificate cert;
		String password;
	}

	private static class SymmKey {
		String algorithm;
		String transformation;
		byte[] key;
		byte[] iv;
	}

	public int BCA_Initialize(int model, String provider, int logonMode,
			String privateDll) {
		// only the software token is here: no hardware device, CSP or PKCS#11 library
		return model == MODEL_SOFT ? OK : ERR_DEVICE;
	}

	public int BCA_Finalize() {
		keys.clear();
		trust.clear();
		crls.clear();
		symmKeys.clear();
		return OK;
	}

	public int BCA_GetVersion(long[] version) {
		version[0] = VERSION;
		return OK;
	}

	public int BCA_Login(byte[] pin, long pinLen) {
		if (keys.isEmpty()) {
			return ERR_NOKEY;
		}
		String password = new String(take(pin, pinLen));
		for (KeyEntry entry : keys.values()) {
			if (entry.password.equals(password)) {
				return OK;
			}
		}
		return ERR_PASSWORD;
	}

	public int BCA_ChangePin(byte[] oldPin, long oldPinLen, byte[] newPin,
			long newPinLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pfx_ChangePass(byte[] pfx, long pfxLen, byte[] oldPass,
			byte[] newPass, byte[] outPfx, long[] outPfxLen) {
		return ERR_UNSUPPORTED;
	}

	/**
	 * Imports the key pair and certificate of a PKCS#12 file into a container. pin, pinLen and
	 * flag belong to a hardware device and are not used by the software token.
	 */
	public int BCA_ImportRsaKeyPairAndCertByPkcs12(byte[] container,
			long containerLen, long keyUsage, byte[] pin, long pinLen,
			long flag, byte[] password, long passwordLen, byte[] pfx,
			long pfxLen) {
		String pass = new String(take(password, passwordLen));
		KeyStore store;
		try {
			store = KeyStore.getInstance("PKCS12");
			store.load(new ByteArrayInputStream(take(pfx, pfxLen)),
					pass.toCharArray());
		} catch (Exception e) {
			return ERR_PASSWORD;
		}
		try {
			Enumeration<String> aliases = store.aliases();
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				if (store.isKeyEntry(alias)) {
					KeyEntry entry = new KeyEntry();
					entry.key = (PrivateKey) store.getKey(alias, pass
							.toCharArray());
					entry.cert = (X509Certificate) store.getCertificate(alias);
					entry.password = pass;
					keys.put(keyName(container, containerLen, keyUsage), entry);
					return OK;
				}
			}
			return ERR_NOKEY;
		} catch (Exception e) {
			return ERR_CRYPTO;
		}
	}

	public int BCA_GetUsrCertificate(byte[] container, long containerLen,
			long keyUsage, byte[] cert, long[] certLen) {
		KeyEntry entry = keys.get(keyName(container, containerLen, keyUsage));
		if (entry == null) {
			return ERR_NOKEY;
		}
		try {
			return output(entry.cert.getEncoded(), cert, certLen);
		} catch (Exception e) {
			return ERR_CERT;
		}
	}

	/**
	 * Fields of a certificate: 1 version, 2 serial number (hex), 5 issuer, 6 validity
	 * ("notBefore - notAfter"), 7 subject, 8 and 20 the DER public key (SubjectPublicKeyInfo),
	 * 11 notBefore, 12 notAfter. Times are yyyyMMddHHmmss, names RFC 2253 strings.
	 */
	public int BCA_GetCertificateInfo(byte[] cert, long certLen, long infoType,
			byte[] info, long[] infoLen) {
		X509Certificate c = parse(cert, certLen);
		if (c == null) {
			return ERR_CERT;
		}
		SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
		String text;
		switch ((int) infoType) {
		case 1:
			text = String.valueOf(c.getVersion());
			break;
		case 2:
			text = c.getSerialNumber().toString(16).toUpperCase();
			break;
		case 5:
			text = c.getIssuerX500Principal().getName();
			break;
		case 6:
			text = time.format(c.getNotBefore()) + " - "
					+ time.format(c.getNotAfter());
			break;
		case 7:
			text = c.getSubjectX500Principal().getName();
			break;
		case 8:
		case 20:
			return output(c.getPublicKey().getEncoded(), info, infoLen);
		case 11:
			text = time.format(c.getNotBefore());
			break;
		case 12:
			text = time.format(c.getNotAfter());
			break;
		default:
			return ERR_PARAM;
		}
		return output(text.getBytes(), info, infoLen);
	}

	/**
	 * Value of a certificate extension given by its OID (as text, e.g. "1.2.156.1.8888.176.4").
	 * When the extension's value is a DER UTF8String, PrintableString or IA5String, its text is
	 * given (in the platform's charset); any other value is given as its DER bytes.
	 */
	public int BCA_GetCertSelfExtByOid(byte[] cert, long certLen, byte[] oid,
			byte[] info, long[] infoLen) {
		X509Certificate c = parse(cert, certLen);
		if (c == null) {
			return ERR_CERT;
		}
		byte[] octets = c.getExtensionValue(new String(oid));
		if (octets == null) {
			return ERR_NOEXT;
		}
		int[] value = content(octets, 0);
		byte[] der = Arrays.copyOfRange(octets, value[0], value[0] + value[1]);
		int[] str = content(der, 0);
		String charset = null;
		if (der[0] == 0x0C) {
			charset = "UTF-8";
		} else if (der[0] == 0x13 || der[0] == 0x16) {
			charset = "US-ASCII";
		}
		if (charset == null || str[0] + str[1] != der.length) {
			return output(der, info, infoLen);
		}
		String text = new String(der, str[0], str[1], Charset.forName(charset));
		return output(text.getBytes(), info, infoLen);
	}

	public int BCA_AddCertPathP7b(byte[] p7b, long p7bLen) {
		try {
			for (Object cert : CertificateFactory.getInstance("X.509")
					.generateCertificates(new ByteArrayInputStream(take(p7b,
							p7bLen)))) {
				trust.add((X509Certificate) cert);
			}
			return OK;
		} catch (Exception e) {
			return ERR_CERT;
		}
	}

	public int BCA_AddCrl(byte[] crl, long crlLen) {
		try {
			crls.add((X509CRL) CertificateFactory.getInstance("X.509")
					.generateCRL(new ByteArrayInputStream(take(crl, crlLen))));
			return OK;
		} catch (Exception e) {
			return ERR_CERT;
		}
	}

	/**
	 * Checks the validity period, then walks up the issuers among the added trust certificates to
	 * a self-signed one, checking each certificate's signature and the added CRLs on the way.
	 */
	public int BCA_VerifyUsrCertificate(byte[] cert, long certLen) {
		X509Certificate c = parse(cert, certLen);
		if (c == null) {
			return ERR_CERT;
		}
		try {
			c.checkValidity();
		} catch (Exception e) {
			return ERR_EXPIRED;
		}
		for (int depth = 0; depth <= trust.size(); depth++) {
			for (X509CRL crl : crls) {
				if (crl.getIssuerX500Principal().equals(
						c.getIssuerX500Principal())
						&& crl.isRevoked(c)) {
					return ERR_REVOKED;
				}
			}
			X509Certificate issuer = null;
			for (X509Certificate t : trust) {
				if (t.getSubjectX500Principal().equals(
						c.getIssuerX500Principal())) {
					try {
						c.verify(t.getPublicKey());
						issuer = t;
						break;
					} catch (Exception e) {
						// not this one
					}
				}
			}
			if (issuer == null) {
				return ERR_UNTRUSTED;
			}
			if (issuer.getSubjectX500Principal().equals(
					issuer.getIssuerX500Principal())) {
				return OK;
			}
			c = issuer;
		}
		return ERR_UNTRUSTED;
	}

	public int BCA_Ocsp_VerifyCertificate(byte[] serverAddress, long serverPort,
			byte[] requestCert, long requestCertLen, byte[] cert, long certLen,
			long[] certStatus) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_GenRandom(long len, byte[] random) {
		byte[] bytes = new byte[(int) len];
		RANDOM.nextBytes(bytes);
		System.arraycopy(bytes, 0, random, 0, bytes.length);
		return OK;
	}

	/** 1 MD2, 2 MD5, 3 SHA1 */
	public int BCA_Hash(long algId, byte[] data, long dataLen, byte[] hash,
			long[] hashLen) {
		String name = digestName(algId);
		if (name == null) {
			return ERR_PARAM;
		}
		try {
			return output(MessageDigest.getInstance(name).digest(
					take(data, dataLen)), hash, hashLen);
		} catch (Exception e) {
			return ERR_CRYPTO;
		}
	}

	public int BCA_Base64_Encode(byte[] data, long dataLen, byte[] base64,
			long[] base64Len) {
		return output(Base64.getEncoder().encode(take(data, dataLen)), base64,
				base64Len);
	}

	public int BCA_Base64_Decode(byte[] base64, long base64Len, byte[] data,
			long[] dataLen) {
		try {
			return output(Base64.getMimeDecoder().decode(take(base64,
					base64Len)), data, dataLen);
		} catch (Exception e) {
			return ERR_PARAM;
		}
	}

	/**
	 * Signs a hash (PKCS#1 v1.5 over the DigestInfo of the hash, as SHA1withRSA and the like do)
	 * with the private key of the container.
	 */
	public int BCA_RsaSign(byte[] container, long containerLen, long keyUsage,
			byte[] password, long passwordLen, long hashAlgId, byte[] hash,
			long hashLen, byte[] sign, long[] signLen) {
		KeyEntry entry = keys.get(keyName(container, containerLen, keyUsage));
		if (entry == null) {
			return ERR_NOKEY;
		}
		byte[] digestInfo = digestInfo(hashAlgId, take(hash, hashLen));
		if (digestInfo == null) {
			return ERR_PARAM;
		}
		try {
			Signature signature = Signature.getInstance("NONEwithRSA");
			signature.initSign(entry.key);
			signature.update(digestInfo);
			return output(signature.sign(), sign, signLen);
		} catch (Exception e) {
			return ERR_CRYPTO;
		}
	}

	public int BCA_RsaVerifySign(long hashAlgId, byte[] hash, long hashLen,
			byte[] publicKey, long publicKeyLen, byte[] sign, long signLen) {
		byte[] digestInfo = digestInfo(hashAlgId, take(hash, hashLen));
		if (digestInfo == null) {
			return ERR_PARAM;
		}
		try {
			Signature signature = Signature.getInstance("NONEwithRSA");
			signature.initVerify(publicKey(publicKey, publicKeyLen));
			signature.update(digestInfo);
			return signature.verify(take(sign, signLen)) ? OK : ERR_VERIFY;
		} catch (Exception e) {
			return ERR_VERIFY;
		}
	}

	public int BCA_Pkcs1RsaPublicKeyEnc(byte[] publicKey, long publicKeyLen,
			byte[] in, long inLen, byte[] out, long[] outLen) {
		try {
			return output(rsa(Cipher.ENCRYPT_MODE, publicKey(publicKey,
					publicKeyLen), take(in, inLen)), out, outLen);
		} catch (Exception e) {
			return ERR_CRYPTO;
		}
	}

	public int BCA_Pkcs1RsaPrivateKeyDec(byte[] container, long containerLen,
			long keyUsage, byte[] password, long passwordLen, byte[] in,
			long inLen, byte[] out, long[] outLen) {
		KeyEntry entry = keys.get(keyName(container, containerLen, keyUsage));
		if (entry == null) {
			return ERR_NOKEY;
		}
		try {
			return output(rsa(Cipher.DECRYPT_MODE, entry.key, take(in, inLen)),
					out, outLen);
		} catch (Exception e) {
			return ERR_CRYPTO;
		}
	}

	/**
	 * Algorithms: 100 DES, 101 3DES with two keys, 102 3DES with three keys, 104 RC2, 105 RC4
	 * (103 SSF33 is not in the JDK). Modes: 1 ECB, 2 CBC (both PKCS#5 padded), 3 CFB, 4 OFB.
	 * encrypt (1 encrypt, 0 decrypt) is not needed: the call made on the object decides.
	 */
	public int BCA_CreateSymmKeyObj(long[] symmKeyObj, long algId, long encrypt,
			long mode, byte[] key, long keyLen, byte[] iv) {
		SymmKey symm = new SymmKey();
		symm.key = take(key, keyLen);
		symm.iv = iv;
		if (algId == 100) {
			symm.algorithm = "DES";
		} else if (algId == 101 && symm.key.length == 16) {
			symm.algorithm = "DESede";
			symm.key = Arrays.copyOf(symm.key, 24);
			System.arraycopy(symm.key, 0, symm.key, 16, 8);
		} else if (algId == 102) {
			symm.algorithm = "DESede";
		} else if (algId == 104) {
			symm.algorithm = "RC2";
		} else if (algId == 105) {
			symm.algorithm = "ARCFOUR";
		} else {
			return algId == 103 ? ERR_UNSUPPORTED : ERR_PARAM;
		}
		String[] modes = { null, "/ECB/PKCS5Padding", "/CBC/PKCS5Padding",
				"/CFB/NoPadding", "/OFB/NoPadding" };
		if (algId == 105) {
			symm.transformation = "ARCFOUR";
		} else if (mode >= 1 && mode <= 4) {
			symm.transformation = symm.algorithm + modes[(int) mode];
		} else {
			return ERR_PARAM;
		}
		symmKeyObj[0] = nextSymmKey++;
		symmKeys.put(symmKeyObj[0], symm);
		return OK;
	}

	public int BCA_SymmEncrypt(long symmKeyObj, byte[] in, long inLen,
			byte[] out, long[] outLen) {
		return symm(Cipher.ENCRYPT_MODE, symmKeyObj, take(in, inLen), out,
				outLen);
	}

	public int BCA_SymmDecrypt(long symmKeyObj, byte[] in, long inLen,
			byte[] out, long[] outLen) {
		return symm(Cipher.DECRYPT_MODE, symmKeyObj, take(in, inLen), out,
				outLen);
	}

	public int BCA_DestroySymmKeyObj(long symmKeyObj) {
		return symmKeys.remove(symmKeyObj) == null ? ERR_PARAM : OK;
	}

	public int BCA_Pkcs7_EncodeData(byte[] data, long dataLen, byte[] out,
			long[] outLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_DecodeData(byte[] in, long inLen, byte[] data,
			long[] dataLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_EncodeSignedData(byte[] container, long containerLen,
			long keyUsage, byte[] signCert, long signCertLen, long hashAlgId,
			byte[] data, long dataLen, byte[] out, long[] outLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_DecodeSignedData(byte[] in, long inLen,
			byte[] signerCert, long[] signerCertLen, long[] digestAlgId,
			byte[] data, long[] dataLen, byte[] sign, long[] signLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_EncodeEnvelopedData(byte[] data, long dataLen,
			byte[] cert, long certLen, long symmAlgId, byte[] out,
			long[] outLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_DecodeEnvelopedData(byte[] container,
			long containerLen, long keyUsage, byte[] in, long inLen,
			byte[] data, long[] dataLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_EncodeSignAndEnvelopedData(byte[] container,
			long containerLen, long keyUsage, byte[] signCert,
			long signCertLen, long hashAlgId, long symmAlgId, byte[] cert,
			long certLen, byte[] data, long dataLen, byte[] out, long[] outLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_DecodeSignAndEnvelopedData(byte[] in, long inLen,
			byte[] container, long containerLen, long keyUsage,
			byte[] signerCert, long[] signerCertLen, long[] digestAlgId,
			byte[] sign, long[] signLen, byte[] data, long[] dataLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_EncodeEncryptedData(byte[] data, long dataLen,
			long algId, byte[] key, long keyLen, byte[] iv, long ivLen,
			byte[] out, long[] outLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_DecodeEncryptedData(byte[] in, long inLen,
			long algId, byte[] key, long keyLen, byte[] iv, long ivLen,
			byte[] data, long[] dataLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_EncodeDigestedData(long hashAlgId, byte[] data,
			long dataLen, byte[] out, long[] outLen) {
		return ERR_UNSUPPORTED;
	}

	public int BCA_Pkcs7_DecodeDigestedData(byte[] in, long inLen,
			long[] digestAlgId, byte[] data, long[] dataLen) {
		return ERR_UNSUPPORTED;
	}

	/** The two-call convention: a null buffer asks only for the length. */
	private static int output(byte[] result, byte[] out, long[] outLen) {
		outLen[0] = result.length;
		if (out == null) {
			return OK;
		}
		if (out.length < result.length) {
			return ERR_BUFFER;
		}
		System.arraycopy(result, 0, out, 0, result.length);
		return OK;
	}

	private static byte[] take(byte[] data, long len) {
		return data.length == len ? data : Arrays.copyOf(data, (int) len);
	}

	private static String keyName(byte[] container, long containerLen,
			long keyUsage) {
		return new String(take(container, containerLen)) + "/" + keyUsage;
	}

	private static X509Certificate parse(byte[] cert, long certLen) {
		try {
			return (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(take(cert,
							certLen)));
		} catch (Exception e) {
			return null;
		}
	}

	/** {start of the content, length of the content} of the DER value at off */
	private static int[] content(byte[] der, int off) {
		int len = der[off + 1] & 0xff;
		int start = off + 2;
		if (len > 0x80) {
			int n = len & 0x7f;
			len = 0;
			for (int i = 0; i < n; i++) {
				len = (len << 8) | (der[start++] & 0xff);
			}
		}
		return new int[] { start, len };
	}

	private static PublicKey publicKey(byte[] der, long derLen)
			throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(take(der, derLen)));
	}

	private static byte[] rsa(int mode, Key key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}

	private int symm(int mode, long symmKeyObj, byte[] in, byte[] out,
			long[] outLen) {
		SymmKey symm = symmKeys.get(symmKeyObj);
		if (symm == null) {
			return ERR_PARAM;
		}
		try {
			Cipher cipher = Cipher.getInstance(symm.transformation);
			SecretKeySpec key = new SecretKeySpec(symm.key, symm.algorithm);
			if (symm.transformation.indexOf("/ECB/") >= 0
					|| symm.transformation.equals("ARCFOUR")) {
				cipher.init(mode, key);
			} else {
				cipher.init(mode, key, new IvParameterSpec(symm.iv));
			}
			return output(cipher.doFinal(in), out, outLen);
		} catch (Exception e) {
			return ERR_CRYPTO;
		}
	}

	private static String digestName(long algId) {
		return algId == 1 ? "MD2" : algId == 2 ? "MD5" : algId == 3 ? "SHA-1"
				: null;
	}

	/** DER DigestInfo of a hash: the algorithm's fixed prefix, then the hash */
	private static byte[] digestInfo(long algId, byte[] hash) {
		String prefix = algId == 1 ? "3020300c06082a864886f70d020205000410"
				: algId == 2 ? "3020300c06082a864886f70d020505000410"
						: algId == 3 ? "3021300906052b0e03021a05000414" : null;
		if (prefix == null) {
			return null;
		}
		byte[] info = new byte[prefix.length() / 2 + hash.length];
		for (int i = 0; i < prefix.length() / 2; i++) {
			info[i] = (byte) Integer.parseInt(prefix.substring(2 * i, 2 * i + 2),
					16);
		}
		System.arraycopy(hash, 0, info, prefix.length() / 2, hash.length);
		return info;
	}
}
