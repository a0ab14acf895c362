/*
 * Builds a software-token directory holding a freshly generated RSA key pair in PKCS#12, its DER
 * certificate, and a configuration listing an available container T1 and an unavailable T2. It
 * then drives SecurityEngineDealClient and SecurityEngine against that directory. Setup and
 * teardown run once around both tests, so both tests share the same directory and key. Setup fails
 * when a rename or mkdirs fails, for instance when /usr is not writable.
 */
package com.fenvavia.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvavia.security.exception.SecurityEngineException;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Comparator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The certificate mode as the client uses it, on a software token (devType BJSOFT) in
 * /usr/BJCAROOT, the folder the SDK reads on Linux. An existing folder is put aside and restored.
 */
public class SecurityEngineDealClientTest {

	private static final File ROOT = new File("/usr/BJCAROOT");
	/**
	 * The folder a preexisting root is moved to; teardown renames it back only if it exists.
	 */
	private static final File SAVED = new File("/usr/BJCAROOT.test-saved");
	private static final String JSJDM = "11010512345";

	@BeforeClass
	public static void setUpBjcaRoot() throws Exception {
		if (ROOT.exists()) {
			assertTrue(ROOT.renameTo(SAVED));
		}
		File dir = new File(ROOT, "Cert/T1");
		assertTrue(dir.mkdirs());
		// keytool takes the extension value as hex DER: tag 0c, a one-byte length, then each
		// character as two hex digits. The 11-character code therefore gives "0c0b" followed by 22
		// hex digits.
		StringBuilder ext = new StringBuilder(String.format("0c%02x", JSJDM.length()));
		for (char c : JSJDM.toCharArray()) {
			ext.append(String.format("%02x", (int) c));
		}
		String pfx = new File(dir, "T1-Encipherment.pfx").getPath();
		// The store and key password 111111 matches T1's Password attribute, which is what lets
		// Login with that PIN succeed.
		keytool("-genkeypair", "-alias", "t1", "-keyalg", "RSA", "-keysize", "2048",
				"-dname", "CN=Test Taxpayer", "-ext", "1.2.156.1.8888.176.4=" + ext,
				"-storetype", "PKCS12", "-keystore", pfx, "-storepass", "111111",
				"-keypass", "111111");
		keytool("-exportcert", "-alias", "t1", "-storetype", "PKCS12", "-keystore", pfx,
				"-storepass", "111111", "-file", new File(dir, "T1-Encipherment.der").getPath());
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CertConfig>\n"
				+ "<Device Id=\"BJSOFT\" DeviceName=\"软件证书\"/>\n"
				+ "<CertContainer Id=\"T1\" SubjectName=\"测试企业\" DevType=\"BJSOFT\" KeyType=\"1\" Password=\"111111\" Available=\"true\"/>\n"
				+ "<CertContainer Id=\"T2\" SubjectName=\"注销企业\" DevType=\"BJSOFT\" KeyType=\"1\" Available=\"false\"/>\n"
				+ "</CertConfig>\n";
		Files.write(new File(ROOT, "BJCA_Config.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
	}

	private static void keytool(String... args) throws Exception {
		String[] cmd = new String[args.length + 1];
		// Runs the keytool of the running JDK, so none is needed on the PATH; a nonzero exit fails
		// the setup.
		cmd[0] = System.getProperty("java.home") + "/bin/keytool";
		System.arraycopy(args, 0, cmd, 1, args.length);
		assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
	}

	@AfterClass
	public static void removeBjcaRoot() throws Exception {
		// Reverse order puts children before their parents, so each directory is already empty
		// when it is deleted.
		Files.walk(ROOT.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile())
				.forEach(File::delete);
		if (SAVED.exists()) {
			assertTrue(SAVED.renameTo(ROOT));
		}
	}

	@Test
	public void certificateLoginSignAndVerify() throws Exception {
		SecurityEngineDealClient client = SecurityEngineDealClient.getInstance();
		assertNotNull(client);
		// Only available containers are listed, each as subject||id followed by &&&; T2 is left
		// out.
		assertEquals("测试企业||T1&&&", client.getUserCertList());
		assertFalse(client.Login("T1", "222222"));
		assertTrue(client.Login("T1", "111111"));

		String cert = client.GetSignCertificate();
		assertEquals(JSJDM, client.Certificate_GetExtInfo(cert, "1.2.156.1.8888.176.4"));
		X509Certificate x509;
		try (FileInputStream in = new FileInputStream(new File(ROOT, "Cert/T1/T1-Encipherment.der"))) {
			x509 = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
		// Certificate_GetInfo with type 2 is expected to equal the certificate's serial number as
		// uppercase hex.
		assertEquals(x509.getSerialNumber().toString(16).toUpperCase(),
				client.Certificate_GetInfo(cert, 2L));

		String signed = client.SignedData_Sign("报表数据");
		assertTrue(client.SignedData_Verify("报表数据", signed, cert));
		try {
			// Verifying changed data is expected to throw SecurityEngineException rather than
			// return false.
			client.SignedData_Verify("报表数据!", signed, cert);
			fail("a signature of other data must not verify");
		} catch (SecurityEngineException e) {
			// expected
		}
	}

	/** The container id alone: the configuration is read, the PIN taken from the container's record */
	@Test
	public void initialByContainerId() {
		SecurityEngine engine = new SecurityEngine();
		assertTrue(engine.BJ_Initial("T1"));
		assertEquals(JSJDM, engine.BJC_GetExtCertInfo(engine.BJC_GetSignCertificate(),
				"1.2.156.1.8888.176.4"));
		// T2 has no certificate files: it must not go on with T1's key
		assertFalse(engine.BJ_Initial("T2"));
	}
}
