/*
 * Wraps the native certificate engine held in apiengine in one stateful object that loads a
 * certificate container and its certificates and keys, then offers signing, verification, RSA and
 * symmetric encryption, PKCS#7 envelopes, hashing and Base64. A caller constructs it, may set
 * container, password, device, provider and private library, and then calls BJ_Initial. That picks
 * soft, PKCS#11 or CSP mode from the device type, starts the engine and caches the user
 * certificates; the container overload also loads trust chains and, in soft mode, imports the PFX
 * keys. Most operations first require config and apiengine to be non-null, then call each engine
 * function twice: once with a null buffer to learn the output length, and again with a buffer of
 * exactly that size. Errors are printed to standard error and become a null, false, zero or
 * unknown result, except in the verify methods, which rethrow. BJ_Finalize drops the engine and
 * config, so later guarded calls fail until a new initialisation.
 */
package com.fenvavia.security;

import bjcasafeapi.BjcaApiEngine;

import com.fenvavia.certconfig.manager.CertConfig;
import com.fenvavia.certconfig.valuebean.CertContainerObject;
import com.fenvavia.certconfig.valuebean.DeviceObject;
import com.fenvavia.certconfig.valuebean.TrustObject;
import com.fenvavia.security.exception.SecurityEngineException;
import com.fenvavia.security.exception.VerifyException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * <p>标题：SecurityEngine</p>
 * <p>功能描述：证书算法SDK包装接口</p>
 */
public class SecurityEngine {

	/**
	 * Parsed XML configuration, or a fresh unopened CertConfig from the constructor. Together with
	 * apiengine it acts as the initialisation flag tested at the top of almost every operation.
	 * Setting it to null, as a failed load, BJ_Finalize or a failing getUserCertList does, makes
	 * those operations refuse to run.
	 */
	private CertConfig config = null;

	/**
	 * Handle to the native engine. Each initial call replaces it with a new instance, and it is
	 * set to null when BCA_Initialize or certificate loading fails, which blocks the guarded
	 * methods until a successful re-initialisation.
	 */
	private BjcaApiEngine apiengine = null;

	/**
	 * Passed unchanged as the logon-mode argument of BCA_Initialize by both initial overloads;
	 * nothing in this class assigns it again.
	 */
	private int logon_mode = 1;

	/**
	 * <p>默认证书服务模式</p>
	 */
	public int m_Iinitmodel = BCA_PROVIDER_SOFT;

	/**
	 * Container id that names the key pair to the engine. Its bytes go to every private-key call
	 * (RSA decrypt, sign, envelope decode, PFX import), and in soft mode it also picks the
	 * Cert/<id>/ files on disk. It therefore has to be set before BJ_Initial() and before any of
	 * those calls.
	 */
	private String m_container = null;

	/**
	 * This field and the descriptive ones after it are copied from the chosen CertContainerObject
	 * by initial(String) and initConfig. In properties mode initConfig does not set this one, so
	 * it keeps whatever value it had.
	 */
	private String m_uniqID = null;

	/**
	 * OID returned by BJC_GetUniqIdOidByCAId when settings come from the properties file. There
	 * initConfig falls back to a fixed default string when the uniqIdOid key is absent.
	 */
	private String m_uniqIdOid = null;

	private String m_subjectname = null;

	private String m_dept = null;

	private String m_issueName = null;

	/**
	 * Availability as the text "1" or "0", taken from CertContainerObject.isAvailable().
	 */
	private String m_avail = null;

	private String m_tradeType = null;

	/**
	 * Device type string from the container record or the properties file. getSCSModel derives
	 * m_Iinitmodel from it, so it has to hold its final value before initial() runs.
	 */
	private String m_devType = null;

	/**
	 * CA type copied from the configuration. initTrust names its trust files after each
	 * TrustObject id, not after this field.
	 */
	private String m_caType = null;

	/**
	 * PIN for the container, sent to BCA_Login, the private-key calls and the PFX import.
	 * initial(String) reads it from config only while it is still null, so a value set earlier
	 * through BJ_SetPassword takes priority. BJ_ChangePin replaces it after a successful change.
	 */
	private String m_password = null;

	/**
	 * Key layout as a decimal string. "1" makes the signing certificate identical to the
	 * encryption certificate and makes signing use BCA_KEYUSAGE_KEYEXCHANGE. Any other number
	 * selects separate signing material, and "2" also makes soft mode import and rewrite a second
	 * PFX. A null or non-numeric value makes every Integer.parseInt of it throw, so the calling
	 * method fails.
	 */
	private String m_keyType = null;

	/**
	 * Serial numbers of the signing and exchange keys, stored from the container record.
	 */
	private String m_serialNumSign = null;

	private String m_serialNumExch = null;

	/**
	 * Provider name passed to BCA_Initialize. initial(String) and initConfig turn a null device
	 * value into "" before it is used.
	 */
	private String m_provider = null;

	/**
	 * Private library name passed to BCA_Initialize, defaulted to "" in the same way as
	 * m_provider.
	 */
	private String m_privateDll = null;
	
	/**
	 * Minimum number of remaining validity days, as a decimal string, that
	 * BJC_VerifyUsrCertificate requires. Null or "" turns that check off; any other non-numeric
	 * text makes verification throw.
	 */
	private String m_verifyTime = null;

	/**
	 * True when the XML config was loaded and false when the properties file was. It decides where
	 * BJ_ChangePin stores a new PIN and how BJC_GetUniqIdOidByCAId and initTrust look things up.
	 * initial(String) never assigns it, so it stays true unless initConfig or getUserCertList
	 * changed it.
	 */
	private boolean m_xmlConfigFlag = true;

	/**
	 * Signing certificate as Base64 text; m_signCertBytes holds the same certificate as raw bytes.
	 * Both are filled by initClientCert.
	 */
	private String m_signCertString = null;

	/**
	 * Raw signing certificate embedded by BJE_Pkcs7Sign and BJE_Pkcs7EncodeSignAndEnvelope. With
	 * key type "1" it is the same array as m_encryptCertBytes.
	 */
	private byte[] m_signCertBytes = null;

	/**
	 * Encryption (key-exchange) certificate as Base64, built by initClientCert from the DER file
	 * in soft mode or from the engine in the other modes.
	 */
	private String m_encryptCertString = null;

	/**
	 * Raw bytes of the encryption certificate, returned as they are by
	 * BJC_GetExchCertificateBytes.
	 */
	private byte[] m_encryptCertBytes = null;

	/**
	 * PFX file contents read from disk in soft mode only. initial(String) imports them into the
	 * engine with m_password, and BJ_ChangePin re-encrypts them under a new PIN and writes the
	 * result back to the file.
	 */
	private byte[] m_encryptPfx = null;

	/**
	 * Signing PFX. With key type "1" it is the same array as m_encryptPfx, otherwise it is read
	 * from the -Signature.pfx file.
	 */
	private byte[] m_signPfx = null;

	/**
	 * Root directory used when the system file separator is "/"; see getConfigPath.
	 */
	private static String BJCAROOT_PATH_UNIX = "/usr/BJCAROOT";

	/**
	 * Directory name appended to the drive prefix of user.home on systems whose separator is not
	 * "/".
	 */
	private static String BJCAROOT_PATH_WIN = "BJCAROOT";

	/**
	 * XML config file name under the root. When this file exists it takes priority over the
	 * properties file.
	 */
	private static String BJCA_CONFIG_NAME = "BJCA_Config.xml";

	/**
	 * Properties file name under the root, read only when the XML config file is absent, and
	 * rewritten by BJ_ChangePin in that mode.
	 */
	private static String BJCA_PROPERTY_NAME = "BJCA_Config.properties";

	/**
	 * Root directory computed by getConfigPath. It is static and every constructor call assigns it
	 * again, so all instances share one value, and every path helper depends on at least one
	 * constructor having run.
	 */
	private static String BJCAROOT_Path = null;

	/**
	 * <p>常量定义部分</p>
	 */
	public static final int INT_FIELD_SIZE = 4;

	/**
	 * 证书接口实现方式：0 - 默认硬件<br>
	 * 1 - 微软CSP方式<br>
	 * 2 - PKCS11方式<br>
	 * 3 - 软件方式<br>
	 */
	public static final int BCA_PROVIDER_CSP = 1;

	/**
	 * 证书接口实现方式：0 - 默认硬件<br>
	 * 1 - 微软CSP方式<br>
	 * 2 - PKCS11方式<br>
	 * 3 - 软件方式<br>
	 */
	public static final int BCA_PROVIDER_PKCS11 = 2;

	/**
	 * 证书接口实现方式：0 - 默认硬件<br>
	 * 1 - 微软CSP方式<br>
	 * 2 - PKCS11方式<br>
	 * 3 - 软件方式<br>
	 */
	public static final int BCA_PROVIDER_SOFT = 3;

	/**
	 * 界面类型<br>
	 * 0 - 非静默<br>
	 * 1 - 静默<br>
	 */
	public static final int BCA_UI_UNSILENTFLAG = 0;

	/**
	 * 界面类型<br>
	 * 0 - 非静默<br>
	 * 1 - 静默<br>
	 */
	public static final int BCA_UI_SILENTFLAG = 1;

	/**
	 * 哈希(摘要/杂凑)算法<br>
	 * BCA_ALGO_MD2<br>
	 * BCA_ALGO_MD5<br>
	 * BCA_ALGO_SHA1_160<br>
	 */
	public static final long BCA_ALGO_MD2 = 1;

	/**
	 * 哈希(摘要/杂凑)算法<br>
	 * BCA_ALGO_MD2<br>
	 * BCA_ALGO_MD5<br>
	 * BCA_ALGO_SHA1_160<br>
	 */
	public static final long BCA_ALGO_MD5 = 2;

	/**
	 * 哈希(摘要/杂凑)算法<br>
	 * BCA_ALGO_MD2<br>
	 * BCA_ALGO_MD5<br>
	 * BCA_ALGO_SHA1_160<br>
	 */
	public static final long BCA_ALGO_SHA1_160 = 3;

	/**
	 * 对称加密算法<br>
	 * BCA_ALGO_DES<br>
	 * BCA_ALGO_RC2<br>
	 * BCA_ALGO_RC4<br>
	 * BCA_ALGO_3DES_2KEY<br>
	 * BCA_ALGO_3DES_3KEY<br>
	 * BCA_ALGO_SSF33<br>
	 * 
	 */
	public static final long BCA_ALGO_DES = 0X00000064;

	/**
	 * 对称加密算法<br>
	 * BCA_ALGO_DES<br>
	 * BCA_ALGO_RC2<br>
	 * BCA_ALGO_RC4<br>
	 * BCA_ALGO_3DES_2KEY<br>
	 * BCA_ALGO_3DES_3KEY<br>
	 * BCA_ALGO_SSF33<br>
	 * 
	 */
	public static final long BCA_ALGO_3DES_2KEY = 0X00000065;

	/**
	 * 对称加密算法<br>
	 * BCA_ALGO_DES<br>
	 * BCA_ALGO_RC2<br>
	 * BCA_ALGO_RC4<br>
	 * BCA_ALGO_3DES_2KEY<br>
	 * BCA_ALGO_3DES_3KEY<br>
	 * BCA_ALGO_SSF33<br>
	 * 
	 */
	public static final long BCA_ALGO_3DES_3KEY = 0X00000066;

	/**
	 * 对称加密算法<br>
	 * BCA_ALGO_DES<br>
	 * BCA_ALGO_RC2<br>
	 * BCA_ALGO_RC4<br>
	 * BCA_ALGO_3DES_2KEY<br>
	 * BCA_ALGO_3DES_3KEY<br>
	 * BCA_ALGO_SSF33<br>
	 * 
	 */
	public static final long BCA_ALGO_SSF33 = 0X00000067;

	/**
	 * 对称加密算法<br>
	 * BCA_ALGO_DES<br>
	 * BCA_ALGO_RC2<br>
	 * BCA_ALGO_RC4<br>
	 * BCA_ALGO_3DES_2KEY<br>
	 * BCA_ALGO_3DES_3KEY<br>
	 * BCA_ALGO_SSF33<br>
	 * 
	 */
	public static final long BCA_ALGO_RC2 = 0X00000068;

	/**
	 * 对称加密算法<br>
	 * BCA_ALGO_DES<br>
	 * BCA_ALGO_RC2<br>
	 * BCA_ALGO_RC4<br>
	 * BCA_ALGO_3DES_2KEY<br>
	 * BCA_ALGO_3DES_3KEY<br>
	 * BCA_ALGO_SSF33<br>
	 * 
	 */
	public static final long BCA_ALGO_RC4 = 0X00000069;

	/**
	 * 非对称算法<br>
	 * BCA_ALGO_RSA
	 */
	public static final long BCA_ALGO_RSA = 0X000000C8;

	/**
	 * 非对称算法密钥用法<br>
	 * BCA_KEYUSAGE_KEYEXCHANGE<br>
	 * BCA_KEYUSAGE_SIGN<br>
	 */
	public static final long BCA_KEYUSAGE_KEYEXCHANGE = 1;

	/**
	 * 非对称算法密钥用法<br>
	 * BCA_KEYUSAGE_KEYEXCHANGE<br>
	 * BCA_KEYUSAGE_SIGN<br>
	 */
	public static final long BCA_KEYUSAGE_SIGN = 2;

	/**
	 * 对称算法加密模式<br>
	 * BCA_MODE_ECB<br>
	 * BCA_MODE_CBC<br>
	 * BCA_MODE_CFB<br>
	 * BCA_MODE_OFB<br>
	 * 
	 */
	public static final long BCA_MODE_ECB = 1;

	/**
	 * 对称算法加密模式<br>
	 * BCA_MODE_ECB<br>
	 * BCA_MODE_CBC<br>
	 * BCA_MODE_CFB<br>
	 * BCA_MODE_OFB<br>
	 * 
	 */
	public static final long BCA_MODE_CBC = 2;

	/**
	 * 对称算法加密模式<br>
	 * BCA_MODE_ECB<br>
	 * BCA_MODE_CBC<br>
	 * BCA_MODE_CFB<br>
	 * BCA_MODE_OFB<br>
	 * 
	 */
	public static final long BCA_MODE_CFB = 3;

	/**
	 * 对称算法加密模式<br>
	 * BCA_MODE_ECB<br>
	 * BCA_MODE_CBC<br>
	 * BCA_MODE_CFB<br>
	 * BCA_MODE_OFB<br>
	 * 
	 */
	public static final long BCA_MODE_OFB = 4;

	/**
	 * 创建对称算法对象所需的值类别<br>
	 * BCA_KEYINFO_DEV_GENERATE<br>
	 * BCA_KEYINFO_KEY<br>
	 * BCA_KEYINFO_IV<br>
	 * BCA_KEYINFO_PASSWORD_DERIVE_KEY
	 */
	public static final long BCA_KEYINFO_DEV_GENERATE = 1;

	/**
	 * 创建对称算法对象所需的值类别<br>
	 * BCA_KEYINFO_DEV_GENERATE<br>
	 * BCA_KEYINFO_KEY<br>
	 * BCA_KEYINFO_IV<br>
	 * BCA_KEYINFO_PASSWORD_DERIVE_KEY
	 */
	public static final long BCA_KEYINFO_KEY = 2;

	/**
	 * 创建对称算法对象所需的值类别<br>
	 * BCA_KEYINFO_DEV_GENERATE<br>
	 * BCA_KEYINFO_KEY<br>
	 * BCA_KEYINFO_IV<br>
	 * BCA_KEYINFO_PASSWORD_DERIVE_KEY
	 */
	public static final long BCA_KEYINFO_IV = 3;

	/**
	 * 创建对称算法对象所需的值类别<br>
	 * BCA_KEYINFO_DEV_GENERATE<br>
	 * BCA_KEYINFO_KEY<br>
	 * BCA_KEYINFO_IV<br>
	 * BCA_KEYINFO_PASSWORD_DERIVE_KEY
	 */
	public static final long BCA_KEYINFO_PASSWORD_DERIVE_KEY = 4;

	/**
	 * 证书字段信息类型,参考 rfc3280<br>
	 * BCA_GET_CERT_VERSION<br>
	 * BCA_GET_CERT_SERIAL<br>
	 * BCA_GET_CERT_ISSUER<br>
	 * BCA_GET_CERT_VALID_TIME<br>
	 * BCA_GET_CERT_SUBJECT<br>
	 * BCA_GET_CERT_DER_PUBLIC_KEY<br>
	 * 
	 */
	public static final long BCA_GET_CERT_VERSION = 1;

	/**
	 * 证书字段信息类型,参考 rfc3280<br>
	 * BCA_GET_CERT_VERSION<br>
	 * BCA_GET_CERT_SERIAL<br>
	 * BCA_GET_CERT_ISSUER<br>
	 * BCA_GET_CERT_VALID_TIME<br>
	 * BCA_GET_CERT_SUBJECT<br>
	 * BCA_GET_CERT_DER_PUBLIC_KEY<br>
	 * 
	 */
	public static final long BCA_GET_CERT_SERIAL = 2;

	/**
	 * 证书字段信息类型,参考 rfc3280<br>
	 * BCA_GET_CERT_VERSION<br>
	 * BCA_GET_CERT_SERIAL<br>
	 * BCA_GET_CERT_ISSUER<br>
	 * BCA_GET_CERT_VALID_TIME<br>
	 * BCA_GET_CERT_SUBJECT<br>
	 * BCA_GET_CERT_DER_PUBLIC_KEY<br>
	 * 
	 */
	public static final long BCA_GET_CERT_ISSUER = 5;

	/**
	 * 证书字段信息类型,参考 rfc3280<br>
	 * BCA_GET_CERT_VERSION<br>
	 * BCA_GET_CERT_SERIAL<br>
	 * BCA_GET_CERT_ISSUER<br>
	 * BCA_GET_CERT_VALID_TIME<br>
	 * BCA_GET_CERT_SUBJECT<br>
	 * BCA_GET_CERT_DER_PUBLIC_KEY<br>
	 * 
	 */
	public static final long BCA_GET_CERT_VALID_TIME = 6;

	/**
	 * 证书字段信息类型,参考 rfc3280<br>
	 * BCA_GET_CERT_VERSION<br>
	 * BCA_GET_CERT_SERIAL<br>
	 * BCA_GET_CERT_ISSUER<br>
	 * BCA_GET_CERT_VALID_TIME<br>
	 * BCA_GET_CERT_SUBJECT<br>
	 * BCA_GET_CERT_DER_PUBLIC_KEY<br>
	 * 
	 */
	public static final long BCA_GET_CERT_SUBJECT = 7;

	/**
	 * 证书字段信息类型,参考 rfc3280<br>
	 * BCA_GET_CERT_VERSION<br>
	 * BCA_GET_CERT_SERIAL<br>
	 * BCA_GET_CERT_ISSUER<br>
	 * BCA_GET_CERT_VALID_TIME<br>
	 * BCA_GET_CERT_SUBJECT<br>
	 * BCA_GET_CERT_DER_PUBLIC_KEY<br>
	 * 
	 */
	public static final long BCA_GET_CERT_DER_PUBLIC_KEY = 8;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_UTF8_STRING = 1;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_NUMERIC_STRING = 2;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_PRINTABLE_STRING = 3;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_T61_STRING = 4;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_VIDEOTEX_STRING = 6;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_IA5_STRING = 7;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_GRAPHIC_STRING = 8;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_VISIBLE_STRING = 9;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_GENERAL_STRING = 10;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_UNIVERSAL_STRING = 11;

	/**
	 * ASN.1域字符串类型,参考rfc 2459<br>
	 * BCNameTypeUtf8String<br>
	 * BCNameTypeNumericString<br>
	 * BCNameTypePrintableString<br>
	 * BCNameTypeT61String<br>
	 * BCNameTypeVideotexString<br>
	 * BCNameTypeIA5String<br>
	 * BCNameTypeGraphicString<br>
	 * BCNameTypeVisibleString<br>
	 * BCNameTypeGeneralString<br>
	 * BCNameTypeUniversalString<br>
	 * BCNameTypeBMPString<br>
	 * BCNameTypeIsDN<br>
	 * 
	 */
	public static final long BCA_NAMETYPE_BMP_STRING = 12;

	/**
	 * OCSP证书状态:
	 * 1: good;
	 * 2: revoked;
	 * 3: unknown；
	 */
	public static final long OCSP_CERTSTATUS_GOOD = 1;
	
	/**
	 * OCSP证书状态:
	 * 1: good;
	 * 2: revoked;
	 * 3: unknown；
	 */
	public static final long OCSP_CERTSTATUS_REVOKED = 2;
	
	/**
	 * OCSP证书状态:
	 * 1: good;
	 * 2: revoked;
	 * 3: unknown；
	 */
	public static final long OCSP_CERTSTATUS_UNKNOWN = 3;

	/**
	 * <p>初始化算法设备，并初始化内部变量</p>
	 * @return boolean<br>
	 * 	true - 成功；<br>
	 * 	false - 失败；<br>
	 */
	public boolean BJ_Initial() {
		// Starts the engine only from fields set beforehand through the setters (device type,
		// provider, private library, container, key type). Unlike BJ_Initial(String) it opens no
		// config file, loads no trust chain and imports no PFX keys.
		return initial();
	}

	/**
	 * 
	 * <p>初始化算法设备，并初始化内部变量</p>
	 * @param container
	 * @return boolean<br>
	 * 	true - 成功；<br>
	 * 	false - 失败；<br>
	 */
	public boolean BJ_Initial(String container) {
		// Loads the named container from the XML config and runs the full start-up, including
		// trust chains and, in soft mode, PFX import; see initial(String).
		return initial(container);
	}

	/**
	 * <p>按照ID重新设置使用的证书容器</p>
	 * @param container void
	 */
	public void BJ_SetContainer(String container) {
		// Only stores the id. Certificates and keys loaded by an earlier BJ_Initial are not
		// reloaded. BJ_Initial() uses this value, while BJ_Initial(String) overwrites it with the
		// id of the config record it finds.
		m_container = container;
	}
	
	/**
	 * <p>设置PIN密码</p>
	 * @param password
	 * @return void
	 */
	public void BJ_SetPassword(String password){
		// Used by the next login or private-key call. Set before BJ_Initial(String), it overrides
		// the password stored in the configuration.
		m_password=password;
	}
	
	/**
	 * <p>按照ID重新设置使用的keyType</p>
	 * @param keyType void
	 */
	public void BJ_SetKeyType(String keyType) {
		// Parsed as an integer by initClientCert, BJ_ChangePin, initial(String) and every signing
		// method; see m_keyType for what the values select.
		m_keyType = keyType;
	}
	
	/**
	 * <p>按照ID重新设置使用的密码设备</p>
	 * @Limitation<p>在BJ_Initial()函数被调用之前调用该函数</p>
	 * @param devType void
	 */
	public void BJ_SetDevType(String devType) {
		// Read by getSCSModel inside initial() to choose soft, PKCS#11 or CSP mode.
		// BJ_Initial(String) replaces it with the container record's device type.
		m_devType = devType;
	}
	
	/**
	 * <p>按照ID重新设置使用的provider</p>
	 * @Limitation<p>在BJ_Initial()函数被调用之前调用该函数</p>
	 * @param provider void
	 */
	public void BJ_SetProvider(String provider) {
		// Passed to BCA_Initialize by initial(); BJ_Initial(String) overwrites it from the device
		// record.
		m_provider = provider;
	}
	
	/**
	 * <p>按照ID重新设置使用的私有库</p>
	 * @Limitation<p>在BJ_Initial()函数被调用之前调用该函数</p>
	 * @param privateDll void
	 */
	public void BJ_SetPrivateDll(String privateDll) {
		// Passed to BCA_Initialize by initial(); BJ_Initial(String) overwrites it from the device
		// record.
		m_privateDll = privateDll;
	}
	
	/**
	 * <p>设置验证时间</p>
	 * @param verifyTime void
	 */
	public void BJ_SetVerifyTime(String verifyTime) {
		// Decimal day count compared with BJC_CheckCertValidaty's result inside
		// BJC_VerifyUsrCertificate; null or "" disables that comparison.
		m_verifyTime = verifyTime;
	}

	/**
	 * <p>注销算法设备，并清除内部变量</p>
	 * @return boolean<br>
	 * 	true - 成功；<br>
	 * 	false - 失败；<br>
	 */
	public boolean BJ_Finalize() {
		boolean succ = true;
		try {
			// A null config or engine means an earlier finalise or failed start-up already dropped
			// them, so success is reported without calling the engine again.
			if ((config == null) || (apiengine == null))
				return true;
			// 软件方式无需注销设备
			if (m_Iinitmodel != BCA_PROVIDER_SOFT) {
				int execflag = apiengine.BCA_Finalize();
				if (execflag != 0) {
					// If BCA_Finalize fails, the throw skips the two assignments below, so config
					// and apiengine stay set and the method returns false.
					throw new SecurityEngineException(execflag);
				}
			}
			// Dropping both references makes every guarded method fail with the initialisation
			// message. initial() does not recreate config, so after this only BJ_Initial(String)
			// makes the object usable again.
			config = null;
			apiengine = null;
		} catch (SecurityEngineException see) {
			succ = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			succ = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return (succ);
	}

	/**
	 * <p>登录证书介质，硬件介质进行口令验证</p>
	 * @return boolean<br>
	 * 	true - 成功；<br>
	 * 	false - 失败；<br>
	 */
	public boolean BJ_Login() {
		boolean succ = true;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			// Soft mode has no device to log into, so succ stays true. The other modes return the
			// result of BCA_Login with m_password.
			if (m_Iinitmodel != BCA_PROVIDER_SOFT) {
				succ = loginServerDevice();
			}
		} catch (SecurityEngineException see) {
			succ = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			succ = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return (succ);
	}

	/**
	 * <p>修改证书介质口令</p>
	 * @param oldPin 旧口令
	 * @param newPin 新口令 
	 * @return boolean<br>
	 * 	true - 成功；<br>
	 * 	false - 失败；<br>
	 */
	public boolean BJ_ChangePin(String oldPin, String newPin) {
		boolean succ = true;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			// Both PINs are converted with the platform default charset. A null argument throws
			// here, and the method reports false.
			byte[] boldPin = oldPin.getBytes();
			byte[] bnewPin = newPin.getBytes();
			// Soft mode keeps keys in PFX files, so the PIN is changed by re-encrypting the cached
			// PFX bytes through BCA_Pfx_ChangePass and overwriting the file on disk. Device modes
			// hand both PINs to BCA_ChangePin instead.
			if (m_Iinitmodel == BCA_PROVIDER_SOFT) {
				int keyUsage = Integer.parseInt(m_keyType);
				String pfxpath = null;
				String signpfxpath = null;
				pfxpath = getDiskExchPfx(m_container);
				byte[] bpfx = m_encryptPfx;
				// The output buffer is a fixed 4096 bytes. infoLen reports how many were used, and
				// only that many bytes are copied into sdata, so the file receives exactly the new
				// PFX.
				byte[] binfo = new byte[4096];
				long[] infoLen = new long[1];
				int execflag = apiengine.BCA_Pfx_ChangePass(bpfx, bpfx.length,
						boldPin, bnewPin, binfo, infoLen);
				if (execflag != 0) {
					throw new SecurityEngineException(execflag);
				}
				byte[] sdata = new byte[(int) infoLen[0]];
				System.arraycopy(binfo, 0, sdata, 0, (int) infoLen[0]);
				writeFile(sdata, pfxpath);
				// Only key type 2 has a separate signing PFX to rewrite. With type 1 the signing
				// PFX is the same data as the exchange PFX already handled.
				if (keyUsage == 2) {
					signpfxpath = getDiskSignPfx(m_container);
					byte[] bsignpfx = m_signPfx;
					binfo = new byte[4096];
					infoLen = new long[1];
					execflag = apiengine.BCA_Pfx_ChangePass(bsignpfx,
							bsignpfx.length, boldPin, bnewPin, binfo, infoLen);
					if (execflag != 0) {
						throw new SecurityEngineException(execflag);
					}
					sdata = new byte[(int) infoLen[0]];
					System.arraycopy(binfo, 0, sdata, 0, (int) infoLen[0]);
					writeFile(sdata, signpfxpath);
				}
			} else {
				int execflag = apiengine.BCA_ChangePin(boldPin, boldPin.length,
						bnewPin, bnewPin.length);
				if (execflag != 0) {
					throw new SecurityEngineException(execflag);
				}
			}
			// Reached only after every native call and file write above succeeded. A failure
			// earlier leaves m_password and the stored configuration unchanged.
			m_password = newPin;
			// The new PIN is saved where it was read from: in the container record of the XML
			// config, or under the password key of the properties file.
			if (m_xmlConfigFlag) {
				CertContainerObject certcon = config
						.getCertContainerById(m_container);
				if (certcon != null) {
					certcon.setPassword(newPin);
					config.appendCertContainer(certcon);
					config.save();
				}
			} else {
				// The whole properties file is loaded, its password key replaced, and the file
				// stored again, so other keys survive. Properties.store writes its own header and
				// does not keep earlier comments.
				Properties props = new Properties();
				String propPath = getPropertyDirectory();
				InputStream is = new FileInputStream(propPath);
				props.load(is);
				props.setProperty("password", newPin);
				OutputStream outs = new FileOutputStream(propPath);
				props.store(outs, null);
				is.close();
				outs.close();
			}
		} catch (SecurityEngineException see) {
			succ = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			succ = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return (succ);
	}

	/**
	 * <p>获取底层库版本</p>
	 * @return String<br>
	 * 	版本号；<br>
	 * 	null - 失败；<br>
	 */
	public String BJ_GetVersion() {
		String version = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			long[] ver = new long[1];
			// The engine writes the version number into ver[0]. It is printed and converted before
			// execflag is checked, and a non-zero flag turns the result back into null in the
			// catch.
			int execflag = apiengine.BCA_GetVersion(ver);
			System.out.println("Ver:");
			System.out.println(ver[0]);
			version = String.valueOf(ver[0]);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			version = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			version = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * <p>获得字符串格式的加密证书</p>
	 * @return String<br>
	 * 	证书字符串<br>
	 * 	null - 失败<br>
	 */
	public String BJC_GetExchCertificate() {
		// Returns the cache filled by initClientCert, which is null until that method has loaded
		// it.
		return m_encryptCertString;
	}

	/**
	 * <p>获得字节数组格式的加密证书</p>
	 * @return byte[]<br>
	 * 	证书字节数组<br>
	 * 	null - 失败<br>
	 */
	public byte[] BJC_GetExchCertificateBytes() {
		// Returns the cached array itself, not a copy, so changes made by the caller show up in
		// later calls.
		return m_encryptCertBytes;
	}

	/**
	 * <p>获得字符串格式的签名证书</p>
	 * @return String<br>
	 * 	证书字符串<br>
	 * 	null - 失败<br>
	 */
	public String BJC_GetSignCertificate() {
		// Base64 form of the signing certificate. With key type "1" it equals the exchange
		// certificate string.
		return m_signCertString;
	}

	/**
	 * <p>获得字节数组格式的签名证书</p>
	 * @return byte[]<br>
	 * 	证书字节数组<br>
	 * 	null - 失败<br>
	 */
	public byte[] BJC_GetSignCertificateBytes() {
		// Same array that the PKCS#7 signing methods embed as the signer certificate.
		return m_signCertBytes;
	}

	/**
	 * <p>验证用户对方证书</p>
	 * @param usrCert 字符串格式的用户证书
	 * @return boolean<br>
	 * 	true - 成功；<br>
	 * 	false - 失败；<br>
	 * @throws SecurityEngineException
	 * @throws VerifyException
	 */
	public boolean BJC_VerifyUsrCertificate(String usrCert)
			throws SecurityEngineException, VerifyException {
		// Decodes the Base64 text and delegates. An undecodable string gives null, the byte
		// overload throws on its length, and that ends as a VerifyException.
		byte[] busrcert = BJS_DecodeBase64(usrCert);
		return BJC_VerifyUsrCertificate(busrcert);
	}

	/**
	 * <p>检查证书有效期，返回证书剩余有效天数</p>
	 * @param usrCert 字符串格式的用户证书
	 * @param sDate 比较的时间
	 * @return int	<br>
	 * 	负值 - 证书已过期<br>
	 * 	0 - 获取证书有效期失败。<br>
	 * 	正值 - 证书剩余有效天数。<br>
	 */
	public int BJC_CheckCertValidaty(String usrCert, String sDate) {
		// Decodes the Base64 text and delegates. An undecodable string makes the byte overload
		// return 0.
		byte[] busrcert = BJS_DecodeBase64(usrCert);
		return BJC_CheckCertValidaty(busrcert, sDate);
	}

	/**
	 * <p>验证用户对方证书</p>
	 * @param usrCert 字节数组格式的用户证书
	 * @return boolean<br>
	 * 	true - 成功；<br>
	 * 	false - 失败；<br>
	 * @throws SecurityEngineException
	 * @throws VerifyException
	 */
	public boolean BJC_VerifyUsrCertificate(byte[] usrCert)
			throws SecurityEngineException, VerifyException {
		// This method either returns true or throws, because both catch blocks rethrow. A caller
		// has to handle SecurityEngineException, raised for any non-zero engine code, and
		// VerifyException, raised for everything else, including a failed day threshold.
		boolean retValue = true;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			int execflag = 0;
			execflag = apiengine.BCA_VerifyUsrCertificate(usrCert,
					usrCert.length);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			String verifyTime=m_verifyTime;
			// Optional expiry threshold. With m_verifyTime "30", a certificate with 29 days left
			// gives 29 >= 30, which is false, and is rejected, while 30 or more passes.
			// BJC_CheckCertValidaty returns 0 on failure, so any threshold above 0 also rejects a
			// certificate whose dates cannot be read.
			if(verifyTime!=null&&!verifyTime.equals("")){
				// 校验证书有效期
				int iday = BJC_CheckCertValidaty(usrCert,null);
				// 当前时间和指定时间差验证
				boolean bValidaty = iday>=Integer.parseInt(verifyTime);
				if(!bValidaty){
					throw new Exception("证书已过期！");
				}
			}
		} catch (SecurityEngineException see) {
			retValue = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
			throw see;
		} catch (Exception e) {
			retValue = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
			throw new VerifyException(e.getMessage());
		}
		return retValue;
	}

	/**
	 * <p>检查证书有效期，返回证书剩余有效天数</p>
	 * @param usrCert 字节数组格式的用户证书
	 * @param sDate 比较的时间
	 * @return int<br>
	 * 	负值 - 证书已过期<br>
	 * 	0 - 获取证书有效期失败。<br>
	 * 	正值 - 证书剩余有效天数。<br>
	 */
	public int BJC_CheckCertValidaty(byte[] usrCert, String sDate) {
		// Returns the whole days between the comparison moment and the certificate's end date.
		// Integer division truncates toward zero, so 0 stands both for any failure and for less
		// than one full day left.
		int idate = 0;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] binfo = null;
			long[] infoLen = new long[1];
			String strdatefrom = null;
			String strdateto = null;
			// 11: 有效期起始时间
			int execflag = apiengine.BCA_GetCertificateInfo(usrCert,
					usrCert.length, 11L, binfo, infoLen);
			// Two-call pattern: the first call, with binfo null, only fills infoLen, and the
			// second fills a buffer of exactly that size. If the first call fails, the second is
			// skipped and strdatefrom stays null.
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(usrCert,
						usrCert.length, 11L, binfo, infoLen);
				strdatefrom = new String(binfo);
			}
			// Dates are compared at day precision. The engine strings are expected to start with
			// eight digits in year, month, day order, which the substring calls turn into the
			// yyyy/MM/dd form parsed here.
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");
			Date compDate = null;
			// Null or empty sDate compares against the current moment, time of day included.
			// Otherwise sDate has to be yyyy/MM/dd and counts from midnight; any other format
			// throws and yields 0.
			if (sDate == null || sDate.equals(""))
				compDate = new Date();
			else
				compDate = dateformat.parse(sDate);
			// A start string that is missing or shorter than eight characters throws here, so the
			// method returns 0 even if the end date could have been read.
			dateformat.parse(strdatefrom.substring(0, 4) + "/"
					+ strdatefrom.substring(4, 6) + "/"
					+ strdatefrom.substring(6, 8));
			// 12: 有效期截止时间
			execflag = apiengine.BCA_GetCertificateInfo(usrCert,
					usrCert.length, 12L, binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(usrCert,
						usrCert.length, 12L, binfo, infoLen);
				strdateto = new String(binfo);
			}
			// If the end date could not be fetched, strdateto is null and this throws, giving 0.
			Date dateto = dateformat.parse(strdateto.substring(0, 4) + "/"
					+ strdateto.substring(4, 6) + "/"
					+ strdateto.substring(6, 8));
			// A day is 86,400,000 ms. An end date 864,000,000 ms after compDate gives 10. Because
			// of truncation, 1.5 days gives 1 and -1.5 days gives -1, so the count only turns
			// negative once more than a full day has passed the end date.
			long ldate = (dateto.getTime() - compDate.getTime())
					/ (1000 * 60 * 60 * 24);
			idate = (int) ldate;
			// The code from the second end-date call is checked only after the count has been
			// computed. A non-zero code still replaces the count with 0.
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			idate = 0;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			idate = 0;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return idate;
	}

	/**
	 * <p>OCSP方式验证用户对方证书</p>
	 * @param ocspServerIpAddress OCSP服务器IP或域名字符串
	 * @param ocspServerPort OCSP服务器端口
	 * @param derRequestCert OCSP服务器签名证书
	 * @param needVerifedCert 待验证证书
	 * @return long<br>
	 * 	OCSP_CERTSTATUS_GOOD - 证书状态正常。<br>
	 * 	OCSP_CERTSTATUS_REVOKED - 证书已吊销。<br>
	 * 	OCSP_CERTSTATUS_UNKNOWN - 验证过程出错。<br>
	 */
	public long BJC_OCSP_VerifyUsrCertificate(String ocspServerIpAddress,
			long ocspServerPort, byte[] derRequestCert, byte[] needVerifedCert) {
		// Starts at UNKNOWN, so any exception, including a null host string or certificate array,
		// reports unknown instead of throwing.
		long lcertstatus = OCSP_CERTSTATUS_UNKNOWN;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			long[] certStatus = new long[1];
			int execflag = apiengine.BCA_Ocsp_VerifyCertificate(
					ocspServerIpAddress.getBytes(), ocspServerPort,
					derRequestCert, derRequestCert.length, needVerifedCert,
					needVerifedCert.length, certStatus);
			// The status is read before the return code is checked. A failing call has it
			// overwritten with UNKNOWN in the catch, so only a successful query passes the
			// engine's value through.
			lcertstatus = certStatus[0];
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			lcertstatus = OCSP_CERTSTATUS_UNKNOWN;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			lcertstatus = OCSP_CERTSTATUS_UNKNOWN;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return lcertstatus;
	}

	/**
	 * <p>获取证书IC卡证初始化打印上备注OID</p>
	 * @param caId CA安装配置文件中CA编号<UniqID Id="011" 
	 * UniqIdOid="2.16.840.1.113732.4017" 
	 * CertificateRef="PKCS7 BJCA 2001.p7b" 
	 * CrlRef="CRL BJCA 2001.crl"/>
	 * @return
	 * String<br> 
	 * CCITT123.ISO.123.456.1;<br>
	 * NULL - 失败或未读取到相关信息<br>
	 */
	public String BJC_GetUniqIdOidByCAId(String caId) {
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			// XML mode scans the trust list in order and keeps the OID of the first TrustObject
			// whose id equals caId; no match leaves null. Properties mode ignores caId and returns
			// the single configured OID.
			if (m_xmlConfigFlag) {
				List trustlist = config.getAllTrust();
				for (int i = 0; i < trustlist.size(); i++) {
					TrustObject otrust = (TrustObject) trustlist.get(i);
					String caType = otrust.getId();
					if (caType != null && caType.equals(caId)) {
						sdata = otrust.getUniqIdOid();
						break;
					}
				}
			} else {
				sdata = m_uniqIdOid;
			}
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return (sdata);
	}

	/**
	 * <p>获得用户证书中基本信息</p>
	 * @param usrCert 字节数组格式的用户证书
	 * @param infoType 信息类型<br>
	 * BCA_GET_CERT_VERSION<br>
	 * BCA_GET_CERT_SERIAL<br>
	 * BCA_GET_CERT_ISSUER<br>
	 * BCA_GET_CERT_VALID_TIME<br>
	 * BCA_GET_CERT_SUBJECT<br>
	 * BCA_GET_CERT_DER_PUBLIC_KEY<br>
	 * @return String
	 * 证书信息<br>
	 * NULL - 失败<br>
	 */
	public String BJC_GetBasicCertInfo(byte[] usrCert, long infoType) {
		// infoType selects the field, normally one of the BCA_GET_CERT_* constants. The text is
		// built from exactly infoLen bytes using the platform charset.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertificateInfo(usrCert,
					usrCert.length, infoType, binfo, infoLen);
			// The buffer is sized by the first call. When that call fails, the second is skipped
			// and its error code reaches the check below.
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(usrCert,
						usrCert.length, infoType, binfo, infoLen);
				sdata = new String(binfo, 0, (int) infoLen[0]);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>获得用户证书中基本信息</p>
	 * @param usrCert 字符串格式的用户证书
	 * @param infoType 信息类型<br>
	 * BCA_GET_CERT_VERSION<br>
	 * BCA_GET_CERT_SERIAL<br>
	 * BCA_GET_CERT_ISSUER<br>
	 * BCA_GET_CERT_VALID_TIME<br>
	 * BCA_GET_CERT_SUBJECT<br>
	 * BCA_GET_CERT_DER_PUBLIC_KEY<br>
	 * @return String
	 * 证书信息<br>
	 * NULL - 失败<br>
	 */
	public String BJC_GetBasicCertInfo(String usrCert, long infoType) {
		// Same as the byte[] overload after Base64 decoding. An undecodable certificate throws on
		// its length and the method returns null.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] busrCert = BJS_DecodeBase64(usrCert);
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertificateInfo(busrCert,
					busrCert.length, infoType, binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(busrCert,
						busrCert.length, infoType, binfo, infoLen);
				sdata = new String(binfo, 0, (int) infoLen[0]);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>获得用户证书中自定义扩展项信息</p>
	 * @param usrCert 字节数组格式的用户证书
	 * @param infoID 扩展项ID
	 * @return String
	 * 证书扩展项信息<br>
	 * NULL - 失败<br>
	 */
	public String BJC_GetExtCertInfo(byte[] usrCert, String infoID) {
		// Looks up a custom certificate extension by the OID text in infoID. Unlike most methods
		// here it prints nothing, so every failure, including a null infoID, shows up only as a
		// null result.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertSelfExtByOid(usrCert,
					usrCert.length, infoID.getBytes(), binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertSelfExtByOid(usrCert,
						usrCert.length, infoID.getBytes(), binfo, infoLen);
				sdata = new String(binfo, 0, (int) infoLen[0]);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			sdata = null;
		} catch (Exception e) {
			sdata = null;
		}
		return sdata;
	}

	/**
	 * <p>获得用户证书中自定义扩展项信息</p>
	 * @param usrCert 字节数组格式的用户证书
	 * @param infoID 扩展项ID
	 * @return byte[]
	 * 证书扩展项信息<br>
	 * NULL - 失败<br>
	 */
	public byte[] BJC_GetExtCertInfoBytes(byte[] usrCert, String infoID) {
		// Returns the extension's raw bytes, copied into an array exactly as long as the length
		// the second engine call reported.
		byte[] bdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertSelfExtByOid(usrCert,
					usrCert.length, infoID.getBytes(), binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertSelfExtByOid(usrCert,
						usrCert.length, infoID.getBytes(), binfo, infoLen);
				bdata = new byte[(int) infoLen[0]];
				System.arraycopy(binfo, 0, bdata, 0, (int) infoLen[0]);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			bdata = null;
		} catch (Exception e) {
			bdata = null;
		}
		return bdata;
	}

	/**
	 * <p>获得用户证书中自定义扩展项信息</p>
	 * @param usrCert 字符串格式的用户证书
	 * @param infoID 扩展项ID
	 * @return String
	 * 证书扩展项信息<br>
	 * NULL - 失败<br>
	 */
	public String BJC_GetExtCertInfo(String usrCert, String infoID) {
		// Base64 certificate variant of the extension lookup. It is silent on failure like the
		// byte[] overload.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] busrCert = BJS_DecodeBase64(usrCert);
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertSelfExtByOid(busrCert,
					busrCert.length, infoID.getBytes(), binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertSelfExtByOid(busrCert,
						busrCert.length, infoID.getBytes(), binfo, infoLen);
				sdata = new String(binfo, 0, (int) infoLen[0]);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			sdata = null;
		} catch (Exception e) {
			sdata = null;
		}
		return sdata;
	}

	/**
	 * <p>获得用户证书中自定义扩展项信息</p>
	 * @param usrCert 字符串格式的用户证书
	 * @param infoID 扩展项ID
	 * @return byte[]
	 * 证书扩展项信息<br>
	 * NULL - 失败<br>
	 */
	public byte[] BJC_GetExtCertInfoBytes(String usrCert, String infoID) {
		// Base64 certificate variant returning raw extension bytes. Any failure yields null
		// without printing.
		byte[] bdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] busrCert = BJS_DecodeBase64(usrCert);
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertSelfExtByOid(busrCert,
					busrCert.length, infoID.getBytes(), binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertSelfExtByOid(busrCert,
						busrCert.length, infoID.getBytes(), binfo, infoLen);
				bdata = new byte[(int) infoLen[0]];
				System.arraycopy(binfo, 0, bdata, 0, (int) infoLen[0]);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			bdata = null;
		} catch (Exception e) {
			bdata = null;
		}
		return bdata;
	}

	/**
	 * <p>产生随机数</p>
	 * @param len 随机数长度
	 * @return String
	 * 随机数字符串<br>
	 * NULL - 失败<br>
	 */
	public String BJK_GenRandom(int len) {
		// Asks the engine for len random bytes and returns them Base64 encoded; with standard
		// padding, 16 bytes encode to 24 characters. A negative len throws when the array is
		// allocated and yields null.
		String srandom = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] random = new byte[len];
			int execflag = apiengine.BCA_GenRandom(len, random);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			srandom = BJS_EncodeBase64(random, random.length);
		} catch (SecurityEngineException see) {
			srandom = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			srandom = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return srandom;
	}

	/**
	 * <p>产生随机数</p>
	 * @param len 随机数长度
	 * @return byte[]
	 * 随机数字符串<br>
	 * NULL - 失败<br>
	 */
	public byte[] BJK_GenRandomBytes(int len) {
		// Raw-byte variant. BJE_Pkcs7EncodeEnvelopeEx uses it to obtain its 8-byte symmetric key.
		byte[] random = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			random = new byte[len];
			int execflag = apiengine.BCA_GenRandom(len, random);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			random = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			random = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return random;
	}

	/**
	 * <p>RSA算法加密</p>
	 * @param toBeEncryptedBlob 被加密明文
	 * @param cert 加密用证书
	 * @return String
	 * 加密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJK_RsaEncrypt(String toBeEncryptedBlob, byte[] cert) {
		// Extracts certificate field 20 with the two-call pattern and passes those bytes to
		// BCA_Pkcs1RsaPublicKeyEnc as its key argument. Then it encrypts the text's
		// platform-charset bytes and returns the ciphertext Base64 encoded.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertificateInfo(cert, cert.length,
					20L, binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(cert, cert.length,
						20L, binfo, infoLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			execflag = apiengine.BCA_Pkcs1RsaPublicKeyEnc(binfo, infoLen[0],
					toBeEncryptedBlob.getBytes(),
					toBeEncryptedBlob.getBytes().length, outData, outDataLen);
			// The second encryption call runs only when the sizing call succeeded. Its length
			// output, not the plaintext length, sets how many bytes are encoded.
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs1RsaPublicKeyEnc(binfo,
						infoLen[0], toBeEncryptedBlob.getBytes(),
						toBeEncryptedBlob.getBytes().length, outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJS_EncodeBase64(outData, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>RSA算法加密</p>
	 * @param toBeEncryptedBlob 被加密明文
	 * @param cert 加密用证书
	 * @return String
	 * 加密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJK_RsaEncrypt(String toBeEncryptedBlob, String cert) {
		// Same as the byte[] overload after Base64 decoding the certificate. An undecodable
		// certificate fails on bcert.length and yields null.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] bcert = BJS_DecodeBase64(cert);
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertificateInfo(bcert,
					bcert.length, 20L, binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(bcert,
						bcert.length, 20L, binfo,
						infoLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			execflag = apiengine.BCA_Pkcs1RsaPublicKeyEnc(binfo, infoLen[0],
					toBeEncryptedBlob.getBytes(),
					toBeEncryptedBlob.getBytes().length, outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs1RsaPublicKeyEnc(binfo,
						infoLen[0], toBeEncryptedBlob.getBytes(),
						toBeEncryptedBlob.getBytes().length, outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJS_EncodeBase64(outData, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>RSA算法加密</p>
	 * @param toBeEncryptedBlob 被加密明文
	 * @param cert 加密用证书
	 * @return byte[]
	 * 加密数据<br>
	 * NULL - 失败<br>
	 */
	public byte[] BJK_RsaEncryptBytes(String toBeEncryptedBlob, byte[] cert) {
		// Same steps as BJK_RsaEncrypt, but returns a trimmed copy of the raw ciphertext instead
		// of Base64.
		byte[] sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertificateInfo(cert, cert.length,
					20L, binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(cert, cert.length,
						20L, binfo, infoLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			execflag = apiengine.BCA_Pkcs1RsaPublicKeyEnc(binfo, infoLen[0],
					toBeEncryptedBlob.getBytes(),
					toBeEncryptedBlob.getBytes().length, outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs1RsaPublicKeyEnc(binfo,
						infoLen[0], toBeEncryptedBlob.getBytes(),
						toBeEncryptedBlob.getBytes().length, outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = new byte[(int) outDataLen[0]];
			System.arraycopy(outData, 0, sdata, 0, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>RSA算法解密</p>
	 * @param encryptedBlob 被解密密文
	 * @return String
	 * 解密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJK_RsaDecrypt(String encryptedBlob) {
		// Decrypts with the container's exchange key under m_password, always
		// BCA_KEYUSAGE_KEYEXCHANGE whatever m_keyType is. The plaintext becomes a String in the
		// platform charset.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] bdecodeBlob = BJS_DecodeBase64(encryptedBlob);
			byte[] outData = null;
			long[] outDataLen = new long[1];
			// The lengths passed are String.length() char counts of the container and password.
			// They equal the byte counts sent only when both strings use one byte per character.
			int execflag = apiengine.BCA_Pkcs1RsaPrivateKeyDec(
					m_container.getBytes(), m_container.length(),
					BCA_KEYUSAGE_KEYEXCHANGE, m_password.getBytes(),
					m_password.length(), bdecodeBlob, bdecodeBlob.length,
					outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs1RsaPrivateKeyDec(
						m_container.getBytes(), m_container.length(),
						BCA_KEYUSAGE_KEYEXCHANGE, m_password.getBytes(),
						m_password.length(), bdecodeBlob, bdecodeBlob.length,
						outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = new String(outData, 0, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>RSA算法解密</p>
	 * @param encryptedBlob 被解密密文
	 * @return String
	 * 解密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJK_RsaDecryptBytes(byte[] encryptedBlob) {
		// Same as BJK_RsaDecrypt, but takes the ciphertext as raw bytes; the result is still a
		// String.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] bdecodeBlob = encryptedBlob;
			byte[] outData = null;
			long[] outDataLen = new long[1];
			int execflag = apiengine.BCA_Pkcs1RsaPrivateKeyDec(
					m_container.getBytes(), m_container.length(),
					BCA_KEYUSAGE_KEYEXCHANGE, m_password.getBytes(),
					m_password.length(), bdecodeBlob, bdecodeBlob.length,
					outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs1RsaPrivateKeyDec(
						m_container.getBytes(), m_container.length(),
						BCA_KEYUSAGE_KEYEXCHANGE, m_password.getBytes(),
						m_password.length(), bdecodeBlob, bdecodeBlob.length,
						outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = new String(outData, 0, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>RSA签名</p>
	 * 哈希算法缺省为SHA1_160
	 * @param toBeSignedBlob 待签名原文
	 * @return String
	 * 签名数据<br>
	 * NULL - 失败<br>
	 */
	public String BJK_RsaSign(String toBeSignedBlob) {
		// Hashes the text's platform-charset bytes with SHA-1 through BJS_HashBytes, then passes
		// the digest and the algorithm id to BCA_RsaSign. The container key is chosen by
		// m_keyType: KEYEXCHANGE for "1", SIGN otherwise. The signature is returned as Base64.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			// If hashing fails, hashData is null and hashData.length throws, so the result is
			// null.
			byte[] hashData = BJS_HashBytes(BCA_ALGO_SHA1_160, toBeSignedBlob
					.getBytes(), toBeSignedBlob.getBytes().length);
			long keyUsage = Integer.parseInt(m_keyType) == 1 ? BCA_KEYUSAGE_KEYEXCHANGE
					: BCA_KEYUSAGE_SIGN;
			int execflag = apiengine.BCA_RsaSign(m_container.getBytes(),
					m_container.length(), keyUsage, m_password.getBytes(),
					m_password.length(), BCA_ALGO_SHA1_160, hashData,
					hashData.length, outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_RsaSign(m_container.getBytes(),
						m_container.length(), keyUsage, m_password.getBytes(),
						m_password.length(), BCA_ALGO_SHA1_160, hashData,
						hashData.length, outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJS_EncodeBase64(outData, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>RSA签名</p>
	 * 
	 * @param toBeSignedBlob 待签名原文
	 * @param hashAlgorithmType 哈希算法，BCA_ALGO_MD2/BCA_ALGO_MD5/BCA_ALGO_SHA1_160
	 * @return String
	 * 签名数据<br>
	 * NULL - 失败<br>
	 */
	public String BJK_RsaSign(String toBeSignedBlob, long hashAlgorithmType) {
		// hashAlgorithmType both computes the digest and tells BCA_RsaSign which algorithm
		// produced it, so the verify overloads have to be called with the same value.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			byte[] hashData = BJS_HashBytes(hashAlgorithmType, toBeSignedBlob
					.getBytes(), toBeSignedBlob.getBytes().length);
			long keyUsage = Integer.parseInt(m_keyType) == 1 ? BCA_KEYUSAGE_KEYEXCHANGE
					: BCA_KEYUSAGE_SIGN;
			int execflag = apiengine.BCA_RsaSign(m_container.getBytes(),
					m_container.length(), keyUsage, m_password.getBytes(),
					m_password.length(), hashAlgorithmType, hashData,
					hashData.length, outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_RsaSign(m_container.getBytes(),
						m_container.length(), keyUsage, m_password.getBytes(),
						m_password.length(), hashAlgorithmType, hashData,
						hashData.length, outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJS_EncodeBase64(outData, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>RSA验签</p>
	 * 哈希算法缺省为SHA1_160
	 * @param toBeSignedBlob 待验签原文
	 * @param beSignedBlob 签名数据
	 * @param cert 验签用证书
	 * @return boolean
	 * true - 成功；
	 * false - 失败；
	 * @throws SecurityEngineException
	 * @throws VerifyException
	 */
	public boolean BJK_RsaVerify(String toBeSignedBlob, String beSignedBlob,
			String cert) throws SecurityEngineException, VerifyException {
		// This method never returns false: every mismatch or error leaves through a throw. It
		// re-hashes the original text with SHA-1, extracts certificate field 20 for
		// BCA_RsaVerifySign, and turns a rejected signature's non-zero code into
		// SecurityEngineException.
		boolean succ = true;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			// A signature that is not valid Base64 decodes to null and throws on .length, which is
			// rethrown as VerifyException.
			byte[] bdecodeBlob = BJS_DecodeBase64(beSignedBlob);
			byte[] hashData = BJS_HashBytes(BCA_ALGO_SHA1_160, toBeSignedBlob
					.getBytes(), toBeSignedBlob.getBytes().length);
			byte[] bcert = BJS_DecodeBase64(cert);
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertificateInfo(bcert,
					bcert.length, 20L, binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(bcert,
						bcert.length, 20L, binfo,
						infoLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			execflag = apiengine.BCA_RsaVerifySign(BCA_ALGO_SHA1_160, hashData,
					hashData.length, binfo, infoLen[0], bdecodeBlob,
					bdecodeBlob.length);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			succ = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
			throw see;
		} catch (Exception e) {
			succ = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
			throw new VerifyException(e.getMessage());
		}

		return succ;
	}

	/**
	 * <p>RSA验签</p>
	 * 哈希算法缺省为SHA1_160
	 * @param toBeSignedBlob 待验签原文
	 * @param beSignedBlob 签名数据
	 * @param cert 验签用证书
	 * @return boolean
	 * true - 成功；
	 * false - 失败；
	 * @throws SecurityEngineException
	 * @throws VerifyException
	 */
	public boolean BJK_RsaVerify(String toBeSignedBlob, String beSignedBlob,
			byte[] cert) throws SecurityEngineException, VerifyException {
		// Raw-certificate variant of the SHA-1 verification. It likewise returns true or throws.
		boolean succ = true;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] bdecodeBlob = BJS_DecodeBase64(beSignedBlob);
			byte[] hashData = BJS_HashBytes(BCA_ALGO_SHA1_160, toBeSignedBlob
					.getBytes(), toBeSignedBlob.getBytes().length);
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertificateInfo(cert, cert.length,
					20L, binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(cert, cert.length,
						20L, binfo, infoLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			execflag = apiengine.BCA_RsaVerifySign(BCA_ALGO_SHA1_160, hashData,
					hashData.length, binfo, infoLen[0], bdecodeBlob,
					bdecodeBlob.length);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			succ = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
			throw see;
		} catch (Exception e) {
			succ = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
			throw new VerifyException(e.getMessage());
		}

		return succ;
	}

	/**
	 * <p>RSA验签</p>
	 * @param toBeSignedBlob 待验签原文
	 * @param beSignedBlob 签名数据
	 * @param cert 验签用证书
	 * @param  hashAlgorithmType 哈希算法，BCA_ALGO_MD2/BCA_ALGO_MD5/BCA_ALGO_SHA1_160
	 * @return boolean
	 * true - 成功；
	 * false - 失败；
	 * @throws SecurityEngineException
	 * @throws VerifyException
	 */
	public boolean BJK_RsaVerify(String toBeSignedBlob, String beSignedBlob,
			String cert, long hashAlgorithmType) throws SecurityEngineException,
			VerifyException {
		// Like the SHA-1 overload, but hashes with hashAlgorithmType and passes the same id to
		// BCA_RsaVerifySign. It has to match the value used when signing.
		boolean succ = true;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] bdecodeBlob = BJS_DecodeBase64(beSignedBlob);
			byte[] hashData = BJS_HashBytes(hashAlgorithmType, toBeSignedBlob
					.getBytes(), toBeSignedBlob.getBytes().length);
			byte[] bcert = BJS_DecodeBase64(cert);
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertificateInfo(bcert,
					bcert.length, 20L, binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(bcert,
						bcert.length, 20L, binfo,
						infoLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			execflag = apiengine.BCA_RsaVerifySign(hashAlgorithmType, hashData,
					hashData.length, binfo, infoLen[0], bdecodeBlob,
					bdecodeBlob.length);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			succ = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
			throw see;
		} catch (Exception e) {
			succ = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
			throw new VerifyException(e.getMessage());
		}

		return succ;
	}

	/**
	 * <p>RSA验签</p>
	 * @param toBeSignedBlob 待验签原文
	 * @param beSignedBlob 签名数据
	 * @param cert 验签用证书
	 * @param  hashAlgorithmType 哈希算法，BCA_ALGO_MD2/BCA_ALGO_MD5/BCA_ALGO_SHA1_160
	 * @return boolean
	 * true - 成功；
	 * false - 失败；
	 * @throws SecurityEngineException
	 * @throws VerifyException
	 */
	public boolean BJK_RsaVerify(String toBeSignedBlob, String beSignedBlob,
			byte[] cert, long hashAlgorithmType)
			throws SecurityEngineException, VerifyException {
		// Raw-certificate variant with a caller-chosen hash algorithm. It returns true or throws.
		boolean succ = true;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] bdecodeBlob = BJS_DecodeBase64(beSignedBlob);
			byte[] hashData = BJS_HashBytes(hashAlgorithmType, toBeSignedBlob
					.getBytes(), toBeSignedBlob.getBytes().length);
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertificateInfo(cert, cert.length,
					20L, binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(cert, cert.length,
						20L, binfo, infoLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			execflag = apiengine.BCA_RsaVerifySign(hashAlgorithmType, hashData,
					hashData.length, binfo, infoLen[0], bdecodeBlob,
					bdecodeBlob.length);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			succ = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
			throw see;
		} catch (Exception e) {
			succ = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
			throw new VerifyException(e.getMessage());
		}

		return succ;
	}

	/**
	 * <p>对称算法加密</p>
	 * @param ALGID 算法ALGID
	 * @param cryptoMode 算法模式
	 * @param key 密钥
	 * @param keyLen 密钥长度（位）
	 * @param iv 初始化向量或者计数器
	 * @param toBeEncryptedBlob 待加密原文
	 * @return String
	 * 加密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJS_SymmEncrypt(long ALGID, long cryptoMode, byte[] key,
			long keyLen, byte[] iv, String toBeEncryptedBlob) {
		// Creates a key object from ALGID, cryptoMode, key, keyLen and iv, encrypts the text's
		// platform-charset bytes with the two-call pattern, Base64-encodes the result and destroys
		// the object. The third create argument is 1L here, where BJS_SymmDecrypt passes 0L; that
		// flag is the only difference in how the two create their key object.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			long[] SymmKeyObj = new long[1];
			int execflag = apiengine.BCA_CreateSymmKeyObj(SymmKeyObj, ALGID,
					1L, cryptoMode, key, keyLen, iv);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			// SymmKeyObj[0] is the handle filled by BCA_CreateSymmKeyObj. Both encryption calls
			// use that same object.
			execflag = apiengine.BCA_SymmEncrypt(SymmKeyObj[0],
					toBeEncryptedBlob.getBytes(), toBeEncryptedBlob
							.getBytes().length, outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_SymmEncrypt(SymmKeyObj[0],
						toBeEncryptedBlob.getBytes(), toBeEncryptedBlob
								.getBytes().length, outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJS_EncodeBase64(outData, (int) outDataLen[0]);

			// The key object is released once the Base64 result has been built.
			apiengine.BCA_DestroySymmKeyObj(SymmKeyObj[0]);

		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>对称算法解密</p>
	 * @param ALGID 算法ALGID
	 * @param cryptoMode 算法模式
	 * @param key 密钥
	 * @param keyLen 密钥长度（位）
	 * @param iv 初始化向量或者计数器
	 * @param beEncryptedBlob 待解密密文
	 * @return String
	 * 解密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJS_SymmDecrypt(long ALGID, long cryptoMode, byte[] key,
			long keyLen, byte[] iv, String beEncryptedBlob) {
		// Expects Base64 ciphertext and returns a String in the platform charset. Text encrypted
		// by BJS_SymmEncrypt comes back when ALGID, cryptoMode, key, keyLen and iv are all the
		// same.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] bdecodeBlob = BJS_DecodeBase64(beEncryptedBlob);
			long[] SymmKeyObj = new long[1];
			int execflag = apiengine.BCA_CreateSymmKeyObj(SymmKeyObj, ALGID,
					0L, cryptoMode, key, keyLen, iv);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			execflag = apiengine.BCA_SymmDecrypt(SymmKeyObj[0], bdecodeBlob,
					bdecodeBlob.length, outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_SymmDecrypt(SymmKeyObj[0],
						bdecodeBlob, bdecodeBlob.length, outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			// Exactly outDataLen[0] bytes become the plaintext, so any spare room in the buffer is
			// ignored.
			sdata = new String(outData, 0, (int) outDataLen[0]);
			apiengine.BCA_DestroySymmKeyObj(SymmKeyObj[0]);

		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>计算HASH值</p>
	 * @param ALGID 哈希算法，BCA_ALGO_MD2/BCA_ALGO_MD5/BCA_ALGO_SHA1_160 
	 * @param data 数据
	 * @param dataLen 数据长度
	 * @return String
	 * Hash值<br>
	 * NULL - 失败<br>
	 */
	public String BJS_Hash(long ALGID, byte[] data, int dataLen) {
		// Skips the initialisation check, so it works whenever apiengine is non-null; a null
		// engine throws and yields null. The digest is returned Base64 encoded; a SHA-1 digest of
		// 20 bytes gives 28 characters.
		String strdata = null;
		try {
			byte[] dhash = null;
			long[] outLen = new long[1];
			int execflag = apiengine.BCA_Hash(ALGID, data, dataLen, dhash,
					outLen);
			if (execflag == 0) {
				dhash = new byte[(int) outLen[0]];
				execflag = apiengine.BCA_Hash(ALGID, data, dataLen, dhash,
						outLen);
				strdata = BJS_EncodeBase64(dhash, (int) outLen[0]);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			strdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			strdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return strdata;
	}

	/**
	 * <p>计算HASH值</p>
	 * @param ALGID 哈希算法，BCA_ALGO_MD2/BCA_ALGO_MD5/BCA_ALGO_SHA1_160 
	 * @param data 数据
	 * @param dataLen 数据长度
	 * @return byte[]
	 * Hash值<br>
	 * NULL - 失败<br>
	 */
	public byte[] BJS_HashBytes(long ALGID, byte[] data, int dataLen) {
		// Raw-digest variant used by the RSA sign and verify methods. Like BJS_Hash it does not
		// check config.
		byte[] bdata = null;
		try {
			byte[] dhash = null;
			long[] outLen = new long[1];
			int execflag = apiengine.BCA_Hash(ALGID, data, dataLen, dhash,
					outLen);
			if (execflag == 0) {
				dhash = new byte[(int) outLen[0]];
				execflag = apiengine.BCA_Hash(ALGID, data, dataLen, dhash,
						outLen);
				bdata = new byte[(int) outLen[0]];
				System.arraycopy(dhash, 0, bdata, 0, (int) outLen[0]);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			bdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			bdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return bdata;
	}

	/**
	 * <p>Base编码</p>
	 * @param data 数据
	 * @param dataLen 数据长度
	 * @return String
	 * Base编码字符串<br>
	 * NULL - 失败<br>
	 */
	public String BJS_EncodeBase64(byte[] data, int dataLen) {
		// dataLen is passed to the engine as the input length. The String is built from exactly
		// outLen bytes. No initialisation check is made, but a null apiengine still yields null
		// through the catch.
		String strdata = null;
		try {
			byte[] dbase64 = null;
			long[] outLen = new long[1];
			int execflag = apiengine.BCA_Base64_Encode(data, dataLen, dbase64,
					outLen);
			if (execflag == 0) {
				dbase64 = new byte[(int) outLen[0]];
				execflag = apiengine.BCA_Base64_Encode(data, dataLen, dbase64,
						outLen);
				strdata = new String(dbase64, 0, (int) outLen[0]);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			strdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			strdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return strdata;
	}

	/**
	 * <p>Base解码</p>
	 * @param data Base编码字符串
	 * @return byte[]
	 * 数据<br>
	 * NULL - 失败<br>
	 */
	public byte[] BJS_DecodeBase64(String data) {
		// Decodes the string's platform-charset bytes with the two-call pattern and copies them
		// into an array of exactly outLen bytes. Any failure returns null, which most callers then
		// use without a check, so their own catch turns it into their failure value.
		byte[] dbase64 = null;
		byte[] btemp = null;
		long[] outLen = new long[1];
		try {
			int execflag = apiengine.BCA_Base64_Decode(data.getBytes(), data
					.getBytes().length, btemp, outLen);
			if (execflag == 0) {
				btemp = new byte[(int) outLen[0]];
				execflag = apiengine.BCA_Base64_Decode(data.getBytes(), data
						.getBytes().length, btemp, outLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			dbase64 = new byte[(int) outLen[0]];
			System.arraycopy(btemp, 0, dbase64, 0, (int) outLen[0]);
		} catch (SecurityEngineException see) {
			dbase64 = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			dbase64 = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return dbase64;
	}

	/**
	 * <p>序列化原文</p>
	 * @param toBeEncodedBlob 原文
	 * @return byte[]
	 * 数据<br>
	 * NULL - 失败<br>
	 */
	public byte[] BJE_Pkcs7Encode(String toBeEncodedBlob) {
		// Wraps raw text bytes in the engine's PKCS#7 data encoding. The signing, envelope,
		// encrypted-data and digest builders feed their plaintext through this, and the matching
		// decoders unwrap it with BJE_Pkcs7Decode. No initialisation check is made.
		byte[] dPkcs7 = null;
		try {
			byte[] btemp = null;
			long[] ltemp = new long[1];
			byte[] braw = toBeEncodedBlob.getBytes();
			int execflag = apiengine.BCA_Pkcs7_EncodeData(braw, braw.length,
					btemp, ltemp);
			if (execflag == 0) {
				btemp = new byte[(int) ltemp[0]];
				execflag = apiengine.BCA_Pkcs7_EncodeData(braw, braw.length,
						btemp, ltemp);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			dPkcs7 = new byte[(int) ltemp[0]];
			System.arraycopy(btemp, 0, dPkcs7, 0, (int) ltemp[0]);
		} catch (SecurityEngineException see) {
			dPkcs7 = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			dPkcs7 = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return dPkcs7;
	}

	/**
	 * <p>反序列化原文</p>
	 * @param BeEncodedBlob
	 * @param BeEncodedBlobLen
	 * @return String
	 * 原文<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7Decode(byte[] BeEncodedBlob, long BeEncodedBlobLen) {
		// Null input returns null at once. BeEncodedBlobLen is passed through unchanged; the
		// decoders here pass the output length the engine reported.
		String sdata = null;
		try {
			if (BeEncodedBlob == null) {
				return null;
			}
			byte[] btemp = null;
			long[] ltemp = new long[1];
			int execflag = apiengine.BCA_Pkcs7_DecodeData(BeEncodedBlob,
					BeEncodedBlobLen, btemp, ltemp);
			if (execflag == 0) {
				btemp = new byte[(int) ltemp[0]];
				execflag = apiengine.BCA_Pkcs7_DecodeData(BeEncodedBlob,
						BeEncodedBlobLen, btemp, ltemp);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = new String(btemp, 0, (int) ltemp[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>Pkcs7签名</p>
	 * @param toBeSignedBlob 待签名原文
	 * @return String
	 * 签名结果<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7Sign(String toBeSignedBlob) {
		// Signs the PKCS#7-encoded text with SHA-1 using the container key picked by m_keyType,
		// and embeds the cached signing certificate from initClientCert. If that cache is null,
		// bder.length throws and the result is null.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			byte[] bp7data = BJE_Pkcs7Encode(toBeSignedBlob);
			byte[] bder = BJC_GetSignCertificateBytes();
			long keyUsage = Integer.parseInt(m_keyType) == 1 ? BCA_KEYUSAGE_KEYEXCHANGE
					: BCA_KEYUSAGE_SIGN;
			int execflag = apiengine.BCA_Pkcs7_EncodeSignedData(m_container
					.getBytes(), m_container.length(), keyUsage, bder,
					bder.length, BCA_ALGO_SHA1_160, bp7data, bp7data.length,
					outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs7_EncodeSignedData(m_container
						.getBytes(), m_container.length(), keyUsage, bder,
						bder.length, BCA_ALGO_SHA1_160, bp7data, bp7data.length,
						outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJS_EncodeBase64(outData, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>Pkcs7验签</p>
	 * @param toBeSignedBlob 待验签数据
	 * @param beSignedBlob 签名
	 * @return String
	 * 签名证书<br>
	 * NULL - 失败<br>
	 * @throws SecurityEngineException
	 * @throws VerifyException
	 */
	public String BJE_Pkcs7Verify(String toBeSignedBlob, String beSignedBlob)
			throws SecurityEngineException, VerifyException {
		// Decodes the signed structure into signer certificate, content and signature, with three
		// buffers sized by the first call. It then requires the SHA-1 of
		// BJE_Pkcs7Encode(toBeSignedBlob) to equal the SHA-1 of the embedded content, comparing
		// their Base64 strings. Like the other verify methods it returns a value or throws.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] bdecodeBlob = BJS_DecodeBase64(beSignedBlob);
			byte[] signerCertificate = null;
			long[] signerCertificateLen = new long[1];
			byte[] p7data = null;
			long[] p7dataLen = new long[1];
			byte[] sign = null;
			long[] signLen = new long[1];
			long[] digestAlgorithms = new long[1];
			int execflag = apiengine.BCA_Pkcs7_DecodeSignedData(bdecodeBlob,
					bdecodeBlob.length, signerCertificate, signerCertificateLen,
					digestAlgorithms, p7data, p7dataLen, sign, signLen);
			if (execflag == 0) {
				signerCertificate = new byte[(int) signerCertificateLen[0]];
				p7data = new byte[(int) p7dataLen[0]];
				sign = new byte[(int) signLen[0]];
				execflag = apiengine.BCA_Pkcs7_DecodeSignedData(bdecodeBlob,
						bdecodeBlob.length, signerCertificate,
						signerCertificateLen, digestAlgorithms, p7data,
						p7dataLen, sign, signLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			byte[] bp7data = BJE_Pkcs7Encode(toBeSignedBlob);
			String strp7data = BJS_Hash(BCA_ALGO_SHA1_160, bp7data,
					bp7data.length);
			String strsigndata = BJS_Hash(BCA_ALGO_SHA1_160, p7data,
					(int) p7dataLen[0]);
			// A mismatch becomes VerifyException. A null hash makes compareTo throw, which also
			// ends as VerifyException.
			if (strsigndata.compareTo(strp7data) != 0) {
				throw new Exception("签名数据有误！");
			}
			// On success the signer certificate is returned as Base64, the form
			// BJC_VerifyUsrCertificate(String) accepts.
			sdata = BJS_EncodeBase64(signerCertificate,
					(int) signerCertificateLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
			throw see;
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
			throw new VerifyException(e.getMessage());
		}
		return sdata;
	}

	/**
	 * <p>数字信封加密</p>
	 * @param toBeEncryptedBlob 明文
	 * @param cert 加密用证书
	 * @return String
	 * 加密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7EncodeEnvelope(String toBeEncryptedBlob, byte[] cert) {
		// Builds a PKCS#7 enveloped message for the holder of cert, with the content encrypted
		// under BCA_ALGO_DES, and returns it Base64 encoded.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			byte[] bp7data = BJE_Pkcs7Encode(toBeEncryptedBlob);
			int execflag = apiengine.BCA_Pkcs7_EncodeEnvelopedData(bp7data,
					bp7data.length, cert, cert.length, BCA_ALGO_DES,
					outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs7_EncodeEnvelopedData(bp7data,
						bp7data.length, cert, cert.length, BCA_ALGO_DES,
						outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJS_EncodeBase64(outData, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>数字信封加密</p>
	 * @param toBeEncryptedBlob 明文
	 * @param cert 加密用证书
	 * @return String
	 * 加密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7EncodeEnvelope(String toBeEncryptedBlob, String cert) {
		// Base64 certificate overload. An undecodable certificate fails at cert.length in the byte
		// overload and yields null.
		byte[] bcert = BJS_DecodeBase64(cert);
		return BJE_Pkcs7EncodeEnvelope(toBeEncryptedBlob, bcert);
	}

	/**
	 * <p>数字信封解密</p>
	 * @param beEncryptedBlob 密文
	 * @return String
	 * 解密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7DecodeEnvelope(String beEncryptedBlob) {
		// Opens the envelope with the container's exchange key, then removes the inner PKCS#7 data
		// layer that BJE_Pkcs7EncodeEnvelope added.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			byte[] bdecodeBlob = BJS_DecodeBase64(beEncryptedBlob);
			int execflag = apiengine.BCA_Pkcs7_DecodeEnvelopedData(m_container
					.getBytes(), m_container.length(),
					BCA_KEYUSAGE_KEYEXCHANGE, bdecodeBlob, bdecodeBlob.length,
					outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs7_DecodeEnvelopedData(
						m_container.getBytes(), m_container.length(),
						BCA_KEYUSAGE_KEYEXCHANGE, bdecodeBlob,
						bdecodeBlob.length, outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJE_Pkcs7Decode(outData, outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>安全数字信封加密</p>
	 * cert用户证书<br>
	 * 对称算法DES CBC 证书->keyindev symkey recipientinfo,data->iv keyindev symenc01 encryptedcontentinfo
	 * @param toBeEncryptedBlob 明文
	 * @param cert 加密用证书
	 * @return String
	 * 加密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7EncodeEnvelopeEx(String toBeEncryptedBlob,
			byte[] cert) {
		// Uses a custom layout instead of PKCS#7. A random 8-byte DES key is encrypted with the
		// certificate's field 20 through BCA_Pkcs1RsaPublicKeyEnc. The text is DES-CBC encrypted
		// with that key and a fixed IV of eight '1' characters. Both pieces are packed behind a
		// length header and Base64 encoded.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			// If random generation fails, key is null and key.length throws, so the result is
			// null.
			byte[] key = BJK_GenRandomBytes(8);
			byte[] binfo = null;
			long[] infoLen = new long[1];
			int execflag = apiengine.BCA_GetCertificateInfo(cert, cert.length,
					20L, binfo, infoLen);
			if (execflag == 0) {
				binfo = new byte[(int) infoLen[0]];
				execflag = apiengine.BCA_GetCertificateInfo(cert, cert.length,
						20L, binfo, infoLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			execflag = apiengine.BCA_Pkcs1RsaPublicKeyEnc(binfo, infoLen[0],
					key, key.length, outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs1RsaPublicKeyEnc(binfo,
						infoLen[0], key, key.length, outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			long[] SymmKeyObj = new long[1];
			// The IV is not stored in the output, so BJE_Pkcs7DecodeEnvelopeEx has to build the
			// same eight '1' bytes.
			byte[] iv = new byte[8];
			for (int i = 0; i < 8; i++) {
				iv[i] = '1';
			}
			execflag = apiengine.BCA_CreateSymmKeyObj(SymmKeyObj, BCA_ALGO_DES,
					1L, BCA_MODE_CBC, key, key.length, iv);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			byte[] symOutData = null;
			long[] symOutDataLen = new long[1];
			execflag = apiengine.BCA_SymmEncrypt(SymmKeyObj[0],
					toBeEncryptedBlob.getBytes(), toBeEncryptedBlob
							.getBytes().length, symOutData, symOutDataLen);
			if (execflag == 0) {
				symOutData = new byte[(int) symOutDataLen[0]];
				execflag = apiengine.BCA_SymmEncrypt(SymmKeyObj[0],
						toBeEncryptedBlob.getBytes(), toBeEncryptedBlob
								.getBytes().length, symOutData, symOutDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			apiengine.BCA_DestroySymmKeyObj(SymmKeyObj[0]);
			// 4字节的密钥密文长度 + 密钥密文 + 数据密文
			int p7outDataLen = INT_FIELD_SIZE + (int) outDataLen[0] + (int) symOutDataLen[0];
			// The header holds the key ciphertext length as decimal ASCII digits, not a binary
			// int. For 128 bytes it is '1','2','8' followed by a zero byte, and the buffer is 4 +
			// 128 + data-length bytes.
			byte[] p7outData = new byte[p7outDataLen];
			ByteBuffer buf = ByteBuffer.allocate(p7outDataLen);
			String strKeyLen = String.valueOf((int) outDataLen[0]);
			buf.put(strKeyLen.getBytes());
			// Moving to offset 4 leaves any unused header byte zero and puts the key ciphertext at
			// the same offset whatever the digit count.
			buf.position(INT_FIELD_SIZE);
			buf.put(outData, 0, (int) outDataLen[0]);
			buf.put(symOutData, 0, (int) symOutDataLen[0]);
			// buf.array() is the whole backing array, exactly p7outDataLen bytes long, and
			// replaces the array allocated above.
			p7outData = buf.array();
			sdata = BJS_EncodeBase64(p7outData, p7outDataLen);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>安全数字信封加密</p>
	 * cert用户证书<br>
	 * 对称算法DES CBC 证书->keyindev symkey recipientinfo,data->iv keyindev symenc01 encryptedcontentinfo
	 * @param toBeEncryptedBlob 明文
	 * @param cert 加密用证书
	 * @return String
	 * 加密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7EncodeEnvelopeEx(String toBeEncryptedBlob,
			String cert) {
		byte[] bcert = BJS_DecodeBase64(cert);
		return BJE_Pkcs7EncodeEnvelopeEx(toBeEncryptedBlob, bcert);
	}

	/**
	 * <p>安全数字信封解密</p>
	 * beEncryptedBlob 密文<br>
	 * 对称算法DES CBC 证书->keyindev symkey recipientinfo,data->iv keyindev symenc01 encryptedcontentinfo
	 * @param beEncryptedBlob
	 * @return String
	 * 解密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7DecodeEnvelopeEx(String beEncryptedBlob) {
		// Reverses BJE_Pkcs7EncodeEnvelopeEx. It reads the decimal length header, RSA-decrypts the
		// DES key with the container's exchange key under m_password, then DES-CBC decrypts the
		// rest with the same fixed IV.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			byte[] bdecodeBlob = BJS_DecodeBase64(beEncryptedBlob);
			ByteBuffer buf = ByteBuffer.wrap(bdecodeBlob);
			byte[] strKeyLen = new byte[INT_FIELD_SIZE];
			buf.get(strKeyLen, 0, INT_FIELD_SIZE);
			// Only the first three header characters are parsed, so the key ciphertext length has
			// to have exactly three digits (100 to 999 bytes). A header of "128" plus a zero byte
			// gives keyLen 128; a shorter length leaves a zero byte in those three characters and
			// parseInt throws.
			int keyLen = Integer.parseInt(new String(strKeyLen, 0, 3));
			buf.position(INT_FIELD_SIZE);
			byte[] key = new byte[keyLen];
			buf.get(key, 0, keyLen);
			// Everything after the header and the key ciphertext is DES data. A 1000-byte blob
			// with keyLen 128 leaves 1000 - 4 - 128 = 868 bytes.
			byte[] symData = new byte[bdecodeBlob.length - INT_FIELD_SIZE - keyLen];
			buf.get(symData);
			int execflag = apiengine.BCA_Pkcs1RsaPrivateKeyDec(m_container
					.getBytes(), m_container.length(),
					BCA_KEYUSAGE_KEYEXCHANGE, m_password.getBytes(),
					m_password.length(), key, key.length, outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs1RsaPrivateKeyDec(m_container
						.getBytes(), m_container.length(),
						BCA_KEYUSAGE_KEYEXCHANGE, m_password.getBytes(),
						m_password.length(), key, key.length, outData,
						outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			// The recovered DES key is trimmed to the length reported by the engine before it is
			// used.
			byte[] symkey = new byte[(int) outDataLen[0]];
			System.arraycopy(outData, 0, symkey, 0, (int) outDataLen[0]);
			// Same fixed IV as the encoder; a different IV would garble the start of the
			// plaintext.
			byte[] iv = new byte[8];
			for (int i = 0; i < 8; i++) {
				iv[i] = '1';
			}
			long[] SymmKeyObj = new long[1];
			execflag = apiengine.BCA_CreateSymmKeyObj(SymmKeyObj, BCA_ALGO_DES,
					0L, BCA_MODE_CBC, symkey, symkey.length, iv);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			byte[] symOutData = null;
			long[] symOutDataLen = new long[1];
			execflag = apiengine.BCA_SymmDecrypt(SymmKeyObj[0], symData,
					symData.length, symOutData, symOutDataLen);
			if (execflag == 0) {
				symOutData = new byte[(int) symOutDataLen[0]];
				execflag = apiengine.BCA_SymmDecrypt(SymmKeyObj[0], symData,
						symData.length, symOutData, symOutDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			// Plaintext is rebuilt from exactly symOutDataLen[0] bytes in the platform charset,
			// matching the getBytes() used when encrypting.
			sdata = new String(symOutData, 0, (int) symOutDataLen[0]);
			apiengine.BCA_DestroySymmKeyObj(SymmKeyObj[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>数字信封签名及加密</p>
	 * @param toBeEncodedBlob 明文
	 * @param cert 加密用证书
	 * @return String
	 * 数字信封数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7EncodeSignAndEnvelope(String toBeEncodedBlob,
			byte[] cert) {
		// In one engine call, signs the PKCS#7-encoded text with the container key (SHA-1, key
		// chosen by m_keyType, cached signing certificate embedded) and envelopes it for cert with
		// DES.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			byte[] bp7data = BJE_Pkcs7Encode(toBeEncodedBlob);
			// A null signing-certificate cache throws at bder.length, so this needs a successful
			// initClientCert first.
			byte[] bder = BJC_GetSignCertificateBytes();
			long keyUsage = Integer.parseInt(m_keyType) == 1 ? BCA_KEYUSAGE_KEYEXCHANGE
					: BCA_KEYUSAGE_SIGN;
			int execflag = apiengine.BCA_Pkcs7_EncodeSignAndEnvelopedData(
					m_container.getBytes(), m_container.length(), keyUsage,
					bder, bder.length, BCA_ALGO_SHA1_160, BCA_ALGO_DES, cert,
					cert.length, bp7data, bp7data.length, outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs7_EncodeSignAndEnvelopedData(
						m_container.getBytes(), m_container.length(), keyUsage,
						bder, bder.length, BCA_ALGO_SHA1_160, BCA_ALGO_DES, cert,
						cert.length, bp7data, bp7data.length, outData,
						outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJS_EncodeBase64(outData, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>数字信封解密及验签</p>
	 * @param beEncodedBlob 数字信封数据
	 * @return String
	 * 解密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7DecodeSignAndEnvelope(String beEncodedBlob) {
		// Opens the combined structure with the container's exchange key. The engine also returns
		// signer certificate, digest algorithm and signature into their own buffers sized by the
		// first call; only the unwrapped content is returned.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] signerCertificate = null;
			long[] signerCertificateLen = new long[1];
			byte[] p7data = null;
			long[] p7dataLen = new long[1];
			byte[] sign = null;
			long[] signLen = new long[1];
			long[] digestAlgorithms = new long[1];
			byte[] bdecodeBlob = BJS_DecodeBase64(beEncodedBlob);
			int execflag = apiengine.BCA_Pkcs7_DecodeSignAndEnvelopedData(
					bdecodeBlob, bdecodeBlob.length, m_container.getBytes(),
					m_container.length(), BCA_KEYUSAGE_KEYEXCHANGE,
					signerCertificate, signerCertificateLen, digestAlgorithms,
					sign, signLen, p7data, p7dataLen);
			if (execflag == 0) {
				signerCertificate = new byte[(int) signerCertificateLen[0]];
				p7data = new byte[(int) p7dataLen[0]];
				sign = new byte[(int) signLen[0]];
				execflag = apiengine.BCA_Pkcs7_DecodeSignAndEnvelopedData(
						bdecodeBlob, bdecodeBlob.length, m_container.getBytes(),
						m_container.length(), BCA_KEYUSAGE_KEYEXCHANGE,
						signerCertificate, signerCertificateLen,
						digestAlgorithms, sign, signLen, p7data, p7dataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJE_Pkcs7Decode(p7data, p7dataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>数字信封加密</p>
	 * @param toBeEncryptedBlob 明文
	 * @param ALGID 算法ALGID
	 * @param key 密钥
	 * @param keyLen 密钥长度（位）
	 * @param iv 初始化向量或者计数器
	 * @return String
	 * 加密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7EncodeEncrypt(String toBeEncryptedBlob, long ALGID,
			byte[] key, long keyLen, byte[] iv) {
		// Builds PKCS#7 encrypted data with a caller-supplied symmetric key; ALGID, key, keyLen
		// and iv go straight to the engine. iv.length is read here, so a null iv fails and yields
		// null.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			byte[] bp7data = BJE_Pkcs7Encode(toBeEncryptedBlob);
			int execflag = apiengine.BCA_Pkcs7_EncodeEncryptedData(bp7data,
					bp7data.length, ALGID, key, keyLen, iv, iv.length, outData,
					outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs7_EncodeEncryptedData(bp7data,
						bp7data.length, ALGID, key, keyLen, iv, iv.length,
						outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJS_EncodeBase64(outData, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>数字信封解密</p>
	 * @param beEncryptedBlob 密文
	 * @param ALGID 算法ALGID
	 * @param key 密钥
	 * @param keyLen 密钥长度（位）
	 * @param iv 初始化向量或者计数器
	 * @return String
	 * 解密数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7DecodeEncrypt(String beEncryptedBlob, long ALGID,
			byte[] key, long keyLen, byte[] iv) {
		// Decrypts what BJE_Pkcs7EncodeEncrypt produced, given the same ALGID, key, keyLen and iv,
		// then removes the inner PKCS#7 data layer.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			byte[] bdecodeBlob = BJS_DecodeBase64(beEncryptedBlob);
			int execflag = apiengine.BCA_Pkcs7_DecodeEncryptedData(bdecodeBlob,
					bdecodeBlob.length, ALGID, key, keyLen, iv, iv.length,
					outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs7_DecodeEncryptedData(bdecodeBlob,
						bdecodeBlob.length, ALGID, key, keyLen, iv, iv.length,
						outData, outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJE_Pkcs7Decode(outData, outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>哈希及序列化</p>
	 * @param toBeEncryptedBlob 明文
	 * @param hashAlgorithmType 哈希算法，BCA_ALGO_MD2/BCA_ALGO_MD5/BCA_ALGO_SHA1_160
	 * @return String
	 * 哈希及序列化数据<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7EncodeDigest(String toBeEncryptedBlob,
			long hashAlgorithmType) {
		// Wraps the PKCS#7-encoded text in a digested-data structure using hashAlgorithmType and
		// returns it Base64 encoded.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			byte[] bp7data = BJE_Pkcs7Encode(toBeEncryptedBlob);
			int execflag = apiengine.BCA_Pkcs7_EncodeDigestedData(
					hashAlgorithmType, bp7data, bp7data.length, outData,
					outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs7_EncodeDigestedData(
						hashAlgorithmType, bp7data, bp7data.length, outData,
						outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJS_EncodeBase64(outData, (int) outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	/**
	 * <p>哈希值反序列化</p>
	 * @param beEncryptedBlob 哈希及序列化数据
	 * @return String
	 * 原文<br>
	 * NULL - 失败<br>
	 */
	public String BJE_Pkcs7DecodeDigest(String beEncryptedBlob) {
		// The engine writes the digest algorithm into digestAlgorithms. The content comes out
		// still PKCS#7-encoded and is unwrapped by BJE_Pkcs7Decode.
		String sdata = null;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] outData = null;
			long[] outDataLen = new long[1];
			long[] digestAlgorithms = new long[1];
			byte[] bdecodeBlob = BJS_DecodeBase64(beEncryptedBlob);
			int execflag = apiengine.BCA_Pkcs7_DecodeDigestedData(bdecodeBlob,
					bdecodeBlob.length, digestAlgorithms, outData, outDataLen);
			if (execflag == 0) {
				outData = new byte[(int) outDataLen[0]];
				execflag = apiengine.BCA_Pkcs7_DecodeDigestedData(bdecodeBlob,
						bdecodeBlob.length, digestAlgorithms, outData,
						outDataLen);
			}
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
			sdata = BJE_Pkcs7Decode(outData, outDataLen[0]);
		} catch (SecurityEngineException see) {
			sdata = null;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			sdata = null;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return sdata;
	}

	private static String getConfigPath() {
		// Chooses the root from the file separator. On "/" systems it is BJCAROOT_PATH_UNIX.
		// Elsewhere it is the first two characters of user.home plus the separator and
		// BJCAROOT_PATH_WIN, so a home of C:\Users\x gives C:\BJCAROOT.
		String path = null;
		String fileSep = System.getProperty("file.separator");
		if (fileSep.equals("/")) {
			path = BJCAROOT_PATH_UNIX;
		} else {
			String sUserDir = System.getProperty("user.home");
			// Takes exactly two characters, assumed to be the drive letter and colon; a user.home
			// shorter than two characters throws.
			String sDir = sUserDir.substring(0, 2);
			path = new StringBuffer().append(sDir).append(File.separator).append(
					BJCAROOT_PATH_WIN).toString();
		}
		return (path);
	}

	private static String getConfigDirectory() {
		// Every path helper below starts from the static BJCAROOT_Path, so a constructor must have
		// run first.
		return new StringBuffer().append(BJCAROOT_Path).append(File.separator).append(
				BJCA_CONFIG_NAME).toString();
	}

	private static String getPropertyDirectory() {
		return new StringBuffer().append(BJCAROOT_Path).append(File.separator).append(
				BJCA_PROPERTY_NAME).toString();
	}

	private static String getDiskExchCert(String Container) {
		// Soft-mode certificates live under Cert/<id>/<id>-Encipherment.der; container c1 on a "/"
		// system gives /usr/BJCAROOT/Cert/c1/c1-Encipherment.der.
		return new StringBuffer().append(BJCAROOT_Path).append(File.separator).append("Cert")
				.append(File.separator).append(Container).append(
						File.separator).append(Container)
				.append("-Encipherment.der").toString();
	}

	private static String getDiskSignCert(String Container) {
		// Signing certificate file, read by initClientCert when the key type is not "1".
		return new StringBuffer().append(BJCAROOT_Path).append(File.separator).append("Cert")
				.append(File.separator).append(Container).append(
						File.separator).append(Container)
				.append("-Signature.der").toString();
	}

	private static String getDiskExchPfx(String Container) {
		// Exchange PFX file, read by initClientCert and rewritten by BJ_ChangePin.
		return new StringBuffer().append(BJCAROOT_Path).append(File.separator).append("Cert")
				.append(File.separator).append(Container).append(
						File.separator).append(Container)
				.append("-Encipherment.pfx").toString();
	}

	private static String getDiskSignPfx(String Container) {
		// Signing PFX file, read when the key type is not "1" and rewritten by BJ_ChangePin for
		// key type 2.
		return new StringBuffer().append(BJCAROOT_Path).append(File.separator).append("Cert")
				.append(File.separator).append(Container).append(
						File.separator).append(Container)
				.append("-Signature.pfx").toString();
	}

	private static String getTrustP7b(String caType) {
		// Trust/p7b/<caType>.p7b, looked up for each TrustObject id by initTrust in XML mode.
		return new StringBuffer().append(BJCAROOT_Path).append(File.separator).append(
				"Trust").append(File.separator).append("p7b").append(
				File.separator).append(caType).append(".p7b").toString();
	}

	private static String getTrustCrl(String caType) {
		// Trust/crl/<caType>.crl, loaded next to the matching .p7b when the file exists.
		return new StringBuffer().append(BJCAROOT_Path).append(File.separator).append(
				"Trust").append(File.separator).append("crl").append(
				File.separator).append(caType).append(".crl").toString();
	}

	public SecurityEngine() {
		// Creates config and engine immediately, so the non-null guards already pass before
		// BJ_Initial even though BCA_Initialize has not run. It also recomputes the shared static
		// root path.
		config = new CertConfig();
		apiengine = new BjcaApiEngine();
		BJCAROOT_Path = getConfigPath();
	}

	private boolean initConfig() {
		// Uses the XML config when its file exists and the properties file otherwise, then fills
		// container, device and key fields from the first available container or from property
		// keys. Any error sets config to null and returns false, which also disables the guarded
		// methods.
		boolean succ = true;
		config = new CertConfig();
		String configPath = getConfigDirectory();
		File configFile = new File(configPath);
		if (configFile.exists()) {
			m_xmlConfigFlag = true;
			try {
				config.open(configPath);
			} catch (Exception e) {
				succ = false;
				config = null;
				e.printStackTrace();
			}
			if (succ) {
				try {
					// The first available container wins; when several are available, index 0 is
					// always chosen here.
					List avalist = config.getAllAvailableCertContainer();
					if ((avalist == null) || (avalist.isEmpty())) {
						throw new Exception("获取有效证书容器对象失败！");
					}
					CertContainerObject certcon = (CertContainerObject) avalist
							.get(0);
					m_devType = certcon.getDevType();
					DeviceObject devobj = config.getDeviceById(m_devType);
					if (devobj == null) {
						throw new Exception("获取证书设备对象失败！");
					}
					// Missing provider or library names become "", so BCA_Initialize never
					// receives null for them from this path.
					m_provider = devobj.getProviderName();
					if (m_provider == null)
						m_provider = "";
					m_privateDll = devobj.getDllName();
					if (m_privateDll == null)
						m_privateDll = "";
					m_container = certcon.getId();
					m_uniqID = certcon.getUniqId();
					m_uniqIdOid = certcon.getUniqIdOid();
					m_subjectname = certcon.getSubjectName();
					m_dept = certcon.getDeptName();
					m_issueName = certcon.getIssueName();
					m_avail = certcon.isAvailable() ? "1" : "0";
					m_tradeType = certcon.getTradeType();
					m_devType = certcon.getDevType();
					m_caType = certcon.getCaType();
					m_password = certcon.getPassword();
					m_keyType = certcon.getKeyType();
					m_serialNumSign = certcon.getSignKeySn();
					m_serialNumExch = certcon.getExchKeySn();
					// Derived after the container fields so that getSCSModel sees the final
					// m_devType.
					m_Iinitmodel = getSCSModel(m_devType);
					// 获取证书校验时间
					m_verifyTime = config.getVerifyTime();
				} catch (Exception e) {
					succ = false;
					config = null;
					System.err.println("初始化证书设备时出错！");
					System.err.println("原因可能是：");
					System.err.println(e.getMessage());
					e.printStackTrace();
				}
			}
		} else {
			m_xmlConfigFlag = false;
			try {
				// Property defaults: devType "BJSOFT" selects soft mode, provider and library
				// default to "", and verifyTime defaults to "", which disables the day threshold.
				Properties props = new Properties();
				String propPath = getPropertyDirectory();
				InputStream is = new FileInputStream(propPath);
				props.load(is);
				m_container = props.getProperty("container");
				m_password = props.getProperty("password");
				m_keyType = props.getProperty("keyType");
				m_devType = props.getProperty("devType", "BJSOFT");
				m_provider = props.getProperty("provider", "");
				m_privateDll = props.getProperty("privateDll", "");
				m_uniqIdOid = props.getProperty("uniqIdOid",
						"2.16.840.1.113732.2");
				m_caType = props.getProperty("caType", "");
				m_Iinitmodel = getSCSModel(m_devType);
				// 获取证书校验时间
				m_verifyTime = props.getProperty("verifyTime", "");
				is.close();
			} catch (Exception e) {
				succ = false;
				config = null;
				System.err.println("初始化证书设备时出错！");
				System.err.println("原因可能是：");
				System.err.println(e.getMessage());
				e.printStackTrace();
			}
		}
		return succ;
	}

	public boolean initClientCert() {
		// Loads the exchange certificate and, unless m_keyType is "1", a separate signing
		// certificate, caching both as bytes and Base64. Soft mode reads DER and PFX files from
		// Cert/<container>/. Other modes ask the engine for each certificate by container and key
		// usage.
		boolean succ = true;
		try {
			byte[] certificate = null;
			long[] certificateLen = new long[1];
			byte[] signcertificate = null;
			long[] signcertificateLen = new long[1];
			int keyUsage = Integer.parseInt(m_keyType);
			if (m_Iinitmodel == BCA_PROVIDER_SOFT) {
				String pfxpath = null;
				String derpath = null;
				pfxpath = getDiskExchPfx(m_container);
				derpath = getDiskExchCert(m_container);
				// readFile returns null for a missing or empty file; .length then throws, and this
				// method returns false.
				m_encryptCertBytes = readFile(derpath);
				m_encryptCertString = BJS_EncodeBase64(m_encryptCertBytes,
						m_encryptCertBytes.length);
				m_encryptPfx = readFile(pfxpath);
				// Key type 1 makes all three signing caches point at the exchange ones, so one
				// certificate and one PFX serve both uses.
				if (keyUsage == 1) {
					m_signCertString = m_encryptCertString;
					m_signCertBytes = m_encryptCertBytes;
					m_signPfx = m_encryptPfx;
				} else {
					pfxpath = getDiskSignPfx(m_container);
					derpath = getDiskSignCert(m_container);
					m_signCertBytes = readFile(derpath);
					m_signCertString = BJS_EncodeBase64(m_signCertBytes,
							m_signCertBytes.length);
					m_signPfx = readFile(pfxpath);
				}
			} else {
				// Two-call fetch of the exchange certificate by container bytes and
				// BCA_KEYUSAGE_KEYEXCHANGE.
				int execflag = apiengine.BCA_GetUsrCertificate(m_container
						.getBytes(), m_container.getBytes().length,
						BCA_KEYUSAGE_KEYEXCHANGE, certificate,
						certificateLen);
				if (execflag == 0) {
					certificate = new byte[(int) certificateLen[0]];
					execflag = apiengine.BCA_GetUsrCertificate(m_container
							.getBytes(), m_container.getBytes().length,
							BCA_KEYUSAGE_KEYEXCHANGE, certificate,
							certificateLen);
				}
				if (execflag != 0) {
					throw new SecurityEngineException(execflag);
				}
				m_encryptCertBytes = certificate;
				m_encryptCertString = BJS_EncodeBase64(certificate,
						certificate.length);
				if (keyUsage == 1) {
					m_signCertString = m_encryptCertString;
					m_signCertBytes = m_encryptCertBytes;
				} else {
					// Same two-call fetch, this time for BCA_KEYUSAGE_SIGN, needed only when
					// signing and exchange keys are separate.
					execflag = apiengine.BCA_GetUsrCertificate(m_container
							.getBytes(), m_container.getBytes().length,
							BCA_KEYUSAGE_SIGN, signcertificate,
							signcertificateLen);
					if (execflag == 0) {
						signcertificate = new byte[(int) signcertificateLen[0]];
						execflag = apiengine.BCA_GetUsrCertificate(m_container
								.getBytes(), m_container.getBytes().length,
								BCA_KEYUSAGE_SIGN,
								signcertificate, signcertificateLen);
					}
					if (execflag != 0) {
						throw new SecurityEngineException(execflag);
					}
					m_signCertBytes = signcertificate;
					m_signCertString = BJS_EncodeBase64(signcertificate,
							signcertificate.length);
				}
			}
		} catch (SecurityEngineException see) {
			succ = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			succ = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return (succ);
	}

	private boolean initTrust() {
		// Feeds trust chains (.p7b) and revocation lists (.crl) into the engine. XML mode looks up
		// one file pair per TrustObject id and skips files that are absent.
		boolean retValue = true;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			if (m_xmlConfigFlag) {
				List trustlist = config.getAllTrust();
				for (int i = 0; i < trustlist.size(); i++) {
					TrustObject otrust = (TrustObject) trustlist.get(i);
					String caType = otrust.getId();
					String p7bpath = getTrustP7b(caType);
					String crlpath = getTrustCrl(caType);
					File p7bfile = new File(p7bpath);
					File crlfile = new File(crlpath);
					if (p7bfile.exists()) {
						byte[] bp7b = readFile(p7bpath);
						apiengine.BCA_AddCertPathP7b(bp7b, bp7b.length);
					}
					if (crlfile.exists()) {
						byte[] bcrl = readFile(crlpath);
						apiengine.BCA_AddCrl(bcrl, bcrl.length);
					}
				}
				return retValue;
			} else {
				// Properties mode loads every file in Trust/p7b and Trust/crl, whatever its name.
				// If either directory is missing, listFiles returns null, the loop throws, and the
				// method returns false.
				String p7bpath = new StringBuffer().append(BJCAROOT_Path).append(File.separator)
						.append("Trust").append(File.separator).append("p7b")
						.toString();
				File p7bfile = new File(p7bpath);
				File[] subp7blist = p7bfile.listFiles();
				for (int i = 0; i < subp7blist.length; i++) {
					String filepath = p7bpath + File.separator
							+ subp7blist[i].getName();
					byte[] bp7b = readFile(filepath);
					apiengine.BCA_AddCertPathP7b(bp7b, bp7b.length);
				}
				String crlpath = new StringBuffer().append(BJCAROOT_Path).append(File.separator)
						.append("Trust").append(File.separator).append("crl")
						.toString();
				File crlfile = new File(crlpath);
				File[] subcrllist = crlfile.listFiles();
				for (int i = 0; i < subcrllist.length; i++) {
					String filepath = crlpath + File.separator
							+ subcrllist[i].getName();
					byte[] bcrl = readFile(filepath);
					apiengine.BCA_AddCrl(bcrl, bcrl.length);
				}
				return retValue;
			}
		} catch (SecurityEngineException see) {
			retValue = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			retValue = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return retValue;
	}

	private boolean initial() {
		// Unlike initial(String) it neither reopens config nor loads trust chains. It relies on
		// the constructor's CertConfig and on fields set through the setters.
		boolean succ = true;
		// Recomputed on every call so a changed m_devType takes effect. This runs outside the try,
		// so a device type of one to four characters throws from getSCSModel straight to the
		// caller of BJ_Initial().
		m_Iinitmodel = getSCSModel(m_devType);
		if (succ) {
			try {
				// A fresh engine is created and initialised on every call. On failure the catch
				// sets it to null.
				apiengine = new BjcaApiEngine();
				long execflag = apiengine.BCA_Initialize(m_Iinitmodel,
						m_provider, logon_mode, m_privateDll);
				if (execflag != 0) {
					throw new SecurityEngineException(execflag);
				}
				if (!initClientCert()) {
					throw new Exception("读取用户证书失败！");
				}
			} catch (SecurityEngineException see) {
				succ = false;
				apiengine = null;
				System.err.println("底层库出现错误：" + see.getExcptionDetail());
				see.printStackTrace();
			} catch (Exception e) {
				succ = false;
				apiengine = null;
				System.err.println("初始化证书设备时出错！");
				System.err.println("原因可能是：");
				System.err.println(e.getMessage());
				e.printStackTrace();
			}
		}
		return succ;
	}

	private boolean initial(String container) {
		boolean succ = true;
		try {
			config = new CertConfig();
			// Always reads the XML config, never the properties file. On failure config becomes
			// null and the rest is skipped.
			config.open(getConfigDirectory());
		} catch (Exception e) {
			succ = false;
			config = null;
			e.printStackTrace();
		}
		if (succ) {
			try {
				CertContainerObject certcon = null;
				certcon = config.getCertContainerById(container);
				if (certcon == null) {
					throw new Exception("获取指定证书容器对象失败！");
				}
				m_devType = certcon.getDevType();
				DeviceObject devobj = config.getDeviceById(m_devType);
				if (devobj == null) {
					throw new Exception("获取证书设备对象失败！");
				}
				m_provider = devobj.getProviderName();
				if (m_provider == null)
					m_provider = "";
				m_privateDll = devobj.getDllName();
				if (m_privateDll == null)
					m_privateDll = "";
				m_container = certcon.getId();
				m_uniqID = certcon.getUniqId();
				m_uniqIdOid = certcon.getUniqIdOid();
				m_subjectname = certcon.getSubjectName();
				m_dept = certcon.getDeptName();
				m_issueName = certcon.getIssueName();
				m_avail = certcon.isAvailable() ? "1" : "0";
				m_tradeType = certcon.getTradeType();
				m_devType = certcon.getDevType();
				m_caType = certcon.getCaType();
				m_keyType = certcon.getKeyType();
				m_serialNumSign = certcon.getSignKeySn();
				m_serialNumExch = certcon.getExchKeySn();
				// A password set before this call through BJ_SetPassword is kept; only a null one
				// is filled from the container record.
				if (m_password == null) {
					m_password = certcon.getPassword();
				}
				m_Iinitmodel = getSCSModel(m_devType);
				apiengine = new BjcaApiEngine();
				long execflag = apiengine.BCA_Initialize(m_Iinitmodel,
						m_provider, logon_mode, m_privateDll);
				if (execflag != 0) {
					throw new SecurityEngineException(execflag);
				}
				if (!initClientCert()) {
					throw new Exception("读取用户证书失败！");
				}
				// Trust chains are loaded after the certificates, and a failure in either aborts
				// start-up with apiengine set to null.
				if (!initTrust()) {
					throw new Exception("读取信任证书链失败！");
				}
				// Soft mode has no token, so the PFX bytes read by initClientCert are imported
				// into the engine with m_password. They are stored under the container name that
				// later private-key calls pass.
				int keyUsage = Integer.parseInt(m_keyType);
				if (m_Iinitmodel == BCA_PROVIDER_SOFT) {
					execflag = apiengine.BCA_ImportRsaKeyPairAndCertByPkcs12(
							m_container.getBytes(), m_container.length(), BCA_KEYUSAGE_KEYEXCHANGE,
							"".getBytes(), 0L, 0L, m_password.getBytes(),
							m_password.length(), m_encryptPfx,
							m_encryptPfx.length);
					if (execflag != 0) {
						throw new SecurityEngineException(execflag);
					}
					// Key type 2 also imports the separate signing PFX under BCA_KEYUSAGE_SIGN.
					if (keyUsage == 2) {
						execflag = apiengine.BCA_ImportRsaKeyPairAndCertByPkcs12(
								m_container.getBytes(), m_container.length(), BCA_KEYUSAGE_SIGN,
								"".getBytes(), 0L, 0L, m_password.getBytes(),
								m_password.length(), m_signPfx,
								m_signPfx.length);
						if (execflag != 0) {
							throw new SecurityEngineException(execflag);
						}
					}
				}
			} catch (SecurityEngineException see) {
				succ = false;
				apiengine = null;
				System.err.println("底层库出现错误：" + see.getExcptionDetail());
				see.printStackTrace();
			} catch (Exception e) {
				succ = false;
				apiengine = null;
				System.err.println("初始化证书设备时出错！");
				System.err.println("原因可能是：");
				System.err.println(e.getMessage());
				e.printStackTrace();
			}
		}
		return succ;
	}

	private boolean loginServerDevice() {
		// Sends the platform-charset bytes of m_password to BCA_Login. A null password throws and
		// returns false.
		boolean succ = true;
		try {
			if ((config == null) || (apiengine == null)) {
				throw new Exception("初始化工作未完成！");
			}
			byte[] bp = m_password.getBytes();
			int execflag = apiengine.BCA_Login(bp, bp.length);
			if (execflag != 0) {
				throw new SecurityEngineException(execflag);
			}
		} catch (SecurityEngineException see) {
			succ = false;
			System.err.println("底层库出现错误：" + see.getExcptionDetail());
			see.printStackTrace();
		} catch (Exception e) {
			succ = false;
			System.err.println("错误原因是：" + e.getMessage());
			e.printStackTrace();
		}
		return (succ);
	}

	private byte[] readFile(String path) {
		// Sizes the array from available() and reads once. An empty file leaves the result null,
		// as does any open or read exception.
		byte[] bfile = null;
		try {
			BufferedInputStream bins = new BufferedInputStream(
					new FileInputStream(path), 1024);
			if (bins.available() > 0) {
				bfile = new byte[bins.available()];
				bins.read(bfile);
			}
			bins.close();
		} catch (Exception e) {
			bfile = null;
			e.printStackTrace();
		}
		return bfile;
	}

	private void writeFile(byte[] bContent, String filePath) throws Exception {
		// Overwrites filePath completely. Errors are printed and rethrown, so BJ_ChangePin reports
		// false.
		try {
			BufferedOutputStream bouts = new BufferedOutputStream(
					new FileOutputStream(filePath), 1024);
			bouts.write(bContent);
			bouts.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 按设备类型确定服务模式：3 - 软件，2 - PKCS11，1 - CSP，0 - 未指定
	 */
	private int getSCSModel(String devtype) {
		// Also stores the result in m_Iinitmodel as a side effect. Only the exact type "BJSOFT"
		// gives soft mode (3). Any other type starting with "BJP11" gives PKCS#11 (2); for example
		// "BJP11ABC" gives 2. Everything else gives CSP (1).
		int model = 0;
		if ((devtype == null) || (devtype.equals(""))) {
			m_Iinitmodel = model;
			return model;
		}
		// Types of one to four characters throw StringIndexOutOfBoundsException here, before any
		// mode is chosen.
		String typeprefix = devtype.substring(0, 5);
		String typealg = devtype.substring(5);
		if (devtype.equals("BJSOFT")) {
			model = BCA_PROVIDER_SOFT;
		} else {
			if (typeprefix.equals("BJP11")) {
				model = BCA_PROVIDER_PKCS11;
			} else {
				model = BCA_PROVIDER_CSP;
			}
		}
		m_Iinitmodel = model;
		return model;
	}

	/**
	 * <p>从config或property文件中获取有效证书列表</p>
	 * @Description<p>描述：1.)从config或property文件中获取有效证书列表<br>
	 * 2.)整理成形如证书姓名1||证书别名1&&&证书姓名2||证书别名2&&&......<br>
	 * 3.)便于调用者区分</p>
	 * @return String<br>
	 * 	证书姓名1||证书别名1&&&证书姓名2||证书别名2&&&......<br>
	 * 	[Empty String] 失败<br>
	 */
	
	public String getUserCertList() {
		// Uses the same XML-or-properties choice as initConfig and lists each available container
		// as subject||id followed by &&&; two containers give "S1||C1&&&S2||C2&&&". It replaces
		// this object's config and m_xmlConfigFlag, and on error sets config to null, which
		// disables the guarded methods until BJ_Initial(String) runs.
		boolean succ = true;
		String certList = "";
		config = new CertConfig();
		String configPath = getConfigDirectory();
		File configFile = new File(configPath);
		if (configFile.exists()) {
			m_xmlConfigFlag = true;
			try {
				config.open(configPath);
			} catch (Exception e) {
				succ = false;
				config = null;
				e.printStackTrace();
			}
			if (succ) {
				try {
					List avalist = config.getAllAvailableCertContainer();
					if ((avalist == null) || (avalist.isEmpty())) {
						throw new Exception("获取有效证书容器对象失败！");
					}
					for(int i = 0;i < avalist.size();i++){
						CertContainerObject certcon = (CertContainerObject) avalist.
						get(i);
						String str_container = certcon.getId();
						String str_subjectname = certcon.getSubjectName();
						// String concatenation turns a null subject or id into the text "null"
						// instead of failing.
						certList = certList +str_subjectname + "||" +str_container + "&&&";
					}
					
				} catch (Exception e) {
					succ = false;
					config = null;
					certList = "";
					System.err.println("初始化证书设备时出错！");
					System.err.println("原因可能是：");
					System.err.println(e.getMessage());
					e.printStackTrace();
				}
			}
		} else {
			m_xmlConfigFlag = false;
			try {
				Properties props = new Properties();
				String propPath = getPropertyDirectory();
				File propFile = new File(propPath);
				// Without a properties file the method returns "" and reports no error, the same
				// result as a failure.
				if(propFile.exists()){
					InputStream is = new FileInputStream(propPath);
					props.load(is);
					String str_container = props.getProperty("container");
					String str_subjectname = props.getProperty("subjectname");
					certList = certList +str_subjectname + "||" +str_container + "&&&";
					is.close();
				}
			} catch (Exception e) {
				succ = false;
				config = null;
				certList = "";
				System.err.println("初始化证书设备时出错！");
				System.err.println("原因可能是：");
				System.err.println(e.getMessage());
				e.printStackTrace();
			}
		}
		return certList;
	}
	
}
