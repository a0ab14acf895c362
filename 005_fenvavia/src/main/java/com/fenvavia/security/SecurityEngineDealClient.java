/*
 * Wraps one shared security engine behind instance methods that each forward to a single engine
 * call. The wrapper adds only a few defaults: a 10-byte random length, a fixed 8-byte CBC IV, the
 * 2-key triple-DES algorithm id, and array lengths taken from the caller's arrays. A static
 * initializer builds the engine once per class load, and only if a configuration file is found.
 * getInstance then hands out fresh wrapper objects that all share that engine, so container,
 * password and key-type settings made through one wrapper are seen by all. Login sets the
 * container and password, then initializes and logs in; finalizeBjapi forwards the engine's
 * finalize call.
 */
package com.fenvavia.security;

import com.fenvavia.security.exception.SecurityEngineException;
import com.fenvavia.security.exception.VerifyException;

import java.io.File;

/**
 * @desc 对安控平台提供的Java API的二次封装。
 * 配置文件BJCA_Config.xml或BJCA_Config.properties需放在用户主目录所在盘符下的BJCAROOT目录中，
 * 对于Unix/Linux系统来说，则为 /usr/BJCAROOT。两者都不存在时getInstance返回null。
 */
public class SecurityEngineDealClient {
 
    /**
     * Assigned only in the static block below and never reset, so it stays null for the whole run
     * when no configuration file exists and is non-null behind every instance that getInstance
     * returns.
     */
    private static SecurityEngine safeEng = null;

	static {
		// Starts true and is cleared only when both candidate files are missing, so one existing
		// file is enough for the engine to be built.
		boolean fInitContext = true;
		// Only the Unix root is an absolute path; the Windows name is combined with a drive prefix
		// below.
		String BJCAROOT_PATH_UNIX="/usr/BJCAROOT";
		String BJCAROOT_PATH_WIN="BJCAROOT";
		String BJCA_CONFIG_NAME="BJCA_Config.xml";
		String BJCA_PROPERTY_NAME="BJCA_Config.properties";
		String BJCAROOT_Path=null;
		String configpath=null;
		String properpath=null;

		String fileSep = System.getProperty("file.separator");
		// The separator decides which root is used: "/" selects the fixed Unix directory, and any
		// other separator takes the drive prefix from the home directory.
		if (fileSep.equals("/")) {
			BJCAROOT_Path=BJCAROOT_PATH_UNIX;
		}else{
			String sUserDir = System.getProperty("user.home");
			// Takes the first two characters of user.home as the drive prefix, e.g. a home of
			// C:\Users\me gives C:, and the root is built under that drive; a home path shorter
			// than two characters makes substring throw, which fails class initialization.
			String sDir = sUserDir.substring(0, 2);
			BJCAROOT_Path=new StringBuffer().append(sDir).append(File.separator).append(BJCAROOT_PATH_WIN).toString();
		}
		// Both candidate files sit in the same root directory; here they are only checked for
		// existence, and neither one is read.
		configpath=new StringBuffer().append(BJCAROOT_Path).append(File.separator).append(BJCA_CONFIG_NAME).toString();
		properpath=new StringBuffer().append(BJCAROOT_Path).append(File.separator).append(BJCA_PROPERTY_NAME).toString();
		File configFile = new File(configpath);
		File properFile = new File(properpath);
		if (!configFile.exists()&&!properFile.exists()) {
			fInitContext = false;
		}

		if (fInitContext) {
			// The engine constructor receives no path; the files found above only decide whether
			// it is created.
			safeEng = new SecurityEngine();
		}
	  }

	  /**
	   * Private, so getInstance is the only way to obtain a wrapper, which means no instance
	   * method runs against a null engine.
	   */
	  private SecurityEngineDealClient()
	  {
	  }

	  public static SecurityEngineDealClient getInstance()
	  {
	    // Checked on every call, but the field never changes after class initialization, so this
	    // method either always returns null or always returns a new wrapper.
	    if (safeEng == null) {
	      return null;
	    }
	    // Returns a new object on each call; wrappers hold no state of their own, so distinct
	    // instances behave identically.
	    return new SecurityEngineDealClient();
	  }

	  /*******************************************************************************/
	  /* 获取证书库中所有的证书列表信息                                                 */
	  /*******************************************************************************/
	  public String getUserCertList() {
	    // Forwards with no filtering; the format of the returned list is whatever the engine
	    // produces.
	    return safeEng.getUserCertList();
	  }

	  /*******************************************************************************/
	  /* 登陆证书容器                                                               */
	  /* 成功则返回true,初始化或登录失败则返回false                                     */
	  /*******************************************************************************/
	  public boolean Login(String container,String password) {
		boolean initflag = false;
		// Container and password are written to the shared engine before initialization, replacing
		// any values another wrapper set earlier, and they stay set even when the login below
		// fails.
		safeEng.BJ_SetContainer(container);
		safeEng.BJ_SetPassword(password);
		// Initialization takes the container name again even though it was just set; a false
		// result returns at once, so BJ_Login runs only after a successful BJ_Initial.
		initflag=safeEng.BJ_Initial(container);
		if(!initflag)
			return false;
		return safeEng.BJ_Login();
	  }

	  /*******************************************************************************/
	  /* 关闭Bjapi的连接                                                            */
	  /* 成功则返回true,失败则返回false                                               */
	  /*******************************************************************************/
	  public boolean finalizeBjapi() {
	     // The call goes to the shared engine, so its effect is not limited to this wrapper.
	     return safeEng.BJ_Finalize();
	  }
	  
	  /*******************************************************************************/
	  /* 重置证书容器名称                                                           */
	  /*******************************************************************************/
	  public void SetContainer(String container) {
	    // Only sets the container on the shared engine; unlike Login, it neither initializes nor
	    // logs in.
	    safeEng.BJ_SetContainer(container);
	  }

	  /*******************************************************************************/
	  /* 重置证书类型                                                               */
	  /*******************************************************************************/
	  public void SetKeyType(String keytype) {
	    // The key-type string is passed unchecked to the shared engine, where every wrapper sees
	    // the same setting.
	    safeEng.BJ_SetKeyType(keytype);
	  }

	  /*******************************************************************************/
	  /* USBKEY修改密码                                                             */
	  /* 成功则返回true,失败则返回false                                               */
	  /*******************************************************************************/
	  public boolean ChangePin(String oldPin, String newPin) {
	    // Both PINs are forwarded unchanged, with no local check that they differ or are
	    // non-empty.
	    return safeEng.BJ_ChangePin(oldPin,newPin);
	  }

	  /*******************************************************************************/
	  /* GetCertificate 获取Base64的加解密证书                                      */
	  /* 成功则返回Base64编码的用户加解密证书,失败则抛出异常信息                          */
	  /*******************************************************************************/
	  public String GetCertificate() {
	    // Despite the plain method name, this forwards to the exchange-certificate call;
	    // GetSignCertificate is the method for the signing certificate.
	    return safeEng.BJC_GetExchCertificate();
	  }

	  /*******************************************************************************/
	  /* GetCertificateBytes 获取byte[]的加解密证书                                 */
	  /* 成功则返回byte[]的用户加解密证书,失败则抛出异常信息                              */
	  /*******************************************************************************/
	  public byte[] GetCertificateBytes() {
	    // Same exchange-certificate lookup as GetCertificate, but through the engine's byte-array
	    // call.
	    return safeEng.BJC_GetExchCertificateBytes();
	  }


	  /*******************************************************************************/
	  /* GetSignCertificate获取base64编码的用户签名证书                                */
	  /* 成功则返回base64编码的用户签名证书,失败则抛出异常信息                           */
	  /*******************************************************************************/
	  public String GetSignCertificate() {
	    // Text form of the signing certificate; GetSignCertificateBytes uses the engine's
	    // byte-array variant.
	    return safeEng.BJC_GetSignCertificate();
	  }
	  /*******************************************************************************/
	  /* GetSignCertificateBytes 获取byte[]的用户签名证书                               */
	  /* 成功则返回用户签名证书,失败则抛出异常信息                                       */
	  /*******************************************************************************/
	  public byte[] GetSignCertificateBytes() {
	    return safeEng.BJC_GetSignCertificateBytes();
	  }

	  /*******************************************************************************/
	  /* GetRandom 获取10个字节的随机数                                             */
	  /* 成功则返回base64编码的数据,失败则抛出异常信息                                  */
	  /*******************************************************************************/
	  public String GetRandom() {
	    // Fixed length of 10 bytes; the one-argument overload lets the caller choose the length,
	    // and GetRandomBytes returns raw bytes instead of text.
	    return safeEng.BJK_GenRandom(10);
	  }

	  /*******************************************************************************/
	  /* GetRandom 获取指定字节的随机数                                             */
	  /* 成功则返回base64编码的数据,失败则抛出异常信息                                  */
	  /*******************************************************************************/
	  public String GetRandom(int len) {
	    // len is passed through unchecked, so the engine decides what zero or negative values do.
	    return safeEng.BJK_GenRandom(len);
	  }
	  
	  /*******************************************************************************/
	  /* GetRandom 获取指定字节的随机数                                             */
	  /* 成功则返回byte[]的数据,失败则抛出异常信息                                  */
	  /*******************************************************************************/
	  public byte[] GetRandomBytes(int len) {
	    // Same length rule as GetRandom(int), but the engine's byte-array call is used, so no text
	    // encoding is involved.
	    return safeEng.BJK_GenRandomBytes(len);
	  }
	  
	  /**
	   * Digest algorithm ids, passed as ALGID to HashData.
	   */
	  public static final long BCA_ALGO_MD2 = 1L;//!< MD2摘要算法
	  public static final long BCA_ALGO_MD5 = 2L;//!< MD5摘要算法
	  public static final long BCA_ALGO_SHA1_160 = 3L;//!< SHA1摘要算法

	  /**
	   * 对称算法ID
	   */
	  public static final long BCA_ALGO_DES = 100L;//!< DES分组算法
	  /**
	   * Symmetric ids count up from the DES base: 2-key triple-DES is 100 + 1 = 101, 3-key
	   * triple-DES is 102, SSF33 is 103, RC2 is 104 and RC4 is 105.
	   */
	  public static final long BCA_ALGO_3DES_2KEY = BCA_ALGO_DES + 1L;//!< 双密钥三重DES分组算法
	  public static final long BCA_ALGO_3DES_3KEY = BCA_ALGO_DES + 2L;//!< 三密钥三重DES分组算法
	  public static final long BCA_ALGO_SSF33 = BCA_ALGO_DES + 3L;//!< SSF33分组算法
	  public static final long BCA_ALGO_RC2 = BCA_ALGO_DES + 4L;//!< RC2分组算法
	  public static final long BCA_ALGO_RC4 = BCA_ALGO_DES + 5L;//!< RC4分组算法

	  /**
	   * 公钥非对称算法ID
	   */
	  public static final long BCA_ALGO_RSA = 200L;//!< RSA算法

	  /*******************************************************************************/
	  /* 利用对称密钥加密(双密钥三重DES,固定IV)                                        */
	  /* 成功则返回base64编码的密文,失败则抛出异常信息                                  */
	  /*******************************************************************************/
	  public String SymmEncrypt_Encrypt( String toBeEncryptedBlob, byte[] key) {
	    // Builds the IV bytes 2, 3, 4, 5, 6, 7, 8, 9 (2 + i for i = 0..7); every symmetric method
	    // here builds this same IV, so ciphertext from an encrypt overload matches the
	    // corresponding decrypt overload when the key and algorithm id are the same.
	    byte[] iv = new byte[8];
	    for (int i = 0; i < 8; ++i){
	      iv[i] = (byte)(2 + i);
	    }
	    // Uses the 2-key triple-DES id 101 in CBC mode; the key length is read from the array
	    // itself, so a null key throws NullPointerException here before the engine is called.
	    return safeEng.BJS_SymmEncrypt(BCA_ALGO_3DES_2KEY , SecurityEngine.BCA_MODE_CBC, key,
	        key.length, iv, toBeEncryptedBlob);
	  }
	  
	  /*******************************************************************************/
	  /* 利用对称密钥加密                                                           */
	  /* 成功则返回base64编码的密文,失败则抛出异常信息                                  */
	  /*******************************************************************************/
	  public String SymmEncrypt_Encrypt(long ALGID, String toBeEncryptedBlob, byte[] key) {
	    // Same IV and CBC mode as the default overload; only the algorithm id comes from the
	    // caller, e.g. BCA_ALGO_3DES_3KEY (102), and it is not checked against the constants
	    // above.
	    byte[] iv = new byte[8];
	    for (int i = 0; i < 8; ++i){
	      iv[i] = (byte)(2 + i);
	    }
	    return safeEng.BJS_SymmEncrypt(ALGID, SecurityEngine.BCA_MODE_CBC, key,
	        key.length, iv, toBeEncryptedBlob);
	  }

	  /*******************************************************************************/
	  /* SymmDecrypt 利用对称密钥解密                                               */
	  /* 成功则返回原文,失败则抛出异常信息                                             */
	  /*******************************************************************************/
	  public String SymmEncrypt_Decrypt(String beEncryptedBlob, byte[] key) {
	    byte[] iv = new byte[8];
	    for (int i = 0; i < 8; ++i){
	      iv[i] = (byte)(2 + i);
	    }
	    // Decrypt counterpart of the default encrypt overload, using the same id 101, CBC mode and
	    // IV, so it matches SymmEncrypt_Encrypt(String, byte[]) when given the same key.
	    return safeEng.BJS_SymmDecrypt(BCA_ALGO_3DES_2KEY,SecurityEngine.BCA_MODE_CBC, key, key.length, iv, beEncryptedBlob);
	  }
	  
	  /*******************************************************************************/
	  /* SymmDecrypt 利用对称密钥解密                                               */
	  /* 成功则返回原文,失败则抛出异常信息                                             */
	  /*******************************************************************************/
	  public String SymmEncrypt_Decrypt(long ALGID,String beEncryptedBlob, byte[] key) {
	    byte[] iv = new byte[8];
	    for (int i = 0; i < 8; ++i){
	      iv[i] = (byte)(2 + i);
	    }
	    // Pairs with the ALGID encrypt overload; because the IV is fixed on both sides, decryption
	    // needs only the same algorithm id and key that were used to encrypt.
	    return safeEng.BJS_SymmDecrypt(ALGID,SecurityEngine.BCA_MODE_CBC, key, key.length, iv, beEncryptedBlob);
	  }

	  /*******************************************************************************/
	  /* EncryptedData 利用证书公钥加密数据(RSA算法)                                    */
	  /* 成功则返回base64编码的密文,失败则抛出异常信息                                  */
	  /*******************************************************************************/
	  public String EncryptedData_Encrypt(String toBeEncryptedBlob, String cert) {
	    // The certificate is given as text; the byte[] overload below forwards a binary
	    // certificate to the engine call of the same name.
	    return safeEng.BJK_RsaEncrypt(toBeEncryptedBlob, cert);
	  }

	  /*******************************************************************************/
	  /* EncryptedData 利用证书公钥加密数据(RSA算法)                                    */
	  /* 成功则返回base64编码的密文,失败则抛出异常信息                                  */
	  /*******************************************************************************/
	  public String EncryptedData_Encrypt(String toBeEncryptedBlob, byte[] cert) {
	    // Same encryption, with the certificate passed as bytes.
	    return safeEng.BJK_RsaEncrypt(toBeEncryptedBlob, cert);
	  }

	  /*******************************************************************************/
	  /* EncryptedData_Decrypt 利用加密证书私钥解密                                 */
	  /* 成功则返回原文,失败则抛出异常信息                                             */
	  /*******************************************************************************/
	  public String EncryptedData_Decrypt(String encryptedBlob) {
	    // Unlike the encrypt overloads, this takes no certificate or key, so the key used depends
	    // on the shared engine rather than on any argument.
	    return safeEng.BJK_RsaDecrypt(encryptedBlob);
	  }

	  /*******************************************************************************/
	  /* EnvelopedData_Encrypt 编码PKCS#7封装的带数字信封的交易   			          */
	  /* 成功则返回base64编码的数字信封,失败则抛出异常信息                              */
	  /*******************************************************************************/
	  public String EnvelopedData_Encrypt(String toBeEncryptedBlob, String cert) {
	    // The text and byte[] overloads differ only in how the recipient certificate is passed.
	    return safeEng.BJE_Pkcs7EncodeEnvelope(toBeEncryptedBlob, cert);
	  }

	  /*******************************************************************************/
	  /* EnvelopedData_Encrypt 编码PKCS#7封装的带数字信封的交易   			          */
	  /* 成功则返回base64编码的数字信封,失败则抛出异常信息                              */
	  /*******************************************************************************/
	  public String EnvelopedData_Encrypt(String toBeEncryptedBlob, byte[] cert) {
	    // Byte-array certificate form of the envelope encoding above.
	    return safeEng.BJE_Pkcs7EncodeEnvelope(toBeEncryptedBlob, cert);
	  }

	  /*******************************************************************************/
	  /*EnvelopedData_Decrypt PKCS#7 带数字信封的交易                                  */
	  /*成功则返回原文,失败则抛出异常信息                                              */
	  /*******************************************************************************/
	  public String EnvelopedData_Decrypt(String beEncryptedBlob) {
	    // Like EncryptedData_Decrypt, this passes no key material, so it relies on the shared
	    // engine.
	    return safeEng.BJE_Pkcs7DecodeEnvelope(beEncryptedBlob);
	  }

	  /*******************************************************************************/
	  /* EnvelopedDataEx_Encrypt 编码带数字信封的交易(扩展)                              */
	  /*******************************************************************************/
	  public String EnvelopedDataEx_Encrypt(String toBeEncryptedBlob, String cert) {
	    // Forwards to the engine's Ex variant of envelope encoding; the byte[] overload below
	    // differs only in the form of the certificate.
	    return safeEng.BJE_Pkcs7EncodeEnvelopeEx(toBeEncryptedBlob, cert);
	  }

	  /*******************************************************************************/
	  /* EnvelopedDataEx_Encrypt 编码带数字信封的交易(扩展)                               */
	  /*******************************************************************************/
	  public String EnvelopedDataEx_Encrypt(String toBeEncryptedBlob, byte[] cert) {
	    // Byte-array certificate form of the Ex envelope encoding.
	    return safeEng.BJE_Pkcs7EncodeEnvelopeEx(toBeEncryptedBlob, cert);
	  }

	  /*******************************************************************************/
	  /*  EnvelopedDataEx_Decrypt 解码带数字信封的交易                              */
	  /*******************************************************************************/
	  public String EnvelopedDataEx_Decrypt(String beEncryptedBlob) {
	    // Decoding counterpart that calls the Ex variant, pairing with EnvelopedDataEx_Encrypt.
	    return safeEng.BJE_Pkcs7DecodeEnvelopeEx(beEncryptedBlob);
	  }

	  /*******************************************************************************/
	  /*  SignedDataByP7_Sign  PKCS#7方式签名                                        */
	  /*成功则返回base64编码的SignedData,失败则抛出异常信息                             */
	  /*******************************************************************************/
	  public String SignedDataByP7_Sign(String Content) {
	    // Signs without any key argument, so the signing key depends on the shared engine;
	    // SignedDataByP7_Verify takes the original content back together with this output.
	    return safeEng.BJE_Pkcs7Sign(Content);
	  }

	  /*******************************************************************************/
	  /* SignedDataByP7_Verify  PKCS#7方式验证签名                                   */
	  /*成功则返回签名证书,失败则抛出异常信息                                          */
	  /*******************************************************************************/
	  public String SignedDataByP7_Verify(String content,
			String signature) throws SecurityEngineException, VerifyException {
		// SecurityEngineException and VerifyException come straight from the engine; nothing is
		// caught or translated here.
		return safeEng.BJE_Pkcs7Verify(content, signature);
	  }

	  /*******************************************************************************/
	  /* SignedData_Sign RSA数字签名                                                */
	  /*成功则返回base64编码的签名值,失败则抛出异常信息                                  */
	  /*******************************************************************************/
	  public String SignedData_Sign(String Content) {
	    // This value is checked through SignedData_Verify, which needs the signer's certificate as
	    // a separate argument.
	    return safeEng.BJK_RsaSign(Content);
	  }

	  /*******************************************************************************/
	  /*  SignedData_Verify RSA签名验证                                              */
	  /*成功则返回true或false,失败则抛出异常信息                                        */
	  /*******************************************************************************/
	  public boolean SignedData_Verify(String Content, String signature, String cert
	      ) throws SecurityEngineException, VerifyException {
		// Text-certificate form; because exceptions pass through, a false return and a thrown
		// exception are separate outcomes the caller must handle.
		return safeEng.BJK_RsaVerify(Content, signature, cert);
	  }


	  /*******************************************************************************/
	  /*  SignedData_Verify RSA签名验证                                              */
	  /*成功则返回true或false,失败则抛出异常信息                                        */
	  /*******************************************************************************/
	  public boolean SignedData_Verify(String Content, String signature, byte[] cert
	      ) throws SecurityEngineException, VerifyException {
		// Same check, with the certificate passed as bytes.
		return safeEng.BJK_RsaVerify(Content, signature, cert);
	  }

	  /*******************************************************************************/
	  /* Certificate_IsValid 验证用户证书有效性                                      */
	  /* 返回true或false                                                            */
	  /*******************************************************************************/
	  public boolean Certificate_IsValid(String cert) throws SecurityEngineException, VerifyException {
		// Checked exceptions propagate unchanged from the engine, alongside the boolean result.
		return safeEng.BJC_VerifyUsrCertificate(cert);
	  }

	  /*******************************************************************************/
	  /* Certificate_CheckValidaty 验证用户证书过期                                 */
	  /* 返回相对sDate的天数                                                         */
	  /*******************************************************************************/
	  public int Certificate_CheckValidaty(String usrCert, String sDate
	      ) {
		// sDate is forwarded as a string, with no parsing or format check here.
		return safeEng.BJC_CheckCertValidaty(usrCert, sDate);
	  }

	  /*******************************************************************************/
	  /* Certificate_GetUniqIdOidByCAId 由caid获得uniqId的oid                        */
	  /*******************************************************************************/
	  public String Certificate_GetUniqIdOidByCAId(String caId
	      ) {
		// caId is passed through unchanged, so the engine, not this method, decides what happens
		// with an unknown id.
		return safeEng.BJC_GetUniqIdOidByCAId(caId);
	  }

	  /*******************************************************************************/
	  /* Certificate_GetInfo 获得证书基本信息                                      */
	  /* iDN_FormatType 要获取的证书信息类型                                        */
	  /*******************************************************************************/
	  public String Certificate_GetInfo(String UserCert, long iDN_FormatType) {
	    // iDN_FormatType is not checked against any constant in this class; it reaches the engine
	    // as given.
	    return safeEng.BJC_GetBasicCertInfo(UserCert, iDN_FormatType);
	  }

	  /*******************************************************************************/
	  /* Certificate_GetExtInfo  获得证书扩展信息                                     */
	  /*getInforTypeCs OID字符串,形如1.2.3.4                                        */
	  /*                                                                      */
	  /*******************************************************************************/
	  public String Certificate_GetExtInfo(String UserCert, String
	      getInforTypeCs) {
		// The OID string is forwarded without validation; the Bytes variant below returns its
		// result as raw bytes instead.
		return safeEng.BJC_GetExtCertInfo(UserCert, getInforTypeCs);
	  }
	  
	  /*******************************************************************************/
	  /* Certificate_GetExtInfoBytes  获得byte[]的证书扩展信息                         */
	  /*getInforTypeCs OID字符串,形如1.2.3.4                                        */
	  /*                                                                      */
	  /*******************************************************************************/
	  public byte[] Certificate_GetExtInfoBytes(String UserCert, String
	      getInforTypeCs) {
		// Same OID lookup as Certificate_GetExtInfo, through the engine's byte-array call.
		return safeEng.BJC_GetExtCertInfoBytes(UserCert, getInforTypeCs);
	  }
	  /*******************************************************************************/
	  /*       EncodedData_EncodeBase64      byte编码base64编码字符串                */
	  /*******************************************************************************/
	  public String EncodedData_EncodeBase64(byte[] bData) {
	    // The length is taken from the array, so the whole array is encoded; a null array throws
	    // NullPointerException before the engine is reached.
	    return safeEng.BJS_EncodeBase64(bData, bData.length);
	  }

	  /*******************************************************************************/
	  /*        EncodedData_DecodeBase64     字符串base64编码做成byte                */
	  /*******************************************************************************/

	  public byte[] EncodedData_DecodeBase64(String sData) {
	    // Inverse of EncodedData_EncodeBase64; the length of the decoded array is whatever the
	    // engine returns.
	    return safeEng.BJS_DecodeBase64(sData);
	  }

	  /*******************************************************************************/
	  /*        HashData     base64杂凑值                  */
	  /*ALGID =1代表md2  ALGID =2代表md5  ALGID =3代表sha1                                               */
	  /*******************************************************************************/
	  public String HashData(long ALGID, byte[] bData) {
	    // Hashes all of bData, taking its length from the array; ALGID is not checked, so values
	    // outside BCA_ALGO_MD2 to BCA_ALGO_SHA1_160 reach the engine unchanged.
	    return safeEng.BJS_Hash(ALGID, bData, bData.length);
	  }
}
